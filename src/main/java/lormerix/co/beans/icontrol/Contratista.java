/*
 * Maps a contratistas row that shares its primary key with a Persona. @MapsId makes per_id both
 * the key and the foreign key, so the id is copied from the associated persona when the row is
 * saved rather than generated. The persona must therefore be set before persisting. Only fechaArl
 * is exposed.
 */
package lormerix.co.beans.icontrol;

import jakarta.persistence.Basic;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.MapsId;
import jakarta.persistence.OneToOne;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.io.Serializable;
import java.util.Date;

@Entity
@Table(name = "contratistas")
public class Contratista implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Basic(optional = false)
    @Column(name = "per_id")
    private Integer id;

    @MapsId
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "per_id", referencedColumnName = "per_id")
    private Persona persona;

    /**
     * Stored as a date only; any time of day is not kept.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "fecha_arl")
    private Date fechaArl;

    public Date getFechaArl() {
        return fechaArl;
    }
}
