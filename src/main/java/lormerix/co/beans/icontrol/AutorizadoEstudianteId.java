/*
 * Composite key for AutorizadoEstudiante that pairs the estudiante id and the autorizado id, using
 * the column names of the entity's join columns. Equality compares both ids. Only the implicit
 * no-argument constructor exists, so a key is filled through its setters or by the provider.
 */
package lormerix.co.beans.icontrol;

import jakarta.persistence.Column;
import jakarta.persistence.Embeddable;

import java.io.Serializable;
import java.util.Objects;

@Embeddable
public class AutorizadoEstudianteId implements Serializable {
    
    @Column(name = "per_id_estudiante")
    private Integer idEstudiante;
    
    @Column(name = "per_id_autorizado")
    private Integer idAutorizado;

    @Override
    public String toString() {
        return "AutorizadoEstudianteId{"
                + "idEstudiante=" + idEstudiante
                + ", idAutorizado=" + idAutorizado + '}';
    }

    @Override
    public int hashCode() {
        // Every key hashes to 5, so equal keys always hash alike, whatever their ids.
        int hash = 5;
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
        if (getClass() != obj.getClass()) {
            return false;
        }
        final AutorizadoEstudianteId other = (AutorizadoEstudianteId) obj;
        // Both ids must match for keys to be equal, and two null ids count as a match through
        // Objects.equals.
        if (!Objects.equals(this.idEstudiante, other.idEstudiante)) {
            return false;
        }
        return Objects.equals(this.idAutorizado, other.idAutorizado);
    }

    public Integer getIdEstudiante() {
        return idEstudiante;
    }

    public void setIdEstudiante(Integer idEstudiante) {
        this.idEstudiante = idEstudiante;
    }

    public Integer getIdAutorizado() {
        return idAutorizado;
    }

    public void setIdAutorizado(Integer idAutorizado) {
        this.idAutorizado = idAutorizado;
    }
    
}
