/*
 * Exercises the authorized-person pages as a guardian with two students: creating and editing with
 * per-student choices and dates, listing, deleting, and the photo flows, including a one-use share
 * link. Before each test, guardianWithTwoStudents links that guardian to two unrestricted
 * students. as signs each request with the guardian's session, while autorizado and shareLink
 * build the records later steps use. Each test puts a different leading digit before the son's
 * document number, so the authorized people of different tests never share a number.
 */
package lormerix.co.smileasy.modules.autorizados;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.empty;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.hasProperty;
import static org.hamcrest.Matchers.hasSize;
import static org.hamcrest.Matchers.is;
import static org.hamcrest.Matchers.startsWith;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.forwardedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import lormerix.co.beans.icontrol.Persona;
import lormerix.co.repos.icontrol.AutorizadoEstudianteRepo;
import lormerix.co.repos.icontrol.FotoHdRepo;
import lormerix.co.repos.icontrol.FotoMinRepo;
import lormerix.co.smileasy.PortalTest;

import java.time.LocalDate;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

class AutorizadoControllerTest extends PortalTest {

	@Autowired
	private AutorizadoEstudianteRepo autorizadoEstudianteRepo;
	@Autowired
	private FotoHdRepo fotoHdRepo;
	@Autowired
	private FotoMinRepo fotoMinRepo;

	private Persona acudiente;
	private Persona hijo;
	private Persona hija;

	@BeforeEach
	void guardianWithTwoStudents() {
		acudiente = persona("ANA", true);
		hijo = estudiante("LUIS");
		hija = estudiante("SOFIA");
		acudiente(acudiente, hijo, false);
		acudiente(acudiente, hija, false);
	}

	/**
	 * Reads the acudiente field at call time, so reassigning it switches the session for later
	 * requests; being generic, it keeps multipart builders usable.
	 */
	private <B extends MockHttpServletRequestBuilder> B as(B request) {
		request.param("token", session(acudiente)).param("type", "acudiente");
		return request;
	}

	/** Saves an authorized person: the son for good, the daughter from the given date, temporarily */
	private Persona autorizado(String nro, String desdeHija) throws Exception {
		mvc.perform(as(post("/autorizados/save")).param("tipoDcto", "1").param("nroDcto", nro).param("nombres", "jorge")
				.param("apellidos", "diaz").param("es-ch-" + hijo.getId(), "on").param("es-fd-" + hijo.getId(), "")
				.param("es-ch-" + hija.getId(), "on").param("es-fd-" + hija.getId(), desdeHija)
				.param("es-tm-" + hija.getId(), "on").param("has_vehiculo", "on").param("placa", "AUT" + nro.substring(nro.length() - 3))
				.param("tipo", "5").param("current", ""))
				.andExpect(view().name("autorizados"))
				.andExpect(model().attribute("message", "Registro guardado con éxito"));
		// The saved person is looked up by document type 1 and number.
		return personaRepo.findTop1ByTipoDctoIdAndNroDcto(1, nro).get();
	}

	/**
	 * Sharing without an email returns the token in the JSON body.
	 */
	private String shareLink(Persona autorizado) throws Exception {
		String json = mvc.perform(as(post("/autorizados/foto/share")).param("id", autorizado.getId().toString()))
				.andExpect(jsonPath("$.label").value("Token generado exitosamente"))
				.andReturn().getResponse().getContentAsString();
		return linkToken(json);
	}

