/*
 * Maps one row of the eventos table to a JPA entity that records an event. It holds the time,
 * card, reader, two numeric codes and door of the event, plus an optional time difference,
 * operation type, mask and temperature data. Named queries fetch recent events with a given minor
 * code, count the events of a door, collect untyped events with chosen codes for a set of doors,
 * and list earlier events of the same card. A result-set mapping turns the columns of a native
 * query into HkEventoTarget objects.
 */
package lormerix.co.beans.hikvision;

import lormerix.co.beans.target.HkEventoTarget;

import jakarta.persistence.Basic;
import jakarta.persistence.Column;
import jakarta.persistence.ColumnResult;
import jakarta.persistence.ConstructorResult;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.SqlResultSetMapping;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;

/**
 * The SqlResultSetMapping builds each HkEventoTarget by calling a constructor whose twelve
 * parameters must match the listed columns, fecha through sede, in order and type. A native query
 * that uses it must alias its columns with these names. diffTime arrives there as BigInteger and
 * temperatura as BigDecimal, not as this entity's Long and Float.
 */
@Entity
@Table(name = "eventos")
@NamedQueries({
    // findUltimaTemperatura returns events at or after :fecha with dwMinor -1, newest first.
    // findForService loads door and controller in the same query, so callers can read them without
    // lazy loads. It keeps events with dwMajor 5, dwMinor 1, 75 or 153 and a null type, at the
    // door ids in :doors, oldest first. findForDiff lists the other events of the same card at or
    // before :fecha, newest first and excluding event :id; its first result is that card's
    // previous event.
    @NamedQuery(name = "HkEvento.findUltimaTemperatura", query
    = "SELECT e FROM HkEvento e WHERE e.fecha>=:fecha AND e.dwMinor = -1 ORDER BY e.fecha DESC"),
    @NamedQuery(name = "HkEvento.countByDoor", query = "SELECT COUNT(e) FROM HkEvento e WHERE e.door.id = :door"),
    @NamedQuery(name = "HkEvento.findForService", query = "SELECT e FROM HkEvento e JOIN FETCH e.door d JOIN FETCH d.controller "
            + "WHERE e.dwMajor = 5 AND (e.dwMinor=1 OR e.dwMinor=75 OR e.dwMinor=153) AND e.type IS NULL AND d.id IN (:doors) "
            + "ORDER BY e.fecha"),
    @NamedQuery(name = "HkEvento.findForDiff", query = "SELECT e FROM HkEvento e WHERE e.card=:tarjeta AND e.fecha <= :fecha "
            + "AND e.id <> :id ORDER BY e.fecha DESC")
})
@SqlResultSetMapping(name = "HkEventoMapping",
        classes = @ConstructorResult(targetClass = HkEventoTarget.class,
                columns = {@ColumnResult(name = "fecha", type = Date.class), @ColumnResult(name = "controlador", type = String.class),
                    @ColumnResult(name = "door", type = String.class), @ColumnResult(name = "tarjeta", type = String.class),
                    @ColumnResult(name = "major", type = Integer.class), @ColumnResult(name = "minor", type = Integer.class),
                    @ColumnResult(name = "id", type = Integer.class), @ColumnResult(name = "diffTime", type = BigInteger.class),
                    @ColumnResult(name = "tipo", type = String.class), @ColumnResult(name = "descript", type = String.class),
                    @ColumnResult(name = "temperatura", type = BigDecimal.class), @ColumnResult(name = "sede", type = Integer.class)}))
public class HkEvento implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "eve_id")
    private Integer id;
    // Stored with both date and time (TIMESTAMP). All three ordering queries sort on this value.
    @Column(name = "eve_fecha")
    @Basic(optional = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    // findForDiff matches this string exactly to find the card's earlier events.
    @Column(name = "eve_card")
    @Basic(optional = false)
    private String card;
    @Column(name = "eve_card_reader")
    @Basic(optional = false)
    private Integer cardReader;
    // dwMajor and dwMinor form the code pair that the named queries compare as numbers; both are
    // required.
    @Column(name = "eve_dw_major")
    @Basic(optional = false)
    private Integer dwMajor;
    @Column(name = "eve_dw_minor")
    @Basic(optional = false)
    private Integer dwMinor;
    // A required, lazy link. findForService loads it together with its controller through JOIN
    // FETCH.
    @JoinColumn(name = "door_id", referencedColumnName = "door_id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private HkDoor door;
    // Set only through setDiffTime; nothing in this class computes it.
    @Column(name = "eve_diff_time")
    private Long diffTime;
    // findForService selects only events whose type is null, so setting a type removes the event
    // from that query's results.
    @Column(name = "eve_op_type")
    private String type;
    // The mask, temperature status and temperature columns are optional and may each be null.
    @Column(name = "eve_maskWear")
    private Byte maskWear;
    @Column(name = "eve_temp_status")
    private Boolean tempStatus;
    @Column(name = "eve_temperature")
    private Float temperature;

    @Override
    public String toString() {
        return "com.innt3gra.inncontrol.beans.HkEvento[" + id + "]";
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof HkEvento)) {
            return false;
        }
        HkEvento other = (HkEvento) object;
        // Ids equal, or both null, give true; exactly one null gives false.
        return (this.id != null || other.id == null) && (this.id == null || this.id.equals(other.id));
    }

    // <editor-fold defaultstate="collapsed" desc="Getters and setters">
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Date getFecha() {
        return fecha;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public String getCard() {
        return card;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public Integer getCardReader() {
        return cardReader;
    }

    public void setCardReader(Integer cardReader) {
        this.cardReader = cardReader;
    }

    public Integer getDwMajor() {
        return dwMajor;
    }

    public void setDwMajor(Integer dwMajor) {
        this.dwMajor = dwMajor;
    }

    public Integer getDwMinor() {
        return dwMinor;
    }

    public void setDwMinor(Integer dwMinor) {
        this.dwMinor = dwMinor;
    }

    public HkDoor getDoor() {
        return door;
    }

    public void setDoor(HkDoor door) {
        this.door = door;
    }

    public Long getDiffTime() {
        return diffTime;
    }

    public void setDiffTime(Long diffTime) {
        this.diffTime = diffTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Byte getMaskWear() {
        return maskWear;
    }

    public void setMaskWear(Byte maskWear) {
        this.maskWear = maskWear;
    }

    public Boolean getTempStatus() {
        return tempStatus;
    }

    public void setTempStatus(Boolean tempStatus) {
        this.tempStatus = tempStatus;
    }

    public Float getTemperature() {
        return temperature;
    }

    public void setTemperature(Float temperature) {
        this.temperature = temperature;
    }

    // </editor-fold>
}
