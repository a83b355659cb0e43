/*
 * Maps an equipos_visita row that belongs to exactly one Visita. Its key comes from an identity
 * column.
 */
package lormerix.co.beans.icontrol;

import jakarta.persistence.Basic;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import java.io.Serializable;

@Entity
@Table(name = "equipos_visita")
public class EquipoVisita implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Basic(optional = false)
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id")
    private Integer id;

    /**
     * optional = false makes the association required, so a visita must be set before the entity
     * is persisted. It is fetched lazily.
     */
    @JoinColumn(name = "vis_id", referencedColumnName = "vis_id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Visita visita;
}
