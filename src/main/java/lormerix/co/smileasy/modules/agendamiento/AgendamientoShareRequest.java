/*
 * Request body for batch sharing, holding the visitor email list, which starts empty when nothing
 * is bound.
 */
package lormerix.co.smileasy.modules.agendamiento;

import java.util.ArrayList;
import java.util.List;

public class AgendamientoShareRequest {
	private List<String> emailsVisitantes = new ArrayList<>();

	public List<String> getEmailsVisitantes() {
		return emailsVisitantes;
	}

	public void setEmailsVisitantes(List<String> emailsVisitantes) {
		this.emailsVisitantes = emailsVisitantes;
	}
}
