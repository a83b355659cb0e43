package lormerix.co.beans.target;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;

public class HkEventoTarget {

	/**
	 * The trailing semicolon ends the statement, so nothing can be appended to it. Events with an
	 * empty card are excluded. The inner joins drop events whose door or controller is missing.
	 * Unknown minor codes leave descript null. The limit filter uses > where the ANPR query uses
	 * >=: with max 1000 and limit 50, ids 951 to 1000 pass, at most 50 rows.
	 */
	public static final String BASE_QUERY = "select "
			+ "e.eve_fecha as fecha, "
			+ "c.con_nombre as controlador, "
			+ "d.door_name as door, "
			+ "e.eve_card as tarjeta, "
			+ "e.eve_dw_major as major, "
			+ "e.eve_dw_minor as minor, "
			+ "e.eve_id as id, "
			+ "e.eve_diff_time as diffTime, "
			+ "e.eve_op_type as tipo, "
			+ "dw.dwDesc as descript, "
			+ "CAST(ROUND(e.eve_temperature,2) AS NUMERIC(6,2)) as temperatura, "
			+ "c.ref_id_sede as sede "
			+ "from eventos as e "
			+ "inner join doors as d on e.door_id = d.door_id "
			+ "inner join controllers as c on c.con_id = d.con_id "
			+ "left join dwMinorEvents as dw on dw.dwMinor = e.eve_dw_minor "
			+ "where e.eve_card<>'' and e.eve_id > (select max(eve_id)-:limit from eventos);";
	

	private Date fecha;
	private String controlador;
	private String door;
	private String tarjeta;
	private Integer major;
	private Integer minor;
	private Integer id;
	/**
	 * BigInteger, so the value is not confined to the Integer range.
	 */
	private BigInteger diffTime;
	private String tipo;
	private String descript;
	/**
	 * Matches the NUMERIC(6,2) cast: scale 2 and at most 9999.99. For example, 36.567 arrives as
	 * 36.57.
	 */
	private BigDecimal temperatura;
	private Integer sede;
	
	/**
	 * @param fecha
	 * @param controlador
	 * @param door
	 * @param tarjeta
	 * @param major
	 * @param minor
	 * @param id
	 * @param diffTime
	 * @param tipo
	 * @param descript
	 * @param temperatura
	 * @param sede
	 */
	public HkEventoTarget(Date fecha, String controlador, String door, String tarjeta, Integer major, Integer minor,
			Integer id, BigInteger diffTime, String tipo, String descript, BigDecimal temperatura, Integer sede) {
		// Parameter order follows the select list column by column, from fecha through sede.
		super();
		this.fecha = fecha;
		this.controlador = controlador;
		this.door = door;
		this.tarjeta = tarjeta;
		this.major = major;
		this.minor = minor;
		this.id = id;
		this.diffTime = diffTime;
		this.tipo = tipo;
		this.descript = descript;
		this.temperatura = temperatura;
		this.sede = sede;
	}

	/**
	 * @return the fecha
	 */
	public Date getFecha() {
		return fecha;
	}

	/**
	 * @param fecha the fecha to set
	 */
	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}

	/**
	 * @return the controlador
	 */
	public String getControlador() {
		return controlador;
	}

	/**
	 * @param controlador the controlador to set
	 */
	public void setControlador(String controlador) {
		this.controlador = controlador;
	}

	/**
	 * @return the door
	 */
	public String getDoor() {
		return door;
	}

	/**
	 * @param door the door to set
	 */
	public void setDoor(String door) {
		this.door = door;
	}

	/**
	 * @return the tarjeta
	 */
	public String getTarjeta() {
		return tarjeta;
	}

	/**
	 * @param tarjeta the tarjeta to set
	 */
	public void setTarjeta(String tarjeta) {
		this.tarjeta = tarjeta;
	}

	/**
	 * @return the major
	 */
	public Integer getMajor() {
		return major;
	}

	/**
	 * @param major the major to set
	 */
	public void setMajor(Integer major) {
		this.major = major;
	}

	/**
	 * @return the minor
	 */
	public Integer getMinor() {
		return minor;
	}

	/**
	 * @param minor the minor to set
	 */
	public void setMinor(Integer minor) {
		this.minor = minor;
	}

	/**
	 * @return the id
	 */
	public Integer getId() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * @return the diffTime
	 */
	public BigInteger getDiffTime() {
		return diffTime;
	}

	/**
	 * @param diffTime the diffTime to set
	 */
	public void setDiffTime(BigInteger diffTime) {
		this.diffTime = diffTime;
	}

	/**
	 * @return the tipo
	 */
	public String getTipo() {
		return tipo;
	}

	/**
	 * @param tipo the tipo to set
	 */
	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	/**
	 * @return the descript
	 */
	public String getDescript() {
		return descript;
	}

	/**
	 * @param descript the descript to set
	 */
	public void setDescript(String descript) {
		this.descript = descript;
	}

	/**
	 * @return the temperatura
	 */
	public BigDecimal getTemperatura() {
		return temperatura;
	}

	/**
	 * @param temperatura the temperatura to set
	 */
	public void setTemperatura(BigDecimal temperatura) {
		this.temperatura = temperatura;
	}

	/**
	 * @return the sede
	 */
	public Integer getSede() {
		return sede;
	}

	/**
	 * @param sede the sede to set
	 */
	public void setSede(Integer sede) {
		this.sede = sede;
	}
	
	
}
