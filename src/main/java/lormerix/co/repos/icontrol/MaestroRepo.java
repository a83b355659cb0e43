/*
 * Repository for Maestro. findTop1ByCodigo returns the first match for a codigo, or null when none
 * exists.
 */
package lormerix.co.repos.icontrol;

import lormerix.co.beans.icontrol.Maestro;

import org.springframework.data.jpa.repository.JpaRepository;

public interface MaestroRepo extends JpaRepository<Maestro, Integer> {

    Maestro findTop1ByCodigo(String codigo);
}
