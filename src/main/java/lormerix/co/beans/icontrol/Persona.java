/*
 * Maps a row of the personas table to a JPA entity and declares, by name, the JPQL and native
 * queries that look people up by name, document, email, housing and free-entry status. Scalar
 * columns are plain fields. Document type, RH, resident type, housing and turno are lazy
 * many-to-one links. The user, temporal, employee, contractor and student records are optional
 * one-to-one links whose foreign key lives on the other entity. Name setters normalize their
 * input. Getters for the one-to-one links and the nullable flags return null or false instead of
 * failing. Equality and hashing rest only on the generated id.
 */
package lormerix.co.beans.icontrol;

import lormerix.co.beans.target.PersonaTarget;

import jakarta.persistence.Basic;
import jakarta.persistence.Column;
import jakarta.persistence.ColumnResult;
import jakarta.persistence.ConstructorResult;
import jakarta.persistence.Entity;
import jakarta.persistence.EntityNotFoundException;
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
import jakarta.persistence.OneToOne;
import jakarta.persistence.SqlResultSetMapping;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Collection;

/**
 * PersonaAdminMapping turns each row of a native query into a PersonaTarget through its
 * constructor. The columns are passed in the listed order with the listed types, so PersonaTarget
 * needs a constructor taking exactly these nineteen arguments in that order. A query using this
 * mapping must return columns aliased with these names.
 */
@Entity
@Table(name = "personas")
@NamedQueries({
    // The name searches concatenate nombres, a space and apellidos, then match with LIKE. The
    // caller supplies the wildcards: "%ANA P%" matches a stored "ANA PEREZ". Because the setters
    // store names trimmed and uppercased, patterns are matched against uppercase text. The
    // document queries JOIN FETCH tipoDcto so getDcto works without a further load. findWtVivienda
    // uses inner fetch joins, so people without a vivienda, bloque or unidadResidencial are left
    // out. findByGratutid uses a left join, so people without a document type still appear, but
    // only when enGratuidad is true.
    @NamedQuery(name = "Persona.findAll", query = "SELECT p FROM Persona p ORDER BY p.nombres, p.apellidos"),
    @NamedQuery(name = "Persona.findById", query = "SELECT p FROM Persona p WHERE p.id = :id"),
    @NamedQuery(name = "Persona.findByNombres", query = "SELECT p FROM Persona p WHERE p.nombres = :nombres"),
    @NamedQuery(name = "Persona.findByApellidos", query = "SELECT p FROM Persona p WHERE p.apellidos = :apellidos"),
    @NamedQuery(name = "Persona.findByNombresAndApellidos", query = "SELECT p FROM Persona p WHERE CONCAT(CONCAT(p.nombres,' '),p.apellidos) LIKE :nombres"),
    @NamedQuery(name = "Persona.findByDcto", query = "SELECT p FROM Persona p JOIN FETCH p.tipoDcto WHERE p.nroDcto = :nroDcto AND p.tipoDcto.id = :tipoDcto"),
    @NamedQuery(name = "Persona.findByNroDcto", query = "SELECT p FROM Persona p JOIN FETCH p.tipoDcto WHERE p.nroDcto = :nroDcto"),
    @NamedQuery(name = "Persona.countByTipoDcto", query = "SELECT count(p) FROM Persona p WHERE p.tipoDcto.id = :tipoDcto"),
    @NamedQuery(name = "Persona.findByNroCodigo", query = "SELECT p FROM Persona p WHERE p.codigoInterno = :codigoInterno"),
    @NamedQuery(name = "Persona.findByEmail", query = "SELECT p FROM Persona p WHERE p.email = :email"),
    @NamedQuery(name = "Persona.countByTipoResi", query = "SELECT count(p) FROM Persona p WHERE p.tipoResidente.id = :tipoResi"),
    @NamedQuery(name = "Persona.countByRH", query = "SELECT count(p) FROM Persona p WHERE p.tipoRh.id = :rh"),
    @NamedQuery(name = "Persona.findWtVivienda", query = "SELECT p FROM Persona p JOIN FETCH p.vivienda v JOIN FETCH v.bloque b JOIN FETCH b.unidadResidencial WHERE CONCAT(CONCAT(p.nombres,' '),p.apellidos) LIKE :term"),
    @NamedQuery(name = "Persona.findByGratutid", query = "SELECT p FROM Persona p LEFT JOIN FETCH p.tipoDcto WHERE p.enGratuidad=True AND CONCAT(CONCAT(p.nombres,' '),p.apellidos) LIKE :term"),
    @NamedQuery(name = "Persona.countByVivienda", query = "SELECT count(p) FROM Persona p WHERE p.vivienda = :vivienda")
})
@SqlResultSetMapping(
        name = "PersonaAdminMapping",
        classes = @ConstructorResult(
                targetClass = PersonaTarget.class,
                columns = {
                    @ColumnResult(name = "id", type = Integer.class),
                    @ColumnResult(name = "tipoDcto", type = Integer.class),
                    @ColumnResult(name = "tipoDctoName", type = String.class),
                    @ColumnResult(name = "nroDcto", type = String.class),
                    @ColumnResult(name = "nombres", type = String.class),
                    @ColumnResult(name = "apellidos", type = String.class),
                    @ColumnResult(name = "genero", type = String.class),
                    @ColumnResult(name = "fechaNacimiento", type = String.class),
                    @ColumnResult(name = "email", type = String.class),
                    @ColumnResult(name = "telefono", type = String.class),
                    @ColumnResult(name = "celular", type = String.class),
                    @ColumnResult(name = "rh", type = Integer.class),
                    @ColumnResult(name = "rhName", type = String.class),
                    @ColumnResult(name = "enGratuidad", type = Boolean.class),
                    @ColumnResult(name = "descGratuidad", type = String.class),
                    @ColumnResult(name = "cantGratuidad", type = Integer.class),
                    @ColumnResult(name = "turno", type = Integer.class),
                    @ColumnResult(name = "turnoName", type = String.class),
                    @ColumnResult(name = "visitante", type = Boolean.class)
                }))
