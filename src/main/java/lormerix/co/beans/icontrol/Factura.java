/*
 * Maps one row of the facturas table, covering both regular invoices and remisiones, which the
 * remision flag tells apart, together with the voided flag, the owning Sesion and its ItemFactura
 * lines. Its JPQL queries search by prefix-plus-number, by remision number, by session and by
 * medio, and order results newest first where an ORDER BY is given. A native query computes the
 * next remision number from the stored ones. A transient TreeMap holds per-tarifa quantities in
 * memory only and is never written to the table.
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
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;
import jakarta.persistence.TemporalType;
import jakarta.persistence.Transient;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

/**
 * findRemByNro matches numero exactly, findBySesion returns every factura of a session including
 * voided ones, countBySede returns the matching Factura entities for a medio rather than a number,
 * and findLatestBySession lists a session's non-voided facturas newest first.
 */
@Entity
@Table(name = "facturas")
@NamedQueries({
    // Matches the concatenation of prefijo and numero with LIKE, so prefijo "A" with numero "123"
    // is compared as "A123" and the caller supplies any wildcards; remisiones and voided facturas
    // are excluded.
    @NamedQuery(name = "Factura.findByNro", query = "SELECT f FROM Factura f WHERE CONCAT(f.prefijo,f.numero) like :numero AND f.remision=False AND f.nula = False ORDER BY f.fecha DESC"),
    @NamedQuery(name = "Factura.findRemByNro", query = "SELECT f FROM Factura f WHERE f.numero=:numero AND f.remision=True AND f.nula = False ORDER BY f.fecha DESC"),
    @NamedQuery(name = "Factura.findBySesion", query = "SELECT f FROM Factura f WHERE f.sesion.id=:id"),
    @NamedQuery(name = "Factura.countBySede", query = "SELECT f FROM Factura f WHERE f.medio = :medio"),
    @NamedQuery(name = "Factura.findLatestBySession", query = "SELECT f FROM Factura f WHERE f.sesion.id = :session AND f.nula=False ORDER by f.fecha DESC")})
@NamedNativeQueries(
        @NamedNativeQuery(name = "Factura.getNroRem", query = "select max(CONVERT(bigint,f.fac_nro))+1 from facturas as f where f.fac_is_rem=1")
)
public class Factura implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "fac_id")
    private Integer id;
    @Basic(optional = false)
    @Column(name = "fac_pref")
    private String prefijo;
    // Kept as text, but the native query Factura.getNroRem converts it to bigint before taking the
    // maximum over remisiones and adding 1, so numbers "41" and "105" give 106 instead of a text
    // comparison; with no remisiones the SQL max is NULL and so is the result.
    @Basic(optional = false)
    @Column(name = "fac_nro")
    private String numero;
    @Basic(optional = false)
    @Column(name = "fac_res_dian")
    private String resolucion;
    @Basic(optional = false)
    @Column(name = "fac_concepto")
    private String concepto;
    // Amounts are stored as strings, so any arithmetic on them needs parsing first.
    @Basic(optional = false)
    @Column(name = "fac_valor")
    private String valor;
    @Basic(optional = false)
    @Column(name = "fac_efectivo")
    private String efectivo;
    // Full timestamp; it is the sort key of the ordered named queries.
    @Basic(optional = false)
    @Column(name = "fac_fecha")
    @jakarta.persistence.Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    // Required and lazily loaded, so reading it needs the entity to be attached or the session
    // fetched beforehand.
    @JoinColumn(name = "ses_id", referencedColumnName = "ses_id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Sesion sesion;
    @Basic(optional = false)
    @Column(name = "fac_usu")
    private String usuario;
    @Basic(optional = false)
    @Column(name = "fac_usu_doc")
    private String usuarioNroDoc;
    @Column(name = "fac_cli")
    private String cliente;
    @Column(name = "fac_cli_doc")
    private String clienteDoc;
    // Primitive flags default to false on a new Factura, so it starts as a valid, non-remision
    // invoice.
    @Column(name = "fac_nula")
    private boolean nula;
    @Column(name = "fac_is_rem")
    private boolean remision;
    @Column(name = "fac_nula_desc")
    private String nulaDesc;
    // Inverse side of the relation; ItemFactura.factura owns the link, so adding to this
    // collection alone does not persist the association.
    @OneToMany(mappedBy = "factura")
    private Collection<ItemFactura> itemFacturaCollection;

    // Nullable reference id used as the filter of countBySede.
    @Column(name = "ref_id_medio")
    private Integer medio;

    // Not persisted; a TreeMap keeps entries ordered by tarifa id, for example {3=1, 7=2}.
    @Transient
    private Map<Integer, Integer> cantidadesTarifas = new TreeMap<>(); // tarifaId , quantity

    @Override
    public String toString() {
        return "com.innt3gra.inncontrol.beans.Factura[" + id + "]";
    }

    // Built from id only, so a Factura has hash 0 until it is persisted and receives its identity
    // value.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // Compares ids only; prefijo, numero and the other columns play no part.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Factura)) {
            return false;
        }
        Factura other = (Factura) object;
        if ((this.id == null && other.id != null)
                || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getPrefijo() {
        return prefijo;
    }

    public void setPrefijo(String prefijo) {
        this.prefijo = prefijo;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public String getResolucion() {
        return resolucion;
    }

    public void setResolucion(String resolucion) {
        this.resolucion = resolucion;
    }

    public String getConcepto() {
        return concepto;
    }

    public void setConcepto(String concepto) {
        this.concepto = concepto;
    }

    public String getValor() {
        return valor;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }

    public String getEfectivo() {
        return efectivo;
    }

    public void setEfectivo(String efectivo) {
        this.efectivo = efectivo;
    }

    public Date getFecha() {
        return fecha;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public Sesion getSesion() {
        return sesion;
    }

    public void setSesion(Sesion sesion) {
        this.sesion = sesion;
    }

    public String getUsuario() {
        return usuario;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    public String getUsuarioNroDoc() {
        return usuarioNroDoc;
    }

    public void setUsuarioNroDoc(String usuarioNroDoc) {
        this.usuarioNroDoc = usuarioNroDoc;
    }

    public String getCliente() {
        return cliente;
    }

    public void setCliente(String cliente) {
        this.cliente = cliente;
    }

    public String getClienteDoc() {
        return clienteDoc;
    }

    public void setClienteDoc(String clienteDoc) {
        this.clienteDoc = clienteDoc;
    }

    public boolean isNula() {
        return nula;
    }

    public void setNula(boolean nula) {
        this.nula = nula;
    }

    public Collection<ItemFactura> getItemFacturaCollection() {
        return itemFacturaCollection;
    }

    public void setItemFacturaCollection(Collection<ItemFactura> itemFacturaCollection) {
        this.itemFacturaCollection = itemFacturaCollection;
    }

    public boolean isRemision() {
        return remision;
    }

    public void setRemision(boolean remision) {
        this.remision = remision;
    }

    public String getNulaDesc() {
        return nulaDesc;
    }

    public void setNulaDesc(String nulaDesc) {
        this.nulaDesc = nulaDesc;
    }

    // Returns the live map, so callers that put quantities modify this Factura's state directly.
    public Map<Integer, Integer> getCantidadesTarifas() {
        return cantidadesTarifas;
    }

    public void setCantidadesTarifas(Map<Integer, Integer> cantidadesTarifas) {
        this.cantidadesTarifas = cantidadesTarifas;
    }

    public Integer getMedio() {
        return medio;
    }

    public void setMedio(Integer medio) {
        this.medio = medio;
    }

}
