/*
 * Repository for Password. The finder returns the row with the latest date for a person's id, or
 * null when there is none.
 */
package lormerix.co.repos.icontrol;

import lormerix.co.beans.icontrol.Password;

import org.springframework.data.jpa.repository.JpaRepository;

public interface PasswordRepo extends JpaRepository<Password, Integer> {

    Password findTop1ByPersonaIdOrderByDateDesc(Integer id);
}
