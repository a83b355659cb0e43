/*
 * JPA entity for an item registered on a Visita, stored in herramientas_visita with a required
 * description, an optional brand, a numeric state and an in flag. Three native deletes remove
 * items by a list of visit ids, by event through visits and event dates, or by one event date.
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
import jakarta.persistence.NamedNativeQueries;
import jakarta.persistence.NamedNativeQuery;
import jakarta.persistence.Table;

import java.io.Serializable;

@Entity
@Table(name = "herramientas_visita")
@NamedNativeQueries({
    // These bulk deletes bypass the persistence context. deleteByVisita binds a collection to
    // :ids, and the other two take one positional id. deleteFromEvento resolves visits through
    // fechas_evento, so it must run while those visit and date rows still exist.
    @NamedNativeQuery(name = "Herramienta.deleteByVisita", query = "delete from herramientas_visita where vis_id IN (:ids)"),
    @NamedNativeQuery(name = "Herramienta.deleteFromEvento", query = "delete from herramientas_visita where vis_id in (select v.vis_id from visitas v inner join fechas_evento fe on v.fev_id = fe.fev_id where fe.eve_id = ?)"),
    @NamedNativeQuery(name = "Herramienta.deleteFromFechaEvento", query = "delete from herramientas_visita where vis_id in (select v.vis_id from visitas v where v.fev_id = ?)")
})
public class Herramienta implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // Required and lazily loaded owning visit; its vis_id is the key all three deletes match on.
    @JoinColumn(name = "vis_id", referencedColumnName = "vis_id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Visita visita;
    @Column(name = "descripcion")
    @Basic(optional = false)
    private String descripcion;
    @Column(name = "marca")
    private String marca;
    @Column(name = "estado")
    private Integer estado;
    // Mapped to a column named isIn, and getIn reads null as false.
    @Column(name="isIn")
    private Boolean in;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Visita getVisita() {
        return visita;
    }

    public void setVisita(Visita visita) {
        this.visita = visita;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getMarca() {
        return marca;
    }

    public void setMarca(String marca) {
        this.marca = marca;
    }

    public Integer getEstado() {
        // Returns 0 in place of a null state, so callers never receive null from this getter.
        return (estado != null) ? estado.intValue() : 0;
    }

    public void setEstado(Integer estado) {
        this.estado = estado;
    }

    @Override
    public String toString() {
        // Returns a fixed class label with the id in brackets.
        return "com.innt3gra.inncontrol.beans.Herramienta[" + getId() + "]";
    }

    public Boolean getIn() {
        return in != null ? in.booleanValue() : false;
    }

    public void setIn(Boolean in) {
        this.in = in;
    }
}
