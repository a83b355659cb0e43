/*
 * JPA entity for fotos_tmp that keeps one image blob keyed by an ip string, so each ip has at most
 * one stored row. Named queries list all rows or load the row for one ip.
 */
package lormerix.co.beans.icontrol;

import jakarta.persistence.Basic;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Lob;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.Table;

import java.io.Serializable;

@Entity
@Table(name = "fotos_tmp")
@NamedQueries({
    @NamedQuery(name = "FotoTemporal.findAll", query = "SELECT f FROM FotoTemporal f")
    , @NamedQuery(name = "FotoTemporal.findByIp", query = "SELECT f FROM FotoTemporal f WHERE f.ip = :ip")})
public class FotoTemporal implements Serializable {
    private static final long serialVersionUID = 1L;
    // Natural key set by the caller and not generated, so it must be set before the entity is
    // persisted.
    @Id
    @Basic(optional = false)
    @Column(name = "ftt_ip")
    private String ip;
    // Raw image bytes in a large-object column; get and set pass the same array reference, so
    // changing that array also changes the entity.
    @Lob
    @Column(name = "ftt_image")
    private byte[] image;

    public FotoTemporal() {
    }

    public FotoTemporal(String ip) {
        this.ip = ip;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public byte[] getImage() {
        return image;
    }

    public void setImage(byte[] image) {
        this.image = image;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Hash and equality both rest on ip alone, so two instances with the same ip are equal
        // whatever their image holds.
        hash += (ip != null ? ip.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof FotoTemporal)) {
            return false;
        }
        FotoTemporal other = (FotoTemporal) object;
        if ((this.ip == null && other.ip != null) || (this.ip != null && !this.ip.equals(other.ip))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.innt3gra.inncontrol.beans.FotoTemporal[ ip=" + ip + " ]";
    }
    
}
