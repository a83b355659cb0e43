/*
 * Persists one time window of an access profile: a day number and a start and end hour stored as
 * fractional floats, tied lazily to the owning AccesoPerfil. The named query finds windows by day
 * and profile id. getInfoHours passes both floats through formatH to build an "HH:mm-HH:mm"
 * string.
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

import java.io.Serializable;
import java.util.Objects;

@Entity
@Table(name = "acceso_horario")
@NamedQueries({
    // Takes :day and :id, with :id matched against the profile's id, so a caller gets the windows
    // of one profile for one day; nothing in the mapping stops several rows from matching.
    @NamedQuery(name = "AccesoHorario.findByDay",
            query = "SELECT s FROM AccesoHorario s WHERE s.day = :day AND s.perfil.id = :id")
})
public class AccesoHorario implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Basic(optional = false)
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "hor_id")
    private Short id;

    // Owning side of the link to the profile: prf_id is written from this field, and the profile
    // row is loaded only when the field is first read.
    @JoinColumn(name = "prf_id", referencedColumnName = "prf_id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private AccesoPerfil perfil;

    @Column(name = "hor_day")
    @Basic(optional = false)
    private Integer day;

    // Hours are fractional, as formatH reads them: 7.5 stands for 07:30.
    @Column(name = "hor_h1")
    @Basic(optional = false)
    private Float h1;

    @Column(name = "hor_h2")
    @Basic(optional = false)
    private Float h2;    
    
    // The only column here not marked optional = false; getActivo turns a null into false.
    @Column(name = "hor_activo")
    private Boolean activo;

    @Override
    public String toString() {
        return "com.innt3gra.inncontrol.beans.AccesoHorario[id=" + id + "]";
    }

    @Override
    public int hashCode() {
        // Only id feeds the hash, matching equals, which compares id alone.
        int hash = 3;
        hash = 29 * hash + Objects.hashCode(this.id);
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
        final AccesoHorario other = (AccesoHorario) obj;
        if (!Objects.equals(this.id, other.id)) {
            return false;
        }
        return true;
    }

    public Short getId() {
        return id;
    }

    public void setId(Short id) {
        this.id = id;
    }

    public AccesoPerfil getPerfil() {
        return perfil;
    }

    public void setPerfil(AccesoPerfil perfil) {
        this.perfil = perfil;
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

    public Boolean getActivo() {
        // A null column reads as false, so callers never unbox a null Boolean.
        return activo != null ? activo : false;
    }

    public void setActivo(Boolean activo) {
        this.activo = activo;
    }

    // Formats a fractional hour (e.g. 7.5) as HH:mm
    private String formatH(float hour){
        String result = "";
        // The cast truncates to the whole hour: for 7.5, h = 7 and d = 0.5, giving m = 30 and
        // "07:30".
        int h = (int) hour;
        float d = hour - h;
        // Rounding absorbs float error: for 7.1f, d is just under 0.1 and d * 60 is about 5.9999,
        // which rounds to 6 and gives "07:06" rather than "07:05".
        int m = Math.round(d * 60);
        
        // Pads only values below ten, so 13.25 gives "13:15" with no leading zero.
        if(h < 10)
            result += "0";
        
        result += Integer.toString(h);
        result += ":";
        
        if(m < 10)
            result += "0";
        
        result += Integer.toString(m);
        
        return result;
    }
    
    public String getInfoHours(){
        // Both h1 and h2 are unboxed into formatH, so a window of 7.5 to 12.0 yields
        // "07:30-12:00".
        return formatH(h1) + "-" + formatH(h2);
    }    
    
}
