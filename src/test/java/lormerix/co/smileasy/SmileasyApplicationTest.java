/*
 * Checks that the database starts with the reference data the other tests count on: four document
 * types, three vehicle types and person 1 named VIGILANTE.
 */
package lormerix.co.smileasy;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class SmileasyApplicationTest extends PortalTest {

	@Test
	void startsAgainstMariaDbWithItsMasters() {
		assertEquals(4, referenciaRepo.findByMaestroCodigoOrderByOrdenAscNombreAsc("TIPOSDCTO").size());
		assertEquals(3, referenciaRepo.findByMaestroCodigoOrderByOrdenAscNombreAsc("TIPOSVEHICULO").size());
		assertEquals("VIGILANTE", personaRepo.findById(1).get().getNombres());
	}
}
