/*
 * Holds one row of a door access log, read together with the door name and, where one matches, the
 * person's document, employee post and organizational unit. The SQL in query and the constructor
 * list the same 13 values in the same order. Apart from the getters and setters, the class has no
 * behaviour.
 */
package lormerix.co.beans.target;

public class SoyalLogTarget {

	/**
	 * The door is joined with an inner join, so a log row whose id_door matches no door is
	 * dropped. Person, document type, employee and unit use left joins, so their columns come back
	 * null when nothing matches. The string has no where or order clause and ends with a space
	 * after the last join.
	 */
	public static String query = "select l.id, d.name as door, l.OP, r.ref_codigo_alterno as tipoDcto, p.per_nrodcto as nroDcto,"
			+ "p.per_nombres as nombres, p.per_apellidos as apellidos, e.emp_cargo as empCargo, "
			+ "u.uor_nombre as uorNombre, l.resultType, l.cardUID, l.logDate, l.logTime "
			+ " from SyDatalog as l "
			+ "inner join SyDoors as d on d.id = l.id_door "
			+ "left join personas as p on p.per_id=l.per_id "
			+ "left join referencias r on r.ref_id = p.ref_id_tipodcto "
			+ "left join empleados as e on e.per_id=p.per_id "
			+ "left join unidades_organizacionales as u on u.uor_id=e.uor_id ";

	// Entrada
	private Integer id;
	private String door;
	/**
	 * Copied unchanged from the l.OP column; no values are checked here.
	 */
	private String OP;
	// persona
	private String tipoDcto;
	/**
	 * Null, like the other person fields, when the log row's per_id matches no person.
	 */
	private String nroDcto;
	private String nombres;
	private String apellidos;
	// cargo de la persona
	private String empCargo;
	/**
	 * Null, like empCargo, when the person has no row in empleados.
	 */
	private String uorNombre;
	// Resultado
	private String resultType;
	private String cardUID;
	/**
	 * The date and the time stay separate strings, in whatever form the log columns return them.
	 */
	private String logDate;
	private String logTime;

	/**
	 * The parameters follow the query's select order one for one: id first, logTime last.
	 */
	public SoyalLogTarget(Integer id, String door, String OP, String tipoDcto, String nroDcto, String nombres,
			String apellidos, String empCargo, String uorNombre, String resultType, String cardUID, String logDate,
			String logTime) {
		this.id = id;
		this.door = door;
		this.OP = OP;
		this.tipoDcto = tipoDcto;
		this.nroDcto = nroDcto;
		this.nombres = nombres;
		this.apellidos = apellidos;
		this.empCargo = empCargo;
		this.uorNombre = uorNombre;
		this.resultType = resultType;
		this.cardUID = cardUID;
		this.logDate = logDate;
		this.logTime = logTime;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getDoor() {
		return door;
	}

	public void setDoor(String door) {
		this.door = door;
	}

	public String getOP() {
		return OP;
	}

	public void setOP(String OP) {
		this.OP = OP;
	}

	public String getTipoDcto() {
		return tipoDcto;
	}

	public void setTipoDcto(String tipoDcto) {
		this.tipoDcto = tipoDcto;
	}

	public String getNroDcto() {
		return nroDcto;
	}

	public void setNroDcto(String nroDcto) {
		this.nroDcto = nroDcto;
	}

	public String getNombres() {
		return nombres;
	}

	public void setNombres(String nombres) {
		this.nombres = nombres;
	}

	public String getApellidos() {
		return apellidos;
	}

	public void setApellidos(String apellidos) {
		this.apellidos = apellidos;
	}

	public String getEmpCargo() {
		return empCargo;
	}

	public void setEmpCargo(String empCargo) {
		this.empCargo = empCargo;
	}

	public String getUorNombre() {
		return uorNombre;
	}

	public void setUorNombre(String uorNombre) {
		this.uorNombre = uorNombre;
	}

	public String getResultType() {
		return resultType;
	}

	public void setResultType(String resultType) {
		this.resultType = resultType;
	}

	public String getCardUID() {
		return cardUID;
	}

	public void setCardUID(String cardUID) {
		this.cardUID = cardUID;
	}

	public String getLogDate() {
		return logDate;
	}

	public void setLogDate(String logDate) {
		this.logDate = logDate;
	}

	public String getLogTime() {
		return logTime;
	}

	public void setLogTime(String logTime) {
		this.logTime = logTime;
	}
}
