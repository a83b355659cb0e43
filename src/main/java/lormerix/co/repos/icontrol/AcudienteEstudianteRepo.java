/*
 * Spring Data repository over AcudienteEstudiante rows, keyed by the embedded
 * AcudienteEstudianteId.
 */
package lormerix.co.repos.icontrol;

import lormerix.co.beans.icontrol.AcudienteEstudiante;
import lormerix.co.beans.icontrol.AcudienteEstudianteId;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface AcudienteEstudianteRepo extends JpaRepository<AcudienteEstudiante, AcudienteEstudianteId> {

    List<AcudienteEstudiante> findByDocument(int tipoDcto, String nroDcto);

    List<AcudienteEstudiante> findByAcudiente(int id);

    List<AcudienteEstudiante> findEstudiantesByAcudiente(int id);

    AcudienteEstudiante findTop1ByAcudienteIdAndHasRestrict(int id, Boolean hasRestrict);

    /**
     * The property path IdIdEstudiante walks into the embedded key as id.idEstudiante, and
     * IdIdAcudiente as id.idAcudiente, then both are matched together with the hasRestrict flag.
     */
    boolean existsByIdIdEstudianteAndIdIdAcudienteAndHasRestrict(int idEstudiante, int idAcudiente, Boolean hasRestrict);
}
