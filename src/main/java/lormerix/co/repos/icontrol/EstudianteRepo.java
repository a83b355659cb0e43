/*
 * Spring Data repository for Estudiante keyed by per_id, with only inherited methods.
 */
package lormerix.co.repos.icontrol;

import lormerix.co.beans.icontrol.Estudiante;

import org.springframework.data.jpa.repository.JpaRepository;

public interface EstudianteRepo extends JpaRepository<Estudiante, Integer> {
}
