/*
 * Maps an empleados row that shares its per_id key with a Persona through @MapsId. It adds a state
 * string, a last-update timestamp and a door-group number. EmpleadoRepo finds employees by the
 * persona's id, its document number and document type, and by this state.
 */
package lormerix.co.beans.icontrol;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.MapsId;
import jakarta.persistence.OneToOne;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.io.Serializable;
import java.util.Date;

@Entity
@Table(name = "empleados")
public class Empleado implements Serializable {

    @Id
    @Column(name = "per_id")
    private Integer id;

    /**
     * The lazy persona supplies the id. getPersona may return an unloaded proxy outside a session.
     */
    @MapsId
    @JoinColumn(name = "per_id")
    @OneToOne(fetch = FetchType.LAZY)
    private Persona persona;

    /**
     * Compared as an exact string by EmpleadoRepo.findByPersonaIdAndEstado.
     */
    @Column(name = "emp_estado")
    private String estado;

    /**
     * TIMESTAMP keeps both the date and the time, unlike the DATE fields in sibling entities.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "emp_last_update")
    private Date lastUpdate;

    @Column(name = "emp_grupo_puertas")
    private Integer grupoPuertas;

    public Persona getPersona() {
        return persona;
    }

    public String getEstado() {
        return estado;
    }

    public Date getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(Date lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public Integer getGrupoPuertas() {
        return grupoPuertas;
    }
}
