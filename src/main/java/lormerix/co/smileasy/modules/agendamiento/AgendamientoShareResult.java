/*
 * Per-address outcome of AgendamientoService.shareMultiple: each entry is added to sent or
 * rejected with a reason code, and the counts and message are set after the loop from those lists.
 */
package lormerix.co.smileasy.modules.agendamiento;

import java.util.ArrayList;
import java.util.List;

public class AgendamientoShareResult {
	/**
	 * Counts every submitted entry, blanks and duplicates included, so it equals sentCount plus
	 * rejectedCount.
	 */
	private int requested;
	private int sentCount;
	private int rejectedCount;
	/**
	 * Successful entries carry a null reason.
	 */
	private List<AgendamientoShareRecipientResult> sent = new ArrayList<>();
	private List<AgendamientoShareRecipientResult> rejected = new ArrayList<>();
	private String message;

	public int getRequested() {
		return requested;
	}

	public void setRequested(int requested) {
		this.requested = requested;
	}

	public int getSentCount() {
		return sentCount;
	}

	public void setSentCount(int sentCount) {
		this.sentCount = sentCount;
	}

	public int getRejectedCount() {
		return rejectedCount;
	}

	public void setRejectedCount(int rejectedCount) {
		this.rejectedCount = rejectedCount;
	}

	public List<AgendamientoShareRecipientResult> getSent() {
		return sent;
	}

	public void setSent(List<AgendamientoShareRecipientResult> sent) {
		this.sent = sent;
	}

	public List<AgendamientoShareRecipientResult> getRejected() {
		return rejected;
	}

	public void setRejected(List<AgendamientoShareRecipientResult> rejected) {
		this.rejected = rejected;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
