/*
 * Maps a tokens_autorizado row tied to an authorized Persona. It records when the token was
 * created and when it was used. The key is a UUID generated by the persistence provider on
 * persist, so getId returns null before the entity is saved.
 */
package lormerix.co.beans.icontrol;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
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
@Table(name = "tokens_autorizado")
public class TokenAutorizado implements Serializable {

    /**
     * GenerationType.UUID has the provider create a random UUID, so callers never set the id.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.UUID)
    @Column(name = "tka_id")
    private UUID id;

    /**
     * Creation time supplied by the caller through setFecha; it is not filled in automatically.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "tka_fecha")
    private Date fecha;

    /**
     * Stays null until setFechaUso is called, so a null value can distinguish a token that has not
     * yet been used.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "tka_fecha_uso")
    private Date fechaUso;

    /**
     * Lazy link to the authorized persona through per_id_autorizado.
     */
    @JoinColumn(name = "per_id_autorizado", referencedColumnName = "per_id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Persona autorizado;

    public UUID getId() {
        return id;
    }

    public Date getFecha() {
        return fecha;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public Date getFechaUso() {
        return fechaUso;
    }

    public void setFechaUso(Date fechaUso) {
        this.fechaUso = fechaUso;
    }

    public Persona getAutorizado() {
        return autorizado;
    }

    public void setAutorizado(Persona autorizado) {
        this.autorizado = autorizado;
    }
}
