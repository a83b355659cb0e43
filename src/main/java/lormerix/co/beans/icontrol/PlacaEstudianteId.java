/*
 * Composite key of a placa string and a student's per_id, embedded in PlacaEstudiante. equals and
 * hashCode use only these two fields, so keys built separately with the same values match the same
 * row.
 */
package lormerix.co.beans.icontrol;

import jakarta.persistence.Column;
import jakarta.persistence.Embeddable;

import java.io.Serializable;
import java.util.Objects;

@Embeddable
public class PlacaEstudianteId implements Serializable {

    @Column(name = "placa")
    private String placa;

    @Column(name = "per_id_estudiante")
    private Integer idEstudiante;

    @Override
    public int hashCode() {
        // Objects.hash hashes both values in order and accepts nulls. Swapping the two fields
        // would change the result for the same pair.
        return Objects.hash(placa, idEstudiante);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The getClass check makes any subclass instance unequal to this key.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final PlacaEstudianteId other = (PlacaEstudianteId) obj;
        return Objects.equals(this.placa, other.placa) && Objects.equals(this.idEstudiante, other.idEstudiante);
    }

    public String getPlaca() {
        return placa;
    }

    public void setPlaca(String placa) {
        this.placa = placa;
    }

    /**
     * idEstudiante has a setter but no getter. The field is still reachable through the
     * PlacaEstudianteRepo method names that use IdIdEstudiante.
     */
    public void setIdEstudiante(Integer idEstudiante) {
        this.idEstudiante = idEstudiante;
    }
}
