/*
 * JPA entity for a key-handover record in llaves: when the key was handed out and collected, who
 * handed it over and who received it, each with a document, and two staff fields. A record is
 * pending while fechaReclamo is null, and findPendientes lists the pending records whose receiver
 * matches a LIKE pattern.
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
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Date;

@Entity
@Table(name = "llaves")
@NamedQueries({
    // Binds :value as given, so callers add wildcards themselves; for example, "Mar%" matches
    // receivers whose names start with Mar.
    @NamedQuery(name = "Llave.findPendientes", query = "SELECT l From Llave l WHERE l.fechaReclamo IS NULL AND l.personaRecibe LIKE :value")
})
public class Llave implements Serializable {
    private static final long serialVersionUID = 1L;
    // BigInteger key assigned by the identity column on insert.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_llaves")
    private BigInteger id;
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "fecha_entrega")
    private Date fechaEntrega;
    // Stays null until the key is collected; setting it drops the record out of findPendientes.
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "fecha_reclama")
    private Date fechaReclamo;
    @Column(name = "descripcion")
    private String descripcion;
    @Column(name = "lla_entrega")
    @Basic(optional = false)
    private String personaEntrega;
    @Column(name = "lla_entrega_doc") 
    private String documentoEntrega;
    // Required, and it is the field the findPendientes pattern tests.
    @Column(name = "lla_recibe")
    @Basic(optional = false)
    private String personaRecibe;
    @Column(name = "lla_recibe_doc")
    private String documentoRecibe;
    // Required, while responsableEntrega is nullable, so a record can be saved with only this
    // staff field filled.
    @Column(name = "lla_usu_1")
    @Basic(optional = false)
    private String responsableRecibo;
    @Column(name = "lla_usu_2")
    private String responsableEntrega;

    public BigInteger getId() {
        return id;
    }

    public void setId(BigInteger id) {
        this.id = id;
    }

    @Override
    public String toString() {
        // Returns a fixed class label with the id, which shows null before insert.
        return "com.innt3gra.inncontrol.beans.Llave[ id=" + id + " ]";
    }

    public Date getFechaEntrega() {
        return fechaEntrega;
    }

    public void setFechaEntrega(Date fechaEntrega) {
        this.fechaEntrega = fechaEntrega;
    }

    public Date getFechaReclamo() {
        return fechaReclamo;
    }

    public void setFechaReclamo(Date fechaReclamo) {
        this.fechaReclamo = fechaReclamo;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getPersonaEntrega() {
        return personaEntrega;
    }

    public void setPersonaEntrega(String personaEntrega) {
        this.personaEntrega = personaEntrega;
    }

    public String getDocumentoEntrega() {
        return documentoEntrega;
    }

    public void setDocumentoEntrega(String documentoEntrega) {
        this.documentoEntrega = documentoEntrega;
    }

    public String getPersonaRecibe() {
        return personaRecibe;
    }

    public void setPersonaRecibe(String personaRecibe) {
        this.personaRecibe = personaRecibe;
    }

    public String getDocumentoRecibe() {
        return documentoRecibe;
    }

    public void setDocumentoRecibe(String documentoRecibe) {
        this.documentoRecibe = documentoRecibe;
    }

    public String getResponsableRecibo() {
        return responsableRecibo;
    }

    public void setResponsableRecibo(String responsableRecibo) {
        this.responsableRecibo = responsableRecibo;
    }

    public String getResponsableEntrega() {
        return responsableEntrega;
    }

    public void setResponsableEntrega(String responsableEntrega) {
        this.responsableEntrega = responsableEntrega;
    }
    
}
