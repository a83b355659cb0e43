/*
 * Links a Club to a Persona through a ClubPersonaId key whose clubId and personaId parts come from
 * the two lazy associations via @MapsId. findByClub lists the links of one club and fetches each
 * Persona in the same query. findByClubAndPersona looks up the link for a given club id and
 * persona id, and returns no row when the pair is not linked.
 */
package lormerix.co.beans.icontrol;

import jakarta.persistence.EmbeddedId;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.MapsId;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Objects;

@Entity
@Table(name = "clubes_personas")
@NamedQueries({
            // :id is matched against the club's id, and JOIN FETCH loads persona so it can be read
            // after the query without another load.
            @NamedQuery(name = "ClubPersona.findByClub",
            query = "SELECT cp FROM ClubPersona cp "
                    + "JOIN FETCH cp.persona "
                    + "WHERE cp.club.id=:id"),
            @NamedQuery(name = "ClubPersona.findByClubAndPersona",
            query = "SELECT cp FROM ClubPersona cp "
            + "WHERE cp.club.id=:idClub AND cp.persona.id = :idPersona")})
public class ClubPersona implements Serializable{
    
    @EmbeddedId
    private ClubPersonaId id;
    
    // @MapsId shares clb_id with the key's clubId part, so setting club supplies that part when
    // the row is persisted; persona does the same for personaId through per_id.
    @JoinColumn(name = "clb_id")
    @ManyToOne(fetch = FetchType.LAZY)
    @MapsId("clubId")
    private Club club;
    
    @JoinColumn(name = "per_id")
    @ManyToOne(fetch = FetchType.LAZY)
    @MapsId("personaId")
    private Persona persona;

    @Override
    public String toString() {
        return "com.innt3gra.inncontrol.beans.ClubPersona{" + "id=" + id + '}';
    }

    @Override
    public int hashCode() {
        // Only id feeds the hash, matching equals, so two links with the same key compare equal
        // whatever their loaded associations hold.
        int hash = 7;
        hash = 47 * hash + Objects.hashCode(this.id);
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
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ClubPersona other = (ClubPersona) obj;
        return Objects.equals(this.id, other.id);
    }

    public ClubPersonaId getId() {
        return id;
    }

    public void setId(ClubPersonaId id) {
        this.id = id;
    }

    public Club getClub() {
        return club;
    }

    public void setClub(Club club) {
        this.club = club;
    }

    public Persona getPersona() {
        return persona;
    }

    public void setPersona(Persona persona) {
        this.persona = persona;
    }
}
