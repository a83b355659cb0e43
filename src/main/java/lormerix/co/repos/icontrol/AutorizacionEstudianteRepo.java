/*
 * Repository for AutorizacionEstudiante with one custom JPQL lookup. The lookup returns the
 * entries of the students tied to a given acudiente.
 */
package lormerix.co.repos.icontrol;

import lormerix.co.beans.icontrol.AutorizacionEstudiante;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface AutorizacionEstudianteRepo extends JpaRepository<AutorizacionEstudiante, Integer> {

    /**
     * JOIN FETCH loads each student and its persona in the same query, so they can be read after
     * the session closes. Student links with hasRestrict true are left out, and results come
     * newest first by fechaDesde, then hora.
     */
    @Query("SELECT a FROM AutorizacionEstudiante a JOIN FETCH a.estudiante e JOIN FETCH e.persona WHERE e.id IN "
            + "(SELECT ae.estudiante.id FROM AcudienteEstudiante ae WHERE ae.acudiente.id = :id AND ae.hasRestrict = false) "
            + "ORDER BY a.fechaDesde DESC, a.hora DESC")
    List<AutorizacionEstudiante> findByAcudiente(int id);
}