	@Test
	void guardianCreatesListsEditsAndDeletesAnAuthorizedPerson() throws Exception {
		// Id 0 opens an empty form with four document types, three vehicle types and one entry per
		// student of the guardian.
		mvc.perform(as(post("/autorizados/form")).param("id", "0")).andExpect(view().name("autorizado"))
				.andExpect(model().attribute("tiposDcto", hasSize(4))).andExpect(model().attribute("tiposVehiculo", hasSize(3)))
				.andExpect(model().attribute("autorizados", hasSize(2)));

		// The daughter's start is tomorrow, so both links exist but only the son's is in force
		// today.
		Persona autorizado = autorizado("9" + hijo.getNroDcto(), LocalDate.now().plusDays(1).toString());
		// Two links, one per student.
		assertEquals(2, autorizadoEstudianteRepo.findByAutorizadoAndAcudiente(autorizado.getId(), acudiente.getId()).size());
		// The list holds just this person, with the default avatar since no photo exists yet.
		mvc.perform(as(post("/autorizados/page"))).andExpect(model().attribute("personas",
				contains(hasProperty("foto", is("/img/icons/avatar-b.svg")))));
		// Editing shows the saved plate and marks the linked students as found.
		mvc.perform(as(post("/autorizados/form")).param("id", autorizado.getId().toString()))
				.andExpect(model().attribute("hasPlaca", true))
				.andExpect(model().attribute("autorizados", hasItem(hasProperty("found", is(true)))));

		// Re-saving with only the son checked, and with no vehicle, cuts the links for this
		// guardian down to one.
		mvc.perform(as(post("/autorizados/save")).param("tipoDcto", "1").param("nroDcto", autorizado.getNroDcto())
				.param("nombres", "jorge").param("apellidos", "diaz").param("es-ch-" + hijo.getId(), "on")
				.param("es-fd-" + hijo.getId(), "").param("es-fd-" + hija.getId(), ""));
		assertEquals(1, autorizadoEstudianteRepo.findByAutorizadoAndAcudiente(autorizado.getId(), acudiente.getId()).size());

		// Deleting removes every link to this guardian and leaves the list empty.
		mvc.perform(as(post("/autorizados/delete")).param("id", autorizado.getId().toString()))
				.andExpect(model().attribute("message", "Registro eliminado con éxito"))
				.andExpect(model().attribute("personas", empty()));
		assertTrue(autorizadoEstudianteRepo.findByAutorizadoAndAcudiente(autorizado.getId(), acudiente.getId()).isEmpty());
	}

	@Test
	void temporaryAuthorizationDatedBeforeTodayDropsOutOfTheList() throws Exception {
		// The daughter's temporary link starts on a past date.
		Persona autorizado = autorizado("8" + hijo.getNroDcto(), "2020-01-01");
		// With the son unchecked, only that past-dated temporary link remains, and the list comes
		// back empty.
		mvc.perform(as(post("/autorizados/save")).param("tipoDcto", "1").param("nroDcto", autorizado.getNroDcto())
				.param("nombres", "jorge").param("apellidos", "diaz").param("es-fd-" + hijo.getId(), "")
				.param("es-ch-" + hija.getId(), "on").param("es-fd-" + hija.getId(), "2020-01-01").param("es-tm-" + hija.getId(), "on"))
				.andExpect(model().attribute("personas", empty()));
	}

	@Test
	void shareLinkLetsTheAuthorizedPersonUploadTheirPhotoOnce() throws Exception {
		// An empty start date for the daughter.
		Persona autorizado = autorizado("7" + hijo.getNroDcto(), "");
		String token = shareLink(autorizado);

		// Sharing with an email returns the profile link in value and mails it with the
		// localhost:8080 base, even though Host names another site.
		mvc.perform(as(post("/autorizados/foto/share")).param("id", autorizado.getId().toString()).param("email", "jorge@correo.co")
				.header("Host", "otro.example"))
				.andExpect(jsonPath("$.value", containsString("/autorizados/profile?token=")));
		assertTrue(mailTo("jorge@correo.co").contains("http://localhost:8080/autorizados/profile?token="));

		// The first visit with the token opens the profile as an authorized person.
		mvc.perform(get("/autorizados/profile").param("token", token)).andExpect(view().name("profile"))
				.andExpect(model().attribute("type", "autorizado"));
		// The upload through the welcome path replaces the photo with a data:image/jpeg URI.
		mvc.perform(multipart("/welcome/foto/save").file(jpeg("foto")).param("id", autorizado.getId().toString())
				.param("token", token).param("type", "autorizado"))
				.andExpect(model().attribute("persona", hasProperty("foto", startsWith("data:image/jpeg"))));
		// After the upload the same token is refused with 400 Token inválido, so it works once.
		mvc.perform(get("/autorizados/profile").param("token", token)).andExpect(status().isBadRequest())
				.andExpect(status().reason("Token inválido"));
	}

