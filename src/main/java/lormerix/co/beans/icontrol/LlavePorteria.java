/*
 * Maps one loan of a key to a row of llaves_porterias, recording who took the key and their
 * document, who handed it out, who received it back, and when it left and returned. Loans are read
 * back through the named query below, which lists the loans of one LlaveEstacion newest first.
 */
package lormerix.co.beans.icontrol;

import jakarta.persistence.Basic;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.io.Serializable;
import java.util.Date;

@Entity
@Table(name = "llaves_porterias")
@NamedQueries({
    // The :id parameter is matched against the id of the joined LlaveEstacion, and rows are sorted
    // by fechaPrestamo descending, so the first element of the result is the most recent loan of
    // that key.
    @NamedQuery(name = "LlavePorteria.findByLlave", query = "SELECT l FROM LlavePorteria l WHERE l.llave.id = :id ORDER BY l.fechaPrestamo DESC")
    
})
public class LlavePorteria implements Serializable {

    private static final long serialVersionUID = 1L;
    // The database identity column assigns the id on insert, so it stays null on a new instance
    // until the entity is persisted and flushed.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // Required lazy link: every loan row must name a key, and the LlaveEstacion is only loaded
    // when first accessed inside an open persistence context.
    @JoinColumn(name = "llave_id", referencedColumnName = "llave_id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private LlaveEstacion llave;
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "fecha_prestamo")
    private Date fechaPrestamo;
    // Unlike persona and responsablePrestamo, this column has no optional=false, so a row can be
    // stored with no return timestamp.
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "fecha_entrega")
    private Date fechaEntrega;
    @Column(name = "lla_persona")
    @Basic(optional = false)
    private String persona;
    @Column(name = "lla_persona_doc")
    private String documento;
    @Column(name = "lla_presta")
    @Basic(optional = false)
    private String responsablePrestamo;
    // Also without optional=false, so it may be null where responsablePrestamo may not.
    @Column(name = "lla_recibe")
    private String responsableRecibo;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public LlaveEstacion getLlave() {
        return llave;
    }

    public void setLlave(LlaveEstacion llave) {
        this.llave = llave;
    }

    public Date getFechaPrestamo() {
        return fechaPrestamo;
    }

    public void setFechaPrestamo(Date fechaPrestamo) {
        this.fechaPrestamo = fechaPrestamo;
    }

    public Date getFechaEntrega() {
        return fechaEntrega;
    }

    public void setFechaEntrega(Date fechaEntrega) {
        this.fechaEntrega = fechaEntrega;
    }

    @Override
    public String toString() {
        return "com.innt3gra.inncontrol.beans.LlavePorteria[" + getId() + "]";
    }

    public String getPersona() {
        return persona;
    }

    public void setPersona(String persona) {
        this.persona = persona;
    }

    public String getDocumento() {
        return documento;
    }

    public void setDocumento(String documento) {
        this.documento = documento;
    }

    public String getResponsablePrestamo() {
        return responsablePrestamo;
    }

    public void setResponsablePrestamo(String responsablePrestamo) {
        this.responsablePrestamo = responsablePrestamo;
    }

    public String getResponsableRecibo() {
        return responsableRecibo;
    }

    public void setResponsableRecibo(String responsableRecibo) {
        this.responsableRecibo = responsableRecibo;
    }
}
