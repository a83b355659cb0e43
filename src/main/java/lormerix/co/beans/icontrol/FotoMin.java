/*
 * Maps a fotos_min row whose primary key is the person's id. The table can therefore hold at most
 * one row per person. Saving through Spring Data with an existing id merges, updating that row
 * instead of adding another.
 */
package lormerix.co.beans.icontrol;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Lob;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.io.Serializable;
import java.util.Date;

@Entity
@Table(name = "fotos_min")
public class FotoMin implements Serializable {

    /**
     * Assigned by the caller, not generated. A null persona cannot be saved.
     */
    @Id
    @Column(name = "per_id")
    private Integer persona;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "fmi_fecha")
    private Date fecha;

    /**
     * Large binary column, loaded into memory in full.
     */
    @Lob
    @Column(name = "fmi_data", length = Integer.MAX_VALUE)
    private byte[] data;

    public void setPersona(Integer persona) {
        this.persona = persona;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
