/*
 * Maps a maestros row identified by an assigned id and a codigo. It exposes its Referencia rows as
 * the inverse side of Referencia.maestro.
 */
package lormerix.co.beans.icontrol;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.OneToMany;
import jakarta.persistence.OrderBy;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Collection;

@Entity
@Table(name = "maestros")
public class Maestro implements Serializable {

    @Id
    @Column(name = "mae_id")
    private Integer id;

    @Column(name = "mae_codigo")
    private String codigo;

    /**
     * mappedBy means Referencia.maestro owns the mae_id foreign key. The collection is sorted by
     * Referencia's orden, then nombre, when loaded, the same order ReferenciaRepo uses for lookups
     * by codigo.
     */
    @OneToMany(mappedBy = "maestro")
    @OrderBy("orden ASC, nombre ASC")
    private Collection<Referencia> referenciaCollection;

    public Collection<Referencia> getReferenciaCollection() {
        return referenciaCollection;
    }
}
