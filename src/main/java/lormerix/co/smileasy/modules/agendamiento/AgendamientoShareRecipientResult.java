/*
 * Immutable pair of a recipient e-mail and a reason string, both set once in the constructor.
 */
package lormerix.co.smileasy.modules.agendamiento;

public class AgendamientoShareRecipientResult {
	private final String email;
	private final String reason;

	public AgendamientoShareRecipientResult(String email, String reason) {
		this.email = email;
		this.reason = reason;
	}

	public String getEmail() {
		return email;
	}

	public String getReason() {
		return reason;
	}
}
