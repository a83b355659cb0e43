/*
 * Spring Data JPA repository for Visita rows with Integer ids.
 */
package lormerix.co.repos.icontrol;

import lormerix.co.beans.icontrol.Visita;

import org.springframework.data.jpa.repository.JpaRepository;

public interface VisitaRepo extends JpaRepository<Visita, Integer> {

    /**
     * Returns the visitante's latest visit by fecha among those with horaIngreso set, or null.
     */
    Visita findTop1ByVisitanteIdAndHoraIngresoIsNotNullOrderByFechaDesc(Integer id);
}
