/*
 * JPA entity for one access-controller event row in SyDatalog. The row is linked to a door and
 * optionally to a person. Named JPQL and native queries select access events by result type, door,
 * card UID and synchronization flag. The copy constructor lets a caller clone an event into a new
 * unsaved row. Equality rests on the generated id, and the hash code is constant so it does not
 * change when that id is assigned.
 */
package lormerix.co.beans.icontrol;

import lormerix.co.beans.target.SoyalLogTarget;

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
import jakarta.persistence.SqlResultSetMapping;
import jakarta.persistence.Table;
import jakarta.persistence.TemporalType;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

@Entity
@Table(name = "SyDatalog")
@NamedQueries({
    // The four resultType strings here are repeated verbatim in the other access queries. An event
    // counts as an access only if its text matches one of them exactly.
    @NamedQuery(name = "SoyalLog.findRegistrosAccesos", query = "SELECT l FROM SoyalLog l WHERE (l.tipo = 'Access by PIN' OR l.tipo = 'Normal Access by tag' OR l.tipo = 'Access by Card and PIN' OR l.tipo = 'Access by fingerprint or finger vein') ORDER BY l.fechaHora DESC"),
    @NamedQuery(name = "SoyalLog.findLatestStateUidOnPDA", query = "SELECT l from SoyalLog l where l.door.id =:door and l.tipo = 'Normal Access by tag' AND l.UID = :uid ORDER BY l.fechaHora desc"),
    @NamedQuery(name = "SoyalLog.countByDoor", query = "SELECT COUNT(l) FROM SoyalLog l WHERE l.door = :door"),
    @NamedQuery(name = "SoyalLog.sincroVisitante", query = "SELECT l FROM SoyalLog l WHERE l.tipo IN ('Access by PIN','Normal Access by tag','Access by Card and PIN','Access by fingerprint or finger vein') AND l.door.outVisitantes = True AND l.persona.visitante = True AND l.synchro = False"),
    @NamedQuery(name = "SoyalLog.sincroAntiPass", query = "SELECT l FROM SoyalLog l JOIN FETCH l.door d JOIN FETCH l.persona WHERE l.tipo IN ('Access by PIN','Normal Access by tag','Access by Card and PIN','Access by fingerprint or finger vein') AND d.antipassback = True AND l.synchro = False")
})
@NamedNativeQueries({
    // The CTE finds each person's latest access timestamp. Joining back on per_id and date_time
    // recovers those rows. Only rows with OP 'IN' are kept, and they are counted per ref_id_sede
    // of the door. If a person has two events at the same latest timestamp, both are counted. The
    // left join puts events whose door row is absent under a null sede.
    @NamedNativeQuery(name = "SoyalLog.contIngresos", query = "with registros as ( select l.per_id, max(l.date_time) as fecha from SyDatalog as l where (l.resultType = 'Access by PIN' OR l.resultType = 'Normal Access by tag' OR l.resultType = 'Access by Card and PIN' OR l.resultType = 'Access by fingerprint or finger vein') group by l.per_id) select do.ref_id_sede, count(*) from SyDatalog as d inner join registros as r on r.per_id = d.per_id and r.fecha = d.date_time left join SyDoors as do on do.id=d.id_door where d.OP='IN'group by do.ref_id_sede"),
    @NamedNativeQuery(name = "SoyalLog.userHasManualOut", query = "select case when logManualOut is null then 0 else 1 end from syDatalog where per_id=:persona order by date_time desc")
})
@SqlResultSetMapping(name = "SoyalLogMapping",
        classes
        = @ConstructorResult(targetClass = SoyalLogTarget.class,
                columns = {
                    @ColumnResult(name = "id", type = Integer.class),
                    @ColumnResult(name = "door", type = String.class),
                    @ColumnResult(name = "OP", type = String.class),
                    @ColumnResult(name = "tipoDcto", type = String.class),
                    @ColumnResult(name = "nroDcto", type = String.class),
                    @ColumnResult(name = "nombres", type = String.class),
                    @ColumnResult(name = "apellidos", type = String.class),
                    @ColumnResult(name = "empCargo", type = String.class),
                    @ColumnResult(name = "uorNombre", type = String.class),
                    @ColumnResult(name = "resultType", type = String.class),
                    @ColumnResult(name = "cardUID", type = String.class),
                    @ColumnResult(name = "logDate", type = String.class),
                    @ColumnResult(name = "logTime", type = String.class)}))
