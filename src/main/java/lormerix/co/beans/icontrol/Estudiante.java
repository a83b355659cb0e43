/*
 * Maps an estudiantes row that shares its per_id key with a Persona through @MapsId. It links to a
 * Referencia for the school type and holds a validity range plus a last-update timestamp. Both
 * associations are lazy, so they need an open session or an earlier fetch, as
 * AutorizacionEstudianteRepo does for persona.
 */
package lormerix.co.beans.icontrol;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.MapsId;
import jakarta.persistence.OneToOne;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.io.Serializable;
import java.util.Date;

@Entity
@Table(name = "estudiantes")
public class Estudiante implements Serializable {

    @Id
    @Column(name = "per_id")
    private Integer id;

    @MapsId
    @JoinColumn(name = "per_id")
    @OneToOne(fetch = FetchType.LAZY)
    private Persona persona;

    /**
     * ref_id_escuela points at a Referencia row. Which Maestro list that reference belongs to is
     * not enforced here.
     */
    @JoinColumn(name = "ref_id_escuela", referencedColumnName = "ref_id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Referencia tipoEscuela;

    /**
     * inicioVigencia and finVigencia are plain strings, not dates. Nothing in this class parses or
     * checks their format, so callers must agree on it.
     */
    @Column(name = "est_inicio_vigencia")
    private String inicioVigencia;

    @Column(name = "est_fin_vigencia")
    private String finVigencia;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "est_last_update")
    private Date lastUpdate;

    public Persona getPersona() {
        return persona;
    }

    public Referencia getTipoEscuela() {
        return tipoEscuela;
    }

    public String getInicioVigencia() {
        return inicioVigencia;
    }

    public String getFinVigencia() {
        return finVigencia;
    }

    /**
     * lastUpdate can be written but is not exposed for reading by this class.
     */
    public void setLastUpdate(Date lastUpdate) {
        this.lastUpdate = lastUpdate;
    }
}
