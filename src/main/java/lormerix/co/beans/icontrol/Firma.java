/*
 * Maps a firmas row that stores one image as bytes against a Visita. Callers build it with
 * setVisita and setImage before saving, and the key is assigned by an identity column.
 */
package lormerix.co.beans.icontrol;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.Lob;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import java.io.Serializable;

@Entity
@Table(name = "firmas")
public class Firma implements Serializable {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "fir_id")
    private Integer id;

    @JoinColumn(name = "vis_id", referencedColumnName = "vis_id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Visita visita;

    @Lob
    @Column(name = "fir_image", length = Integer.MAX_VALUE)
    private byte[] image;

    public void setVisita(Visita visita) {
        this.visita = visita;
    }

    public void setImage(byte[] image) {
        this.image = image;
    }
}
