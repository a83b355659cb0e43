/*
 * Repository for FotoMin. The finder returns the row with the latest fecha for a person, or null
 * when none exists.
 */
package lormerix.co.repos.icontrol;

import lormerix.co.beans.icontrol.FotoMin;

import org.springframework.data.jpa.repository.JpaRepository;

public interface FotoMinRepo extends JpaRepository<FotoMin, Integer> {

    FotoMin findTop1ByPersonaOrderByFechaDesc(Integer persona);
}
