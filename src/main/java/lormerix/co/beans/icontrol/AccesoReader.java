/*
 * Links an access profile to a hardware reader through a composite key made of a profile id and a
 * reader id. The reader side is a real association whose key fills idReader through @MapsId. The
 * profile side stays a bare id inside AccesoReaderId. findByPerfil loads a profile's readers,
 * together with each reader's controller, in one query.
 */
package lormerix.co.beans.icontrol;

import jakarta.persistence.EmbeddedId;
import jakarta.persistence.Entity;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.MapsId;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Objects;

@Entity
@NamedQueries({
            // :perfil is compared with idPerfil, a Short, so the caller binds a Short. The two
            // JOIN FETCH clauses return reader and controller with each row, so neither needs a
            // later load.
            @NamedQuery(name = "AccesoReader.findByPerfil", 
            query = "SELECT ar FROM AccesoReader ar JOIN FETCH ar.reader r "
                    + "JOIN FETCH r.controller "
                    + "WHERE ar.id.idPerfil=:perfil")})
@Table(name = "acceso_lector")
public class AccesoReader implements Serializable{

    private static final long serialVersionUID = 1L;

    @EmbeddedId
    private AccesoReaderId id;

    // @MapsId shares the lec_id column with the key, so setting reader supplies idReader when the
    // row is persisted.
    @JoinColumn(name = "lec_id")
    @ManyToOne
    @MapsId("idReader")
    private HardReader reader;
    
    public AccesoReaderId getId() {
        return id;
    }

    public void setId(AccesoReaderId id) {
        this.id = id;
    }

    public HardReader getReader() {
        return reader;
    }

    public void setReader(HardReader reader) {
        this.reader = reader;
    }    

    @Override
    public String toString() {
        return "com.innt3gra.inncontrol.beans.AccesoReader[id=" + id + "]";
    }    

    @Override
    public int hashCode() {
        // Both hash and equals use id and reader, so HardReader's own hashCode and equals take
        // part in the result.
        int hash = 7;
        hash = 97 * hash + Objects.hashCode(this.id);
        hash = 97 * hash + Objects.hashCode(this.reader);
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
        final AccesoReader other = (AccesoReader) obj;
        if (!Objects.equals(this.id, other.id)) {
            return false;
        }
        if (!Objects.equals(this.reader, other.reader)) {
            return false;
        }
        return true;
    }
}
