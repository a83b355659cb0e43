/*
 * JPA entity for a named group of controller nodes, stored in SyGroups. The group owns its
 * many-to-many link to SoyalNodo through the SyNodesGroups join table. getDoorCollection walks
 * that link to gather the doors of every member node, so it depends on each node's own door
 * collection being reachable when it is called.
 */
package lormerix.co.beans.icontrol;

import jakarta.persistence.Basic;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.JoinTable;
import jakarta.persistence.ManyToMany;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

@Entity
@Table(name = "SyGroups")
public class SoyalGroup implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id_group")
    private Integer id;

    @Column(name = "name_group")
    @Basic(optional = false)
    private String nombre;

    @Column(name = "description_group")
    private String descripcion;

    /**
     * This is the owning side of the relationship, because SoyalNodo.groupCollection is mappedBy
     * this field. Membership changes must therefore be made in this collection to reach the join
     * table.
     */
    @JoinTable(name = "SyNodesGroups", joinColumns = {
        @JoinColumn(name = "id_group", referencedColumnName = "id_group")}, inverseJoinColumns = {
        @JoinColumn(name = "id_nodo", referencedColumnName = "id_nodo")})
    @ManyToMany
    private Collection<SoyalNodo> nodoCollection;

    public SoyalGroup() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    /**
     * Only the id is reported, so unsaved groups all print with a null id.
     */
    @Override
    public String toString() {
        return "com.innt3gra.inncontrol.beans.SoyalNodeGroup[" + getId() + "]";
    }

    /**
     * Builds a new list on each call and never returns null. If the group has no nodes, or the
     * node collection is null, the list is empty. Doors are added node by node in iteration order.
     * For example, nodes holding doors [A, B] and [C] give [A, B, C].
     */
    public Collection getDoorCollection() {
        Collection<SoyalDoor> doors = new ArrayList<SoyalDoor>();
        if (getNodoCollection() != null && !getNodoCollection().isEmpty()) {
            for (SoyalNodo nodo : getNodoCollection()) {
                for (SoyalDoor door : nodo.getDoorsCollection()) {
                    doors.add(door);
                }
            }
        }
        return doors;
    }

    public Collection<SoyalNodo> getNodoCollection() {
        return nodoCollection;
    }

    public void setNodoCollection(Collection<SoyalNodo> nodoCollection) {
        this.nodoCollection = nodoCollection;
    }
}
