/*
 * Validates visitor addresses and composes the two self-scheduling messages: the link sent to a
 * visitor and the confirmation sent to the employee. Both wrap their content with
 * EmailConnector.getEmailContent and hand an EmailSender to SpringAsyncConfig.sendEmail. Delivery
 * therefore runs off the calling thread, and send failures do not reach the caller.
 */
package lormerix.co.smileasy.modules.agendamiento;

import lormerix.co.beans.icontrol.Persona;
import lormerix.co.smileasy.config.EmailConnector;
import lormerix.co.smileasy.config.SpringAsyncConfig;
import lormerix.co.smileasy.util.EmailSender;

import java.util.regex.Pattern;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;

@Service
public class AgendamientoMailService {

	/**
	 * Used here only for the text that tells the visitor how long the link lasts.
	 */
	@Value("${jwt.autoagendamiento.expiration.time}")
	private Integer autoagendamientoExpirationMinutes;

	private static final Pattern EMAIL_PATTERN = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");

	private final EmailConnector emailConnector;
	private final SpringAsyncConfig asyncConfig;

	public AgendamientoMailService(EmailConnector emailConnector, SpringAsyncConfig asyncConfig) {
		this.emailConnector = emailConnector;
		this.asyncConfig = asyncConfig;
	}

	public String normalizeEmail(String email) {
		if (email == null) {
			return null;
		}
		String value = email.trim();
		if (value.isEmpty()) {
			return null;
		}
		if (!EMAIL_PATTERN.matcher(value).matches()) {
			throw new AgendamientoException(AgendamientoErrorCode.VISITOR_EMAIL_INVALID,
					HttpStatus.BAD_REQUEST);
		}
		return value;
	}

	public void sendLinkToVisitor(String email, String url, String baseUrl) {
		// The company name and url go into the markup unaltered, the url inside the href.
		String content = "<p>Hola,<br><br>Se ha compartido una URL de autoagendamiento para registrar una visita en <b>"
				+ emailConnector.getCompany() + "</b>.</p><p>La URL es de un solo uso y caduca en "
				+ autoagendamientoExpirationMinutes.toString() + " minutos.</p><p><a href=\"" + url
				+ "\">Registrar autoagendamiento</a></p><p>Si usted no reconoce esta solicitud haga caso omiso a este correo electr&oacute;nico.</p>";
		String body = emailConnector.getEmailContent("Visitante", baseUrl, content, email);
		asyncConfig.sendEmail(new EmailSender(emailConnector, email, "Smileasy! Autoagendamiento de visita", body));
	}

	public void sendConfirmationToEmployee(Persona empleado, Persona visitante, String fecha, String hora,
			String baseUrl) {
		// An employee with no usable address is skipped without error; empleado itself must not be
		// null.
		if (empleado.getEmail() == null || empleado.getEmail().trim().isEmpty()) {
			return;
		}
		String content = "<p>Hola, <b>" + safe(empleado.getNombresApellidos())
				+ "</b><br><br>La URL de autoagendamiento fue usada exitosamente.</p><p>Visitante: <b>"
				+ safe(visitante.getNombresApellidos()) + "</b><br>Fecha estimada: <b>" + safe(fecha)
				+ "</b><br>Hora estimada: <b>" + safe(hora) + "</b></p>";
		String body = emailConnector.getEmailContent(empleado.getNombresApellidos(), baseUrl, content,
				empleado.getEmail());
		asyncConfig.sendEmail(new EmailSender(emailConnector, empleado.getEmail(),
				"Smileasy! Autoagendamiento registrado", body));
	}

	/**
	 * Null becomes an empty string, and only angle brackets are removed, so "<b>Ana</b>" becomes
	 * "bAna/b".
	 */
	private String safe(String value) {
		return value == null ? "" : value.replace("<", "").replace(">", "");
	}
}
