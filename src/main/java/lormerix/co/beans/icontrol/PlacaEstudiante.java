/*
 * Maps a placa_estudiante row linking a Placa to an Estudiante. It is keyed by a PlacaEstudianteId
 * that @MapsId fills from the two associations, and it carries a temporal flag, an optional date
 * range and a last-update timestamp. To create a row, callers set the id, placa and estudiante
 * before saving. Lookups and deletes by the key's fields live in PlacaEstudianteRepo.
 */
package lormerix.co.beans.icontrol;

import jakarta.persistence.Column;
import jakarta.persistence.EmbeddedId;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.MapsId;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.io.Serializable;
import java.util.Date;

@Entity
@Table(name = "placa_estudiante")
public class PlacaEstudiante implements Serializable {

    @EmbeddedId
    private PlacaEstudianteId id;

    @MapsId("placa")
    @JoinColumn(name = "placa")
    @ManyToOne(fetch = FetchType.LAZY)
    private Placa placa;

    /**
     * Likewise fills id.idEstudiante from the Estudiante's key. Both associations must be set for
     * the key to be complete.
     */
    @MapsId("idEstudiante")
    @JoinColumn(name = "per_id_estudiante")
    @ManyToOne(fetch = FetchType.LAZY)
    private Estudiante estudiante;

    /**
     * Nullable Boolean, so callers must handle null apart from false.
     */
    @Column(name = "temporal")
    private Boolean temporal;

    /**
     * dateFrom and dateTill are stored as dates only, with any time of day dropped.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "pe_from")
    private Date dateFrom;

    @Temporal(TemporalType.DATE)
    @Column(name = "pe_till")
    private Date dateTill;

    /**
     * Timestamp written through setLastUpdate; there is no getter for it.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "pe_last_update")
    private Date lastUpdate;

    public PlacaEstudianteId getId() {
        return id;
    }

    public void setId(PlacaEstudianteId id) {
        this.id = id;
    }

    public void setPlaca(Placa placa) {
        this.placa = placa;
    }

    public Estudiante getEstudiante() {
        return estudiante;
    }

    public void setEstudiante(Estudiante estudiante) {
        this.estudiante = estudiante;
    }

    public Boolean getTemporal() {
        return temporal;
    }

    public void setTemporal(Boolean temporal) {
        this.temporal = temporal;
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

    public void setLastUpdate(Date lastUpdate) {
        this.lastUpdate = lastUpdate;
    }
}
