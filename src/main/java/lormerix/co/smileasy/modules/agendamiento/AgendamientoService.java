/*
 * Lets an active employee hand out one-time self-scheduling links, either a single link or a batch
 * of emailed links, and lets a visitor open a link to see the form and then submit it to record a
 * visit. Every link embeds a token from AgendamientoTokenService. prepareForm only checks the
 * token. save validates it through validateForUse and marks it used in the same transaction that
 * writes the person, photo, visit and signature. Batch sharing records an outcome for each address
 * in AgendamientoShareResult instead of stopping at the first bad one. The confirmation mail to
 * the employee is deferred until after commit, so it goes out only once the visit is stored.
 */
package lormerix.co.smileasy.modules.agendamiento;

import lormerix.co.beans.icontrol.Empleado;
import lormerix.co.beans.icontrol.Firma;
import lormerix.co.beans.icontrol.Persona;
import lormerix.co.beans.icontrol.Referencia;
import lormerix.co.beans.icontrol.TokenAutorizado;
import lormerix.co.beans.icontrol.Visita;
import lormerix.co.repos.icontrol.EmpleadoRepo;
import lormerix.co.repos.icontrol.FirmaRepo;
import lormerix.co.repos.icontrol.PersonaRepo;
import lormerix.co.repos.icontrol.ReferenciaRepo;
import lormerix.co.repos.icontrol.VisitaRepo;
import lormerix.co.smileasy.util.LabelValueBean;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.Set;

import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionSynchronization;
import org.springframework.transaction.support.TransactionSynchronizationManager;
import org.springframework.ui.Model;

@Service
public class AgendamientoService {
	/**
	 * Master code that lists the document types shown on the form, and also the set a submitted
	 * type must belong to in validateTipoDcto.
	 */
	private static final String TIPOS_DCTO = "TIPOSDCTO";
	private static final String URL_INVALIDA = "Esta URL ya no es válida. Por favor solicite una nueva con su anfitrión.";

	private final AgendamientoTokenService tokenService;
	private final AgendamientoMailService mailService;
	private final AgendamientoPhotoService photoService;
	private final PersonaRepo personaRepo;
	private final ReferenciaRepo referenciaRepo;
	private final VisitaRepo visitaRepo;
	private final FirmaRepo firmaRepo;
	private final EmpleadoRepo empleadoRepo;
	private final AgendamientoProperties properties;

	public AgendamientoService(
			AgendamientoTokenService tokenService,
			AgendamientoMailService mailService,
			AgendamientoPhotoService photoService,
			PersonaRepo personaRepo,
			ReferenciaRepo referenciaRepo,
			VisitaRepo visitaRepo,
			FirmaRepo firmaRepo,
			EmpleadoRepo empleadoRepo,
			AgendamientoProperties properties) {
		this.tokenService = tokenService;
		this.mailService = mailService;
		this.photoService = photoService;
		this.personaRepo = personaRepo;
		this.referenciaRepo = referenciaRepo;
		this.visitaRepo = visitaRepo;
		this.firmaRepo = firmaRepo;
		this.empleadoRepo = empleadoRepo;
		this.properties = properties;
	}

	/**
	 * Builds one link and returns a bean whose label is the user message and whose value is the
	 * URL; the link is mailed only when an address was given. The token is URL-encoded so it
	 * travels intact as a query parameter value.
	 */
	@Transactional
	public LabelValueBean createShareUrl(Persona empleado, String emailVisitante, String baseUrl) throws UnsupportedEncodingException {
		if (empleado == null) {
			throw new AgendamientoException(AgendamientoErrorCode.AUTHENTICATION_REQUIRED, HttpStatus.UNAUTHORIZED);
		}

		// A null result means no address was supplied, so the link is only returned; unlike
		// shareMultiple, any AgendamientoException from this call propagates to the caller.
		String email = mailService.normalizeEmail(emailVisitante);
		String token = tokenService.createToken(empleado);
		String url = baseUrl + "/agendamiento/auto?token=" + URLEncoder.encode(token, StandardCharsets.UTF_8.toString());
		if (email != null) {
			mailService.sendLinkToVisitor(email, url, baseUrl);
		}

		return new LabelValueBean(
				email != null ? "La URL fue enviada al correo suministrado" : "URL de autoagendamiento generada exitosamente",
				url);
	}

