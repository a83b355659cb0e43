/*
 * Maps one row of the visitas table as a JPA entity, together with the named JPQL and native SQL
 * queries that the rest of the program runs against that table. Each visit links a visitor to
 * optional staff, place, vehicle, event date, dwelling and invoice references, all loaded lazily.
 * Its progress is held in string columns: horaIngreso stays null while a visit is only scheduled,
 * and horaSalida or fechaSalida stays null while the visitor is still inside. Most queries filter
 * on those nulls. The remaining methods are accessors, a copy constructor, a partial copy helper
 * and id-based equality.
 */
package lormerix.co.beans.icontrol;

import lormerix.co.beans.target.AgendadoTarget;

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
import jakarta.persistence.NamedNativeQueries;
import jakarta.persistence.NamedNativeQuery;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.OneToMany;
import jakarta.persistence.SqlResultSetMapping;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;

/**
 * Many named queries treat horaIngreso IS NULL as pending or scheduled and horaIngreso IS NOT NULL
 * as admitted. The "SinSalida" queries differ in which exit column they test: findSinSalida,
 * findSinSalida0_0, findSinSalida0_1 and findSinSalida1 check horaSalida, while findSinSalida2 and
 * findSinSalidaByPlaca check fechaSalida. findSinSalida0_0 and findSinSalida0_1 split the same
 * open visits by whether the visitor type name contains "visitante". Queries with JOIN FETCH load
 * the lazy visitante, tipoDcto, empleado or evento links in the same select. countMonthVisits
 * compares only the first six characters of the string fecha with the parameter, so both must
 * share the same fixed layout. The AgendadoMapping columns must stay in the parameter order of the
 * AgendadoTarget constructor, because ConstructorResult passes them positionally.
 */
