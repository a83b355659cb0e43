/*
 * JPA entity for a numbered controller node on a SoyalRama branch, stored in SyNodes. It holds the
 * inverse sides of its links to credentials, doors and groups, and a flag marking it as a PDA.
 * isEnable derives the node's state from its doors. The instance can also act as a Comparator that
 * orders nodes by node number.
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
import jakarta.persistence.ManyToMany;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Collection;
import java.util.Comparator;

@Entity
@Table(name = "SyNodes")
@NamedQueries({
    @NamedQuery(name = "SoyalNodo.findByNodeNum", query = "SELECT n FROM SoyalNodo n WHERE n.nodo=:nodo"),
    @NamedQuery(name = "SoyalNodo.findByIpRama", query = "SELECT n FROM SoyalNodo n INNER JOIN n.rama r WHERE n.pda = True AND r.ip = :ip")
})
public class SoyalNodo implements Serializable, Comparator<SoyalNodo> {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id_nodo")
    private Integer id;
    
    @Column(name = "nodo")
    @Basic(optional = false)
    private Integer nodo;
    
    // Every node must belong to a branch, which is loaded lazily.
    @JoinColumn(name = "id_rama", referencedColumnName = "id_rama")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private SoyalRama rama;
    
    // Inverse side owned by a field named nodo on the related entity. Changes made only to this
    // collection are not written.
    @OneToMany(mappedBy = "nodo")
    private Collection<SoyalCredentialNode> credentialsCollection;
    
    @OneToMany(mappedBy = "nodo")
    private Collection<SoyalDoor> doorsCollection;
    
    // Inverse of SoyalGroup.nodoCollection. Group membership is persisted only from the group
    // side.
    @ManyToMany(mappedBy = "nodoCollection")
    private Collection<SoyalGroup> groupCollection;
    
    @Column(name = "nod_is_pda")
    private Boolean pda;

    public SoyalNodo() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getNodo() {
        return nodo;
    }

    public void setNodo(Integer nodo) {
        this.nodo = nodo;
    }

    public SoyalRama getRama() {
        return rama;
    }

    public void setRama(SoyalRama rama) {
        this.rama = rama;
    }

    @Override
    public String toString() {
        return "com.innt3gra.inncontrol.beans.SoyalNodo[" + getId() + "]";
    }

    public Collection<SoyalCredentialNode> getCredentialsCollection() {
        return credentialsCollection;
    }

    public void setCredentialsCollection(Collection<SoyalCredentialNode> credentialsCollection) {
        this.credentialsCollection = credentialsCollection;
    }

    public Collection<SoyalDoor> getDoorsCollection() {
        return doorsCollection;
    }

    public void setDoorsCollection(Collection<SoyalDoor> doorsCollection) {
        this.doorsCollection = doorsCollection;
    }

    public Collection<SoyalGroup> getGroupCollection() {
        return groupCollection;
    }

    public void setGroupCollection(Collection<SoyalGroup> groupCollection) {
        this.groupCollection = groupCollection;
    }

    // Returns false at the first door whose enable flag is false. Otherwise, including when the
    // door collection is null or empty, it returns true.
    public boolean isEnable() {
        boolean res = true;
        if (getDoorsCollection() != null) {
            for (SoyalDoor door : getDoorsCollection()) {
                if (!door.getEnable()) {
                    return false;
                }
            }
        }
        return res;
    }

    // Uses only its arguments, never this node's fields, so any instance works as a comparator.
    // For example, node numbers 3 and 7 give a negative result. A null node number in either node
    // throws NullPointerException.
    @Override
    public int compare(SoyalNodo o1, SoyalNodo o2) {
        return o1.getNodo().compareTo(o2.getNodo());
    }

    // Matches equals: nodes with the same id hash alike, and every id-less node hashes to 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // Two nodes without ids are equal. A node with a null id and one with an id are not equal, in
    // either order.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof SoyalNodo)) {
            return false;
        }
        SoyalNodo other = (SoyalNodo) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    // A null flag reads as false.
    public Boolean getPda() {
        return pda != null ? pda : false;
    }

    public void setPda(Boolean pda) {
        this.pda = pda;
    }

}
