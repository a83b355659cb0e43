/*
 * Maps the facturas_tarifas join row holding how many units of one tarifa a factura carries, keyed
 * by the composite FacturaTarifaId. Its two native queries add up those quantities for one visitor
 * and one tarifa over visitas linked to non-voided facturas.
 */
package lormerix.co.beans.icontrol;

import jakarta.persistence.Basic;
import jakarta.persistence.Column;
import jakarta.persistence.EmbeddedId;
import jakarta.persistence.Entity;
import jakarta.persistence.NamedNativeQueries;
import jakarta.persistence.NamedNativeQuery;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Objects;

@Entity
@Table(name = "facturas_tarifas")
@NamedNativeQueries({
    // Sums ft.quantity across matching visits on one date; facturas with quantities 2 and 3 give
    // 5. Grouping by visitor yields one row, or none when nothing matches, so no zero comes back.
    @NamedNativeQuery(name = "FacturaTarifa.getTarifaQuantityByPersona", query
            = "select sum(ft.quantity) from visitas as v "
            + "inner join facturas as f on f.fac_id = v.fac_id "
            + "inner join facturas_tarifas as ft on ft.fac_id = f.fac_id "
            + "where f.fac_nula=0 and v.per_id_visitante = :persona and ft.tar_id = :tarifa and v.vis_fecha = :fecha "
            + "group by v.per_id_visitante"),
    @NamedNativeQuery(name = "FacturaTarifa.getTarifaQuantityByPersonaAndFechas", query
            = "select sum(ft.quantity) from visitas as v "
            + "inner join facturas as f on f.fac_id = v.fac_id "
            + "inner join facturas_tarifas as ft on ft.fac_id = f.fac_id "
            + "where f.fac_nula=0 and v.per_id_visitante = :persona and ft.tar_id = :tarifa and v.vis_fecha >= :fecha0 and v.vis_fecha <= :fecha1 "
            + "group by v.per_id_visitante")
})
public class FacturaTarifa implements Serializable {

    // The embedded key carries both fac_id and tar_id, so identity here is the factura-tarifa
    // pair.
    @EmbeddedId
    private FacturaTarifaId id;

    @Basic(optional = false)
    @Column(name = "quantity")
    private Integer cantidad;

    // Nullable column read as an Integer.
    @Column(name = "tar_aturiza")
    private Integer autoriza;

    public FacturaTarifaId getId() {
        return id;
    }

    @Override
    public String toString() {
        return "com.innt3gra.inncontrol.beans.TicketTarifa[id=" + id + "]";
    }

    // Hash is 67 * 7 plus the key's hash, so it follows FacturaTarifaId.hashCode.
    @Override
    public int hashCode() {
        int hash = 7;
        hash = 67 * hash + Objects.hashCode(this.id);
        return hash;
    }

    // Uses getClass(), so only instances of exactly this class can be equal, and then only when
    // their keys are equal.
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final FacturaTarifa other = (FacturaTarifa) obj;
        return Objects.equals(this.id, other.id);
    }

    public void setId(FacturaTarifaId id) {
        this.id = id;
    }

    public Integer getCantidad() {
        return cantidad;
    }

    public void setCantidad(Integer cantidad) {
        this.cantidad = cantidad;
    }

    public Integer getAutoriza() {
        return autoriza;
    }

    public void setAutoriza(Integer autoriza) {
        this.autoriza = autoriza;
    }
}