@Entity
@Table(name = "visitas")
@NamedQueries( { @NamedQuery(name = "Visita.findAll", query = "SELECT v FROM Visita v"),
        @NamedQuery(name = "Visita.findById", query = "SELECT v FROM Visita v WHERE v.id = :id"),
        @NamedQuery(name = "Visita.findByFecha", query = "SELECT v FROM Visita v WHERE v.fecha = :fecha"),
        @NamedQuery(name = "Visita.findByHoraPgmada", query = "SELECT v FROM Visita v WHERE v.horaPgmada = :horaPgmada"),
        @NamedQuery(name = "Visita.findByPlaca", query = "SELECT v FROM Visita v WHERE v.placa = :placa"),
        @NamedQuery(name = "Visita.findByEmpleado", query = "SELECT v FROM Visita v WHERE v.horaIngreso IS NULL AND v.empleado.id = :id ORDER BY v.fecha DESC, v.horaPgmada DESC, v.visitante.nombres, v.visitante.apellidos"),
        @NamedQuery(name = "Visita.findSinSalida", query = "SELECT v FROM Visita v WHERE LENGTH(v.tarjeta) > 0 AND v.horaIngreso IS NOT NULL AND v.horaSalida IS NULL ORDER BY v.fecha DESC, v.horaIngreso DESC, v.visitante.nombres, v.visitante.apellidos"),
        @NamedQuery(name = "Visita.findSinSalida0_0", query = "SELECT v FROM Visita v JOIN FETCH v.visitante WHERE v.fecha = :fecha AND v.horaIngreso IS NOT NULL AND v.horaSalida IS NULL AND v.tipoVisitante.nombre LIKE '%visitante%' ORDER BY v.date"),
        @NamedQuery(name = "Visita.findSinSalida0_1", query = "SELECT v FROM Visita v JOIN FETCH v.visitante WHERE v.fecha = :fecha AND v.horaIngreso IS NOT NULL AND v.horaSalida IS NULL AND v.tipoVisitante.nombre NOT LIKE '%visitante%' ORDER BY v.date"),
        @NamedQuery(name = "Visita.findByFechaHoraSistema", query = "SELECT v FROM Visita v WHERE v.fechaHoraSistema = :fechaHoraSistema"),
        @NamedQuery(name = "Visita.countByLugar", query = "SELECT count(v) FROM Visita v WHERE v.lugar.id = :lugar"),
        @NamedQuery(name = "Visita.countByTipoVehiculo", query = "SELECT count(v) FROM Visita v WHERE v.tipoVehiculo.id=:tipoVehiculo"),
        @NamedQuery(name = "Visita.countByMarcaVehiculo", query = "SELECT count(v) FROM Visita v WHERE v.marcaVehiculo.id=:marcaVehiculo"),
        @NamedQuery(name = "Visita.countByColorVehiculo", query = "SELECT count(v) FROM Visita v WHERE v.colorVehiculo.id=:colorVehiculo"),
        @NamedQuery(name = "Visita.countByTipoVisitante", query = "SELECT count(v) FROM Visita v WHERE v.tipoVisitante.id=:tipoVisitante"),
        @NamedQuery(name = "Visita.findByVisitantePendiente", query = "SELECT v FROM Visita v WHERE v.horaIngreso IS NULL AND v.fecha = :fecha AND v.visitante.id = :id ORDER BY v.horaPgmada"),
        @NamedQuery(name = "Visita.findByFechaPendiente", query = "SELECT v FROM Visita v JOIN FETCH v.visitante p LEFT JOIN FETCH p.tipoDcto LEFT JOIN FETCH v.empleado LEFT JOIN FETCH v.fechaEvento fe LEFT JOIN FETCH fe.evento WHERE v.horaIngreso IS NULL AND v.fecha = :fecha ORDER BY v.horaPgmada, p.nombres, p.apellidos"),
        @NamedQuery(name = "Visita.findByPendienteSinEvento", query = "SELECT v FROM Visita v WHERE v.horaIngreso IS NULL AND v.fechaEvento IS NULL AND v.horaPgmada IS NOT NULL AND v.empleado.id = :idEmpleado AND v.tipoVisitante IS NULL ORDER BY v.horaPgmada"),
        @NamedQuery(name = "Visita.findByPendienteSinEvento_Administrador", query = "SELECT v FROM Visita v WHERE v.horaIngreso IS NULL AND v.fechaEvento IS NULL AND v.horaPgmada IS NOT NULL AND v.tipoVisitante IS NULL ORDER BY v.horaPgmada"),
        @NamedQuery(name = "Visita.findByPendienteSinEvento1", query = "SELECT v FROM Visita v WHERE v.horaIngreso IS NULL AND v.fechaEvento IS NULL AND v.horaPgmada IS NOT NULL AND v.empleado.id = :idEmpleado AND v.tipoVisitante.id = :tipo ORDER BY v.horaPgmada"),
        @NamedQuery(name = "Visita.findByPendienteSinEvento_Administrador1", query = "SELECT v FROM Visita v WHERE v.horaIngreso IS NULL AND v.fechaEvento IS NULL AND v.horaPgmada IS NOT NULL AND v.tipoVisitante.id = :tipo ORDER BY v.horaPgmada"),
        @NamedQuery(name = "Visita.findByIp", query = "SELECT v FROM Visita v WHERE v.ip = :ip"),
        @NamedQuery(name = "Visita.findSinSalida1", query = "SELECT v FROM Visita v WHERE v.visitante.id = :id AND v.horaIngreso IS NOT NULL AND v.horaSalida IS NULL AND v.fecha = :fecha ORDER BY v.horaIngreso DESC"),
        @NamedQuery(name = "Visita.findSinSalida2", query = "SELECT v FROM Visita v WHERE v.visitante.id = :id AND v.horaIngreso IS NOT NULL AND v.fechaSalida IS NULL ORDER BY v.fecha DESC, v.horaIngreso DESC"),
        @NamedQuery(name = "Visita.findByTarjeta", query = "SELECT v FROM Visita v WHERE v.tarjeta = :UID AND v.horaIngreso IS NOT NULL ORDER BY v.date DESC"),
        @NamedQuery(name = "Visita.findByEventoAndPersona", query = "SELECT v FROM Visita v WHERE v.visitante.id = :idVisitante AND v.fechaEvento.id = :idFechaEvento AND v.horaIngreso IS NULL"),
        @NamedQuery(name = "Visita.findAgendadosSinEvento", query = "SELECT v FROM Visita v JOIN FETCH v.visitante p LEFT JOIN FETCH p.tipoDcto LEFT JOIN FETCH v.empleado WHERE v.horaIngreso IS NULL AND v.horaPgmada IS NOT NULL AND v.fechaEvento IS NULL AND v.tipoVisitante IS NULL AND v.fecha = :fecha ORDER BY p.nombres DESC, p.apellidos DESC"),
        @NamedQuery(name = "Visita.findAgendadosSinEvento2", query = "SELECT v FROM Visita v JOIN FETCH v.visitante p LEFT JOIN FETCH p.tipoDcto LEFT JOIN FETCH v.empleado WHERE v.horaIngreso IS NULL AND v.horaPgmada IS NOT NULL AND v.fechaEvento IS NULL AND v.tipoVisitante IS NOT NULL AND v.fecha = :fecha ORDER BY p.nombres DESC, p.apellidos DESC"),
        @NamedQuery(name = "Visita.findAgendadosByFechaEvento", query = "SELECT v FROM Visita v JOIN FETCH v.visitante p LEFT JOIN FETCH p.tipoDcto LEFT JOIN FETCH v.empleado WHERE v.horaIngreso IS NULL AND v.fechaEvento=:fechaEvento ORDER BY p.nombres DESC, p.apellidos DESC"),
        @NamedQuery(name = "Visita.findByVivienda", query = "SELECT v FROM Visita v WHERE v.vivienda.id = :id"),
        @NamedQuery(name = "Visita.findMudanzaByDate", query = "SELECT v FROM Visita v JOIN FETCH v.visitante WHERE v.fecha=:fecha AND v.horaIngreso IS NULL AND v.mudanza=True AND v.tipoVisitante IS NULL"),
        @NamedQuery(name = "Visita.findContratistasMudanza", query = "SELECT v FROM Visita v JOIN FETCH v.visitante p LEFT JOIN FETCH p.tipoDcto WHERE v.mudado=:id"),
        @NamedQuery(name = "Visita.findByFactura", query = "SELECT v FROM Visita v WHERE v.factura.id = :id"),
        @NamedQuery(name = "Visita.findSinSalidaByPlaca", query = "SELECT v FROM Visita v WHERE v.placa = :placa AND v.horaIngreso IS NOT NULL AND v.fechaSalida IS NULL ORDER BY v.date DESC"),
        @NamedQuery(name = "Visita.findPendienteByPlaca", query = "SELECT v FROM Visita v WHERE v.horaIngreso IS NULL AND v.fecha = :fecha AND v.placa=:placa ORDER BY v.horaPgmada"),
        @NamedQuery(name = "Visita.findPendienteByTarjeta", query = "SELECT v FROM Visita v WHERE v.horaIngreso IS NULL AND v.fecha = :fecha AND v.tarjeta=:tarjeta ORDER BY v.horaPgmada"),
        @NamedQuery(name = "Visita.countByEmpleado", query = "SELECT COUNT(v) FROM Visita v WHERE v.empleado = :empleado"),
        @NamedQuery(name = "Visita.findMudanzaByPersona", query = "SELECT v FROM Visita v JOIN FETCH v.visitante p WHERE v.horaPgmada IS NOT NULL AND v.horaIngreso IS NULL AND v.mudanza=True AND v.tipoVisitante IS NULL AND v.fecha=:fecha AND CONCAT(CONCAT(p.nombres,' '),p.apellidos) LIKE :persona"),
        @NamedQuery(name = "Visita.countMonthVisits", query = "SELECT COUNT(v) FROM Visita v WHERE v.horaIngreso IS NOT NULL AND SUBSTRING(v.fecha,1,6) = SUBSTRING(:fecha,1,6) and v.visitante.id =:visitante"),
        @NamedQuery(name = "Visita.countVisitsByVisitante", query = "SELECT COUNT(v) FROM Visita v WHERE v.horaIngreso IS NOT NULL AND v.visitante.id =:visitante"),
        @NamedQuery(name = "Visita.findUltimaVisita", query = "SELECT v FROM Visita v WHERE v.visitante.id = :visitante AND v.horaIngreso IS NOT NULL ORDER BY v.date DESC"),
        @NamedQuery(name = "Visita.findUltimaVisitaByFecha", query = "SELECT v FROM Visita v WHERE v.visitante.id=:visitante AND v.fecha=:fecha AND v.horaIngreso IS NOT NULL ORDER BY v.date DESC"),
        @NamedQuery(name = "Visita.countIngresosByFechaEvento", query = "SELECT count(v) FROM Visita v WHERE v.horaIngreso IS NOT NULL AND v.fechaEvento.id = :fechaEvento"),
        @NamedQuery(name = "Visita.countByEvento", query = "SELECT count(v) FROM Visita v WHERE v.fechaEvento.evento.id = :evento"),
        @NamedQuery(name = "Visita.countByFechaEvento", query = "SELECT count(v) FROM Visita v WHERE v.fechaEvento.id = :fechaEvento"),
        @NamedQuery(name = "Visita.findVisitasCalendar", query = "SELECT v FROM Visita v JOIN FETCH v.visitante p LEFT JOIN FETCH p.tipoDcto LEFT JOIN FETCH v.tipoVisitante WHERE v.horaIngreso IS NOT NULL AND v.fecha=:fecha ORDER BY v.fecha, v.horaIngreso"),
        @NamedQuery(name = "Visita.findVisitasCalendarAndSede", query = "SELECT v FROM Visita v JOIN FETCH v.visitante p LEFT JOIN FETCH p.tipoDcto LEFT JOIN FETCH v.tipoVisitante WHERE v.horaIngreso IS NOT NULL AND v.fecha=:fecha AND v.idSede=:sede ORDER BY v.fecha, v.horaIngreso"),
        @NamedQuery(name = "Visita.findByTarjetaAndFecha", query = "SELECT v FROM Visita v LEFT JOIN FETCH v.tipoVisitante WHERE v.tarjeta = :tarjeta AND v.date < :fecha AND v.horaIngreso IS NOT NULL ORDER BY v.date DESC"),
        @NamedQuery(name = "Visita.countByVivienda", query = "SELECT COUNT(v) FROM Visita v WHERE v.vivienda = :vivienda") })
