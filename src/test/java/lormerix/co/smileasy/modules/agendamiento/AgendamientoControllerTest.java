/*
 * Drives the visitor booking flow end to end. An employee shares a signed link, either in the
 * response or by email, and a visitor follows it and submits a form with a photo and a signature,
 * after which the visit appears in visitas. Each test starts with a fresh employee from
 * activeEmployee, and shareLink and visit build the two requests most tests chain. Results are
 * checked through error codes in JSON bodies, view names, model attributes, and rows read back by
 * SQL.
 */
package lormerix.co.smileasy.modules.agendamiento;

import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasSize;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import lormerix.co.beans.icontrol.Persona;
import lormerix.co.smileasy.PortalTest;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;

import java.time.LocalDate;
import java.util.Date;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.request.MockMultipartHttpServletRequestBuilder;

class AgendamientoControllerTest extends PortalTest {

	/**
	 * Bound to the app's jwt.secret, so the expiry test can sign a token that passes the signature
	 * check and fails only on its date.
	 */
	@Value("${jwt.secret}")
	private String secret;

	private Persona empleado;

	/**
	 * A new employee per test keeps document numbers, emails and visits apart between tests.
	 */
	@BeforeEach
	void activeEmployee() {
		empleado = empleado("MARTA");
	}

	/**
	 * Sharing without an email returns the link in the JSON body, and linkToken pulls the token
	 * out of it.
	 */
	private String shareLink() throws Exception {
		String json = mvc.perform(post("/agendamiento/share").contentType(MediaType.APPLICATION_FORM_URLENCODED)
				.param("token", session(empleado)).param("type", "empleado"))
				.andExpect(jsonPath("$.label").value("URL de autoagendamiento generada exitosamente"))
				.andReturn().getResponse().getContentAsString();
		return linkToken(json);
	}

	/**
	 * Builds, but does not send, a multipart save with a JPEG photo, a three-byte signature part
	 * and fixed visitor fields; tipoDcto 1 is the type persona uses. The cast is needed because
	 * param returns the base builder type.
	 */
	private MockMultipartHttpServletRequestBuilder visit(String token, String nroDcto, String nombres, LocalDate fecha) throws Exception {
		return (MockMultipartHttpServletRequestBuilder) multipart("/agendamiento/save").file(jpeg("foto"))
				.file(new MockMultipartFile("signature", "firma.png", "image/png", new byte[] { 1, 2, 3 }))
				.param("token", token).param("tipoDcto", "1").param("nroDcto", nroDcto).param("nombres", nombres)
				.param("apellidos", "visitante").param("fechaIngreso", fecha.toString()).param("horaIngreso", "09:30");
	}

	@Test
	void employeeSharesLinksByForm() throws Exception {
		String token = session(empleado);
		// Sent with a foreign Host header, yet the mailed link starts with localhost:8080, so the
		// link base does not follow the request host.
		mvc.perform(post("/agendamiento/share").contentType(MediaType.APPLICATION_FORM_URLENCODED).param("token", token)
				.param("emailVisitante", "visita@correo.co").header("Host", "otro.example"))
				.andExpect(jsonPath("$.label").value("La URL fue enviada al correo suministrado"));
		assertTrue(mailTo("visita@correo.co").contains("http://localhost:8080/agendamiento/auto?token="));

		// Of five entries only uno and dos are sent; rejections come back in input order: UNO@
		// repeats uno@ ignoring case, malo is invalid and a blank is empty.
		mvc.perform(post("/agendamiento/share").contentType(MediaType.APPLICATION_FORM_URLENCODED).param("token", token)
				.param("emailsVisitantes", "uno@correo.co", "dos@correo.co", "UNO@correo.co", "malo", " "))
				.andExpect(jsonPath("$.sentCount").value(2)).andExpect(jsonPath("$.rejected", hasSize(3)))
				.andExpect(jsonPath("$.rejected[0].reason").value("DUPLICATE_EMAIL"))
				.andExpect(jsonPath("$.rejected[1].reason").value("INVALID_EMAIL"))
				.andExpect(jsonPath("$.rejected[2].reason").value("EMPTY_EMAIL"));
		mailTo("dos@correo.co");

		// Eleven distinct valid addresses are refused as a whole with 400 and
		// EMAIL_LIMIT_EXCEEDED, and none is sent.
		String[] once = new String[11];
		for (int i = 0; i < once.length; i++) {
			once[i] = "v" + i + "@correo.co";
		}
		mvc.perform(post("/agendamiento/share").contentType(MediaType.APPLICATION_FORM_URLENCODED).param("token", token)
				.param("emailsVisitantes", once))
				.andExpect(status().isBadRequest()).andExpect(jsonPath("$.value").value("EMAIL_LIMIT_EXCEEDED"));
	}

	@Test
	void shareAsJsonNeedsAnActiveEmployee() throws Exception {
		String body = "{\"emailsVisitantes\": [\"json@correo.co\"]}";
		// The token travels as a query parameter while the addresses come in the JSON body.
		mvc.perform(post("/agendamiento/share").param("token", session(empleado)).contentType(MediaType.APPLICATION_JSON).content(body))
				.andExpect(jsonPath("$.sentCount").value(1)).andExpect(jsonPath("$.sent[0].email").value("json@correo.co"));
		// With no token at all the answer is 401 AUTHENTICATION_REQUIRED.
		mvc.perform(post("/agendamiento/share").contentType(MediaType.APPLICATION_JSON).content(body))
				.andExpect(status().isUnauthorized()).andExpect(jsonPath("$.value").value("AUTHENTICATION_REQUIRED"));
		// A guardian with a valid session but no employee row gets 403 EMPLOYEE_REQUIRED.
		Persona acudiente = persona("ANA", true);
		acudiente(acudiente, estudiante("LUIS"), false);
		mvc.perform(post("/agendamiento/share").param("token", session(acudiente)).contentType(MediaType.APPLICATION_JSON).content(body))
				.andExpect(status().isForbidden()).andExpect(jsonPath("$.value").value("EMPLOYEE_REQUIRED"));
	}

