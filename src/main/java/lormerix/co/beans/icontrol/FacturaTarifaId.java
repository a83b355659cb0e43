/*
 * Composite primary key of FacturaTarifa made of the factura id and tarifa id. equals and hashCode
 * cover both fields, as JPA needs for embedded ids used in lookups and the persistence context.
 */
package lormerix.co.beans.icontrol;

import jakarta.persistence.Column;
import jakarta.persistence.Embeddable;

import java.io.Serializable;
import java.util.Objects;

public
@Embeddable
class FacturaTarifaId implements Serializable {

    @Column(name = "fac_id")
    private Integer facturaId;
    @Column(name = "tar_id")
    private Integer tarifaId;

    /**
     * No-argument constructor needed by JPA to build the key when loading rows.
     */
    public FacturaTarifaId(){}
    
    public FacturaTarifaId(Integer facturaId, Integer tarifaId) {
        this.facturaId = facturaId;
        this.tarifaId = tarifaId;
    }

    @Override
    public String toString() {
        return "TicketTarifaId{" + "facturaId=" + facturaId + ", tarifaId=" + tarifaId + '}';
    }

    /**
     * For facturaId 1 and tarifaId 2: 47*5+1 = 236, then 47*236+2 = 11094; a null part contributes
     * 0.
     */
    @Override
    public int hashCode() {
        int hash = 5;
        hash = 47 * hash + Objects.hashCode(this.facturaId);
        hash = 47 * hash + Objects.hashCode(this.tarifaId);
        return hash;
    }

    /**
     * Both parts must match, and two null parts count as equal through Objects.equals.
     */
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
        final FacturaTarifaId other = (FacturaTarifaId) obj;
        if (!Objects.equals(this.facturaId, other.facturaId)) {
            return false;
        }
        if (!Objects.equals(this.tarifaId, other.tarifaId)) {
            return false;
        }
        return true;
    }

    public Integer getTarifaId() {
        return tarifaId;
    }

    public void setTarifaId(Integer tarifaId) {
        this.tarifaId = tarifaId;
    }

    public Integer getFacturaId() {
        return facturaId;
    }

    public void setFacturaId(Integer facturaId) {
        this.facturaId = facturaId;
    }
}