	@Test
	void anotherGuardianCannotReachTheAuthorizedPersonNorTheStudents() throws Exception {
		Persona autorizado = autorizado("4" + hijo.getNroDcto(), "");
		// Reassigning acudiente makes later calls to as use the second guardian, PABLO.
		acudiente = persona("PABLO", true);
		acudiente(acudiente, estudiante("MATEO"), false);
		String id = autorizado.getId().toString();

		// Share, form and photo upload for another guardian's authorized person each answer 403.
		mvc.perform(as(post("/autorizados/foto/share")).param("id", id)).andExpect(status().isForbidden());
		mvc.perform(as(post("/autorizados/form")).param("id", id)).andExpect(status().isForbidden());
		mvc.perform(as(multipart("/autorizados/foto/save")).file(jpeg("foto")).param("id", id)).andExpect(status().isForbidden());
		// The refused upload stored no HD photo.
		assertNull(fotoHdRepo.findTop1ByPersonaOrderByIdDesc(autorizado.getId()));
		// Linking the first guardian's son is also refused.
		mvc.perform(as(post("/autorizados/save")).param("tipoDcto", "1").param("nroDcto", "3" + hijo.getNroDcto())
				.param("nombres", "eva").param("apellidos", "paz").param("es-ch-" + hijo.getId(), "on").param("es-fd-" + hijo.getId(), ""))
				.andExpect(status().isForbidden());
		// The get() requires that the person row exists after the refusal, and the check shows no
		// link to the son was made.
		assertTrue(autorizadoEstudianteRepo.findByIdIdEstudianteAndIdIdAutorizado(hijo.getId(),
				personaRepo.findTop1ByTipoDctoIdAndNroDcto(1, "3" + hijo.getNroDcto()).get().getId()).isEmpty());
	}

	@Test
	void shareLinkOlderThanTwoHoursIsRefused() throws Exception {
		Persona autorizado = autorizado("6" + hijo.getNroDcto(), "");
		String token = shareLink(autorizado);
		// Moves the share date 121 minutes back, one minute past two hours.
		jdbc.update("update tokens_autorizado set tka_fecha = date_sub(now(), interval 121 minute) where per_id_autorizado = ?",
				autorizado.getId());
		mvc.perform(get("/autorizados/profile").param("token", token)).andExpect(status().isBadRequest());
		// The same expired token sends the welcome profile to the no-session page.
		mvc.perform(post("/welcome/profile").param("token", token).param("type", "autorizado"))
				.andExpect(forwardedUrl("/login/nosession"));
	}

	@Test
	void guardianUploadsTheAuthorizedPersonsPhoto() throws Exception {
		Persona autorizado = autorizado("5" + hijo.getNroDcto(), "");
		// Clears aut_last_update first, so the final check proves the upload set it.
		jdbc.update("update autorizado_estudiante set aut_last_update = null where per_id_autorizado = ?", autorizado.getId());
		// A guardian's upload refreshes the list with the new photo as a data URI.
		mvc.perform(as(multipart("/autorizados/foto/save")).file(jpeg("foto")).param("id", autorizado.getId().toString()))
				.andExpect(model().attribute("message", "Registro actualizado con éxito"))
				.andExpect(model().attribute("personas", contains(hasProperty("foto", startsWith("data:image/jpeg")))));
		// Both an HD and a small photo row now exist for the person.
		assertNotNull(fotoHdRepo.findTop1ByPersonaOrderByIdDesc(autorizado.getId()));
		assertNotNull(fotoMinRepo.findTop1ByPersonaOrderByFechaDesc(autorizado.getId()));
		autorizadoEstudianteRepo.findByAutorizadoAndAcudiente(autorizado.getId(), acudiente.getId())
				.forEach(a -> assertNotNull(a.getLastUpdate()));
	}
}
