/*
 * Maps a temporales row that shares its per_id key with a Persona through @MapsId. It holds a
 * tarjeta string. Sibling classes in this package import jakarta.persistence.Temporal by name, and
 * that single-type import shadows this same-package class in those files.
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

import java.io.Serializable;

@Entity
@Table(name = "temporales")
public class Temporal implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Basic(optional = false)
    @Column(name = "per_id")
    private Integer id;

    /**
     * The lazy persona supplies the id, so it must be set before the row is persisted.
     */
    @MapsId
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "per_id", referencedColumnName = "per_id")
    private Persona persona;

    @Column(name = "tmp_tarjeta")
    private String tarjeta;

    public String getTarjeta() {
        return tarjeta;
    }
}
