/*
 * Maps one row of the doors_groups join table, linking one door to one group and holding a
 * rightPlan value for that pair. The composite key HkGroupDoorId holds both ids, and @MapsId ties
 * them to the door and group relations. Named queries delete links by group, or by group and door,
 * and load a group's links with their doors.
 */
package lormerix.co.beans.hikvision;

import jakarta.persistence.Column;
import jakarta.persistence.EmbeddedId;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.MapsId;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Objects;

@Entity
@Table(name = "doors_groups")
@NamedQueries({
    // The two DELETE queries are bulk operations that go around the persistence context, so
    // HkGroupDoor instances already loaded, and HkDoor.groupsCollection, do not reflect them.
    // findByGroup fetches each door in the same query.
    @NamedQuery(name = "HkGroupDoor.deleteByGroupAndDoor", query = "DELETE FROM HkGroupDoor gd WHERE gd.id.idGrupo = :grupo AND gd.id.idDoor = :door"),
    @NamedQuery(name = "HkGroupDoor.deleteByGroup", query = "DELETE FROM HkGroupDoor gd WHERE gd.id.idGrupo = :grupo"),
    @NamedQuery(name = "HkGroupDoor.findByGroup", query = "SELECT gd FROM HkGroupDoor gd JOIN FETCH gd.door WHERE gd.id.idGrupo = :grupo")
})
public class HkGroupDoor implements Serializable, Comparator<HkGroupDoor> {

    // Its idDoor and idGrupo come from the door and group relations through @MapsId.
    @EmbeddedId
    private HkGroupDoorId id;
    @Column(name = "rplan")
    private Integer rightPlan;
    @JoinColumn(name = "door_id")
    @ManyToOne(fetch = FetchType.LAZY)
    @MapsId("idDoor")
    private HkDoor door;
    @JoinColumn(name = "grp_id")
    @ManyToOne(fetch = FetchType.LAZY)
    @MapsId("idGrupo")
    private HkGroup group;

    @Override
    public int hashCode() {
        // Every link returns 3, so equal links always share a hash and equals alone tells them
        // apart.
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
        final HkGroupDoor other = (HkGroupDoor) obj;
        // Equality is decided by the composite key alone; rightPlan, door and group are not
        // compared.
        return Objects.equals(this.id, other.id);
    }

    @Override
    public String toString() {
        return "HkGroupDoor{" + "id=" + id + ", group=" + group + '}';
    }

    public HkGroupDoorId getId() {
        return id;
    }

    public void setId(HkGroupDoorId id) {
        this.id = id;
    }

    public Integer getRightPlan() {
        return rightPlan;
    }

    public void setRightPlan(Integer rightPlan) {
        this.rightPlan = rightPlan;
    }

    public HkDoor getDoor() {
        return door;
    }

    public void setDoor(HkDoor door) {
        this.door = door;
    }

    public HkGroup getGroup() {
        return group;
    }

    public void setGroup(HkGroup group) {
        this.group = group;
    }

    @Override
    public int compare(HkGroupDoor o1, HkGroupDoor o2) {
        // Orders links by their door's number, for example door 2 before door 10. A null door or
        // door number throws NullPointerException.
        return o1.getDoor().getNumero().compareTo(o2.getDoor().getNumero());
    }
}
