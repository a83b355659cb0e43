/*
 * Maps one row of the doors table to a JPA entity. Each door belongs to one controller, has a
 * number and a name, and is linked to credentials and to groups, the group links going through
 * HkGroupDoor rows. Named queries select doors by controller, by either alternate id, by the
 * closer flag, or by group, and count the doors of a controller. The class also acts as a
 * Comparator that orders doors by number.
 */
package lormerix.co.beans.hikvision;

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
import java.util.Objects;

@Entity
@Table(name = "doors")
@NamedQueries({
    // findVisitorOutputs returns the doors whose closer flag is true. countByController returns a
    // Long, which is 0 when the controller has no doors. findByGroup joins through
    // groupsCollection to the HkGroupDoor rows of :grupo.
    @NamedQuery(name = "HkDoor.findByController", query = "SELECT d FROM HkDoor d WHERE d.controller.id = :id"),
    @NamedQuery(name = "HkDoor.findBy4200", query = "SELECT d FROM HkDoor d WHERE d.id4200 = :id"),
    @NamedQuery(name = "HkDoor.findBy5200", query = "SELECT d FROM HkDoor d WHERE d.id5200 = :id"),
    @NamedQuery(name = "HkDoor.findVisitorOutputs", query = "SELECT d FROM HkDoor d WHERE d.closer = True"),
    @NamedQuery(name = "HkDoor.countByController", query = "SELECT COUNT(d) FROM HkDoor d WHERE d.controller.id = :controller"),
    @NamedQuery(name = "HkDoor.findByGroup", query = "SELECT d FROM HkDoor d JOIN d.groupsCollection g WHERE g.id.idGrupo=:grupo")
})
public class HkDoor implements Serializable, Comparator<HkDoor> {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "door_id")
    private Integer id;
    // The owning side of the door-to-controller link, so con_id is written from this field. It is
    // required and lazy, so the controller is loaded only when it is first accessed unless a query
    // fetches it.
    @JoinColumn(name = "con_id", referencedColumnName = "con_id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private HkController controller;
    @Column(name = "door_number")
    @Basic(optional = false)
    private Integer numero;
    @Column(name = "door_name")
    @Basic(optional = false)
    private String nombre;
    // The inverse side of a many-to-many owned by HkCredential.doorCollection. Changes made only
    // to this collection are not written; the credential's collection must be changed instead.
    @ManyToMany(mappedBy = "doorCollection")
    private Collection<HkCredential> credentialCollection;
    // The inverse side of HkGroupDoor.door. Each element carries one group link and its rightPlan.
    @OneToMany(mappedBy = "door")
    private Collection<HkGroupDoor> groupsCollection;
    @Column(name = "door_closer")
    private boolean closer;
    @Column(name = "id_4200")
    private String id4200;
    @Column(name = "id_5200")
    private Integer id5200;
    @Column(name = "door_tipo")
    private Byte tipo;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public HkController getController() {
        return controller;
    }

    public void setController(HkController controller) {
        this.controller = controller;
    }

    public Integer getNumero() {
        return numero;
    }

    public void setNumero(Integer numero) {
        this.numero = numero;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    @Override
    public String toString() {
        return "com.innt3gra.inncontrol.beans.HkDoor[" + id + "]";
    }

    @Override
    public int hashCode() {
        // Every door returns 7, so the hash stays the same when the generated id is assigned, and
        // equals alone tells doors apart.
        int hash = 7;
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
        // This is an exact class match, not instanceof, so an instance of a subclass is never
        // equal to a plain HkDoor.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final HkDoor other = (HkDoor) obj;
        // Two unsaved doors both have null ids, so they compare equal here.
        return Objects.equals(this.id, other.id);
    }

    public Collection<HkCredential> getCredentialCollection() {
        return credentialCollection;
    }

    public void setCredentialCollection(Collection<HkCredential> credentialCollection) {
        this.credentialCollection = credentialCollection;
    }

    @Override
    public int compare(HkDoor o1, HkDoor o2) {
        // Orders doors by numero ascending. For example, numbers 2 and 10 give a negative result,
        // so door 2 sorts first. A null numero on either door throws NullPointerException.
        return o1.getNumero().compareTo(o2.getNumero());
    }

    public boolean isCloser() {
        return closer;
    }

    public void setCloser(boolean closer) {
        this.closer = closer;
    }

    public String getId4200() {
        return id4200;
    }

    public void setId4200(String id4200) {
        this.id4200 = id4200;
    }

    public Integer getId5200() {
        return id5200;
    }

    public void setId5200(Integer id5200) {
        this.id5200 = id5200;
    }

    public Byte getTipo() {
        return tipo;
    }

    public void setTipo(Byte tipo) {
        this.tipo = tipo;
    }

    public Collection<HkGroupDoor> getGroupsCollection() {
        return groupsCollection;
    }

    public void setGroupsCollection(Collection<HkGroupDoor> groupsCollection) {
        this.groupsCollection = groupsCollection;
    }
}