@SqlResultSetMapping(name = "AgendadoMapping", classes = { @ConstructorResult(targetClass = AgendadoTarget.class, columns = {
        @ColumnResult(name = "id", type = Integer.class), @ColumnResult(name = "perId", type = Integer.class),
        @ColumnResult(name = "idTipoDcto", type = Integer.class), @ColumnResult(name = "tipoDcto", type = String.class),
        @ColumnResult(name = "nroDcto", type = String.class), @ColumnResult(name = "nombres", type = String.class),
        @ColumnResult(name = "apellidos", type = String.class), @ColumnResult(name = "lugar", type = Integer.class),
        @ColumnResult(name = "fecha", type = String.class),
        @ColumnResult(name = "horaPgmada", type = String.class),
        @ColumnResult(name = "tipoVehiculo", type = Integer.class), @ColumnResult(name = "placa", type = String.class),
        @ColumnResult(name = "horaIngreso", type = String.class),
        @ColumnResult(name = "observaciones", type = String.class),
        @ColumnResult(name = "caducidadArl", type = String.class),
        @ColumnResult(name = "caducidadEps", type = String.class), @ColumnResult(name = "idArl", type = Integer.class),
        @ColumnResult(name = "idEps", type = Integer.class), @ColumnResult(name = "hasFileArl", type = Boolean.class),
        @ColumnResult(name = "hasFileEps", type = Boolean.class), @ColumnResult(name = "contacto", type = String.class),
        @ColumnResult(name = "nroContacto", type = String.class), @ColumnResult(name = "empresa", type = Integer.class),
        @ColumnResult(name = "isMudanza", type = Boolean.class), @ColumnResult(name = "deposito", type = String.class),
        @ColumnResult(name = "mudado", type = Integer.class), @ColumnResult(name = "isGratitud", type = Boolean.class),
        @ColumnResult(name = "perGratidud", type = Integer.class),
        @ColumnResult(name = "agendaExterno", type = Boolean.class),
        @ColumnResult(name = "authorized", type = Boolean.class),
        @ColumnResult(name = "authorizedDesc", type = String.class), }) })
