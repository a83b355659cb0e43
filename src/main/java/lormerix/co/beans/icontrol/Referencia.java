/*
 * Maps a referencias row: an assigned id, a name, an alternate code and an ordering number. Each
 * row belongs to a Maestro list. ReferenciaRepo reads these lists by the Maestro's codigo, sorted
 * by orden and then nombre.
 */
package lormerix.co.beans.icontrol;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import java.io.Serializable;

@Entity
@Table(name = "referencias")
public class Referencia implements Serializable {

    /**
     * Not generated, so inserts need an id supplied by the caller.
     */
    @Id
    @Column(name = "ref_id")
    private Integer id;

    @Column(name = "ref_nombre")
    private String nombre;

    @Column(name = "ref_codigo_alterno")
    private String codigoAlterno;

    @Column(name = "ref_orden")
    private Integer orden;

    /**
     * Owning side of Maestro.referenciaCollection through the mae_id column, loaded lazily.
     */
    @JoinColumn(name = "mae_id", referencedColumnName = "mae_id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Maestro maestro;

    public Integer getId() {
        return id;
    }

    public String getNombre() {
        return nombre;
    }

    public String getCodigoAlterno() {
        return codigoAlterno;
    }
}
