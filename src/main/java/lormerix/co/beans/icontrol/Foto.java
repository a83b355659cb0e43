/*
 * Maps a fotos row holding an image for a person, identified by a plain per_id number rather than
 * an association. FotoRepo returns the newest photo of a person by taking the highest id, which
 * the identity column makes grow with each insert.
 */
package lormerix.co.beans.icontrol;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Lob;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.io.Serializable;
import java.util.Date;

@Entity
@Table(name = "fotos")
public class Foto implements Serializable {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "fot_id")
    private Integer id;

    /**
     * A raw Integer with no join, so nothing in this mapping checks that the person exists. The
     * field is named persona but holds only the id.
     */
    @Column(name = "per_id")
    private Integer persona;

    @Lob
    @Column(name = "fot_imagen", length = Integer.MAX_VALUE)
    private byte[] imagen;

    /**
     * TIMESTAMP value set by the caller through setFechaHoraSistema; it is not filled in
     * automatically.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "fot_fecha_hora_sistema")
    private Date fechaHoraSistema;

    public void setPersona(Integer persona) {
        this.persona = persona;
    }

    public byte[] getImagen() {
        return imagen;
    }

    public void setImagen(byte[] imagen) {
        this.imagen = imagen;
    }

    public void setFechaHoraSistema(Date fechaHoraSistema) {
        this.fechaHoraSistema = fechaHoraSistema;
    }
}
