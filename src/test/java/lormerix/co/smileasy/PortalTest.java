/*
 * Subclasses share one Spring context, a MockMvc client and a GreenMail SMTP listener on port 3026
 * that accepts mail without login. The helpers create a Persona with a fresh document number and
 * then add rows by SQL to make it a student, an employee or a guardian link. session turns the
 * person's email into a JWT, and mailTo and linkToken read back what the app sent. Tests create
 * people first, then open sessions, then drive controllers, and last read mail.
 */
package lormerix.co.smileasy;

import lormerix.co.beans.icontrol.Persona;
import lormerix.co.repos.icontrol.AcudienteEstudianteRepo;
import lormerix.co.repos.icontrol.EmpleadoRepo;
import lormerix.co.repos.icontrol.PersonaRepo;
import lormerix.co.repos.icontrol.ReferenciaRepo;
import lormerix.co.smileasy.security.JwtUtil;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.ServerSetup;

import jakarta.mail.internet.MimeMessage;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.extension.RegisterExtension;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MockMvc;

/***
 * 
 * Runs the real controllers against MariaDB, mail caught by GreenMail; makes the people each test needs
 *
 */
@SpringBootTest
@AutoConfigureMockMvc
public abstract class PortalTest {

	/**
	 * The seed is the clock's last eight millisecond digits times 100, so reruns against a
	 * database that keeps old rows get new numbers; e.g. 1700000012345 ms gives 1234500, and the
	 * first call yields 1234501.
	 */
	private static final AtomicLong SEQ = new AtomicLong(System.currentTimeMillis() % 100000000L * 100);

	/**
	 * Static, as JUnit 5 requires to register the extension for the whole class; login is disabled
	 * so unauthenticated sends are accepted.
	 */
	@RegisterExtension
	protected static GreenMailExtension greenMail = new GreenMailExtension(new ServerSetup(3026, null, ServerSetup.PROTOCOL_SMTP))
			.withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());

	@Autowired
	protected MockMvc mvc;
	@Autowired
	protected JwtUtil jwtUtil;
	@Autowired
	protected PersonaRepo personaRepo;
	@Autowired
	protected JdbcTemplate jdbc;
	@Autowired
	protected AcudienteEstudianteRepo acudienteRepo;
	@Autowired
	protected EmpleadoRepo empleadoRepo;
	@Autowired
	protected ReferenciaRepo referenciaRepo;

	protected Persona persona(String nombres, boolean withEmail) {
		String nro = Long.toString(SEQ.incrementAndGet());
		Persona persona = new Persona();
		persona.setTipoDcto(referenciaRepo.findById(1).get());
		persona.setNroDcto(nro);
		persona.setNombres(nombres);
		persona.setApellidos("PRUEBA");
		persona.setEmail(withEmail ? nombres.toLowerCase() + nro + "@correo.co" : null);
		return personaRepo.save(persona);
	}

	/**
	 * Students get no email and a fixed validity from 20260101 to 20271231, inserted straight into
	 * estudiantes.
	 */
	protected Persona estudiante(String nombres) {
		Persona persona = persona(nombres, false);
		jdbc.update("insert into estudiantes (per_id, est_inicio_vigencia, est_fin_vigencia) values (?, '20260101', '20271231')",
				persona.getId());
		return persona;
	}

	/**
	 * Writes the link row by SQL; restricted goes into has_restrict.
	 */
	protected void acudiente(Persona acudiente, Persona estudiante, boolean restricted) {
		jdbc.update("insert into acudiente_estudiante (per_id_acudiente, per_id_estudiante, has_restrict) values (?, ?, ?)",
				acudiente.getId(), estudiante.getId(), restricted);
	}

	/**
	 * Employees always get an email so session works for them, and emp_estado '1', the state these
	 * tests treat as active.
	 */
	protected Persona empleado(String nombres) {
		Persona persona = persona(nombres, true);
		jdbc.update("insert into empleados (per_id, emp_estado) values (?, '1')", persona.getId());
		return persona;
	}

	/**
	 * The token is built from the email alone, so callers pass people created with one.
	 */
	protected String session(Persona persona) {
		return jwtUtil.generateToken(persona.getEmail());
	}

	/**
	 * A real 100×50 black JPEG encoded by ImageIO, so code that decodes uploads receives valid
	 * image data; the part name is the caller's and the file name is always foto.jpg.
	 */
	protected static MockMultipartFile jpeg(String name) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(100, 50, BufferedImage.TYPE_INT_RGB), "jpg", out);
		return new MockMultipartFile(name, "foto.jpg", "image/jpeg", out.toByteArray());
	}

	/** The last message that reached the given address, waiting for the asynchronous send */
	protected static String mailTo(String email) throws Exception {
		// Up to 50 polls 100 ms apart, about five seconds in all, before the test fails.
		for (int i = 0; i < 50; i++) {
			MimeMessage[] messages = greenMail.getReceivedMessagesForDomain(email);
			if (messages.length > 0) {
				// The newest message is returned, and its content is cast to String, which holds
				// for a single-part text or HTML body.
				return (String) messages[messages.length - 1].getContent();
			}
			Thread.sleep(100);
		}
		throw new AssertionError("No mail reached " + email);
	}

	/** The decoded value of the token parameter in the first link of an e-mail body */
	protected static String linkToken(String body) {
		// Stops at the first quote or ampersand, so it works on both an HTML href and a JSON
		// string; e.g. token=a%2Bb&x yields a+b once decoded.
		Matcher matcher = Pattern.compile("token=([^\"&]+)").matcher(body);
		if (!matcher.find()) {
			throw new AssertionError("No link in " + body);
		}
		return URLDecoder.decode(matcher.group(1), StandardCharsets.UTF_8);
	}
}
