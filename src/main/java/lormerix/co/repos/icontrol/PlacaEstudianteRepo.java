/*
 * Repository for PlacaEstudiante keyed by its composite id. It finds and deletes rows by placa and
 * student, or by placa across an acudiente's students.
 */
package lormerix.co.repos.icontrol;

import lormerix.co.beans.icontrol.PlacaEstudiante;
import lormerix.co.beans.icontrol.PlacaEstudianteId;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;

public interface PlacaEstudianteRepo extends JpaRepository<PlacaEstudiante, PlacaEstudianteId> {

    /**
     * IdPlaca and IdIdEstudiante navigate into the embedded key's fields.
     */
    List<PlacaEstudiante> findByIdPlacaAndIdIdEstudiante(String placa, int idEstudiante);

    /**
     * A derived delete loads each match and removes it, so it must run inside a transaction.
     */
    void deleteByIdPlacaAndIdIdEstudiante(String placa, int idEstudiante);

    /**
     * A bulk JPQL delete runs directly in the database, so PlacaEstudiante objects already loaded
     * in the persistence context are not updated. It removes the placa only for students whose
     * link to the acudiente has hasRestrict false.
     */
    @Modifying
    @Query("DELETE FROM PlacaEstudiante pe WHERE pe.id.placa = :placa AND pe.id.idEstudiante IN "
            + "(SELECT ae.estudiante.id FROM AcudienteEstudiante ae WHERE ae.acudiente.id = :id AND ae.hasRestrict = false)")
    void deleteByPlacaAndAutorizado(String placa, int id);
}
