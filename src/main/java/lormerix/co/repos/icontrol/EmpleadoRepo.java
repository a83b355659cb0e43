/*
 * Repository for Empleado with lookups by persona id and state, or by document number and type.
 */
package lormerix.co.repos.icontrol;

import lormerix.co.beans.icontrol.Empleado;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;

public interface EmpleadoRepo extends JpaRepository<Empleado, Integer> {

    Optional<Empleado> findByPersonaIdAndEstado(Integer id, String estado);

    /**
     * Top1 returns at most one row, and null when nothing matches.
     */
    Empleado findTop1ByPersonaNroDctoAndPersonaTipoDctoId(String nroDcto, Integer tipoDcto);
}
