/*
 * Composite key for AccesoReader that pairs a profile id (prf_id) with a reader id (lec_id).
 * Equality over both fields lets the persistence provider match keys. The provider uses the
 * no-argument constructor, and the two-argument constructor builds a key directly.
 */
package lormerix.co.beans.icontrol;

import jakarta.persistence.Column;
import jakarta.persistence.Embeddable;

import java.io.Serializable;
import java.util.Objects;

@Embeddable
public class AccesoReaderId implements Serializable{

    @Column(name="prf_id")
    private Short idPerfil;
    
    /**
     * This part is an Integer while the profile part is a Short, so values bound for either part
     * must use that part's type.
     */
    @Column(name="lec_id")
    private Integer idReader;

    public Short getIdPerfil() {
        return idPerfil;
    }

    public void setIdPerfil(Short idPerfil) {
        this.idPerfil = idPerfil;
    }

    public Integer getIdReader() {
        return idReader;
    }

    public void setIdReader(Integer idReader) {
        this.idReader = idReader;
    }    
   
    public AccesoReaderId(){
        
    }
    
    public AccesoReaderId(Short idPerfil, Integer idReader){
        this.idPerfil = idPerfil;
        this.idReader = idReader;
    }

    @Override
    public int hashCode() {
        // Both parts feed the hash in the order equals checks them. The order matters: idPerfil 1
        // with idReader 2 hashes to 29 * 204 + 2 = 5918, while 2 with 1 hashes to 29 * 205 + 1 =
        // 5946.
        int hash = 7;
        hash = 29 * hash + Objects.hashCode(this.idPerfil);
        hash = 29 * hash + Objects.hashCode(this.idReader);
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
        final AccesoReaderId other = (AccesoReaderId) obj;
        if (!Objects.equals(this.idPerfil, other.idPerfil)) {
            return false;
        }
        if (!Objects.equals(this.idReader, other.idReader)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "AccesoReaderId{" + "idPerfil=" + idPerfil + ", idReader=" + idReader + '}';
    }
}
