/*
 * Walks one guardian's pick-up permission through create, read back, edit, rejected input,
 * refusals to another guardian and delete, all through MockMvc. The permission id is taken from
 * the model returned by the list page, so the edit and delete requests depend on the earlier save.
 * The save helper fixes the hour and sends the student by id.
 */
package lormerix.co.smileasy.modules.permisos;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.empty;
import static org.hamcrest.Matchers.hasProperty;
import static org.hamcrest.Matchers.hasSize;
import static org.hamcrest.Matchers.is;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import lormerix.co.beans.icontrol.Persona;
import lormerix.co.smileasy.PortalTest;
import lormerix.co.smileasy.util.AutorizacionDao;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

class PermissionControllerTest extends PortalTest {

	@Test
	void guardianCreatesEditsAndDeletesAPickUpPermission() throws Exception {
		Persona acudiente = persona("ANA", true);
		Persona hijo = estudiante("LUIS");
		Persona restringido = estudiante("SOFIA");
		acudiente(acudiente, hijo, false);
		acudiente(acudiente, restringido, true);
		String token = session(acudiente);

		// An id and estId of 0 open an empty form, and only the unrestricted student is offered.
		mvc.perform(post("/permission/form").param("token", token).param("id", "0").param("estId", "0"))
				.andExpect(view().name("permiso")).andExpect(model().attribute("estudiantes", hasSize(1)));
		// fechaHasta is sent empty; the saved list shows the start date in yyyy-MM-dd form.
		mvc.perform(save(token, "0", hijo, "2030-05-10", "").param("razon", "Cita médica"))
				.andExpect(model().attribute("message", "Registro guardado con éxito"))
				.andExpect(model().attribute("autorizaciones", contains(hasProperty("fecha", is("2030-05-10")))));

		// Reads the saved permission back from the model to get its generated id for the edit and
		// delete requests.
		@SuppressWarnings("unchecked")
		List<AutorizacionDao> list = (List<AutorizacionDao>) mvc.perform(post("/permission/page").param("token", token))
				.andExpect(view().name("permisos")).andReturn().getModelAndView().getModel().get("autorizaciones");
		String id = list.get(0).getId().toString();
		// Although fechaHasta was saved empty, the edit form returns it equal to the start date,
		// and hora comes back exactly as sent.
		mvc.perform(post("/permission/form").param("token", token).param("id", id).param("estId", hijo.getId().toString()))
				.andExpect(model().attribute("fechaHasta", "2030-05-10")).andExpect(model().attribute("hora", "14:30"));

		// Saving with the existing id updates the permission in place. contains with one matcher
		// means the list still holds exactly one entry.
		mvc.perform(save(token, id, hijo, "2030-05-11", "2030-05-12").param("razon", "Viaje"))
				.andExpect(model().attribute("autorizaciones", contains(hasProperty("decription", is("Viaje")))));
		// A date in dd/MM/yyyy form is rejected with 400 and the invalid-arguments reason.
		mvc.perform(save(token, "0", hijo, "11/05/2030", "").param("razon", "x")).andExpect(status().isBadRequest())
				.andExpect(status().reason("Argumentos inválidos"));

		Persona otro = persona("PABLO", true);
		Persona suyo = estudiante("MATEO");
		acudiente(otro, suyo, false);
		String ajeno = session(otro);
		// Another guardian is refused with 403 on every path. That covers opening the form for
		// ANA's permission, saving over it with his own student, creating one for ANA's student,
		// and deleting it.
		mvc.perform(post("/permission/form").param("token", ajeno).param("id", id).param("estId", "0")).andExpect(status().isForbidden());
		mvc.perform(save(ajeno, id, suyo, "2030-05-11", "").param("razon", "x")).andExpect(status().isForbidden());
		mvc.perform(save(ajeno, "0", hijo, "2030-05-11", "").param("razon", "x")).andExpect(status().isForbidden());
		mvc.perform(post("/permission/delete").param("token", ajeno).param("id", id)).andExpect(status().isForbidden());
		// ANA's permission is unchanged after all the refused calls.
		mvc.perform(post("/permission/page").param("token", token))
				.andExpect(model().attribute("autorizaciones", contains(hasProperty("decription", is("Viaje")))));
		mvc.perform(post("/permission/delete").param("token", token).param("id", id))
				.andExpect(model().attribute("autorizaciones", empty()));
	}

	/**
	 * Builds a save request with a fixed hora of 14:30, sending the student as its id.
	 */
	private MockHttpServletRequestBuilder save(String token, String id, Persona estudiante, String desde, String hasta) {
		return post("/permission/save").param("token", token).param("id", id).param("estudiante", estudiante.getId().toString())
				.param("fechaDesde", desde).param("fechaHasta", hasta).param("hora", "14:30");
	}
}