@NamedNativeQueries({
        // Native SQL that walks acudiente_estudiante to estudiantes to autorizado_estudiante to
        // personas. It keeps rows where the link has has_restrict=0 and the acudiente is :id, and
        // where aut_temporal is 0 or aut_from is on or after :fecha. DISTINCT collapses a person
        // authorized for several of that acudiente's students into one row. Since it selects p.*,
        // resultClass builds full Persona entities.
        @NamedNativeQuery(name = "Persona.findByAutorizado", 
                query = "select distinct p.* from acudiente_estudiante ae inner join estudiantes e on e.per_id=ae.per_id_estudiante "
                        + "inner join autorizado_estudiante pe on pe.per_id_estudiante= e.per_id  inner join personas p on pe.per_id_autorizado=p.per_id "
                        + "where ae.has_restrict=0 and ae.per_id_acudiente=:id and (pe.aut_from >= :fecha OR pe.aut_temporal = 0)", resultClass = Persona.class)
})
public class Persona implements Serializable {

    private static final long serialVersionUID = 1L;
    // The database assigns this value on insert (IDENTITY). It stays null on a new instance until
    // the insert is flushed, which matters for equals and hashCode below.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "per_id")
    private Integer id;

    @Column(name = "per_cod_interno")
    private String codigoInterno;

    // nombres and apellidos are declared non-optional, so persisting a Persona with either left
    // null is rejected.
    @Basic(optional = false)
    @Column(name = "per_nombres")
    private String nombres;

    @Basic(optional = false)
    @Column(name = "per_apellidos")
    private String apellidos;

    @Column(name = "per_nrodcto")
    private String nroDcto;

    @Column(name = "per_genero")
    private String genero;

    // Birth date is kept as free text, so no date parsing or validation happens here.
    @Column(name = "per_fecha_nacimiento")
    private String fechaNacimiento;

    @Column(name = "per_email")
    private String email;

    @Column(name = "per_telefono")
    private String telefono;

    @Column(name = "per_celular")
    private String celular;

    @Column(name = "per_saldo")
    private BigDecimal saldo;

    @Column(name = "per_tipo_vis")
    private String tipo;

