/*
 * Link entity pairing an Empleado with a Placa in placa_empleado. Its embedded key holds the
 * employee id and the plate, filled from the two associations through @MapsId. Queries find links
 * by plate, by employee, and by plate for employees whose estado is '1'.
 */
package lormerix.co.beans.icontrol;

import jakarta.persistence.EmbeddedId;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.MapsId;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Objects;

@Entity
@Table(name = "placa_empleado")
@NamedQueries(
        {
            // findByPlaca and findByEmpleado fetch-join the Placa so it can be read after the
            // persistence context closes. findByEmpleadoActivo filters on the empleado's estado as
            // the string '1'.
            @NamedQuery(name = "PlacaEmpleado.findByPlaca", 
                    query = "SELECT pe FROM PlacaEmpleado pe JOIN FETCH pe.placa p WHERE p.placa = :placa"),
            @NamedQuery(name = "PlacaEmpleado.findByEmpleado",
                    query="SELECT p FROM PlacaEmpleado p JOIN FETCH p.placa WHERE p.id.empleadoId = :id"),
            @NamedQuery(name="PlacaEmpleado.findByEmpleadoActivo",
                    query="SELECT p FROM PlacaEmpleado p WHERE p.id.placa = :placa AND p.empleado.estado = '1'")
        })
public class PlacaEmpleado implements Serializable {

    @EmbeddedId
    private PlacaEmpleadoId id;
    
    // @MapsId copies the employee's id into id.empleadoId, and the plate's key into id.placa, when
    // persisting. Setting the associations is therefore what fills the key.
    @JoinColumn(name = "per_id_empleado")
    @ManyToOne(fetch = FetchType.LAZY)
    @MapsId(value = "empleadoId")
    private Empleado empleado;
    
    @JoinColumn(name = "placa")
    @ManyToOne(fetch = FetchType.LAZY)
    @MapsId(value = "placa")
    private Placa placa;
    
    @Override
    public String toString() {
        return "PlacaEmpleado{"+ "id=" + id + '}';
    }

    // Fixed hash for all instances, which stays stable while the embedded id is filled in at
    // persist.
    @Override
    public int hashCode() {
        int hash = 7;
        return hash;
    }

    // Equality rests only on the embedded ids, compared with Objects.equals, so two links whose
    // ids are both null are equal.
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
        final PlacaEmpleado other = (PlacaEmpleado) obj;
        return Objects.equals(this.id, other.id);
    }

    public PlacaEmpleadoId getId() {
        return id;
    }

    public void setId(PlacaEmpleadoId id) {
        this.id = id;
    }

    public Empleado getEmpleado() {
        return empleado;
    }

    public void setEmpleado(Empleado empleado) {
        this.empleado = empleado;
    }

    public Placa getPlaca() {
        return placa;
    }

    public void setPlaca(Placa placa) {
        this.placa = placa;
    }
}
