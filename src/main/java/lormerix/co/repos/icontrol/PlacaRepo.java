/*
 * Repository for Placa, whose key is the plate string itself, with a lookup by authorized person
 * id.
 */
package lormerix.co.repos.icontrol;

import lormerix.co.beans.icontrol.Placa;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface PlacaRepo extends JpaRepository<Placa, String> {

    List<Placa> findByAutorizado(int id);
}
