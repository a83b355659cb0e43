/*
 * Maps a passwords row linked to a Persona, with a stored value, a date, a failure counter and a
 * state. PasswordRepo.findTop1ByPersonaIdOrderByDateDesc treats the row with the latest date as
 * the current one for a person. Rows are therefore added over time rather than overwritten, and
 * date must be set for that ordering to pick the intended row. The key is an identity column.
 */
package lormerix.co.beans.icontrol;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.io.Serializable;
import java.util.Date;

@Entity
@Table(name = "passwords")
public class Password implements Serializable {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "pwd_id")
    private Integer id;

    /**
     * Lazy many-to-one on per_id. setPersona is the only way this class links the row to a person.
     */
    @JoinColumn(name = "per_id", referencedColumnName = "per_id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Persona persona;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "pwd_date")
    private Date date;

    /**
     * Byte ranges from -128 to 127, so incrementing past 127 wraps to -128 when done as byte
     * arithmetic. A null means no count has been stored.
     */
    @Column(name = "pwd_fails")
    private Byte fails;

    /**
     * Stored as a small number. This class attaches no meaning to its values.
     */
    @Column(name = "pwd_state")
    private Byte state;

    /**
     * Stored and returned exactly as set, with no transformation in this class.
     */
    @Column(name = "pwd_value")
    private String value;

    public void setPersona(Persona persona) {
        this.persona = persona;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Byte getFails() {
        return fails;
    }

    public void setFails(Byte fails) {
        this.fails = fails;
    }

    public Byte getState() {
        return state;
    }

    public void setState(Byte state) {
        this.state = state;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