    // Lazy link to a Referencia row. Reading it outside an open persistence context needs a query
    // that fetch-joins it, as findByDcto and findByNroDcto do.
    @JoinColumn(name = "ref_id_tipodcto", referencedColumnName = "ref_id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Referencia tipoDcto;

    @JoinColumn(name = "per_rh", referencedColumnName = "ref_id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Referencia tipoRh;

    // Each one-to-one here is the inverse side (mappedBy "persona"). The foreign key lives in the
    // other table, so setting these fields alone writes no link to the database.
    @OneToOne(mappedBy = "persona", fetch = FetchType.LAZY, optional = true)
    private Usuario usuario;

    @OneToOne(mappedBy = "persona", fetch = FetchType.LAZY, optional = true)
    private Temporal temporal;

    @OneToOne(mappedBy = "persona", fetch = FetchType.LAZY, optional = true)
    private Empleado empleado;

    @OneToOne(mappedBy = "persona", fetch = FetchType.LAZY, optional = true)
    private Contratista contratista;
    
    @OneToOne(mappedBy = "persona", fetch = FetchType.LAZY, optional = true)
    private Estudiante estudiante;

    @JoinColumn(name = "viv_id", referencedColumnName = "viv_id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Vivienda vivienda;

    @JoinColumn(name = "ref_id_tiporesi", referencedColumnName = "ref_id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Referencia tipoResidente;

    // These flags are nullable Booleans in the column. Their getters report null as false.
    @Column(name = "per_en_destino")
    private Boolean enDestino;

    @Column(name = "per_en_gratuidad")
    private Boolean enGratuidad;

    @Column(name = "per_gratuidad_desc")
    private String descGratuidad;

    @Column(name = "per_gratuidad_cant")
    private Integer cantGratuidad;

    @Column(name = "per_visitante")
    private Boolean visitante;

    @JoinColumn(name = "tur_id", referencedColumnName = "id")
    @ManyToOne(fetch = FetchType.LAZY)
    private SoyalTurno turno;

    // Inverse one-to-many collections. They stay null on an instance built with new until set, and
    // changes made only here are not written.
    @OneToMany(mappedBy = "persona")
    private Collection<ClubPersona> clubPersonaCollection;

    @OneToMany(mappedBy = "persona")
    private Collection<PermisoContratista> permisosContratistaCollection;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getCodigoInterno() {
        return codigoInterno;
    }

    public void setCodigoInterno(String codigoInterno) {
        this.codigoInterno = codigoInterno;
    }

    public String getNombres() {
        return nombres;
    }

    // Joins the two names with a space. A null part prints as "null", e.g. "ANA" and null give
    // "ANA null".
    public String getNombresApellidos() {
        return nombres + " " + apellidos;
    }

    // Same as getNombresApellidos but strips every apostrophe: "JUAN O'NEIL" becomes "JUAN ONEIL".
    public String getNombresApellidosNoQuote() {
        return (nombres + " " + apellidos).replaceAll("'", "");
    }

    // Trims and uppercases, so " ana " is stored as "ANA". Null stays null, and the non-optional
    // column then rejects it at persist time.
    public void setNombres(String nombres) {
        this.nombres = nombres != null ? nombres.trim().toUpperCase() : null;
    }

    public String getApellidos() {
        return apellidos;
    }

    public void setApellidos(String apellidos) {
        this.apellidos = apellidos != null ? apellidos.trim().toUpperCase() : null;
    }

    public String getNroDcto() {
        return nroDcto;
    }

    public void setNroDcto(String nroDcto) {
        this.nroDcto = nroDcto;
    }

    public Referencia getTipoDcto() {
        return tipoDcto;
    }

    public void setTipoDcto(Referencia tipoDcto) {
        this.tipoDcto = tipoDcto;
    }

    public Referencia getTipoRh() {
        return tipoRh;
    }

    public void setTipoRh(Referencia tipoRh) {
        this.tipoRh = tipoRh;
    }

    // Builds the document label from the type's codigoAlterno and the number. Type code "X" with
    // number "123" gives "X 123". With no type it returns an empty string, and a null number
    // prints as "null".
    public String getDcto() {
        if (getTipoDcto() != null) {
            return getTipoDcto().getCodigoAlterno() + " " + nroDcto;
        }
        return "";
    }

    public String getGenero() {
        return genero;
    }

    public void setGenero(String genero) {
        this.genero = genero;
    }

    public String getFechaNacimiento() {
        return fechaNacimiento;
    }

    public void setFechaNacimiento(String fechaNacimiento) {
        this.fechaNacimiento = fechaNacimiento;
    }

    // Hashes only the id, with 0 for a null id, so two instances of the same persisted row hash
    // alike.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // Compares only ids. Ids 5 and 5 are equal. null against 7 is false, and 7 against null is
    // false. Two instances that both have a null id compare equal.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Persona)) {
            return false;
        }
        Persona other = (Persona) object;
        return !(this.id == null && other.id != null) && (this.id == null || this.id.equals(other.id));
    }

    // Prints only the id, so it never triggers loading of a lazy association.
    @Override
    public String toString() {
        return "com.innt3gra.inncontrol.beans.Persona[ id=" + id + " ]";
    }

    // Calling a getter on the linked user forces the provider to load it. If no matching row
    // exists, loading throws EntityNotFoundException, and this method returns null instead, so
    // callers only need a null check.
    public Usuario getUsuario() {
        if (this.usuario != null) {
            try {
                this.usuario.getUsuario();
            } catch (EntityNotFoundException ex) {
                return null;
            }
        }
        return this.usuario;
    }

    public void setUsuario(Usuario usuario) {
        this.usuario = usuario;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public String getCelular() {
        return celular;
    }

    public void setCelular(String celular) {
        this.celular = celular;
    }

    public BigDecimal getSaldo() {
        return saldo;
    }

    public void setSaldo(BigDecimal saldo) {
        this.saldo = saldo;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    // Same guard as getUsuario: touching getTarjeta loads the record, and a missing row yields
    // null.
    public Temporal getTemporal() {

        if (temporal != null) {
            try {
                temporal.getTarjeta();
            } catch (EntityNotFoundException ex) {
                return null;
            }
        }

        return temporal;
    }

    public void setTemporal(Temporal temporal) {
        this.temporal = temporal;
    }

    // Same load-and-catch guard, using getEstado to force loading.
    public Empleado getEmpleado() {
        if (empleado != null) {
            try {
                empleado.getEstado();
            } catch (EntityNotFoundException ex) {
                return null;
            }
        }
        return empleado;
    }

    public void setEmpleado(Empleado empleado) {
        this.empleado = empleado;
    }

    // Same load-and-catch guard, using getFechaArl to force loading.
    public Contratista getContratista() {
        if (contratista != null) {
            try {
                contratista.getFechaArl();
            } catch (EntityNotFoundException ex) {
                return null;
            }
        }
        return contratista;
    }

    public void setContratista(Contratista contratista) {
        this.contratista = contratista;
    }

    public Vivienda getVivienda() {
        return vivienda;
    }

    public void setVivienda(Vivienda vivienda) {
        this.vivienda = vivienda;
    }

    public Referencia getTipoResidente() {
        return tipoResidente;
    }

    public void setTipoResidente(Referencia tipoResidente) {
        this.tipoResidente = tipoResidente;
    }

    // Null in the column is reported as false.
    public Boolean getEnDestino() {
        return enDestino != null ? enDestino : false;
    }

    public void setEnDestino(Boolean enDestino) {
        this.enDestino = enDestino;
    }

    // Null in the column is reported as false, which findByGratutid's enGratuidad=True filter also
    // excludes.
    public Boolean getEnGratuidad() {
        return enGratuidad != null ? enGratuidad : false;
    }

    public void setEnGratuidad(Boolean enGratuidad) {
        this.enGratuidad = enGratuidad;
    }

    public String getDescGratuidad() {
        return descGratuidad;
    }

    public void setDescGratuidad(String descGratuidad) {
        this.descGratuidad = descGratuidad;
    }

    public Integer getCantGratuidad() {
        return cantGratuidad;
    }

    public void setCantGratuidad(Integer cantGratuidad) {
        this.cantGratuidad = cantGratuidad;
    }

    // Null in the column is reported as false.
    public Boolean getVisitante() {
        return visitante != null ? visitante : false;
    }

    public void setVisitante(Boolean visitante) {
        this.visitante = visitante;
    }

    public SoyalTurno getTurno() {
        return turno;
    }

    public void setTurno(SoyalTurno turno) {
        this.turno = turno;
    }

    public Collection<ClubPersona> getClubPersonaCollection() {
        return clubPersonaCollection;
    }

    public void setClubPersonaCollection(Collection<ClubPersona> clubPersonaCollection) {
        this.clubPersonaCollection = clubPersonaCollection;
    }

    public Collection<PermisoContratista> getPermisosContratistaCollection() {
        return permisosContratistaCollection;
    }

    public void setPermisosContratistaCollection(Collection<PermisoContratista> permisosContratistaCollection) {
        this.permisosContratistaCollection = permisosContratistaCollection;
    }

    // Same load-and-catch guard, using getInicioVigencia to force loading.
    public Estudiante getEstudiante() {
        if (estudiante != null) {
            try {
                estudiante.getInicioVigencia();
            } catch (EntityNotFoundException ex) {
                return null;
            }
        }
        
        return estudiante;
    }

    public void setEstudiante(Estudiante estudiante) {
        this.estudiante = estudiante;
    }
    
}
