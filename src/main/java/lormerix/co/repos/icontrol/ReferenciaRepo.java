/*
 * Repository for Referencia that reads the entries of one Maestro list identified by its codigo.
 */
package lormerix.co.repos.icontrol;

import lormerix.co.beans.icontrol.Referencia;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;

public interface ReferenciaRepo extends JpaRepository<Referencia, Integer> {

    List<Referencia> findByMaestroCodigoOrderByOrdenAscNombreAsc(String codigo);

    /**
     * The result is empty when the id exists but belongs to another list.
     */
    Optional<Referencia> findByIdAndMaestroCodigo(Integer id, String codigo);
}
