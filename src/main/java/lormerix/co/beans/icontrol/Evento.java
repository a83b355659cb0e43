/*
 * Maps one event row of the eventos table, with its place, the registering person, the
 * organizational unit, an optional authorizing person and its collection of FechaEvento dates. Its
 * named JPQL queries look events up by id, name, IP, system timestamp or by having at least one
 * date on or after a given value. The SqlResultSetMapping turns native query rows with the columns
 * id, nombre, cantidadVisitantes and personaAutorizada into EventoTarget objects through a
 * constructor taking them in that order. getFechaDesde, getFechaHasta and getUltimaHora read the
 * dates collection, so it must be loaded and non-null when they are called.
 */
package lormerix.co.beans.icontrol;

import lormerix.co.beans.target.EventoTarget;

import jakarta.persistence.Basic;
import jakarta.persistence.Column;
import jakarta.persistence.ColumnResult;
import jakarta.persistence.ConstructorResult;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.OneToMany;
import jakarta.persistence.SqlResultSetMapping;
import jakarta.persistence.Table;
import jakarta.persistence.TemporalType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;

/**
 * Entidad que mapea la información de un evento.
 */
@Entity
@Table(name = "eventos")
@NamedQueries({
    // In findGreaterThanFecha the subquery keeps an event once if any of its FechaEvento rows has
    // fecha >= :fecha, so an event with several matching dates is still returned a single time.
    @NamedQuery(name = "Evento.findAll", query = "SELECT e FROM Evento e"),
    @NamedQuery(name = "Evento.findById", query = "SELECT e FROM Evento e WHERE e.id = :id"),
    @NamedQuery(name = "Evento.findByNombre", query = "SELECT e FROM Evento e WHERE e.nombre = :nombre"),
    @NamedQuery(name = "Evento.findByIp", query = "SELECT e FROM Evento e WHERE e.ip = :ip"),
    @NamedQuery(name = "Evento.findGreaterThanFecha", query = "SELECT e FROM Evento e WHERE e.id IN (SELECT f.evento.id FROM FechaEvento f WHERE e = f.evento AND f.fecha >= :fecha)"),
    @NamedQuery(name = "Evento.findByFechaHoraSistema", query = "SELECT e FROM Evento e WHERE e.fechaHoraSistema = :fechaHoraSistema")})
@SqlResultSetMapping(name = "EventoMapping", classes
        = @ConstructorResult(
                targetClass = EventoTarget.class,
                columns = {
                    @ColumnResult(name = "id", type = Integer.class),
                    @ColumnResult(name = "nombre", type = String.class),
                    @ColumnResult(name = "cantidadVisitantes", type = Integer.class),
                    @ColumnResult(name = "personaAutorizada", type = Integer.class)
                }))
