/*
 * Web endpoints for sharing self-scheduling links and for the visitor's form. A user shares
 * one-time URLs by email through the form-encoded or JSON share endpoint. The visitor opens the
 * form with a token via auto and submits it to save, and each call delegates to
 * AgendamientoService with the configured base URL. AgendamientoExceptions escaping any handler
 * except auto become a JSON LabelValueBean, with the status carried by the exception.
 */
package lormerix.co.smileasy.modules.agendamiento;

import lormerix.co.beans.icontrol.Persona;
import lormerix.co.smileasy.util.LabelValueBean;

import jakarta.servlet.http.HttpServletRequest;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping("/agendamiento")
public class AgendamientoController {

	/**
	 * All business rules, token checks and e-mail sending live in this service; the controller
	 * only chooses the call and the view.
	 */
	private final AgendamientoService service;

	/**
	 * Passed to the service as the base URL for the shared links and the e-mail images.
	 */
	@Value("${smileasy.url}")
	private String smileasyUrl;

	public AgendamientoController(AgendamientoService service) {
		this.service = service;
	}

	@PostMapping(value = "/share", consumes = MediaType.APPLICATION_FORM_URLENCODED_VALUE)
	public ResponseEntity<?> share(HttpServletRequest request,
			@RequestParam(value = "emailVisitante", required = false) String emailVisitante,
			@RequestParam(value = "emailsVisitantes", required = false) List<String> emailsVisitantes)
			throws UnsupportedEncodingException {
		// Read from a request attribute set outside this controller; it may be null if nothing set
		// it, and it is passed on unchecked.
		Persona persona = (Persona) request.getAttribute("persona");
		// A non-empty list wins and emailVisitante is then ignored; with no list or an empty one,
		// the single address, possibly null, goes to createShareUrl.
		if (emailsVisitantes != null && !emailsVisitantes.isEmpty()) {
			return ResponseEntity.ok(service.shareMultiple(persona, emailsVisitantes, smileasyUrl));
		}
		return ResponseEntity.ok(service.createShareUrl(persona, emailVisitante, smileasyUrl));
	}

	@PostMapping(value = "/share", consumes = MediaType.APPLICATION_JSON_VALUE)
	public ResponseEntity<AgendamientoShareResult> shareJson(HttpServletRequest request,
			@RequestBody(required = false) AgendamientoShareRequest shareRequest) {
		Persona persona = (Persona) request.getAttribute("persona");
		// A missing body becomes a null list, and shareMultiple decides how to reject it.
		List<String> emailsVisitantes = shareRequest == null ? null : shareRequest.getEmailsVisitantes();
		return ResponseEntity.ok(service.shareMultiple(persona, emailsVisitantes, smileasyUrl));
	}

	@GetMapping("/auto")
	public String auto(Model model, @RequestParam(value = "token", required = false) String token) {
		// Exceptions from prepareForm are caught here, so a bad, used or expired token renders the
		// error view instead of the JSON handler below.
		try {
			service.prepareForm(token, model);
			return "agendamiento/autoagendamiento";
		} catch (AgendamientoException ex) {
			model.addAttribute("message", service.getUrlInvalidaMessage());
			return "agendamiento/error";
		}
	}

	@PostMapping("/save")
	public String save(Model model, HttpServletRequest request, @ModelAttribute AutoagendamientoForm form)
			throws IOException {
		// Unlike auto, failures here are not caught, so a failed form post answers with the JSON
		// error body rather than a view.
		service.save(form, model, smileasyUrl);
		return "agendamiento/confirmacion";
	}

	@ExceptionHandler(AgendamientoException.class)
	public ResponseEntity<LabelValueBean> handleAgendamientoException(AgendamientoException ex) {
		String message;
		// All four token codes share the invalid-URL text; clients can still tell them apart by
		// the code name sent in the body.
		if (ex.getCode() == AgendamientoErrorCode.INVALID_TOKEN
				|| ex.getCode() == AgendamientoErrorCode.TOKEN_ALREADY_USED
				|| ex.getCode() == AgendamientoErrorCode.TOKEN_NOT_FOUND
				|| ex.getCode() == AgendamientoErrorCode.TOKEN_EXPIRED) {
			message = service.getUrlInvalidaMessage();
		} else {
			message = getShareErrorMessage(ex.getCode());
		}
		// The message comes first and the enum name second.
		return ResponseEntity.status(ex.getStatus()).body(new LabelValueBean(message, ex.getCode().name()));
	}

	/**
	 * Any code not matched below, such as VISITOR_EMAIL_INVALID or the photo codes, gets the
	 * generic fallback text.
	 */
	private String getShareErrorMessage(AgendamientoErrorCode code) {
		if (code == AgendamientoErrorCode.EMAIL_LIST_REQUIRED) {
			return "Ingrese al menos un correo.";
		}
		if (code == AgendamientoErrorCode.EMAIL_LIMIT_EXCEEDED) {
			return "Se supero la cantidad maxima de correos permitida.";
		}
		if (code == AgendamientoErrorCode.SHARE_EMAILS_FAILED) {
			return "No fue posible enviar las URLs. Intente nuevamente.";
		}
		return "No fue posible procesar la solicitud de autoagendamiento.";
	}
}
