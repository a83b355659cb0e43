/*
 * Maps one row of the anpr table to a JPA entity. The entity holds a device's address, login,
 * password and digest flag, plus an actuator address, port and on/off strings, an optional
 * restriction window and an antenna id. The persistence provider fills the fields from the column
 * mappings, and callers read and change them through the getters and setters. Identity rests on
 * the generated anpr_id, which both equals and hashCode use.
 */
package lormerix.co.beans.hikvision;

import jakarta.persistence.Basic;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;

@Entity
@Table(name = "anpr")
public class HkAnpr implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Filled by the database on insert through IDENTITY, so it stays null on a new instance until
     * the entity is persisted or setId is called.
     */
    @Id
    @Basic(optional = false)
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "anpr_id")
    private Integer id;
    @Column(name = "anpr_name")
    private String nombre;
    /**
     * ip, user and password are mapped as non-optional.
     */
    @Column(name = "anpr_ip")
    @Basic(optional = false)
    private String ip;
    @Column(name = "anpr_user")
    @Basic(optional = false)
    private String user;
    @Column(name = "anpr_pass")
    @Basic(optional = false)
    private String password;
    @Column(name = "anpr_tipo")
    private Byte tipo;
    /**
     * The actuator address and port are kept apart from the device ip. The on and off values are
     * free strings whose format this entity does not check.
     */
    @Column(name = "anpr_act_ip")
    private String ipActuador;
    @Column(name = "anpr_port")
    private Integer portActuador;
    @Column(name = "anpr_act_on")
    private String actuadorOn;
    @Column(name = "anpr_act_off")
    private String actuadorOff;
    /**
     * May be null in the table; getHasRestrict turns that null into false.
     */
    @Column(name = "anpr_has_restrict")
    private Boolean hasRestrict;
    /**
     * Start and end of the restriction window, read from anpr_h0 and anpr_h1 as Float. Nothing
     * here checks their range or that the start comes before the end.
     */
    @Column(name = "anpr_h0")
    private Float inicioRestrict;
    @Column(name = "anpr_h1")
    private Float finRestrict;
    /**
     * Transient, so it is never read from or written to the table. It is null on every loaded
     * instance until setLatestPlate is called.
     */
    @Transient
    private String latestPlate;
    /**
     * A plain Integer column, not a mapped relation, so no join or cascade goes through it.
     */
    @Column(name = "ant_id")
    private Integer idAntena;
    /**
     * Unlike hasRestrict, a null here reaches callers unchanged through getDigest.
     */
    @Column(name = "auth_digest")
    private Boolean digest;

    @Override
    public String toString() {
        return "com.innt3gra.inncontrol.beans.HkAnpr[" + id + "]";
    }

    /**
     * Only the id feeds the hash: a null id hashes to 0, and the hash changes once the id is
     * assigned.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof HkAnpr)) {
            return false;
        }
        HkAnpr other = (HkAnpr) object;
        // Trace: ids 5 and 5 give true; 5 and null fail the second clause; null and 5 fail the
        // first clause; null and null pass both clauses and give true.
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

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Byte getTipo() {
        return tipo;
    }

    public void setTipo(Byte tipo) {
        this.tipo = tipo;
    }

    public String getLatestPlate() {
        return latestPlate;
    }

    public void setLatestPlate(String latestPlate) {
        this.latestPlate = latestPlate;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getIpActuador() {
        return ipActuador;
    }

    public void setIpActuador(String ipActuador) {
        this.ipActuador = ipActuador;
    }

    public Integer getPortActuador() {
        return portActuador;
    }

    public void setPortActuador(Integer portActuador) {
        this.portActuador = portActuador;
    }

    public String getActuadorOn() {
        return actuadorOn;
    }

    public void setActuadorOn(String actuadorOn) {
        this.actuadorOn = actuadorOn;
    }

    public String getActuadorOff() {
        return actuadorOff;
    }

    public void setActuadorOff(String actuadorOff) {
        this.actuadorOff = actuadorOff;
    }

    public Boolean getHasRestrict() {
        // Null is reported as false, so this getter never returns null.
        return hasRestrict != null ? hasRestrict : false;
    }

    public void setHasRestrict(Boolean hasRestrict) {
        this.hasRestrict = hasRestrict;
    }

    public Float getInicioRestrict() {
        return inicioRestrict;
    }

    public void setInicioRestrict(Float inicioRestrict) {
        this.inicioRestrict = inicioRestrict;
    }

    public Float getFinRestrict() {
        return finRestrict;
    }

    public void setFinRestrict(Float finRestrict) {
        this.finRestrict = finRestrict;
    }

    public Integer getIdAntena() {
        return idAntena;
    }

    public void setIdAntena(Integer idAntena) {
        this.idAntena = idAntena;
    }

    public Boolean getDigest() {
        return digest;
    }

    public void setDigest(Boolean digest) {
        this.digest = digest;
    }

    // </editor-fold>
}
