/*
 * JPA entity for one day's time window inside a SoyalTemplate, stored in SyHorariosTemplate. The
 * start and end hours are decimal floats that getInfoHours renders as "HH:MM-HH:MM". Instances are
 * equal by id and can serve as a Comparator that orders schedules by day.
 */
package lormerix.co.beans.icontrol;

import jakarta.persistence.Basic;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Comparator;

@Entity
@Table(name = "SyHorariosTemplate")
@NamedQueries(@NamedQuery(name = "SoyalSchedule.findByDay", query = "SELECT s FROM SoyalSchedule s WHERE s.day = :day AND s.template.id = :id"))
public class SoyalSchedule implements Serializable, Comparator<SoyalSchedule> {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "hor_id")
    private Integer id;
    /**
     * Every schedule belongs to one template, and the findByDay query filters on it together with
     * day.
     */
    @JoinColumn(name = "tem_id", referencedColumnName = "tem_id")
    @ManyToOne(optional = false)
    private SoyalTemplate template;
    @Column(name = "hor_day")
    @Basic(optional = false)
    private Integer day;
    /**
     * Hours are fractional, as formatH shows: 8.5 is rendered as 08:30.
     */
    @Column(name = "hor_h1")
    @Basic(optional = false)
    private Float h1;
    @Column(name = "hor_h2")
    @Basic(optional = false)
    private Float h2;
    /**
     * A primitive, so an unset value is false rather than null.
     */
    @Column(name = "hor_activo")
    private boolean activo;

    public SoyalSchedule() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public SoyalTemplate getTemplate() {
        return template;
    }

    public void setTemplate(SoyalTemplate template) {
        this.template = template;
    }

    public Integer getDay() {
        return day;
    }

    public void setDay(Integer day) {
        this.day = day;
    }

    public Float getH1() {
        return h1;
    }

    public void setH1(Float h1) {
        this.h1 = h1;
    }

    public Float getH2() {
        return h2;
    }

    public void setH2(Float h2) {
        this.h2 = h2;
    }

    public boolean isActivo() {
        return activo;
    }

    public void setActivo(boolean activo) {
        this.activo = activo;
    }

    @Override
    public String toString() {
        return "com.innt3gra.inncontrol.beans.SoyalSchedule[" + getId() + "]";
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
        if (!(object instanceof SoyalSchedule)) {
            return false;
        }
        SoyalSchedule other = (SoyalSchedule) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    /**
     * Splits the hour into whole hours and a fraction, then rounds the fraction times 60 to
     * minutes. For example, 8.5 gives 8 and 30, so "08:30". With 9.999 the minutes round to 60,
     * which the carry turns into "10:00". Nothing wraps past 24, so 23.999 gives "24:00".
     */
    private String formatH(float hour) {
        int h = (int) hour;
        float d = hour - h;
        int m = Math.round(d * 60);
        if (m == 60) {
            h++;
            m = 0;
        }
        String result = "";
        if (h < 10) {
            result += "0";
        }

        result += Integer.toString(h);
        result += ":";
        if (m < 10) {
            result += "0";
        }

        result += Integer.toString(m);
        return result;
    }

    /**
     * Unboxes h1 and h2, so both must be non-null.
     */
    public String getInfoHours() {
        return formatH(h1) + "-" + formatH(h2);
    }

    /**
     * Orders by day only. Schedules on the same day compare as 0 whatever their hours.
     */
    @Override
    public int compare(SoyalSchedule o1, SoyalSchedule o2) {
        return o1.getDay().compareTo(o2.getDay());
    }
}
