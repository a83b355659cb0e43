/*
 * Exercises login, password reminders, session checks, profile photo upload and the error page
 * through MockMvc. Local helpers create a person with a stored encrypted password and post the
 * login form for them. The reminder tests read the mailed link through the base class and feed its
 * token back into the reset endpoints. Session tests reuse tokens from the base class and mint an
 * expired JWT with the configured secret. Tests that change the shared mail connector restore it
 * before they finish.
 */
package lormerix.co.smileasy.modules.login;

import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasProperty;
import static org.hamcrest.Matchers.hasSize;
import static org.hamcrest.Matchers.is;
import static org.hamcrest.Matchers.startsWith;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.forwardedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import lormerix.co.beans.icontrol.Password;
import lormerix.co.beans.icontrol.Persona;
import lormerix.co.repos.icontrol.FotoHdRepo;
import lormerix.co.repos.icontrol.FotoMinRepo;
import lormerix.co.repos.icontrol.FotoRepo;
import lormerix.co.repos.icontrol.PasswordRepo;
import lormerix.co.smileasy.PortalTest;
import lormerix.co.smileasy.component.Encrypter;
import lormerix.co.smileasy.config.EmailConnector;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;

import jakarta.servlet.RequestDispatcher;

import java.util.Date;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.test.web.servlet.ResultActions;

class LoginControllerTest extends PortalTest {

	@Autowired
	private PasswordRepo passwordRepo;
	@Autowired
	private Encrypter encrypter;
	@Autowired
	private FotoRepo fotoRepo;
	@Autowired
	private FotoHdRepo fotoHdRepo;
	@Autowired
	private FotoMinRepo fotoMinRepo;
	@Autowired
	private EmailConnector emailConnector;
	/**
	 * Same signing secret the application is configured with. The test can then mint a token that
	 * differs from a real one only in its expiry.
	 */
	@Value("${jwt.secret}")
	private String secret;

	/**
	 * Builds a guardian with one linked student and a stored password, the minimum these tests use
	 * for a person who can log in.
	 */
	private Persona acudiente(String nombres, String clave) {
		Persona acudiente = persona(nombres, true);
		acudiente(acudiente, estudiante("HIJO"), false);
		return password(acudiente, clave);
	}

	private Persona password(Persona persona, String clave) {
		Password password = new Password();
		password.setPersona(persona);
		password.setDate(new Date());
		// Fails starts at zero, so the lockout test counts its three wrong attempts from a fresh
		// record.
		password.setFails((byte) 0);
		password.setState((byte) 0);
		// The value is stored as encrypter.encrypt(clave), so logging in later with the plain
		// clave is expected to succeed.
		password.setValue(encrypter.encrypt(clave));
		passwordRepo.save(password);
		return persona;
	}

	private ResultActions login(Persona persona, String clave) throws Exception {
		// Always sends document type 1, so it only finds people created with that type.
		return mvc.perform(post("/login/authenticate").param("tipoDcto", "1").param("nroDcto", persona.getNroDcto())
				.param("passwd", clave));
	}

	@Test
	void loginPageOffersTheDocumentTypes() throws Exception {
		// The page offers exactly four document types, and the rendered HTML contains Pasaporte
		// among them.
		mvc.perform(get("/login/page")).andExpect(view().name("login"))
				.andExpect(model().attribute("tiposDcto", hasSize(4)))
				.andExpect(content().string(containsString("Pasaporte")));
	}

	@Test
	void guardianGoesToWelcomeAndEmployeeToProfile() throws Exception {
		// Guardians land on the welcome view with their full name and type acudiente. Employees
		// land on profile with their own Persona and an agendamientoMaxEmails limit of 10.
		login(acudiente("ANA", "clave1"), "clave1").andExpect(view().name("welcome"))
				.andExpect(model().attribute("name", "ANA PRUEBA")).andExpect(model().attribute("type", "acudiente"));

		Persona empleado = password(empleado("MARTA"), "clave2");
		login(empleado, "clave2").andExpect(view().name("profile")).andExpect(model().attribute("type", "empleado"))
				.andExpect(model().attribute("persona", hasProperty("nroDcto", is(empleado.getNroDcto()))))
				.andExpect(model().attribute("agendamientoMaxEmails", 10));

		// An employee with no email still gets the plain wrong-password message. personaRepo.save
		// persists the null email before the password row is attached.
		Persona sinCorreo = empleado("NICOLAS");
		sinCorreo.setEmail(null);
		login(password(personaRepo.save(sinCorreo), "clave3"), "mala").andExpect(model().attribute("message", "Contraseña incorrecta"));
	}

