/*
 * Embeddable composite key of the doors_groups table, made of a door id and a group id; two keys
 * are equal only when both parts match.
 */
package lormerix.co.beans.hikvision;

import jakarta.persistence.Column;
import jakarta.persistence.Embeddable;

import java.io.Serializable;
import java.util.Objects;

@Embeddable
public class HkGroupDoorId implements Serializable {

    @Column(name = "door_id")
    private Integer idDoor;
    @Column(name = "grp_id")
    private Integer idGrupo;

    @Override
    public int hashCode() {
        // The same constant for every key, so equal keys always share a hash.
        int hash = 3;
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
        final HkGroupDoorId other = (HkGroupDoorId) obj;
        // The door id is checked before the group id; for example, (3,7) against (3,8) passes the
        // door check and fails at the group. Two null parts count as equal.
        if (!Objects.equals(this.idDoor, other.idDoor)) {
            return false;
        }
        return Objects.equals(this.idGrupo, other.idGrupo);
    }

    @Override
    public String toString() {
        return "HkGroupDoorId{" + "idDoor=" + idDoor + ", idGrupo=" + idGrupo + '}';
    }

    public Integer getIdDoor() {
        return idDoor;
    }

    public void setIdDoor(Integer idDoor) {
        this.idDoor = idDoor;
    }

    public Integer getIdGrupo() {
        return idGrupo;
    }

    public void setIdGrupo(Integer idGrupo) {
        this.idGrupo = idGrupo;
    }
}