	/**
	 * Runs without a transaction of its own, so each createToken call commits its token
	 * separately; tokens created for earlier addresses stay stored even when a later one fails or
	 * the method throws at the end.
	 */
	public AgendamientoShareResult shareMultiple(Persona empleado, List<String> emailsVisitantes, String baseUrl) {
		if (empleado == null) {
			throw new AgendamientoException(AgendamientoErrorCode.AUTHENTICATION_REQUIRED, HttpStatus.UNAUTHORIZED);
		}
		// Checks the caller up front, so a non-employee gets EMPLOYEE_REQUIRED instead of a
		// TOKEN_CREATION_ERROR for every address.
		tokenService.findActiveEmployee(empleado.getId());

		List<String> emails = emailsVisitantes == null ? List.of() : emailsVisitantes;
		int limit = properties.getEffectiveMaxEmails();
		// The limit is checked before emptiness, and a null list counts as empty, which leads to
		// EMAIL_LIST_REQUIRED.
		if (emails.size() > limit) {
			throw new AgendamientoException(AgendamientoErrorCode.EMAIL_LIMIT_EXCEEDED, HttpStatus.BAD_REQUEST);
		}
		if (emails.isEmpty()) {
			throw new AgendamientoException(AgendamientoErrorCode.EMAIL_LIST_REQUIRED, HttpStatus.BAD_REQUEST);
		}

		AgendamientoShareResult result = new AgendamientoShareResult();
		result.setRequested(emails.size());
		Set<String> seen = new HashSet<>();
		boolean hadProcessableEmail = false;

		for (String emailValue : emails) {
			// A null or blank entry is recorded as EMPTY_EMAIL under an empty string; every entry
			// ends up in exactly one of sent or rejected.
			String email = emailValue == null ? "" : emailValue.trim();
			if (email.isEmpty()) {
				result.getRejected().add(new AgendamientoShareRecipientResult(email, "EMPTY_EMAIL"));
				continue;
			}

			try {
				email = mailService.normalizeEmail(email);
			} catch (AgendamientoException ex) {
				result.getRejected().add(new AgendamientoShareRecipientResult(email, "INVALID_EMAIL"));
				continue;
			}

			String key = email.toLowerCase(Locale.ROOT);
			if (seen.contains(key)) {
				result.getRejected().add(new AgendamientoShareRecipientResult(email, "DUPLICATE_EMAIL"));
				continue;
			}
			seen.add(key);
			// Marks that at least one distinct valid address reached token creation, which
			// separates a server-side failure (500) from input-only failure (400) at the end.
			hadProcessableEmail = true;

			String url;
			try {
				// Each recipient gets a separate token, so each link is single-use on its own.
				String token = tokenService.createToken(empleado);
				url = baseUrl + "/agendamiento/auto?token=" + URLEncoder.encode(token, StandardCharsets.UTF_8.toString());
			} catch (UnsupportedEncodingException | RuntimeException ex) {
				result.getRejected().add(new AgendamientoShareRecipientResult(email, "TOKEN_CREATION_ERROR"));
				continue;
			}

			try {
				mailService.sendLinkToVisitor(email, url, baseUrl);
				result.getSent().add(new AgendamientoShareRecipientResult(email, null));
			} catch (RuntimeException ex) {
				result.getRejected().add(new AgendamientoShareRecipientResult(email, "EMAIL_SEND_ERROR"));
			}
		}

		result.setSentCount(result.getSent().size());
		result.setRejectedCount(result.getRejected().size());
		result.setMessage(buildShareResultMessage(result));

		// When nothing was sent, the result built above is discarded and an exception is thrown.
		// For example, ["", "bad"] rejects both entries without any processable address, giving
		// EMAIL_LIST_REQUIRED with 400.
		if (result.getSentCount() == 0) {
			throw new AgendamientoException(
					hadProcessableEmail ? AgendamientoErrorCode.SHARE_EMAILS_FAILED : AgendamientoErrorCode.EMAIL_LIST_REQUIRED,
					hadProcessableEmail ? HttpStatus.INTERNAL_SERVER_ERROR : HttpStatus.BAD_REQUEST);
		}
		return result;
	}

	/**
	 * Read-only check that does not consume the token, so the form can be reloaded as often as
	 * needed until save succeeds.
	 */
	@Transactional(readOnly = true)
	public void prepareForm(String token, Model model) {
		tokenService.validateForRead(token);
		List<Referencia> tiposDcto = referenciaRepo.findByMaestroCodigoOrderByOrdenAscNombreAsc(TIPOS_DCTO);
		model.addAttribute("token", token);
		model.addAttribute("tiposDcto", tiposDcto);
	}

