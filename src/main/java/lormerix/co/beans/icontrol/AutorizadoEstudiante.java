/*
 * Records that a Persona is autorizado for an Estudiante, keyed by both ids, with a date range,
 * two timestamps, a sync result, a placa text and a temporal flag. The two native queries reach
 * these rows through acudiente_estudiante. Given an autorizado id and an acudiente id, they work
 * on the autorizado's rows for students linked to that acudiente with has_restrict = 0. One query
 * reads those rows back as entities, and the other deletes them.
 */
package lormerix.co.beans.icontrol;

import jakarta.persistence.Column;
import jakarta.persistence.EmbeddedId;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.MapsId;
import jakarta.persistence.NamedNativeQueries;
import jakarta.persistence.NamedNativeQuery;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

@Entity
@Table(name = "autorizado_estudiante")
@NamedNativeQueries({
    // resultClass builds AutorizadoEstudiante objects from the select list, so the list names
    // every column the entity maps; a newly mapped field needs its column added here. distinct
    // drops any repeated rows the joins yield.
    @NamedNativeQuery(name = "AutorizadoEstudiante.findByAutorizadoAndAcudiente",
    query ="select distinct pe.per_id_estudiante, pe.per_id_autorizado, "
            + "pe.aut_from, pe.aut_till, pe.aut_last_update, pe.aut_date_synchro, "
            + "pe.result_sync, pe.aut_placa, pe.aut_temporal "
            + "from acudiente_estudiante ae "
            + "inner join estudiantes e on e.per_id=ae.per_id_estudiante "
            + "inner join autorizado_estudiante pe on pe.per_id_estudiante= e.per_id "
            + "where pe.per_id_autorizado=:autorizado and ae.has_restrict=0 "
            + "and ae.per_id_acudiente=:id",
    resultClass = AutorizadoEstudiante.class),
    @NamedNativeQuery(name = "AutorizadoEstudiante.deleteByAutorizadoAndAcudiente", 
            query ="delete pe from acudiente_estudiante ae "
                    + "inner join estudiantes e on e.per_id=ae.per_id_estudiante "
                    + "inner join autorizado_estudiante pe on pe.per_id_estudiante= e.per_id "
                    + "where pe.per_id_autorizado=:autorizado "
                    + "and ae.has_restrict=0 and ae.per_id_acudiente=:id")
})
public class AutorizadoEstudiante implements Serializable{ 
    
    // Its two parts are filled from the estudiante and autorizado associations via @MapsId.
    @EmbeddedId
    private AutorizadoEstudianteId id;
    
    @MapsId("idEstudiante")
    @JoinColumn(name = "per_id_estudiante")    
    @ManyToOne(fetch = FetchType.LAZY)
    private Estudiante estudiante;
    
    @MapsId("idAutorizado")
    @JoinColumn(name = "per_id_autorizado")    
    @ManyToOne(fetch = FetchType.LAZY)
    private Persona autorizado;
    
    // DATE keeps only the day, so dateFrom and dateTill carry no time of day. lastUpdate and
    // dateSynchro below use TIMESTAMP and keep the time.
    @Temporal(TemporalType.DATE)
    @Column(name="aut_from")
    private Date dateFrom;
    
    @Temporal(TemporalType.DATE)
    @Column(name="aut_till")
    private Date dateTill;
    
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name="aut_last_update")    
    private Date lastUpdate;
    
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name="aut_date_synchro")
    private Date dateSynchro;
    
    @Column(name = "result_sync")
    private Boolean resultSync;
    
    @Column(name="aut_placa")
    private String placa;
    
    @Column(name="aut_temporal")
    private Boolean temporal;

    @Override
    public int hashCode() {
        // Every instance returns 5, so the hash stays the same before and after the key is set,
        // while equals compares id.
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
        final AutorizadoEstudiante other = (AutorizadoEstudiante) obj;
        return Objects.equals(this.id, other.id);
    }

    @Override
    public String toString() {
        return "AutorizadoEstudiante{" + "id=" + id + '}';
    }

    public AutorizadoEstudianteId getId() {
        return id;
    }

    public void setId(AutorizadoEstudianteId id) {
        this.id = id;
    }

    public Estudiante getEstudiante() {
        return estudiante;
    }

    public void setEstudiante(Estudiante estudiante) {
        this.estudiante = estudiante;
    }

    public Persona getAutorizado() {
        return autorizado;
    }

    public void setAutorizado(Persona autorizado) {
        this.autorizado = autorizado;
    }

    public Date getDateFrom() {
        return dateFrom;
    }

    public void setDateFrom(Date dateFrom) {
        this.dateFrom = dateFrom;
    }

    public Date getDateTill() {
        return dateTill;
    }

    public void setDateTill(Date dateTill) {
        this.dateTill = dateTill;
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

    public String getPlaca() {
        return placa;
    }

    public void setPlaca(String placa) {
        this.placa = placa;
    }

    public Boolean getTemporal() {
        return temporal;
    }

    public void setTemporal(Boolean temporal) {
        this.temporal = temporal;
    }   

    public Boolean getResultSync() {
        return resultSync;
    }

    public void setResultSync(Boolean resultSync) {
        this.resultSync = resultSync;
    }    
    
}