@NamedNativeQueries( {
        // These native queries work on raw column names and use Transact-SQL forms such as top and
        // + string concatenation, so they are tied to that dialect. Some queries bind positional ?
        // parameters and others bind named ones, and callers must match each query's style.
        // countImplicatedPersona adds three separate counts. A visit where one person is both
        // employee and visitor therefore counts twice. Take 2 rows as employee, 1 as guard and 3
        // as visitor: the query returns 6. updateByFechaEvento changes only rows not yet admitted,
        // so visits already entered keep their original date, time and place.
        @NamedNativeQuery(name = "Visita.countImplicatedPersona", query = "select ((select COUNT(*) from visitas where per_id_empleado=:persona)+(select COUNT(*) from visitas where per_id_vigilante=:persona) + (select COUNT(*) from visitas where per_id_visitante=:persona))"),
        @NamedNativeQuery(name = "Visita.findIdsByVisitanteEvento", query = "select v.vis_id from visitas v inner join fechas_evento fe on fe.fev_id=v.fev_id where v.vis_hora_ingreso is null and v.per_id_visitante = :visitante and fe.eve_id = :evento"),
        @NamedNativeQuery(name = "Visita.deleteByEvento", query = "delete from visitas where fev_id in (select fe.fev_id from fechas_evento fe where fe.eve_id = ?)"),
        @NamedNativeQuery(name = "Visita.deleteByFechaEvento", query = "delete from visitas where fev_id = ?"),
        @NamedNativeQuery(name = "Visita.findByFechaEvento", query = "select r0.ref_codigo_alterno as tipoDcto, p0.per_nrodcto as nroDcto, p0.per_nombres as nombres, p0.per_apellidos as apellidos, r1.ref_nombre as tipoVis, v.vis_hora_pgmada as horaPgmada, r2.ref_nombre as lugar, p1.per_nombres+' '+p1.per_apellidos as empleado from visitas v inner join personas p0 on p0.per_id=v.per_id_visitante left join referencias r0 on r0.ref_id=p0.ref_id_tipodcto left join referencias r1 on r1.ref_id=v.ref_id_tipo_visitante left join referencias r2 on r2.ref_id=v.ref_id_lugar left join personas p1 on p1.per_id=v.per_id_empleado where v.fev_id = ?", resultSetMapping = "VisitaAgendamientoMapping"),
        @NamedNativeQuery(name = "Visita.findUltimosPermisos", query = "select r.ref_nombre, pc.per_fecha from permisos_contratista pc inner join personas p on p.per_id = pc.per_id inner join referencias r on r.ref_id = pc.ref_id_permiso where p.per_id = ?"),
        @NamedNativeQuery(name = "Visita.deleteByIds", query = "delete from visitas where vis_id in (:ids)"),
        @NamedNativeQuery(name = "Visita.updateByFechaEvento", query = "UPDATE visitas SET vis_fecha=:fecha, vis_hora_pgmada=:hora, ref_id_lugar=:lugar WHERE fev_id=:fechaEvento AND vis_hora_ingreso IS NULL"),
        @NamedNativeQuery(name = "Visita.findToAutoComplete", query = "select top 10 v.vis_id, p.per_nombres+ ' ' +p.per_apellidos+', '+v.vis_fecha from visitas as v inner join personas as p on p.per_id = v.per_id_visitante where v.vis_fecha_salida is null and v.vis_hora_ingreso is not null and p.per_nombres+' '+p.per_apellidos like :term order by v.fecha desc"),
        @NamedNativeQuery(name = "Visita.countVehiculosBySede", query = "select v.ref_id_sede, count(*) from visitas as v where v.vis_fecha=? and v.vis_hora_ingreso is not null and v.vis_fecha_salida is null and v.vis_placa is not null and v.vis_placa <> '' group by v.ref_id_sede") })
