/*
 * Maps the placa table, keyed by the plate text itself. Each plate carries an optional tag and a
 * lazy type reference, with named lookups by plate, by tag, and by the students of a given
 * acudiente.
 */
package lormerix.co.beans.icontrol;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.NamedNativeQueries;
import jakarta.persistence.NamedNativeQuery;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Objects;

@Entity
@Table(name = "placa")
@NamedQueries(
        {
                @NamedQuery(name = "Placa.findByPlaca", query = "SELECT p FROM Placa p WHERE p.placa=:placa"),
                @NamedQuery(name = "Placa.findByTag", query = "SELECT p FROM Placa p WHERE p.tag = :tag")})
@NamedNativeQueries({
    // Follows acudiente_estudiante to placa_estudiante to placa for acudiente :id. It keeps only
    // links with temporal=0 and has_restrict=0. It selects exactly the three mapped columns so
    // resultClass can build Placa entities, and DISTINCT drops a plate shared by several students.
    @NamedNativeQuery(name = "Placa.findByAutorizado", 
            query = "select distinct p.placa, p.placa_tag, p.ref_id_tipo from acudiente_estudiante ae inner join estudiantes e on e.per_id=ae.per_id_estudiante "
                    + "inner join placa_estudiante pe on pe.per_id_estudiante=e.per_id inner join placa p on pe.placa=p.placa "
                    + "where pe.temporal=0 and ae.has_restrict=0 and ae.per_id_acudiente=:id", resultClass = Placa.class)
})
public class Placa implements Serializable {

    // Natural key with no generator, so the plate must be set before persisting.
    @Id
    @Column(name = "placa")
    private String placa;

    @Column(name = "placa_tag")
    private String tag;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "ref_id_tipo", referencedColumnName = "ref_id")
    private Referencia tipo;

    // Every instance returns the same hash. This stays consistent with equals even if placa is set
    // after the object is placed in a hash set.
    @Override
    public int hashCode() {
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
        final Placa other = (Placa) obj;
        return Objects.equals(this.placa, other.placa);
    }

    @Override
    public String toString() {
        return "Placa{" + "placa=" + placa + '}';
    }

    public String getPlaca() {
        return placa;
    }

    public void setPlaca(String placa) {
        this.placa = placa;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public Referencia getTipo() {
        return tipo;
    }

    public void setTipo(Referencia tipo) {
        this.tipo = tipo;
    }
}
