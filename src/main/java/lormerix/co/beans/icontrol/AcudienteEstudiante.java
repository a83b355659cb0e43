/*
 * Records that a Persona is acudiente of an Estudiante. The key is the pair of their ids, and the
 * row also holds a restriction flag, a relation type from Referencia and two timestamps. Both ends
 * are lazy associations that fill the embedded key through @MapsId. Each named query keeps only
 * links whose hasRestrict is false. They find links by the acudiente's document or id, or list the
 * acudiente's students with their Persona rows.
 */
package lormerix.co.beans.icontrol;

import jakarta.persistence.Column;
import jakarta.persistence.EmbeddedId;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.MapsId;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

@Entity
@Table(name = "acudiente_estudiante")
@NamedQueries({
    // Matches the acudiente by document type id and document number. A null hasRestrict also fails
    // the =False test, because a comparison with null is not true, so only rows explicitly marked
    // false come back.
    @NamedQuery(name = "AcudienteEstudiante.findByDocument",
            query = "SELECT ae FROM AcudienteEstudiante ae "
                    + "JOIN FETCH ae.acudiente a "
                    + "WHERE a.tipoDcto.id = :tipoDcto AND a.nroDcto = :nroDcto "
                    + "AND ae.hasRestrict=False"),
    @NamedQuery(name = "AcudienteEstudiante.findByAcudiente",
            query = "SELECT ae FROM AcudienteEstudiante ae "
                    + "JOIN FETCH ae.acudiente a "
                    + "WHERE a.id = :id AND ae.hasRestrict=False"),
    @NamedQuery(name = "AcudienteEstudiante.findEstudiantesByAcudiente",
            query = "SELECT ae FROM AcudienteEstudiante ae "
                    + "JOIN FETCH ae.estudiante e "
                    + "JOIN FETCH e.persona "
                    + "WHERE ae.acudiente.id = :id AND ae.hasRestrict=False")})
public class AcudienteEstudiante implements Serializable {
    
    // The parts idEstudiante and idAcudiente are taken from the two associations below via
    // @MapsId, so those associations decide the key when the row is persisted.
    @EmbeddedId
    private AcudienteEstudianteId id;
    
    @MapsId("idEstudiante")
    @JoinColumn(name = "per_id_estudiante")  
    @ManyToOne(fetch = FetchType.LAZY)
    private Estudiante estudiante;
    
    @MapsId("idAcudiente")
    @JoinColumn(name = "per_id_acudiente")    
    @ManyToOne(fetch = FetchType.LAZY)
    private Persona acudiente;
    
    // All three named queries filter on this flag, so true hides a link from every lookup.
    @Column(name = "has_restrict")
    private Boolean hasRestrict;
    
    // Relation type, joined on Referencia's ref_id rather than on its default key column, and
    // loaded lazily.
    @JoinColumn(name = "ref_id_relation", referencedColumnName = "ref_id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Referencia tipo;
    
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "reg_last_update")
    private Date lastUpdate;
    
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "reg_date_synchro")
    private Date dateSynchro;

    @Override
    public String toString() {
        return "AcudienteEstudiante{"
                + "id=" + id
                + '}';
    }

    @Override
    public int hashCode() {
        // Every instance returns 7, so the hash does not change when the key is assigned after the
        // entity is created, while equals still compares id.
        int hash = 7;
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
        final AcudienteEstudiante other = (AcudienteEstudiante) obj;
        return Objects.equals(this.id, other.id);
    }

    public AcudienteEstudianteId getId() {
        return id;
    }

    public void setId(AcudienteEstudianteId id) {
        this.id = id;
    }

    public Estudiante getEstudiante() {
        return estudiante;
    }

    public void setEstudiante(Estudiante estudiante) {
        this.estudiante = estudiante;
    }

    public Persona getAcudiente() {
        return acudiente;
    }

    public void setAcudiente(Persona acudiente) {
        this.acudiente = acudiente;
    }

    public Boolean getHasRestrict() {
        return hasRestrict;
    }

    public void setHasRestrict(Boolean hasRestrict) {
        this.hasRestrict = hasRestrict;
    }

    public Referencia getTipo() {
        return tipo;
    }

    public void setTipo(Referencia tipo) {
        this.tipo = tipo;
    }

    public Date getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(Date lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public Date getDateSynchro() {
        return dateSynchro;
    }

    public void setDateSynchro(Date dateSynchro) {
        this.dateSynchro = dateSynchro;
    }
    
}
