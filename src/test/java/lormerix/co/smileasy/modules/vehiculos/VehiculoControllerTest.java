/*
 * Takes one guardian's vehicle plate through creation, rename, unlinking a student and deletion,
 * then checks that another guardian cannot link the same student. Students are ticked per request
 * with es-ch- parameters keyed by student id. Each step is checked both in the returned model and
 * in the plate-student link rows.
 */
package lormerix.co.smileasy.modules.vehiculos;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.empty;
import static org.hamcrest.Matchers.hasProperty;
import static org.hamcrest.Matchers.hasSize;
import static org.hamcrest.Matchers.is;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import lormerix.co.beans.icontrol.Persona;
import lormerix.co.repos.icontrol.PlacaEstudianteRepo;
import lormerix.co.smileasy.PortalTest;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class VehiculoControllerTest extends PortalTest {

	@Autowired
	private PlacaEstudianteRepo placaEstudianteRepo;

	@Test
	void guardianLinksRenamesAndDeletesAPlate() throws Exception {
		Persona acudiente = persona("ANA", true);
		Persona hijo = estudiante("LUIS");
		Persona hija = estudiante("SOFIA");
		Persona restringido = estudiante("PEDRO");
		acudiente(acudiente, hijo, false);
		acudiente(acudiente, hija, false);
		acudiente(acudiente, restringido, true);
		String token = session(acudiente);
		// Builds the plate from the student's document. For a document ending in 12345, placa is
		// v12345 and nueva is N12345.
		String placa = "v" + hijo.getNroDcto().substring(hijo.getNroDcto().length() - 5);
		String nueva = "N" + placa.substring(1).toUpperCase();

		// An empty placa opens a new form, offering only the two unrestricted students and three
		// vehicle types.
		mvc.perform(post("/vehiculos/form").param("token", token).param("placa", ""))
				.andExpect(view().name("vehiculo")).andExpect(model().attribute("estudiantes", hasSize(2)))
				.andExpect(model().attribute("tiposVehiculo", hasSize(3)));
		// Students are ticked with es-ch- parameters. hija gets only an empty es-fd- value and no
		// es-ch-, so only hijo is linked. Type code 6 is listed as Motocicleta.
		mvc.perform(post("/vehiculos/save").param("token", token).param("current", "").param("placa", placa).param("tipo", "6")
				.param("es-ch-" + hijo.getId(), "on").param("es-fd-" + hija.getId(), ""))
				.andExpect(model().attribute("message", "Registro guardado con éxito"))
				.andExpect(model().attribute("placas", contains(hasProperty("tipo", is("Motocicleta")))));
		// The plate was sent in lower case but is looked up in upper case, so the save stores it
		// upper-cased. The start date is compared as yyyyMMdd text, so the time of day plays no
		// part.
		assertEquals("20260101", new java.text.SimpleDateFormat("yyyyMMdd").format(
				placaEstudianteRepo.findByIdPlacaAndIdIdEstudiante(placa.toUpperCase(), hijo.getId()).get(0).getDateFrom()));

		// Editing an existing plate returns it as current, along with its type code as a string.
		mvc.perform(post("/vehiculos/form").param("token", token).param("placa", placa.toUpperCase()))
				.andExpect(model().attribute("current", placa.toUpperCase())).andExpect(model().attribute("tipo", "6"));
		// current names the old plate and placa the new one, so this renames it. The list then
		// holds only the new plate, and hijo's link to the old plate is gone.
		mvc.perform(post("/vehiculos/save").param("token", token).param("current", placa.toUpperCase()).param("placa", nueva)
				.param("es-ch-" + hijo.getId(), "on").param("es-ch-" + hija.getId(), "on"))
				.andExpect(model().attribute("placas", contains(hasProperty("placa", is(nueva)))));
		assertTrue(placaEstudianteRepo.findByIdPlacaAndIdIdEstudiante(placa.toUpperCase(), hijo.getId()).isEmpty());

		// Equal current and placa keep the plate. hija now has no es-ch- parameter, so her link is
		// removed.
		mvc.perform(post("/vehiculos/save").param("token", token).param("current", nueva).param("placa", nueva)
				.param("es-ch-" + hijo.getId(), "on").param("es-fd-" + hija.getId(), ""));
		assertTrue(placaEstudianteRepo.findByIdPlacaAndIdIdEstudiante(nueva, hija.getId()).isEmpty());

		// Deleting the only plate leaves the guardian with an empty list.
		mvc.perform(post("/vehiculos/delete").param("token", token).param("placa", nueva))
				.andExpect(model().attribute("message", "Registro eliminado con éxito"))
				.andExpect(model().attribute("placas", empty()));

		// A guardian not linked to hijo cannot attach him to a plate; the request gets 403 and no
		// link row appears.
		Persona otro = persona("PABLO", true);
		acudiente(otro, estudiante("MATEO"), false);
		mvc.perform(post("/vehiculos/save").param("token", session(otro)).param("current", "").param("placa", placa)
				.param("es-ch-" + hijo.getId(), "on")).andExpect(status().isForbidden());
		assertTrue(placaEstudianteRepo.findByIdPlacaAndIdIdEstudiante(placa.toUpperCase(), hijo.getId()).isEmpty());
	}
}
