/*
 * Maps one row of the controllers table to a JPA entity with a controller's address, port, login,
 * flags and two alternate ids. It owns the doors that point back to it through HkDoor.controller,
 * and saving or removing a controller cascades to those doors. Named queries look controllers up
 * by active flag, by either alternate id, or by group. The group lookup goes from HkGroupDoor
 * through its door to the controller. equals and hashCode rely only on the generated con_id.
 */
package lormerix.co.beans.hikvision;

import jakarta.persistence.Basic;
import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Collection;

@Entity
@Table(name = "controllers")
@NamedQueries({
    // findActive matches only rows whose active value is true, so rows with a null con_active are
    // left out. findByGroup collects the distinct controller ids of the doors linked to :grupo and
    // returns those controllers; a group with no doors gives an empty list. findBy4200 must get a
    // String for :id and findBy5200 an Integer, to match the field types.
    @NamedQuery(name = "HkController.findAll", query = "SELECT c FROM HkController c"),
    @NamedQuery(name = "HkController.findActive", query = "SELECT c FROM HkController c WHERE c.active = True"),
    @NamedQuery(name = "HkController.findBy4200", query = "SELECT c FROM HkController c WHERE c.id4200 = :id"),
    @NamedQuery(name = "HkController.findBy5200", query = "SELECT c FROM HkController c WHERE c.id5200 = :id"),
    @NamedQuery(name = "HkController.findByGroup",query = "SELECT c FROM HkController c WHERE c.id IN "
            + "(SELECT DISTINCT d.controller.id FROM HkGroupDoor dg INNER JOIN dg.door d WHERE dg.id.idGrupo = :grupo)")
})
public class HkController implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "con_id")
    private Integer id;
    @Column(name = "con_nombre")
    private String nombre;
    @Column(name = "con_ip")
    @Basic(optional = false)
    private String ip;
    @Column(name = "con_port")
    @Basic(optional = false)
    private Integer puerto;
    @Column(name = "con_user")
    @Basic(optional = false)
    private String usuario;
    @Column(name = "con_password")
    @Basic(optional = false)
    private String password;
    // This is the inverse side of HkDoor.controller, so each door's controller field decides the
    // con_id column. Cascade ALL carries persist, merge and remove on the controller to every door
    // in this collection.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "controller")
    private Collection<HkDoor> doorCollection;
    // The two alternate ids differ in type: id4200 is a String and id5200 is an Integer.
    @Column(name = "id_4200")
    private String id4200;
    @Column(name = "id_5200")
    private Integer id5200;
    // A primitive boolean, so it is false on a new instance. active is a Boolean and may be null.
    @Column(name = "con_facial")
    private boolean facial;
    // Plain Integer column, not a mapped relation.
    @Column(name = "ref_id_sede")
    private Integer sede;
    @Column(name = "con_active")
    private Boolean active;

    // No-argument constructor that JPA uses to build instances when loading rows.
    public HkController() {
    }

    // Builds an instance with only the id set, which is enough for equals and hashCode because
    // both use only the id.
    public HkController(Integer id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "com.innt3gra.inncontrol.beans.HkController[" + id + "]";
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof HkController)) {
            return false;
        }
        HkController other = (HkController) object;
        // Same rule as the other entities: ids equal, or both null, give true; exactly one null
        // gives false.
        return (this.id != null || other.id == null) && (this.id == null || this.id.equals(other.id));
    }

    // <editor-fold defaultstate="collapsed" desc="Getters and setters">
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

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public Integer getPuerto() {
        return puerto;
    }

    public void setPuerto(Integer puerto) {
        this.puerto = puerto;
    }

    public String getUsuario() {
        return usuario;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Collection<HkDoor> getDoorCollection() {
        return doorCollection;
    }

    public void setDoorCollection(Collection<HkDoor> doorCollection) {
        this.doorCollection = doorCollection;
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

    public boolean isFacial() {
        return facial;
    }

    public void setFacial(boolean facial) {
        this.facial = facial;
    }

    public Integer getSede() {
        return sede;
    }

    public void setSede(Integer sede) {
        this.sede = sede;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }
    // </editor-fold>
}
