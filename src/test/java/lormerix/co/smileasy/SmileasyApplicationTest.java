package lormerix.co.smileasy;

import static org.junit.jupiter.api.Assertions.assertEquals;

import lormerix.co.repos.icontrol.PersonaRepo;
import lormerix.co.repos.icontrol.ReferenciaRepo;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest
class SmileasyApplicationTest {

	@Autowired
	private ReferenciaRepo referenciaRepo;

	@Autowired
	private PersonaRepo personaRepo;

	@Test
	void startsAgainstMariaDbWithItsMasters() {
		assertEquals(4, referenciaRepo.findByMaestroCodigoOrderByOrdenAscNombreAsc("TIPOSDCTO").size());
		assertEquals(3, referenciaRepo.findByMaestroCodigoOrderByOrdenAscNombreAsc("TIPOSVEHICULO").size());
		assertEquals("VIGILANTE", personaRepo.findById(1).get().getNombres());
	}
}
