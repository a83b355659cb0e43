/*
 * Drives the student screens through MockMvc as a logged-in guardian, first the list page and then
 * a multipart photo upload. Each check looks at the rendered model first and then at the stored
 * rows. Each test builds its people and guardian links through the PortalTest helpers. It then
 * opens a session token that every request passes as the token parameter.
 */
package lormerix.co.smileasy.modules.estudiantes;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasProperty;
import static org.hamcrest.Matchers.is;
import static org.hamcrest.Matchers.startsWith;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import lormerix.co.beans.icontrol.Persona;
import lormerix.co.repos.icontrol.FotoHdRepo;
import lormerix.co.smileasy.PortalTest;

import java.sql.Timestamp;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockMultipartFile;

class EstuadianteControllerTest extends PortalTest {

	/**
	 * Used to confirm whether an upload actually produced a stored photo row for a given person
	 * id.
	 */
	@Autowired
	private FotoHdRepo fotoHdRepo;

	@Test
	void guardianSeesTheirUnrestrictedStudentsAndSavesAPhoto() throws Exception {
		Persona acudiente = persona("ANA", true);
		Persona hijo = estudiante("LUIS");
		Persona restringido = estudiante("SOFIA");
		// Both students are linked to ANA, but the third argument differs. The list assertion
		// below expects a single entry, so the student linked with true must not appear on the
		// page.
		acudiente(acudiente, hijo, false);
		acudiente(acudiente, restringido, true);
		String token = session(acudiente);

		// Before any upload, the single listed student shows the fixed avatar icon path as its
		// photo.
		mvc.perform(post("/estudiantes/page").param("token", token).param("type", "acudiente"))
				.andExpect(view().name("estudiantes"))
				.andExpect(model().attribute("estudiantes", contains(hasProperty("foto", is("/img/icons/avatar-a.svg")))));

		// The upload answers with the refreshed list, whose photo is now an inline data URI of
		// JPEG type instead of the icon path.
		mvc.perform(multipart("/estudiantes/foto/save").file(jpeg("foto")).param("id", hijo.getId().toString())
				.param("token", token).param("type", "acudiente"))
				.andExpect(model().attribute("message", "Registro guardado con éxito"))
				.andExpect(model().attribute("estudiantes", contains(hasProperty("foto", startsWith("data:image/jpeg")))));
		assertNotNull(fotoHdRepo.findTop1ByPersonaOrderByIdDesc(hijo.getId()));
		// The upload must also stamp the student's last-update column; a null read here fails the
		// test.
		assertNotNull(jdbc.queryForObject("select est_last_update from estudiantes where per_id = ?", Timestamp.class, hijo.getId()));
	}

	@Test
	void photoMustBeAnImageOfOneOfTheGuardiansStudents() throws Exception {
		Persona acudiente = persona("ANA", true);
		Persona hijo = estudiante("LUIS");
		Persona ajeno = estudiante("PEDRO");
		acudiente(acudiente, hijo, false);
		// PEDRO is linked only to a different guardian, so ANA has no link to him.
		acudiente(persona("OTRA", true), ajeno, false);
		String token = session(acudiente);

		// Uploading for a student outside the guardian's links is refused with 403 even though the
		// file is valid, and no photo row is written for him.
		mvc.perform(multipart("/estudiantes/foto/save").file(jpeg("foto")).param("id", ajeno.getId().toString())
				.param("token", token)).andExpect(status().isForbidden());
		assertNull(fotoHdRepo.findTop1ByPersonaOrderByIdDesc(ajeno.getId()));
		// The part declares image/jpeg but its bytes are plain text. The declared content type
		// alone is not enough, so the server answers 400 and stores nothing, even for ANA's own
		// student.
		mvc.perform(multipart("/estudiantes/foto/save").file(new MockMultipartFile("foto", "foto.jpg", "image/jpeg", "texto".getBytes()))
				.param("id", hijo.getId().toString()).param("token", token)).andExpect(status().isBadRequest());
		assertNull(fotoHdRepo.findTop1ByPersonaOrderByIdDesc(hijo.getId()));
	}
}