	/**
	 * The token is validated before any input, so a bad link fails first. All writes share this
	 * transaction, and markUsed runs last, so an exception at any earlier step rolls everything
	 * back and leaves the link usable.
	 */
	@Transactional
	public void save(AutoagendamientoForm form, Model model, String baseUrl) throws IOException {
		TokenAutorizado tokenAutorizado = tokenService.validateForUse(form.getToken());
		Persona empleado = tokenAutorizado.getAutorizado();
		Referencia tipoDcto = validateTipoDcto(form.getTipoDcto());
		String nroDcto = normalizeRequired(form.getNroDcto(), AgendamientoErrorCode.DOCUMENT_REQUIRED);
		String nombres = normalizeRequired(form.getNombres(), AgendamientoErrorCode.NAME_REQUIRED);
		String apellidos = normalizeRequired(form.getApellidos(), AgendamientoErrorCode.LAST_NAME_REQUIRED);
		LocalDate fecha = parseFecha(form.getFechaIngreso());
		LocalTime hora = parseHora(form.getHoraIngreso());

		// The visitor is matched by document type plus number. An existing person is overwritten
		// with the submitted names; otherwise a new one is created. saveAndFlush makes the id
		// available for the photo and for the default card number.
		Persona visitante = personaRepo.findTop1ByTipoDctoIdAndNroDcto(tipoDcto.getId(), nroDcto).orElseGet(Persona::new);
		visitante.setTipoDcto(tipoDcto);
		visitante.setNroDcto(nroDcto);
		visitante.setNombres(nombres);
		visitante.setApellidos(apellidos);
		visitante = personaRepo.saveAndFlush(visitante);

		photoService.saveImage(visitante.getId(), form.getFoto());

		// The visit date is stored as yyyyMMdd and the time as HHmm, so 09:30 becomes "0930".
		String fechaVisita = fecha.format(DateTimeFormatter.BASIC_ISO_DATE);
		String horaVisita = hora.format(DateTimeFormatter.ofPattern("HHmm"));
		String nroTarjeta = null;
		int grupoPuertas = 0;

		// The card comes from the visitor's latest visit that has an entry time. That visit's door
		// group is carried over only when its visitor type is named "Empleado" and the group is
		// set.
		Visita lastVisita = visitaRepo.findTop1ByVisitanteIdAndHoraIngresoIsNotNullOrderByFechaDesc(visitante.getId());
		if (lastVisita != null && lastVisita.getTarjeta() != null) {
			Referencia tipoVisitante = lastVisita.getTipoVisitante();
			if (tipoVisitante != null && "Empleado".equals(tipoVisitante.getNombre()) && lastVisita.getGrupoPuertas() != null) {
				grupoPuertas = lastVisita.getGrupoPuertas();
			}
			nroTarjeta = lastVisita.getTarjeta();
		} else {
			// Card number defaults to the visitor id, left-padded with zeros to 10 digits
			nroTarjeta = visitante.getId().toString();
			// Example: id 4521 gives diff 6 and the card "0000004521"; an id with 10 or more
			// digits gives diff <= 0 and is used unpadded.
			int diff = 10 - nroTarjeta.length();
			for (int j = 0; j < diff; j++) {
				nroTarjeta = "0" + nroTarjeta;
			}
		}

		// The host employee's door group fills in only when none came from the last visit; 0
		// stands for "not set".
		Optional<Empleado> empleadoOpt = empleadoRepo.findById(empleado.getId());
		if (empleadoOpt.isPresent()) {
			Empleado emp = empleadoOpt.get();
			if (emp.getGrupoPuertas() != null && grupoPuertas == 0) {
				grupoPuertas = emp.getGrupoPuertas();
			}
		}

		// The guard is always the person with id 1; if that record is missing, the request fails
		// with 500.
		Persona vigilante = personaRepo.findById(1)
				.orElseThrow(() -> new AgendamientoException(AgendamientoErrorCode.DEFAULT_GUARD_NOT_FOUND, HttpStatus.INTERNAL_SERVER_ERROR));
		Calendar now = Calendar.getInstance();
		// The text timestamp and the Date field both use the same instant, 15 minutes before now;
		// at 10:00 the text ends in "0945".
		now.add(Calendar.MINUTE, -15);

		Visita visita = new Visita();
		visita.setVisitante(visitante);
		visita.setEmpleado(empleado);
		visita.setVigilante(vigilante);
		visita.setFecha(fechaVisita);
		visita.setHoraPgmada(horaVisita);
		visita.setIp("SMILEASY");
		visita.setFechaHoraSistema(new SimpleDateFormat("yyyyMMdd HHmm").format(now.getTime()));
		visita.setDate(now.getTime());
		visita.setTipoVisitante(null);
		// A door group of 0 is stored as null.
		visita.setGrupoPuertas(grupoPuertas != 0 ? grupoPuertas : null);
		visita.setTarjeta(nroTarjeta);

		// If the visitor has an Empleado record under their own id, its door group overrides every
		// value chosen above.
		empleadoOpt = empleadoRepo.findById(visitante.getId());
		if (empleadoOpt.isPresent()) {
			Empleado emp = empleadoOpt.get();
			if (emp.getGrupoPuertas() != null) {
				visita.setGrupoPuertas(emp.getGrupoPuertas());
			}
		}

		// Flushed so the visit is persisted before the Firma row that references it.
		visitaRepo.saveAndFlush(visita);

		Firma firma = new Firma();
		firma.setVisita(visita);
		firma.setImage(form.getSignature().getBytes());
		firmaRepo.save(firma);

		tokenService.markUsed(tokenAutorizado);

		// Effectively final copy, because visitante was reassigned and the anonymous class needs a
		// final reference.
		Persona visitanteFinal = visitante;
		// Requires the transaction synchronization that @Transactional sets up. Because the mail
		// runs after commit, a mail failure cannot undo the visit, and a rollback sends no mail.
		TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronization() {
			@Override
			public void afterCommit() {
				mailService.sendConfirmationToEmployee(empleado, visitanteFinal, fechaVisita, horaVisita, baseUrl);
			}
		});