	/**
	 * Trace: an unknown document gives the no-user message, and the first two wrong passwords give
	 * the plain message. The third wrong password locks the account. After that, even the right
	 * password stays on the login view with the locked message.
	 */
	@Test
	void thirdWrongPasswordLocksTheAccount() throws Exception {
		Persona acudiente = acudiente("LUIS", "buena");
		mvc.perform(post("/login/authenticate").param("tipoDcto", "1").param("nroDcto", "no-existe").param("passwd", "x"))
				.andExpect(model().attribute("message", "El usuario no existe o no tiene contraseña"));
		login(acudiente, "mala").andExpect(model().attribute("message", "Contraseña incorrecta"));
		login(acudiente, "mala").andExpect(model().attribute("message", "Contraseña incorrecta"));
		login(acudiente, "mala").andExpect(model().attribute("message", "Contraseña incorrecta: la cuenta ha sido bloqueada"));
		login(acudiente, "buena").andExpect(view().name("login")).andExpect(model().attribute("message", "La cuenta está bloqueada"));
	}

	@Test
	void remindedLinkSetsThePassword() throws Exception {
		// SOFIA has no Password record; the reminder still goes out, and the link below creates
		// her first password.
		Persona acudiente = persona("SOFIA", true);
		acudiente(acudiente, estudiante("HIJA"), false);
		mvc.perform(post("/login/password/remind").param("tipoDcto", "1").param("nroDcto", acudiente.getNroDcto()).header("Host", "otro.example"))
				.andExpect(model().attribute("message", containsString("***" + acudiente.getEmail().substring(acudiente.getEmail().indexOf("@") - 3))));
		String mail = mailTo(acudiente.getEmail());
		assertTrue(mail.contains("http://localhost:8080/login/setpasswd?token="));
		String token = linkToken(mail);

		// The mailed token opens the password form and then sets the new password, which is used
		// for a successful login afterwards.
		mvc.perform(get("/login/setpasswd").param("token", token)).andExpect(view().name("password"));
		mvc.perform(post("/login/password/create").param("token", token).param("passwd01", "nueva"))
				.andExpect(model().attribute("message", "Contraseña actualizada con éxito"));
		login(acudiente, "nueva").andExpect(view().name("welcome"));

		// Without an email, the reminder gives the same message as an unknown user.
		Persona sinCorreo = empleado("PEDRO");
		sinCorreo.setEmail(null);
		personaRepo.save(sinCorreo);
		mvc.perform(post("/login/password/remind").param("tipoDcto", "1").param("nroDcto", sinCorreo.getNroDcto()))
				.andExpect(model().attribute("message", "El usuario no existe o no tiene contraseña"));
	}

	/**
	 * Blanks the mail user on the shared connector bean, and the finally block restores it so
	 * later tests see the original value. The test only requires that the reminder and the mail
	 * lookup complete without throwing.
	 */
	@Test
	void reminderIsSentWhenTheMailServerTakesNoUser() throws Exception {
		Persona empleado = empleado("IVAN");
		String user = emailConnector.getParUser();
		emailConnector.setParUser("");
		try {
			mvc.perform(post("/login/password/remind").param("tipoDcto", "1").param("nroDcto", empleado.getNroDcto()));
			mailTo(empleado.getEmail());
		} finally {
			emailConnector.setParUser(user);
		}
	}

	@Test
	void resetLinkIsRefusedOnceItsDateNoLongerMatches() throws Exception {
		// Each reminder issues a new link. After the second one, the first token is refused with
		// 400 and a reason, and a string that is not a token is refused too.
		Persona empleado = empleado("JUAN");
		mvc.perform(post("/login/password/remind").param("tipoDcto", "1").param("nroDcto", empleado.getNroDcto()));
		String token = linkToken(mailTo(empleado.getEmail()));
		// Waits just over a second so the second reminder's date differs from the first, even if
		// dates are kept to whole seconds.
		Thread.sleep(1100);
		mvc.perform(post("/login/password/remind").param("tipoDcto", "1").param("nroDcto", empleado.getNroDcto()));

		mvc.perform(get("/login/setpasswd").param("token", token)).andExpect(status().isBadRequest())
				.andExpect(status().reason("La URL no es válida o ya fue usada"));
		mvc.perform(get("/login/setpasswd").param("token", "no-es-un-token")).andExpect(status().isBadRequest());
	}

