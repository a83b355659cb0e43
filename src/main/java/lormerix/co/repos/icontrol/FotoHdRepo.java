/*
 * Repository for FotoHd. The finder returns the row with the highest id for a person, or null when
 * there is none.
 */
package lormerix.co.repos.icontrol;

import lormerix.co.beans.icontrol.FotoHd;

import org.springframework.data.jpa.repository.JpaRepository;

public interface FotoHdRepo extends JpaRepository<FotoHd, Integer> {

    FotoHd findTop1ByPersonaOrderByIdDesc(Integer persona);
}
