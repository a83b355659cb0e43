/*
 * Composite key built from the per_id_estudiante and per_id_acudiente columns, for embedding in an
 * entity's primary key. equals and hashCode both use only these two values, so two keys holding
 * the same pair count as the same row in hash sets and persistence contexts.
 */
package lormerix.co.beans.icontrol;

import jakarta.persistence.Column;
import jakarta.persistence.Embeddable;

import java.io.Serializable;
import java.util.Objects;

@Embeddable
public class AcudienteEstudianteId implements Serializable {

    @Column(name = "per_id_estudiante")
    private Integer idEstudiante;

    @Column(name = "per_id_acudiente")
    private Integer idAcudiente;

    @Override
    public int hashCode() {
        return Objects.hash(idEstudiante, idAcudiente);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The getClass comparison, rather than instanceof, means an instance of a subclass never
        // equals this key.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final AcudienteEstudianteId other = (AcudienteEstudianteId) obj;
        return Objects.equals(this.idEstudiante, other.idEstudiante) && Objects.equals(this.idAcudiente, other.idAcudiente);
    }
}
