/*
 * Plain Spring Data JPA repository for WsToken rows keyed by UUID, with no extra queries.
 */
package lormerix.co.repos.icontrol;

import lormerix.co.beans.icontrol.WsToken;

import java.util.UUID;

import org.springframework.data.jpa.repository.JpaRepository;

public interface WsTokenRepo extends JpaRepository<WsToken, UUID> {
}
