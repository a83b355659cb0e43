/*
 * Repository for Persona with lookups by document type and number, by email, and an
 * authorization-based query.
 */
package lormerix.co.repos.icontrol;

import lormerix.co.beans.icontrol.Persona;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;

public interface PersonaRepo extends JpaRepository<Persona, Integer> {

    List<Persona> findByAutorizado(int id, String fecha);

    /**
     * Top1 keeps duplicates on the document type and number from causing an error, and the
     * Optional is empty when nothing matches.
     */
    Optional<Persona> findTop1ByTipoDctoIdAndNroDcto(Integer tipoDcto, String nroDcto);

    /**
     * Returns null when no row matches. Spring Data throws if more than one row has the email.
     */
    Persona findByEmail(String email);
}
