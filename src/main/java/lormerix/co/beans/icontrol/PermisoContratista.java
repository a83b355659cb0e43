/*
 * Records a permit granted to a person: the permit type as a Referencia, an optional status, an
 * attached file with its extension, and a date kept as text. JPQL named queries look permits up by
 * person and permit type, while native queries delete the permits tied to the visits of an event
 * or of one event date and report permits whose latest date lies near today.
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
import jakarta.persistence.ManyToOne;
import jakarta.persistence.NamedNativeQueries;
import jakarta.persistence.NamedNativeQuery;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Objects;

@Entity
@Table(name = "permisos_contratista")
@NamedQueries({
    @NamedQuery(name = "PermisoContratista.findByPermisoAndPersona", query = "SELECT p FROM PermisoContratista p WHERE p.permiso.id = :permiso AND p.persona.id = :persona"),
    @NamedQuery(name = "PermiosContratista.countByPermiso", query = "SELECT p FROM PermisoContratista p WHERE p.permiso.id = :permiso"),
    @NamedQuery(name = "PermisoContratista.findByPersonaAndPermiso", query = "SELECT p FROM PermisoContratista p WHERE p.persona.id = :persona AND p.permiso.nombre LIKE :permiso ORDER BY p.fecha DESC")
})
@NamedNativeQueries({
    // The positional parameter is an event id: every visit linked to any date of that event is
    // found through fechas_evento, and permits carrying those visits' vis_id are deleted.
    @NamedNativeQuery(name = "PermisoContratista.deleteFromEvento", query = "delete from permisos_contratista where vis_id in (select v.vis_id from visitas v inner join fechas_evento fe on v.fev_id = fe.fev_id where fe.eve_id = ?)"),
    @NamedNativeQuery(name = "PermisoContratista.deleteFromFechaEvento", query = "delete from permisos_contratista where vis_id in (select v.vis_id from visitas v where v.fev_id = ?)"),
    @NamedNativeQuery(name = "PermisoContratista.findForColmedicos",
            query = "select p.per_nrodcto, pv.ref_id_permiso, max(pv.per_fecha) as fecha,"
            + " r.ref_nombre as prmName, min(p.per_id)"
            + " from permisos_contratista as pv"
            + " inner join personas as p on p.per_id = pv.per_id"
            + " left join referencias as r on r.ref_id = pv.ref_id_permiso"
            + " group by p.per_nrodcto, pv.ref_id_permiso, r.ref_nombre"
            + " having datediff(DD,getdate(),convert(date,max(pv.per_fecha),120)) between -10 and 10")
})
public class PermisoContratista implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @JoinColumn(name = "per_id", referencedColumnName = "per_id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Persona persona;
    @JoinColumn(name = "ref_id_permiso", referencedColumnName = "ref_id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Referencia permiso;
    @Column(name = "estado")
    private Integer estado;
    @Column(name = "per_image")
    private byte[] file;
    @Column(name = "perm_file_ext")
    private String fileExtension;
    @Column(name = "per_fecha")
    private String fecha;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Referencia getPermiso() {
        return permiso;
    }

    public void setPermiso(Referencia permiso) {
        this.permiso = permiso;
    }

    @Override
    public String toString() {
        return "com.innt3gra.inncontrol.beans.PermisoContratista[" + getId() + "]";
    }

    public Integer getEstado() {
        // A null status reads as 0, so callers never unbox null; the field itself stays null until
        // setEstado is called.
        return estado != null ? estado : 0;
    }

    public void setEstado(Integer estado) {
        this.estado = estado;
    }

    public byte[] getFile() {
        return file;
    }

    public void setFile(byte[] file) {
        this.file = file;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    @Override
    public int hashCode() {
        // Constant 7 for every instance, consistent with equals, which compares only id; two
        // unsaved instances whose ids are both null compare equal.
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
        if (getClass() != obj.getClass()) {
            return false;
        }
        final PermisoContratista other = (PermisoContratista) obj;
        if (!Objects.equals(this.id, other.id)) {
            return false;
        }
        return true;
    }

    public String getFileExtension() {
        return fileExtension;
    }

    public void setFileExtension(String fileExtension) {
        this.fileExtension = fileExtension;
    }

    public Persona getPersona() {
        return persona;
    }

    public void setPersona(Persona persona) {
        this.persona = persona;
    }

}
