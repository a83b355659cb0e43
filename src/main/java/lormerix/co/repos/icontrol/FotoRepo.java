/*
 * Repository for Foto. The finder returns the newest row for a person by highest id, or null when
 * there is none.
 */
package lormerix.co.repos.icontrol;

import lormerix.co.beans.icontrol.Foto;

import org.springframework.data.jpa.repository.JpaRepository;

public interface FotoRepo extends JpaRepository<Foto, Integer> {

    Foto findTop1ByPersonaOrderByIdDesc(Integer persona);
}