		model.addAttribute("message", "Su agendamiento fue registrado exitosamente.");
	}

	public String getUrlInvalidaMessage() {
		return URL_INVALIDA;
	}

	/**
	 * Rejects a null id or an id outside TIPOSDCTO with the same DOCUMENT_TYPE_INVALID code.
	 */
	private Referencia validateTipoDcto(Integer tipoDcto) {
		if (tipoDcto == null) {
			throw new AgendamientoException(AgendamientoErrorCode.DOCUMENT_TYPE_INVALID, HttpStatus.BAD_REQUEST);
		}
		return referenciaRepo.findByIdAndMaestroCodigo(tipoDcto, TIPOS_DCTO)
				.orElseThrow(() -> new AgendamientoException(AgendamientoErrorCode.DOCUMENT_TYPE_INVALID, HttpStatus.BAD_REQUEST));
	}

	/**
	 * Trims the value and rejects blanks with the given code. Only the document number is also
	 * capped: a 16-character number fails with DOCUMENT_REQUIRED.
	 */
	private String normalizeRequired(String value, AgendamientoErrorCode code) {
		String normalized = value == null ? "" : value.trim();
		if (normalized.isEmpty()) {
			throw new AgendamientoException(code, HttpStatus.BAD_REQUEST);
		}
		if (code == AgendamientoErrorCode.DOCUMENT_REQUIRED && normalized.length() > 15) {
			throw new AgendamientoException(code, HttpStatus.BAD_REQUEST);
		}
		return normalized;
	}

	/**
	 * For example, 3 sent and 1 rejected gives "Se enviaron 3 URLs. 1 correo(s) no pudieron
	 * procesarse."; the last two branches apply only when nothing was sent, and the caller then
	 * throws.
	 */
	private String buildShareResultMessage(AgendamientoShareResult result) {
		if (result.getSentCount() > 0 && result.getRejectedCount() == 0) {
			return "Se enviaron " + result.getSentCount() + " URLs de autoagendamiento.";
		}
		if (result.getSentCount() > 0) {
			return "Se enviaron " + result.getSentCount() + " URLs. " + result.getRejectedCount()
					+ " correo(s) no pudieron procesarse.";
		}
		if (result.getRejectedCount() > 0) {
			return "No fue posible enviar las URLs. Intente nuevamente.";
		}
		return "Ingrese al menos un correo.";
	}

	/**
	 * Expects yyyy-MM-dd. Today is accepted and earlier dates are not, using the system default
	 * zone; malformed text maps to VISIT_DATE_INVALID.
	 */
	private LocalDate parseFecha(String value) {
		try {
			if (value == null || value.trim().isEmpty()) {
				throw new AgendamientoException(AgendamientoErrorCode.VISIT_DATE_INVALID, HttpStatus.BAD_REQUEST);
			}
			LocalDate date = LocalDate.parse(value, DateTimeFormatter.ISO_LOCAL_DATE);
			if (date.isBefore(LocalDate.now())) {
				throw new AgendamientoException(AgendamientoErrorCode.VISIT_DATE_INVALID, HttpStatus.BAD_REQUEST);
			}
			return date;
		} catch (AgendamientoException ex) {
			throw ex;
		} catch (DateTimeParseException ex) {
			throw new AgendamientoException(AgendamientoErrorCode.VISIT_DATE_INVALID, HttpStatus.BAD_REQUEST);
		}
	}

	/**
	 * Expects two-digit 24-hour HH:mm, so "9:30" is rejected. The time is not compared with the
	 * current time, so an earlier hour today is accepted.
	 */
	private LocalTime parseHora(String value) {
		try {
			if (value == null || value.trim().isEmpty()) {
				throw new AgendamientoException(AgendamientoErrorCode.VISIT_TIME_INVALID, HttpStatus.BAD_REQUEST);
			}
			return LocalTime.parse(value, DateTimeFormatter.ofPattern("HH:mm"));
		} catch (AgendamientoException ex) {
			throw ex;
		} catch (DateTimeParseException ex) {
			throw new AgendamientoException(AgendamientoErrorCode.VISIT_TIME_INVALID, HttpStatus.BAD_REQUEST);
		}
	}
}