public class Visita implements Serializable {

    private static final long serialVersionUID = 1L;

    // Generated by the database identity column, so it stays null on a new instance until the
    // entity is persisted and flushed. hashCode and equals depend on this value.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "vis_id")
    private Integer id;

    // The visit date is kept as a string and compared as text by findByFecha,
    // findByFechaPendiente, countMonthVisits and others. It is separate from the timestamp field
    // date, which maps to the column named fecha.
    @Column(name = "vis_fecha")
    private String fecha;

    // Scheduled time as text. getBeautyHoraPgmada formats it only when it has exactly four
    // characters.
    @Column(name = "vis_hora_pgmada")
    private String horaPgmada;

    // Null means the visitor has not been admitted yet. Almost every pending or open-visit query
    // branches on this column.
    @Column(name = "vis_hora_ingreso")
    private String horaIngreso;

    @Column(name = "vis_placa")
    private String placa;

    // Declared non-optional, like ip. Both are set by the three-argument constructor and copied by
    // the copy constructor.
    @Basic(optional = false)
    @Column(name = "vis_fechahorasistema")
    private String fechaHoraSistema;

    // setIp cuts values longer than 100 characters, but direct field writes through the
    // constructors do not.
    @Basic(optional = false)
    @Column(name = "vis_ip")
    private String ip;

    @Column(name = "vis_observaciones")
    private String observaciones;

    // findSinSalida needs a non-empty value here, because LENGTH(v.tarjeta) > 0. findByTarjeta,
    // findByTarjetaAndFecha and findPendienteByTarjeta match it exactly.
    @Column(name = "vis_tarjeta")
    private String tarjeta;

    @Column(name = "vis_empresa")
    private String empresa;

    // Together with horaSalida, this marks the exit. Some queries treat a visit as still open when
    // this is null, and others look at horaSalida instead.
    @Column(name = "vis_fecha_salida")
    private String fechaSalida;

    @Column(name = "vis_hora_salida")
    private String horaSalida;

    @Column(name = "vis_fecha_arl")
    private String fecha_arl;

    @Column(name = "vis_fecha_eps")
    private String fecha_eps;

    @Column(name = "vis_ip_salida")
    private String ipSalida;

