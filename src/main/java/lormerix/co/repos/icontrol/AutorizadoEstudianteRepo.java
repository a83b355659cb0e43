/*
 * Repository for AutorizadoEstudiante keyed by AutorizadoEstudianteId, with derived finders and a
 * derived delete.
 */
package lormerix.co.repos.icontrol;

import lormerix.co.beans.icontrol.AutorizadoEstudiante;
import lormerix.co.beans.icontrol.AutorizadoEstudianteId;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;

public interface AutorizadoEstudianteRepo extends JpaRepository<AutorizadoEstudiante, AutorizadoEstudianteId> {

    List<AutorizadoEstudiante> findByAutorizadoAndAcudiente(int autorizado, int id);

    /**
     * A derived delete loads the matching entities and removes each one, so it needs an active
     * transaction.
     */
    @Modifying
    void deleteByAutorizadoAndAcudiente(int autorizado, int id);

    /**
     * IdIdEstudiante traverses the embedded key's idEstudiante field, and IdIdAutorizado its
     * idAutorizado.
     */
    List<AutorizadoEstudiante> findByIdIdEstudianteAndIdIdAutorizado(int idEstudiante, int idAutorizado);
}
