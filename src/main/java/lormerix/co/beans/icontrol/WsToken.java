/*
 * Maps a ws_tokens row giving a Persona a UUID token valid between dateFrom and dateUntil. Unlike
 * TokenAutorizado, the id is not generated, so callers must call setId before saving.
 */
package lormerix.co.beans.icontrol;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.io.Serializable;
import java.util.Date;
import java.util.UUID;

@Entity
@Table(name = "ws_tokens")
public class WsToken implements Serializable {

    /**
     * A null id cannot be persisted. Reusing an existing UUID makes Spring Data's save merge into
     * that row.
     */
    @Id
    @Column(name = "tok_id")
    private UUID id;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "tok_date_from")
    private Date dateFrom;

    /**
     * Only dateUntil has a getter, so expiry checks rely on this field. Both bounds keep date and
     * time.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "tok_date_until")
    private Date dateUntil;

    @JoinColumn(name = "per_id", referencedColumnName = "per_id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Persona persona;

    public void setId(UUID id) {
        this.id = id;
    }

    public void setDateFrom(Date dateFrom) {
        this.dateFrom = dateFrom;
    }

    public Date getDateUntil() {
        return dateUntil;
    }

    public void setDateUntil(Date dateUntil) {
        this.dateUntil = dateUntil;
    }

    public Persona getPersona() {
        return persona;
    }

    public void setPersona(Persona persona) {
        this.persona = persona;
    }
}
