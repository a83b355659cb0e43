/*
 * Maps an access profile: a required name, a last-update timestamp, antipass and bypass flags with
 * a bypass time, and the inverse list of AccesoHorario windows that point at it. The named queries
 * list all profiles, search by a name pattern and pick the profiles changed after a given instant.
 * Identity rests on the generated id alone.
 */
package lormerix.co.beans.icontrol;

import jakarta.persistence.Basic;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;
import java.util.Objects;

@Entity
@Table(name = "acceso_perfil")
@NamedQueries({
    // findByNombre passes :nombre straight to LIKE, so the caller must add any % wildcards.
    // findUpdated uses a strict greater-than, so a profile stamped exactly at :fecha is left out.
    @NamedQuery(name = "AccesoPerfil.findAll",
            query = "SELECT a FROM AccesoPerfil a"),
    @NamedQuery(name = "AccesoPerfil.findByNombre",
            query = "SELECT ap FROM AccesoPerfil ap "
                    + "WHERE ap.nombre LIKE :nombre"),
    @NamedQuery(name = "AccesoPerfil.findUpdated",
            query = "SELECT ap FROM AccesoPerfil ap "
                    + "WHERE ap.lastUpdate > :fecha")})
public class AccesoPerfil implements Serializable {

    private static final long serialVersionUID = 1L;

    // IDENTITY has the database assign the key on insert, so id stays null until the entity is
    // persisted.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "prf_id")
    private Short id;

    @Basic(optional = false)
    @Column(name = "prf_nombre")
    private String nombre;

    // Inverse side of the relation: the foreign key lives in AccesoHorario.perfil, so adding a
    // window to this collection without setting that window's perfil writes nothing.
    @OneToMany(mappedBy = "perfil")
    private Collection<AccesoHorario> horarioCollection;

    // TIMESTAMP keeps both date and time, and findUpdated compares against this value.
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "prf_last_update")
    private Date lastUpdate;

    // Unlike AccesoHorario.getActivo, the getters for these three columns return null as stored.
    @Column(name = "prf_antipass")
    private Boolean antipass;

    @Column(name = "prf_bypass")
    private Boolean bypass;

    @Column(name = "prf_bypasstime")
    private Short bypassTime;

    @Override
    public String toString() {
        return "com.innt3gra.inncontrol.beans.AccesoPerfil[id=" + id + "]";
    }

    @Override
    public int hashCode() {
        // Only id feeds the hash, matching equals. Two unsaved profiles, both with a null id,
        // compare equal.
        int hash = 7;
        hash = 59 * hash + Objects.hashCode(this.id);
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
        final AccesoPerfil other = (AccesoPerfil) obj;
        if (!Objects.equals(this.id, other.id)) {
            return false;
        }
        return true;
    }

    // No-argument constructor used by the JPA provider.
    public AccesoPerfil() {
    }

    // Builds an instance that holds only the key, for example to reference an existing profile
    // without loading its row.
    public AccesoPerfil(Short id) {
        this.id = id;
    }

    public Short getId() {
        return id;
    }

    public void setId(Short id) {
        this.id = id;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public Collection<AccesoHorario> getHorarioCollection() {
        return horarioCollection;
    }

    public void setHorarioCollection(Collection<AccesoHorario> horarioCollection) {
        this.horarioCollection = horarioCollection;
    }

    public Date getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(Date lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public Boolean getAntipass() {
        return antipass;
    }

    public void setAntipass(Boolean antipass) {
        this.antipass = antipass;
    }

    public Boolean getBypass() {
        return bypass;
    }

    public void setBypass(Boolean bypass) {
        this.bypass = bypass;
    }

    public Short getBypassTime() {
        return bypassTime;
    }

    public void setBypassTime(Short bypassTime) {
        this.bypassTime = bypassTime;
    }
}
