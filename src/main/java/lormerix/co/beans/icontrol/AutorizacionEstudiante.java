/*
 * Maps an autorizaciones_estudiante row. It ties a description, a date range, a time of day and
 * seven flags to one Estudiante. The student is loaded lazily, so it must be fetched before it is
 * read outside an open persistence context; AutorizacionEstudianteRepo.findByAcudiente does this
 * with JOIN FETCH on the student and its persona. The id comes from an identity column and has no
 * setter, so it stays null until the insert runs.
 */
package lormerix.co.beans.icontrol;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.io.Serializable;
import java.util.Date;

@Entity
@Table(name = "autorizaciones_estudiante")
public class AutorizacionEstudiante implements Serializable {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "aes_id")
    private Integer id;

    /**
     * Lazy many-to-one from per_id_estudiante to per_id. Until it is initialized, getEstudiante
     * may hand back an unloaded proxy, and touching its fields then needs an open session.
     */
    @JoinColumn(name = "per_id_estudiante", referencedColumnName = "per_id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Estudiante estudiante;

    @Column(name = "aes_description")
    private String description;

    /**
     * TemporalType.DATE keeps only the calendar day, so any time of day inside the Date given to
     * setFechaDesde is not stored. fechaHasta below behaves the same way.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "aes_fecha_desde")
    private Date fechaDesde;

    @Temporal(TemporalType.DATE)
    @Column(name = "aes_fecha_hasta")
    private Date fechaHasta;

    /**
     * TemporalType.TIME keeps only the time of day and drops the date part. findByAcudiente orders
     * by this value after fechaDesde, both descending.
     */
    @Temporal(TemporalType.TIME)
    @Column(name = "aes_hora")
    private Date hora;

    /**
     * fromAcudiente has a setter but no getter in this class.
     */
    @Column(name = "aes_from_acudiente")
    private Boolean fromAcudiente;

    /**
     * d0 through d6 are seven nullable flags stored in columns of the same names. Each one is set
     * independently through its own setter.
     */
    @Column(name = "d0")
    private Boolean d0;

    @Column(name = "d1")
    private Boolean d1;

    @Column(name = "d2")
    private Boolean d2;

    @Column(name = "d3")
    private Boolean d3;

    @Column(name = "d4")
    private Boolean d4;

    @Column(name = "d5")
    private Boolean d5;

    @Column(name = "d6")
    private Boolean d6;

    /**
     * Read-only here, because the value is assigned by the database on insert.
     */
    public Integer getId() {
        return id;
    }

    public Estudiante getEstudiante() {
        return estudiante;
    }

    public void setEstudiante(Estudiante estudiante) {
        this.estudiante = estudiante;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Date getFechaDesde() {
        return fechaDesde;
    }

    public void setFechaDesde(Date fechaDesde) {
        this.fechaDesde = fechaDesde;
    }

    public Date getFechaHasta() {
        return fechaHasta;
    }

    public void setFechaHasta(Date fechaHasta) {
        this.fechaHasta = fechaHasta;
    }

    public Date getHora() {
        return hora;
    }

    public void setHora(Date hora) {
        this.hora = hora;
    }

    public void setFromAcudiente(Boolean fromAcudiente) {
        this.fromAcudiente = fromAcudiente;
    }

    public void setD0(Boolean d0) {
        this.d0 = d0;
    }

    public void setD1(Boolean d1) {
        this.d1 = d1;
    }

    public void setD2(Boolean d2) {
        this.d2 = d2;
    }

    public void setD3(Boolean d3) {
        this.d3 = d3;
    }

    public void setD4(Boolean d4) {
        this.d4 = d4;
    }

    public void setD5(Boolean d5) {
        this.d5 = d5;
    }

    public void setD6(Boolean d6) {
        this.d6 = d6;
    }
}
