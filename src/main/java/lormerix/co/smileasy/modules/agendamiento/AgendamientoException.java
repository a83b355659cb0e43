/*
 * Unchecked error carrying an AgendamientoErrorCode and the HTTP status to answer with. Its
 * message is the code's name, so a null code throws NullPointerException when the exception is
 * constructed.
 */
package lormerix.co.smileasy.modules.agendamiento;

import org.springframework.http.HttpStatus;

public class AgendamientoException extends RuntimeException {

	private final AgendamientoErrorCode code;
	private final HttpStatus status;

	public AgendamientoException(AgendamientoErrorCode code, HttpStatus status) {
		super(code.name());
		this.code = code;
		this.status = status;
	}

	public AgendamientoErrorCode getCode() {
		return code;
	}

	public HttpStatus getStatus() {
		return status;
	}
}
