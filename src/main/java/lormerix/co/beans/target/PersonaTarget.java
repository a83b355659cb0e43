package lormerix.co.beans.target;

/**
 * Person bean built through a 19-argument positional constructor. Several values come as a code
 * plus its display text: tipoDcto with tipoDctoName, rh with rhName, and turno with turnoName.
 * Both halves are stored as given, so nothing here keeps them consistent.
 */
public class PersonaTarget {

	private Integer id;
	private Integer tipoDcto;
	private String tipoDctoName;
	private String nroDcto;
	private String nombres;
	private String apellidos;
	private String genero;
	private String fechaNacimiento;
	private String email;
	private String telefono;
	private String celular;
	private Integer rh;
	private String rhName;
	private Boolean enGratuidad;
	private String descGratuidad;
	/**
	 * Not defaulted: a null count is returned as null, unlike the Boolean flags.
	 */
	private Integer cantGratuidad;
	private Integer turno;
	private String turnoName;
	private Boolean visitante;
	
	public PersonaTarget(Integer id, Integer tipoDcto, String tipoDctoName, String nroDcto, String nombres,
			String apellidos, String genero, String fechaNacimiento, String email, String telefono, String celular,
			Integer rh, String rhName, Boolean enGratuidad, String descGratuidad, Integer cantGratuidad, Integer turno,
			String turnoName, Boolean visitante) {
		super();
		this.id = id;
		this.tipoDcto = tipoDcto;
		this.tipoDctoName = tipoDctoName;
		this.nroDcto = nroDcto;
		this.nombres = nombres;
		this.apellidos = apellidos;
		this.genero = genero;
		this.fechaNacimiento = fechaNacimiento;
		this.email = email;
		this.telefono = telefono;
		this.celular = celular;
		this.rh = rh;
		this.rhName = rhName;
		this.enGratuidad = enGratuidad;
		this.descGratuidad = descGratuidad;
		this.cantGratuidad = cantGratuidad;
		this.turno = turno;
		this.turnoName = turnoName;
		this.visitante = visitante;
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
	 * @return the tipoDcto
	 */
	public Integer getTipoDcto() {
		return tipoDcto;
	}

	/**
	 * @param tipoDcto the tipoDcto to set
	 */
	public void setTipoDcto(Integer tipoDcto) {
		this.tipoDcto = tipoDcto;
	}

	/**
	 * @return the tipoDctoName
	 */
	public String getTipoDctoName() {
		return tipoDctoName;
	}

	/**
	 * @param tipoDctoName the tipoDctoName to set
	 */
	public void setTipoDctoName(String tipoDctoName) {
		this.tipoDctoName = tipoDctoName;
	}

	/**
	 * @return the nroDcto
	 */
	public String getNroDcto() {
		return nroDcto;
	}

	/**
	 * @param nroDcto the nroDcto to set
	 */
	public void setNroDcto(String nroDcto) {
		this.nroDcto = nroDcto;
	}

	/**
	 * @return the nombres
	 */
	public String getNombres() {
		return nombres;
	}

	/**
	 * @param nombres the nombres to set
	 */
	public void setNombres(String nombres) {
		this.nombres = nombres;
	}

	/**
	 * @return the apellidos
	 */
	public String getApellidos() {
		return apellidos;
	}

	/**
	 * @param apellidos the apellidos to set
	 */
	public void setApellidos(String apellidos) {
		this.apellidos = apellidos;
	}

	/**
	 * @return the genero
	 */
	public String getGenero() {
		return genero;
	}

	/**
	 * @param genero the genero to set
	 */
	public void setGenero(String genero) {
		this.genero = genero;
	}

	/**
	 * @return the fechaNacimiento
	 */
	public String getFechaNacimiento() {
		return fechaNacimiento;
	}

	/**
	 * @param fechaNacimiento the fechaNacimiento to set
	 */
	public void setFechaNacimiento(String fechaNacimiento) {
		this.fechaNacimiento = fechaNacimiento;
	}

	/**
	 * @return the email
	 */
	public String getEmail() {
		return email;
	}

	/**
	 * @param email the email to set
	 */
	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * @return the telefono
	 */
	public String getTelefono() {
		return telefono;
	}

	/**
	 * @param telefono the telefono to set
	 */
	public void setTelefono(String telefono) {
		this.telefono = telefono;
	}

	/**
	 * @return the celular
	 */
	public String getCelular() {
		return celular;
	}

	/**
	 * @param celular the celular to set
	 */
	public void setCelular(String celular) {
		this.celular = celular;
	}

	/**
	 * @return the rh
	 */
	public Integer getRh() {
		return rh;
	}

	/**
	 * @param rh the rh to set
	 */
	public void setRh(Integer rh) {
		this.rh = rh;
	}

	/**
	 * @return the rhName
	 */
	public String getRhName() {
		return rhName;
	}

	/**
	 * @param rhName the rhName to set
	 */
	public void setRhName(String rhName) {
		this.rhName = rhName;
	}

	/**
	 * @return the enGratuidad
	 */
	public Boolean getEnGratuidad() {
		// A null flag reads as false. setEnGratuidad(null) is therefore seen by callers as false,
		// while the field itself stays null.
		return enGratuidad != null ? enGratuidad : false;
	}

	/**
	 * @param enGratuidad the enGratuidad to set
	 */
	public void setEnGratuidad(Boolean enGratuidad) {
		this.enGratuidad = enGratuidad;
	}

	/**
	 * @return the descGratuidad
	 */
	public String getDescGratuidad() {
		return descGratuidad;
	}

	/**
	 * @param descGratuidad the descGratuidad to set
	 */
	public void setDescGratuidad(String descGratuidad) {
		this.descGratuidad = descGratuidad;
	}

	/**
	 * @return the cantGratuidad
	 */
	public Integer getCantGratuidad() {
		return cantGratuidad;
	}

	/**
	 * @param cantGratuidad the cantGratuidad to set
	 */
	public void setCantGratuidad(Integer cantGratuidad) {
		this.cantGratuidad = cantGratuidad;
	}

	/**
	 * @return the turno
	 */
	public Integer getTurno() {
		return turno;
	}

	/**
	 * @param turno the turno to set
	 */
	public void setTurno(Integer turno) {
		this.turno = turno;
	}

	/**
	 * @return the turnoName
	 */
	public String getTurnoName() {
		return turnoName;
	}

	/**
	 * @param turnoName the turnoName to set
	 */
	public void setTurnoName(String turnoName) {
		this.turnoName = turnoName;
	}

	/**
	 * @return the visitante
	 */
	public Boolean getVisitante() {
		// Same null-to-false rule as getEnGratuidad. These two are the only getters in this class
		// that replace a stored null.
		return visitante != null ? visitante : false;
	}

	/**
	 * @param visitante the visitante to set
	 */
	public void setVisitante(Boolean visitante) {
		this.visitante = visitante;
	}
}