	@Test
	void visitorRegistersTheVisitOnceThroughTheLink() throws Exception {
		String token = shareLink();
		// The form lists the four document types from the base data; a bad token renders an error
		// view rather than an error status.
		mvc.perform(get("/agendamiento/auto").param("token", token)).andExpect(view().name("agendamiento/autoagendamiento"))
				.andExpect(model().attribute("tiposDcto", hasSize(4)));
		mvc.perform(get("/agendamiento/auto").param("token", "malo")).andExpect(view().name("agendamiento/error"))
				.andExpect(model().attribute("message", containsString("Esta URL ya no es válida")));

		// The V prefix keeps this number apart from the all-digit numbers persona makes, and the
		// employee's number makes it unique per test.
		String nroDcto = "V" + empleado.getNroDcto();
		// Yesterday's date and then a blank name are refused; neither refusal uses up the token,
		// since the next request succeeds with it.
		mvc.perform(visit(token, nroDcto, "juan", LocalDate.now().minusDays(1)))
				.andExpect(status().isBadRequest()).andExpect(jsonPath("$.value").value("VISIT_DATE_INVALID"));
		mvc.perform(visit(token, nroDcto, " ", LocalDate.now()))
				.andExpect(status().isBadRequest()).andExpect(jsonPath("$.value").value("NAME_REQUIRED"));
		mvc.perform(visit(token, nroDcto, "juan", LocalDate.now().plusDays(2)))
				.andExpect(view().name("agendamiento/confirmacion"))
				.andExpect(model().attribute("message", "Su agendamiento fue registrado exitosamente."));

		Persona visitante = personaRepo.findTop1ByTipoDctoIdAndNroDcto(1, nroDcto).get();
		Map<String, Object> visita = jdbc.queryForMap("select * from visitas where per_id_visitante = ?", visitante.getId());
		// The date is stored as text, the ISO date with its dashes removed (yyyyMMdd), and 09:30
		// becomes 0930.
		assertEquals(LocalDate.now().plusDays(2).toString().replace("-", ""), visita.get("vis_fecha"));
		assertEquals("0930", visita.get("vis_hora_pgmada"));
		// A first-time visitor's card is the person id zero-padded to ten digits, e.g. id 42
		// becomes 0000000042.
		assertEquals(String.format("%010d", visitante.getId()), visita.get("vis_tarjeta"));
		assertEquals(empleado.getId(), visita.get("per_id_empleado"));
		// The guard is person 1, the VIGILANTE checked at startup.
		assertEquals(1, visita.get("per_id_vigilante"));
		assertEquals(1, jdbc.queryForObject("select count(*) from firmas where vis_id = ?", Integer.class, visita.get("vis_id")));
		// The employee's notice names the visitor in upper case, built from the nombres juan and
		// apellidos visitante.
		assertTrue(mailTo(empleado.getEmail()).contains("JUAN VISITANTE"));

		// A second save with the same token answers 410 TOKEN_ALREADY_USED, even when the data is
		// valid.
		mvc.perform(visit(token, nroDcto, "juan", LocalDate.now()))
				.andExpect(status().isGone()).andExpect(jsonPath("$.value").value("TOKEN_ALREADY_USED"));
	}

	@Test
	void expiredLinkIsToldApartFromAnInvalidOne() throws Exception {
		// Claims match what the app checks, with expiry one second in the past, so only the date
		// is wrong and the result is TOKEN_EXPIRED rather than INVALID_TOKEN.
		String expired = JWT.create().withClaim("purpose", "AUTOAGENDAMIENTO_VISITANTE").withClaim("perIdEmpleado", empleado.getId())
				.withJWTId(UUID.randomUUID().toString()).withExpiresAt(new Date(System.currentTimeMillis() - 1000))
				.sign(Algorithm.HMAC256(secret));
		mvc.perform(visit(expired, "1", "juan", LocalDate.now()))
				.andExpect(status().isGone()).andExpect(jsonPath("$.value").value("TOKEN_EXPIRED"));
		// A malformed token gives 400 INVALID_TOKEN, while an expired one gives 410.
		mvc.perform(visit("malo", "1", "juan", LocalDate.now()))
				.andExpect(status().isBadRequest()).andExpect(jsonPath("$.value").value("INVALID_TOKEN"));
	}

	@Test
	void returningVisitorKeepsTheirEarlierCard() throws Exception {
		Persona visitante = persona("JUAN", false);
		// An earlier visit carrying card TARJETA77 marks this person as a returning visitor.
		jdbc.update("insert into visitas (per_id_visitante, vis_fecha, vis_hora_ingreso, vis_tarjeta, vis_ip, vis_fechahorasistema, fecha) "
				+ "values (?, '20250101', '0800', 'TARJETA77', 'PORTERIA', '20250101 0800', now())", visitante.getId());
		mvc.perform(visit(shareLink(), visitante.getNroDcto(), "juan", LocalDate.now()))
				.andExpect(view().name("agendamiento/confirmacion"));
		// Two rows with TARJETA77 show that the new visit reused the earlier card instead of the
		// padded id.
		assertEquals(2, jdbc.queryForObject("select count(*) from visitas where per_id_visitante = ? and vis_tarjeta = 'TARJETA77'",
				Integer.class, visitante.getId()));
	}
}