    @JoinColumn(name = "ref_id_tipo_vehiculo", referencedColumnName = "ref_id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Referencia tipoVehiculo;

    @JoinColumn(name = "ref_id_marca_vehiculo", referencedColumnName = "ref_id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Referencia marcaVehiculo;

    @JoinColumn(name = "ref_id_color_vehiculo", referencedColumnName = "ref_id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Referencia colorVehiculo;

    @JoinColumn(name = "ref_id_lugar", referencedColumnName = "ref_id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Referencia lugar;

    @JoinColumn(name = "ref_id_tipo_visitante", referencedColumnName = "ref_id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Referencia tipoVisitante;

    @JoinColumn(name = "per_id_empleado", referencedColumnName = "per_id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Persona empleado;

    // The only association declared non-optional, so a Visita needs a visitante before it can be
    // persisted. Every fetch-join query uses an inner JOIN FETCH on it.
    @JoinColumn(name = "per_id_visitante", referencedColumnName = "per_id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Persona visitante;

    // Null for visits that are not tied to an event date. The SinEvento queries select exactly
    // those rows, and deleteByFechaEvento and updateByFechaEvento act on rows that share one
    // value.
    @JoinColumn(name = "fev_id", referencedColumnName = "fev_id")
    @ManyToOne(fetch = FetchType.LAZY)
    private FechaEvento fechaEvento;

    @JoinColumn(name = "per_id_vigilante", referencedColumnName = "per_id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Persona vigilante;

    // Inverse side owned by EquipoVisita.visita. Changing this collection alone writes nothing to
    // the database, and the copy constructor leaves it null on the copy.
    @OneToMany(mappedBy = "visita")
    private Collection<EquipoVisita> equiposVisitaCollection;

    // Inverse side owned by Herramienta.visita, handled the same way as equiposVisitaCollection.
    @OneToMany(mappedBy = "visita")
    private Collection<Herramienta> herramientasCollection;

    // A timestamp in the column named fecha, not vis_fecha. Queries such as findByTarjeta,
    // findUltimaVisita and findSinSalida0_0 order by this field to find the most recent visit.
    @Temporal(value = TemporalType.TIMESTAMP)
    @Column(name = "fecha")
    private Date date;

    @Column(name = "arl")
    private String arl;

    @Column(name = "eps")
    private String eps;

    @Column(name = "vis_grupo_puertas")
    private Integer grupoPuertas;

    @JoinColumn(name = "viv_id", referencedColumnName = "viv_id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Vivienda vivienda;

    // Read through getMudanza, which turns null into false. findMudanzaByDate and
    // findMudanzaByPersona match only rows where this is true.
    @Column(name = "vis_is_mudanza")
    private Boolean mudanza;

    @Column(name = "vis_mud_deposito")
    private String deposito;

    // Stored as a plain integer rather than an association. findContratistasMudanza selects the
    // visits whose value equals the given id.
    @Column(name = "vis_id_mudado")
    private Integer mudado;

    // The only flag whose setter stores false instead of null, so after setEnConsentimiento the
    // column is never written as null.
    @Column(name = "vis_en_consentimiento")
    private Boolean enConsentimiento;

    @JoinColumn(name = "fac_id", referencedColumnName = "fac_id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Factura factura;

    // Plain integer, not an association. AgendadoMapping reads a matching value through the column
    // alias perGratidud.
    @Column(name = "per_id_gratuidad")
    private Integer personaGratuidad;

    @Column(name = "per_en_gratuidad")
    private Boolean enGratuidad;

    @Column(name = "vis_acc_validation")
    private String accessValidation;

    @Column(name = "vis_acc_date")
    @Temporal(value = TemporalType.TIMESTAMP)
    private Date accessDate;

    // Raw integer of the ref_id_sede column. findVisitasCalendarAndSede filters on it, and
    // countVehiculosBySede groups by it.
    @Column(name = "ref_id_sede")
    private Integer idSede;

    @Column(name = "vis_authorized")
    private Boolean authorized;

    @Column(name = "vis_authorized_desc")
    private String authorizedDesc;

    @Column(name = "vis_prog_extern")
    private Boolean agendaExterno;

    // No-argument constructor, required for JPA to create instances when loading rows.
    public Visita() {
    }

    // Builds an instance that carries only an id. Because equals compares ids, it can stand in for
    // the stored row when comparing instances.
    public Visita(Integer id) {
        this.id = id;
    }

    // Copies every scalar and association field from the given visit but leaves id null, so
    // persisting the copy inserts a new row. Association fields point to the same Persona,
    // Referencia and other objects as the source. The two inverse collections are not copied and
    // stay null.
    public Visita(Visita visita) {
        // Forcing null here keeps the copy from claiming the source's database identity, and it
        // also makes the copy unequal to the source once the source has an id.
        this.id = null;
        this.fecha = visita.getFecha();
        this.horaPgmada = visita.getHoraPgmada();
        this.horaIngreso = visita.getHoraIngreso();
        this.placa = visita.getPlaca();
        this.fechaHoraSistema = visita.getFechaHoraSistema();
        this.ip = visita.getIp();
        this.observaciones = visita.getObservaciones();
        this.tarjeta = visita.getTarjeta();
        this.empresa = visita.getEmpresa();
        // The exit and admission fields are copied as they are, so copying an admitted visit gives
        // a copy that the pending queries do not return until horaIngreso is cleared.
        this.fechaSalida = visita.getFechaSalida();
        this.horaSalida = visita.getHoraSalida();
        this.fecha_arl = visita.getFecha_arl();
        this.fecha_eps = visita.getFecha_eps();
        this.ipSalida = visita.getIpSalida();
        this.tipoVehiculo = visita.getTipoVehiculo();
        this.marcaVehiculo = visita.getMarcaVehiculo();
        this.colorVehiculo = visita.getColorVehiculo();
        this.lugar = visita.getLugar();
        this.tipoVisitante = visita.getTipoVisitante();
        this.empleado = visita.getEmpleado();
        this.visitante = visita.getVisitante();
        this.fechaEvento = visita.getFechaEvento();
        this.vigilante = visita.getVigilante();
        this.date = visita.getDate();
        this.arl = visita.getArl();
        this.eps = visita.getEps();
        this.grupoPuertas = visita.getGrupoPuertas();
        this.vivienda = visita.getVivienda();
        // Copying goes through the getters, so a null mudanza, enConsentimiento, enGratuidad,
        // authorized or agendaExterno becomes false on the copy.
        this.mudanza = visita.getMudanza();
        this.deposito = visita.getDeposito();
        this.mudado = visita.getMudado();
        this.enConsentimiento = visita.getEnConsentimiento();
        this.factura = visita.getFactura();
        this.personaGratuidad = visita.getPersonaGratuidad();
        this.enGratuidad = visita.getEnGratuidad();
        this.accessValidation = visita.getAccessValidation();
        this.accessDate = visita.getAccessDate();
        this.idSede = visita.getIdSede();
        this.authorized = visita.getAuthorized();
        this.authorizedDesc = visita.getAuthorizedDesc();
        this.agendaExterno = visita.getAgendaExterno();
    }

    // Sets the id and the two non-optional text columns, leaving every other field null.
    public Visita(Integer id, String fechaHoraSistema, String ip) {
        this.id = id;
        this.fechaHoraSistema = fechaHoraSistema;
        this.ip = ip;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public String getHoraPgmada() {
        return horaPgmada;
    }

    // Inserts a colon after the second character: "0930" gives "09:30". Null, or a value of any
    // length other than four such as "930", gives null, and callers must handle that.
    public String getBeautyHoraPgmada() {
        if (horaPgmada != null && horaPgmada.length() == 4)
            return horaPgmada.substring(0, 2) + ":" + horaPgmada.substring(2, 4);
        else
            return null;
    }

    public void setHoraPgmada(String horaPgmada) {
        this.horaPgmada = horaPgmada;
    }

    public String getHoraIngreso() {
        return horaIngreso;
    }

    public void setHoraIngreso(String horaIngreso) {
        this.horaIngreso = horaIngreso;
    }

    public String getPlaca() {
        return placa;
    }

    public void setPlaca(String placa) {
        this.placa = placa;
    }

    public String getFechaHoraSistema() {
        return fechaHoraSistema;
    }

    public void setFechaHoraSistema(String fechaHoraSistema) {
        this.fechaHoraSistema = fechaHoraSistema;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        // Keeps at most the first 100 characters. A 120-character address stores characters 0 to
        // 99, and null is stored unchanged.
        this.ip = (ip != null && ip.length() > 100) ? ip.substring(0, 100) : ip;
    }

    public Referencia getTipoVehiculo() {
        return tipoVehiculo;
    }

    public void setTipoVehiculo(Referencia tipoVehiculo) {
        this.tipoVehiculo = tipoVehiculo;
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

    public Persona getVisitante() {
        return visitante;
    }

    public void setVisitante(Persona visitante) {
        this.visitante = visitante;
    }

    public FechaEvento getFechaEvento() {
        return fechaEvento;
    }

    public void setFechaEvento(FechaEvento fechaEvento) {
        this.fechaEvento = fechaEvento;
    }

    public String getObservaciones() {
        return observaciones;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    public Referencia getTipoVisitante() {
        return tipoVisitante;
    }

    public void setTipoVisitante(Referencia tipoVisitante) {
        this.tipoVisitante = tipoVisitante;
    }

    // Depends only on id. Every unsaved instance hashes to 0, and the hash changes once the id is
    // assigned, so an instance placed in a hash-based set before persisting sits in the wrong
    // bucket afterwards.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // Also rejects null, because instanceof is false for null.
        if (!(object instanceof Visita)) {
            return false;
        }
        Visita other = (Visita) object;
        // Two instances with null ids count as equal. So any two unsaved visits are equal, and a
        // set holds only one of them until ids are assigned.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.innt3gra.inncontrol.beans.Visita[ id=" + id + " ]";
    }

    public String getEmpresa() {
        return empresa;
    }

    public void setEmpresa(String empresa) {
        this.empresa = empresa;
    }

    public String getTarjeta() {
        return tarjeta;
    }

    public void setTarjeta(String tarjeta) {
        this.tarjeta = tarjeta;
    }

    public Referencia getMarcaVehiculo() {
        return marcaVehiculo;
    }

    public void setMarcaVehiculo(Referencia marcaVehiculo) {
        this.marcaVehiculo = marcaVehiculo;
    }

    public Referencia getColorVehiculo() {
        return colorVehiculo;
    }

    public void setColorVehiculo(Referencia colorVehiculo) {
        this.colorVehiculo = colorVehiculo;
    }

    public Persona getVigilante() {
        return vigilante;
    }

    public void setVigilante(Persona vigilante) {
        this.vigilante = vigilante;
    }

    public String getFechaSalida() {
        return fechaSalida;
    }

    public void setFechaSalida(String fechaSalida) {
        this.fechaSalida = fechaSalida;
    }

    public String getHoraSalida() {
        return horaSalida;
    }

    public void setHoraSalida(String horaSalida) {
        this.horaSalida = horaSalida;
    }

    public String getFecha_arl() {
        return fecha_arl;
    }

    public void setFecha_arl(String fecha_arl) {
        this.fecha_arl = fecha_arl;
    }

    public String getFecha_eps() {
        return fecha_eps;
    }

    public void setFecha_eps(String fecha_eps) {
        this.fecha_eps = fecha_eps;
    }

    public String getIpSalida() {
        return ipSalida;
    }

    public void setIpSalida(String ipSalida) {
        // Same 100-character cut as setIp.
        this.ipSalida = (ipSalida != null && ipSalida.length() > 100) ? ipSalida.substring(0, 100) : ipSalida;
    }

    public Collection<EquipoVisita> getEquiposVisitaCollection() {
        return equiposVisitaCollection;
    }

    public void setEquiposVisitaCollection(Collection<EquipoVisita> equiposVisitaCollection) {
        this.equiposVisitaCollection = equiposVisitaCollection;
    }

    // Copies only the visitor, staff, place, vehicle type, plate, ip, visitor type, health-cover
    // fields and company from another visit. Date, times, card, event date, id and every flag keep
    // their current values. The ip passes through setIp, so it is trimmed to 100 characters again.
    public void copyExistAgendado(Visita visAux) {
        this.setVisitante(visAux.getVisitante());
        this.setEmpleado(visAux.getEmpleado());
        this.setLugar(visAux.getLugar());
        this.setTipoVehiculo(visAux.getTipoVehiculo());
        this.setPlaca(visAux.getPlaca());
        this.setIp(visAux.getIp());
        this.setTipoVisitante(visAux.getTipoVisitante());
        this.setFecha_arl(visAux.getFecha_arl());
        this.setFecha_eps(visAux.getFecha_eps());
        this.setArl(visAux.getArl());
        this.setEps(visAux.getEps());
        this.setEmpresa(visAux.getEmpresa());
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getArl() {
        return arl;
    }

    public void setArl(String arl) {
        this.arl = arl;
    }

    public String getEps() {
        return eps;
    }

    public void setEps(String eps) {
        this.eps = eps;
    }

    public Collection<Herramienta> getHerramientasCollection() {
        return herramientasCollection;
    }

    public void setHerramientasCollection(Collection<Herramienta> herramientasCollection) {
        this.herramientasCollection = herramientasCollection;
    }

    public Integer getGrupoPuertas() {
        return grupoPuertas;
    }

    public void setGrupoPuertas(Integer grupoPuertas) {
        this.grupoPuertas = grupoPuertas;
    }

    // Returns false for a null column, so callers never see null. The field itself may still hold
    // null, and the mudanza=True query conditions do not match such rows.
    public Boolean getMudanza() {
        return mudanza != null ? mudanza : false;
    }

    public void setMudanza(Boolean mudanza) {
        this.mudanza = mudanza;
    }

    public String getDeposito() {
        return deposito;
    }

    public void setDeposito(String deposito) {
        this.deposito = deposito;
    }

    public Integer getMudado() {
        return mudado;
    }

    public void setMudado(Integer mudado) {
        this.mudado = mudado;
    }

    public Vivienda getVivienda() {
        return vivienda;
    }

    public void setVivienda(Vivienda vivienda) {
        this.vivienda = vivienda;
    }

    // Null becomes false here as well. The setter below already replaces null, so only rows loaded
    // with a null value reach this branch.
    public Boolean getEnConsentimiento() {
        return enConsentimiento != null ? enConsentimiento : false;
    }

    public void setEnConsentimiento(Boolean enConsentimiento) {
        // Unlike setMudanza, setEnGratuidad, setAuthorized and setAgendaExterno, this setter
        // replaces null with false before storing.
        this.enConsentimiento = enConsentimiento != null ? enConsentimiento : false;
    }

    public Factura getFactura() {
        return factura;
    }

    public void setFactura(Factura factura) {
        this.factura = factura;
    }

    public Integer getPersonaGratuidad() {
        return personaGratuidad;
    }

    public void setPersonaGratuidad(Integer personaGratuidad) {
        this.personaGratuidad = personaGratuidad;
    }

    // Null becomes false on read, while the setter keeps null as given.
    public Boolean getEnGratuidad() {
        return enGratuidad != null ? enGratuidad : false;
    }

    public void setEnGratuidad(Boolean enGratuidad) {
        this.enGratuidad = enGratuidad;
    }

    public String getAccessValidation() {
        return accessValidation;
    }

    public void setAccessValidation(String accessValidation) {
        this.accessValidation = accessValidation;
    }

    public Date getAccessDate() {
        return accessDate;
    }

    public void setAccessDate(Date accessDate) {
        this.accessDate = accessDate;
    }

    public Integer getIdSede() {
        return idSede;
    }

    public void setIdSede(Integer idSede) {
        this.idSede = idSede;
    }

    // Null becomes false on read. The vis_authorized column can still hold null, because the
    // setter stores its argument unchanged.
    public Boolean getAuthorized() {
        return authorized != null ? authorized : false;
    }

    public void setAuthorized(Boolean authorized) {
        this.authorized = authorized;
    }

    public String getAuthorizedDesc() {
        return authorizedDesc;
    }

    public void setAuthorizedDesc(String authorizedDesc) {
        this.authorizedDesc = authorizedDesc;
    }

    // Null becomes false on read. The copy constructor copies through this getter, so a copy
    // stores false where the source held null.
    public Boolean getAgendaExterno() {
        return agendaExterno != null ? agendaExterno : false;
    }

    public void setAgendaExterno(Boolean agendaExterno) {
        this.agendaExterno = agendaExterno;
    }
}
