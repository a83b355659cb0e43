/*
 * Spring Data repository for Firma with only the inherited CRUD methods.
 */
package lormerix.co.repos.icontrol;

import lormerix.co.beans.icontrol.Firma;

import org.springframework.data.jpa.repository.JpaRepository;

public interface FirmaRepo extends JpaRepository<Firma, Integer> {
}