public class SoyalLog implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id")
    private Integer id;
    
    // Mandatory and lazily loaded. Reading it outside an open persistence context may fail to
    // initialize.
    @JoinColumn(name = "id_door", referencedColumnName = "id")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private SoyalDoor door;
    
    // Free text; the queries compare it against exact access-type strings.
    @Column(name = "resultType")
    private String tipo;
    
    @Column(name = "cardUID")
    private String UID;
    
    // The date and time are also kept as separate strings beside fechaHora. The queries order and
    // group only on fechaHora.
    @Column(name = "logDate")
    private String fecha;
    
    @Column(name = "logTime")
    private String hora;
    
    @jakarta.persistence.Temporal(TemporalType.TIMESTAMP)
    @Column(name = "date_time")
    private Date fechaHora;
    
    // contIngresos counts an event as an entry only when this value is exactly 'IN'.
    @Column(name = "OP")
    private String op;
    
    // Unlike door, this is optional, so events without a known person can have persona null.
    @JoinColumn(name = "per_id", referencedColumnName = "per_id")
    @ManyToOne(fetch = FetchType.LAZY)
    private Persona persona;
    
    @Column(name = "logManualOut")
    private Boolean manualOut;
    
    // Stored as a plain integer rather than as a Persona relationship, so no join is made for it.
    @Column(name = "per_id_operator")
    private Integer operador;
    
    @Column(name = "synchronized")
    private Boolean synchro;

    public SoyalLog() {
        super();
    }
    
    // Copies every field except id, so persisting the copy creates a new row. Door and persona
    // refer to the same instances as the source. manualOut and synchro pass through getters that
    // turn null into false, so a null in the source becomes false in the copy.
    public SoyalLog(SoyalLog copyLog) {
        super();
        this.door = copyLog.getDoor();
        this.tipo = copyLog.getTipo();
        this.UID = copyLog.getUID();
        this.fecha = copyLog.getFecha();
        this.hora = copyLog.getHora();
        this.fechaHora = copyLog.getFechaHora();
        this.op = copyLog.getOp();
        this.persona = copyLog.getPersona();
        this.manualOut = copyLog.getManualOut();
        this.operador = copyLog.getOperador();
        this.synchro = copyLog.getSynchro();
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    @Override
    public String toString() {
        return "com.innt3gra.inncontrol.beans.SoyalLog[" + getId() + "]";
    }

    public String getHora() {
        return hora;
    }

    public void setHora(String hora) {
        this.hora = hora;
    }

    public Date getFechaHora() {
        return fechaHora;
    }

    public void setFechaHora(Date fechaHora) {
        this.fechaHora = fechaHora;
    }

    public String getOp() {
        return op;
    }

    public void setOp(String op) {
        this.op = op;
    }

    public SoyalDoor getDoor() {
        return door;
    }

    public void setDoor(SoyalDoor door) {
        this.door = door;
    }

    public Persona getPersona() {
        return persona;
    }

    public void setPersona(Persona persona) {
        this.persona = persona;
    }
    
    // A constant hash keeps the value unchanged before and after the identity id is generated. As
    // a result, every SoyalLog shares one hash bucket.
    @Override
    public int hashCode() {
        int hash = 5;
        return hash;
    }

    // Compares only the exact class and id. Two unsaved logs both have null ids and therefore
    // compare equal.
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
        final SoyalLog other = (SoyalLog) obj;
        if (!Objects.equals(id, other.id)) {
            return false;
        }
        return true;
    }

    // A null column value is reported as false.
    public Boolean getManualOut() {
        return manualOut != null ? manualOut : false;
    }

    public void setManualOut(Boolean manualOut) {
        this.manualOut = manualOut;
    }

    public Integer getOperador() {
        return operador;
    }

    public void setOperador(Integer operador) {
        this.operador = operador;
    }

    // A null here also reads as false, but the sync queries' synchro = False test does not match
    // that null row.
    public Boolean getSynchro() {
        return synchro != null ? synchro : false;
    }

    public void setSynchro(Boolean synchro) {
        this.synchro = synchro;
    }

}
