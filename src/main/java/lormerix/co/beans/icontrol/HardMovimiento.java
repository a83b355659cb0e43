/*
 * JPA entity for one reader event in movimientos, recording which HardReader fired, when, for
 * which Visita and, optionally, for which Ticket. Its JPQL queries find a visitor's events at one
 * reader type after a given time, newest first, all events of one visit, and a ticket's events at
 * readers of type 1. A native query counts a ticket's events for one reader type by joining
 * lectores.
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
import jakarta.persistence.NamedNativeQueries;
import jakarta.persistence.NamedNativeQuery;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.io.Serializable;
import java.util.Date;

@Entity
@Table(name = "movimientos")
@NamedQueries({
    // Each path such as reader, visita and visitante becomes an inner join; the date test is
    // strict, so an event at exactly :fecha is left out.
    @NamedQuery(name = "HardMovimiento.findByTypeAndPersona", query = "SELECT hm FROM HardMovimiento hm WHERE hm.reader.tipo = :type AND hm.visita.visitante.id = :visitante AND hm.fecha > :fecha ORDER BY hm.fecha DESC")
    ,
        @NamedQuery(name = "HardMovimiento.findByVisita", query = "SELECT hm FROM HardMovimiento hm WHERE hm.visita.id = :id")
    ,
        @NamedQuery(name = "HardMovimiento.findOutTicket", query = "SELECT hm FROM HardMovimiento hm WHERE hm.ticket.id=:id AND hm.reader.tipo=1")
  })

@NamedNativeQueries({
        // Counts one ticket's events at readers of one tipo; the count comes back as a single
        // scalar whose numeric Java type depends on the provider and driver, so callers should
        // read it as a Number.
        @NamedNativeQuery(name = "HardMovimiento.countByTipo", query =
        "select count(*) from movimientos as m "
        + "inner join lectores as l on l.lec_id = m.lec_id "
        + "where m.tk_id=:id and l.lec_tipo=:tipo")
    })   
public class HardMovimiento implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "mov_id")
    private Integer id;
    // Required and lazily loaded; its tipo is the field every reader-type filter above tests.
    @JoinColumn(name = "lec_id", referencedColumnName = "lec_id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private HardReader reader;
    // Stores both date and time, and is nullable in the mapping.
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "mov_fecha")
    private Date fecha;
    @JoinColumn(name = "vis_id", referencedColumnName = "vis_id")
    @ManyToOne(optional = false,fetch = FetchType.LAZY)
    private Visita visita;

    // Optional, so events with a null tk_id never match the ticket-based queries.
    @JoinColumn(name = "tk_id",referencedColumnName = "tk_id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Ticket ticket;

    public HardMovimiento() {
    }

    @Override
    public String toString() {
        return "com.innt3gra.inncontrol.beans.HardMovimiento[" + id + "]";
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Uses the id's hash, or 0 before insert assigns an id, which matches equals treating two
        // null ids as equal.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof HardMovimiento)) {
            return false;
        }
        HardMovimiento other = (HardMovimiento) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public HardReader getReader() {
        return reader;
    }

    public void setReader(HardReader reader) {
        this.reader = reader;
    }

    public Date getFecha() {
        return fecha;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public Visita getVisita() {
        return visita;
    }

    public void setVisita(Visita visita) {
        this.visita = visita;
    }

    public Ticket getTicket() {
        return ticket;
    }

    public void setTicket(Ticket ticket) {
        this.ticket = ticket;
    }
}