public class Evento implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Identificador unico del evento.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "eve_id")
    private Integer id;
    /**
     * Nombre del evento.
     */
    @Basic(optional = false)
    @Column(name = "eve_nombre")
    private String nombre;
    /**
     * Dirección Ip desde el cual se creo el evento.
     */
    @Basic(optional = false)
    @Column(name = "eve_ip")
    private String ip;
    /**
     * FechaHora de creación del registro
     */
    @Basic(optional = false)
    @Column(name = "eve_fechahorasistema")
    private String fechaHoraSistema;
    /**
     * Lugar donde se va a llevar a cabo el evento.
     */
    @JoinColumn(name = "ref_id_lugar", referencedColumnName = "ref_id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Referencia lugar;
    /**
     * Persona que registro el evento.
     */
    @JoinColumn(name = "per_id", referencedColumnName = "per_id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Persona empleado;
    /**
     * Unidad Organizacional.
     */
    @JoinColumn(name = "uor_id", referencedColumnName = "uor_id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private UnidadOrganizacional unidadOrganizacional;
    /**
     * Colección de las diferentes fechas del evento.
     */
    @OneToMany(mappedBy = "evento")
    private Collection<FechaEvento> fechaEventoCollection;
    // Primitive field, so a newly built Evento carries tipo 0 until it is set or loaded.
    @Column(name = "eve_type")
    private int tipo;

    // Primitive boolean, so a new Evento starts as not authorized until setAutorizado(true) is
    // called.
    @Column(name = "eve_isAuthorized")
    private boolean autorizado;

    // Stored as raw bytes; the getter and setter hand the same array in and out, so changes to it
    // after a get affect this entity.
    @Column(name = "ordenServicio")
    private byte[] ordenServicio;

    @Column(name = "eve_order_extension")
    private String ordenSerExten;

    // Separate from empleado although both join on Persona.per_id; this relation is optional and
    // stays null until someone is recorded in per_id_authorized.
    @JoinColumn(name = "per_id_authorized", referencedColumnName = "per_id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Persona authorized;

    // Mapped as TIMESTAMP, so both date and time of the authorization are kept.
    @jakarta.persistence.Temporal(TemporalType.TIMESTAMP)
    @Column(name = "eve_authorized_date")
    private Date fechaAutorizacion;

    // No-argument constructor required by JPA to instantiate loaded rows.
    public Evento() {
    }

    // Because equals and hashCode use only id, an instance built here compares equal to a loaded
    // Evento with the same id.
    public Evento(Integer id) {
        this.id = id;
    }

    // Sets only the four basic columns; empleado and unidadOrganizacional are non-optional
    // relations and must still be set before persisting.
    public Evento(Integer id, String nombre, String ip, String fechaHoraSistema) {
        this.id = id;
        this.nombre = nombre;
        this.ip = ip;
        this.fechaHoraSistema = fechaHoraSistema;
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

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getFechaHoraSistema() {
        return fechaHoraSistema;
    }

    public void setFechaHoraSistema(String fechaHoraSistema) {
        this.fechaHoraSistema = fechaHoraSistema;
    }

    public Referencia getLugar() {
        return lugar;
    }

    public void setLugar(Referencia lugar) {
        this.lugar = lugar;
    }

    public Persona getEmpleado() {
        return empleado;
    }

    public void setEmpleado(Persona empleado) {
        this.empleado = empleado;
    }

    public UnidadOrganizacional getUnidadOrganizacional() {
        return unidadOrganizacional;
    }

    public void setUnidadOrganizacional(UnidadOrganizacional unidadOrganizacional) {
        this.unidadOrganizacional = unidadOrganizacional;
    }

    public Collection<FechaEvento> getFechaEventoCollection() {
        return fechaEventoCollection;
    }

    public void setFechaEventoCollection(Collection<FechaEvento> fechaEventoCollection) {
        this.fechaEventoCollection = fechaEventoCollection;
    }

    // Copies the collection into a list, sorts it by FechaEvento's natural ordering and returns
    // the fecha of the first element; with no dates it returns an empty string, and a null
    // collection makes the copy throw NullPointerException.
    public String getFechaDesde() {
        ArrayList<FechaEvento> fechas = new ArrayList<>(fechaEventoCollection);
        Collections.sort(fechas);
        if (fechas.isEmpty()) {
            return new String();
        } else {
            return fechas.get(0).getFecha();
        }

    }

    // Same sort as getFechaDesde but takes the last element, so with dates ordered A, B, C it
    // returns C's fecha; an empty collection yields an empty string.
    public String getFechaHasta() {
        ArrayList<FechaEvento> fechas = new ArrayList<>(fechaEventoCollection);
        Collections.sort(fechas);
        if (fechas.isEmpty()) {
            return new String();
        } else {
            return fechas.get(fechas.size() - 1).getFecha();
        }
    }
    
    // Sorts with FechaEvento.FechaHoraHastaComparator instead of the natural order and returns
    // horaHasta of the last element, which can come from a different FechaEvento than the one
    // getFechaHasta picks.
    public String getUltimaHora() {
        ArrayList<FechaEvento> fechas = new ArrayList<>(fechaEventoCollection);
        Collections.sort(fechas, FechaEvento.FechaHoraHastaComparator);
        if (fechas.isEmpty()) {
            return new String();
        } else {
            return fechas.get(fechas.size() - 1).getHoraHasta();
        }
    }

    // Derived from id alone, giving 0 when id is null, so it stays consistent with equals.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // Equality depends only on id; other fields and relations are ignored.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Evento)) {
            return false;
        }
        Evento other = (Evento) object;
        if ((this.id == null && other.id != null)
                || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.innt3gra.inncontrol.beans.Evento[ id=" + id + " ]";
    }

    public int getTipo() {
        return tipo;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    public boolean isAutorizado() {
        return autorizado;
    }

    public void setAutorizado(boolean autorizado) {
        this.autorizado = autorizado;
    }

    public byte[] getOrdenServicio() {
        return ordenServicio;
    }

    public void setOrdenServicio(byte[] ordenServicio) {
        this.ordenServicio = ordenServicio;
    }

    public Persona getAuthorized() {
        return authorized;
    }

    public void setAuthorized(Persona authorized) {
        this.authorized = authorized;
    }

    public Date getFechaAutorizacion() {
        return fechaAutorizacion;
    }

    public void setFechaAutorizacion(Date fechaAutorizacion) {
        this.fechaAutorizacion = fechaAutorizacion;
    }

    public String getOrdenSerExten() {
        return ordenSerExten;
    }

    public void setOrdenSerExten(String ordenSerExten) {
        this.ordenSerExten = ordenSerExten;
    }

}
