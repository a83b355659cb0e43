/*
 * Composite key value embedded in another entity, made of a monitor id, a camera id and a start
 * time stored as a time of day. Two keys are equal only when all three parts are equal.
 */
package lormerix.co.beans.icontrol;

import jakarta.persistence.Column;
import jakarta.persistence.Embeddable;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

@Embeddable
public class MonitorCamaraId implements Serializable {

    /**
     * @return the idMonitor
     */
    public Byte getIdMonitor() {
        return idMonitor;
    }

    /**
     * @param idMonitor the idMonitor to set
     */
    public void setIdMonitor(Byte idMonitor) {
        this.idMonitor = idMonitor;
    }

    /**
     * @return the idCamara
     */
    public Integer getIdCamara() {
        return idCamara;
    }

    /**
     * @param idCamara the idCamara to set
     */
    public void setIdCamara(Integer idCamara) {
        this.idCamara = idCamara;
    }

    /**
     * @return the startHour
     */
    public Date getStartHour() {
        return startHour;
    }

    /**
     * @param startHour the startHour to set
     */
    public void setStartHour(Date startHour) {
        this.startHour = startHour;
    }

    public MonitorCamaraId() {
    }

    @Column(name = "monId")
    private Byte idMonitor;

    @Column(name = "camId")
    private Integer idCamara;

    /**
     * TemporalType.TIME makes the provider write only the time-of-day part of this Date to the
     * column.
     */
    @Column(name = "startHour")
    @Temporal(TemporalType.TIME)
    private Date startHour;

    @Override
    public int hashCode() {
        // Every instance returns 5, which keeps hashCode consistent with equals whatever the field
        // values, since equal keys always get the same hash.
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
        final MonitorCamaraId other = (MonitorCamaraId) obj;
        // Each part is compared with Objects.equals, so two keys holding null in the same part
        // still match; startHour uses Date.equals, which compares full milliseconds, so in memory
        // two values at the same hour on different days differ.
        if (!Objects.equals(this.idMonitor, other.idMonitor)) {
            return false;
        }
        if (!Objects.equals(this.idCamara, other.idCamara)) {
            return false;
        }
        if (!Objects.equals(this.startHour, other.startHour)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "MonitorCamaraId{" + "idMonitor=" + idMonitor + ", idCamara=" + idCamara + ", startHour=" + startHour + '}';
    }

}
