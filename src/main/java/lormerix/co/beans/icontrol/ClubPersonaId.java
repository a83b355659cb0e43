/*
 * Composite key embedded in another entity, pairing a club id (clb_id) with a person id (per_id).
 * equals and hashCode both compare the two ids by value, so two instances holding the same pair
 * match as map keys, set members and identity keys in a persistence context.
 */
package lormerix.co.beans.icontrol;

import jakarta.persistence.Column;
import jakarta.persistence.Embeddable;

import java.io.Serializable;
import java.util.Objects;

@Embeddable
public class ClubPersonaId implements Serializable {

    @Column(name = "clb_id")
    private Integer clubId;

    @Column(name = "per_id")
    private Integer personaId;

    @Override
    public int hashCode() {
        // Standard 59-multiplier hash; with both ids null it gives 7*59 = 413, then 413*59 =
        // 24367.
        int hash = 7;
        hash = 59 * hash + Objects.hashCode(this.clubId);
        hash = 59 * hash + Objects.hashCode(this.personaId);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class comparison, so an instance of a subclass never equals a plain ClubPersonaId.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ClubPersonaId other = (ClubPersonaId) obj;
        if (!Objects.equals(this.clubId, other.clubId)) {
            return false;
        }
        return Objects.equals(this.personaId, other.personaId);
    }
}
