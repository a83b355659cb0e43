/*
 * Composite key pairing an employee's per_id with a placa string. It is embedded as a primary key,
 * and equals and hashCode use only these two fields.
 */
package lormerix.co.beans.icontrol;

import jakarta.persistence.Column;
import jakarta.persistence.Embeddable;

import java.io.Serializable;
import java.util.Objects;

@Embeddable
public class PlacaEmpleadoId implements Serializable {

    @Column(name = "per_id_empleado")
    private Integer empleadoId;

    @Column(name = "placa")
    private String placa;

    @Override
    public int hashCode() {
        // Starting from 7 and multiplying by 59 before each field mixes in both values in order.
        // With both fields null, Objects.hashCode gives 0 for each, so the result is 59 * (59 * 7
        // + 0) + 0 = 24367.
        int hash = 7;
        hash = 59 * hash + Objects.hashCode(this.empleadoId);
        hash = 59 * hash + Objects.hashCode(this.placa);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class match, so a subclass instance never equals this key.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final PlacaEmpleadoId other = (PlacaEmpleadoId) obj;
        if (!Objects.equals(this.empleadoId, other.empleadoId)) {
            return false;
        }
        return Objects.equals(this.placa, other.placa);
    }
}