	@Test
	void welcomeAndProfileNeedAValidSession() throws Exception {
		// A valid session renders both welcome and profile. A guardian with no photo shows the
		// second avatar icon path.
		Persona acudiente = acudiente("CARLOS", "c");
		String token = session(acudiente);
		mvc.perform(post("/welcome/page").param("token", token).param("type", "acudiente"))
				.andExpect(view().name("welcome")).andExpect(model().attribute("name", "CARLOS PRUEBA"));
		mvc.perform(post("/welcome/profile").param("token", token).param("type", "acudiente"))
				.andExpect(view().name("profile"))
				.andExpect(model().attribute("persona", hasProperty("foto", is("/img/icons/avatar-b.svg"))));

		// Expired one second ago but signed with the real secret, so only its expiry makes it
		// fail. The other value, otro, is not a JWT at all.
		String expired = JWT.create().withSubject(acudiente.getEmail()).withExpiresAt(new Date(System.currentTimeMillis() - 1000))
				.sign(Algorithm.HMAC256(secret));
		for (String bad : new String[] { expired, "otro" }) {
			mvc.perform(post("/welcome/page").param("token", bad)).andExpect(forwardedUrl("/login/nosession"));
		}
		// A request with no token at all is forwarded to the no-session page as well.
		mvc.perform(post("/welcome/profile")).andExpect(forwardedUrl("/login/nosession"));
		// Closing the session and visiting the no-session page each put their own message in the
		// model.
		mvc.perform(post("/login/close").param("token", token)).andExpect(model().attribute("message", "Sesión cerrada con éxito"));
		mvc.perform(get("/login/nosession")).andExpect(model().attribute("message", "La sesión ha caducado"));
	}

	@Test
	void guardianAndEmployeeSaveTheirPhotoInThreeSizes() throws Exception {
		Persona acudiente = acudiente("ELENA", "e");
		Persona empleado = empleado("RAUL");
		// Runs the same upload for both kinds of user. Each must end on profile with an inline
		// JPEG photo and a row in all three photo repositories.
		for (Persona persona : new Persona[] { acudiente, empleado }) {
			String type = persona == acudiente ? "acudiente" : "empleado";
			mvc.perform(multipart("/welcome/foto/save").file(jpeg("foto")).param("id", persona.getId().toString())
					.param("token", session(persona)).param("type", type))
					.andExpect(view().name("profile"))
					.andExpect(model().attribute("persona", hasProperty("foto", startsWith("data:image/jpeg;base64,"))));
			assertNotNull(fotoHdRepo.findTop1ByPersonaOrderByIdDesc(persona.getId()));
			assertNotNull(fotoRepo.findTop1ByPersonaOrderByIdDesc(persona.getId()));
			assertNotNull(fotoMinRepo.findTop1ByPersonaOrderByFechaDesc(persona.getId()));
		}
		// The upload also stamps lastUpdate on the guardian's unrestricted link row and on the
		// employee row.
		assertNotNull(acudienteRepo.findTop1ByAcudienteIdAndHasRestrict(acudiente.getId(), Boolean.FALSE).getLastUpdate());
		assertNotNull(empleadoRepo.findById(empleado.getId()).get().getLastUpdate());

		// Without the type parameter, the upload still renders profile.
		mvc.perform(multipart("/welcome/foto/save").file(jpeg("foto")).param("id", empleado.getId().toString())
				.param("token", session(empleado))).andExpect(view().name("profile"));
		Persona otro = empleado("OTRO");
		// An employee uploading for another person's id gets 403, and no photo is stored for that
		// person.
		mvc.perform(multipart("/welcome/foto/save").file(jpeg("foto")).param("id", otro.getId().toString())
				.param("token", session(empleado)).param("type", "empleado")).andExpect(status().isForbidden());
		assertNull(fotoHdRepo.findTop1ByPersonaOrderByIdDesc(otro.getId()));
	}

	@Test
	void unknownUrlShowsNotFound() throws Exception {
		mvc.perform(get("/no-existe")).andExpect(status().isNotFound());
		// The error view reads the servlet error attributes. Status 404 is shown as code 404 with
		// the Spanish not-found text, not the raw resource message.
		mvc.perform(get("/error").requestAttr(RequestDispatcher.ERROR_STATUS_CODE, 404)
				.requestAttr(RequestDispatcher.ERROR_MESSAGE, "No static resource no-existe."))
				.andExpect(view().name("error")).andExpect(model().attribute("code", 404))
				.andExpect(model().attribute("message", "La página solicitada no existe"));
	}
}
