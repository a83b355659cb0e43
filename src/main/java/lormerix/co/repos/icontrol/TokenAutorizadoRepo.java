/*
 * Spring Data JPA repository for TokenAutorizado rows keyed by UUID, adding a lookup by id that
 * locks the row.
 */
package lormerix.co.repos.icontrol;

import lormerix.co.beans.icontrol.TokenAutorizado;

import jakarta.persistence.LockModeType;

import java.util.Optional;
import java.util.UUID;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Lock;
import org.springframework.data.jpa.repository.Query;

public interface TokenAutorizadoRepo extends JpaRepository<TokenAutorizado, UUID> {

    /**
     * A pessimistic write lock needs an open transaction, and a second caller for the same id
     * waits until the first ends.
     */
    @Lock(LockModeType.PESSIMISTIC_WRITE)
    @Query("SELECT t FROM TokenAutorizado t WHERE t.id = :id")
    Optional<TokenAutorizado> findByIdForUpdate(UUID id);
}
