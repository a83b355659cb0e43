package lormerix.co.beans.target;

/**
 * Row bean for BASE_QUERY. The constructor takes its 31 values in the same order as the select
 * aliases, so a column added to the query needs a parameter in the same position.
 */
public class AgendadoTarget {

	/**
	 * There is no where or order by, and the string ends right after the last join with no
	 * trailing space, so text appended by a caller must start with a space. The inner join on
	 * personas drops visits with no matching visitor. The left joins keep visits with no document
	 * type reference or contratistas row, and those columns then come back null. A person with
	 * more than one contratistas row yields one result row per match.
	 */
	public static final String BASE_QUERY = "select "
			+ "v.vis_id as id, "
			+ "p.per_id as perId, "
			+ "r0.ref_id as idTipoDcto, "
			+ "r0.ref_codigo_alterno as tipoDcto, "
			+ "p.per_nrodcto as nroDcto, "
			+ "p.per_nombres as nombres, "
			+ "p.per_apellidos as apellidos, "
			+ "v.ref_id_lugar as lugar, "
			+ "v.vis_fecha as fecha, "
			+ "v.vis_hora_pgmada as horaPgmada, "
			+ "v.ref_id_tipo_vehiculo as tipoVehiculo, "
			+ "v.vis_placa as placa, "
			+ "v.vis_hora_ingreso as horaIngreso, "
			+ "v.vis_observaciones as observaciones, "
			// datos adicionales
			+ "c.fecha_arl as caducidadArl, "
			+ "c.fecha_eps as caducidadEps, "
			+ "c.arl as idArl, "
			+ "c.eps as idEps, "
			+ "(case when c.arl_file is null then cast(0 as bit) else cast(1 as bit) end) as hasFileArl, "
			+ "(case when c.eps_file is null then cast(0 as bit) else cast(1 as bit) end) as hasFileEps, "
			+ "c.con_contacto as contacto, "
			+ "c.con_contacto_tel as nroContacto, "
			+ "c.empresa as empresa, "
			// datos de mudanza
			+ "v.vis_is_mudanza as isMudanza, "
			+ "v.vis_mud_deposito as deposito, "
			+ "v.vis_id_mudado as mudado, "
			// datos de gratuidad
			+ "v.per_en_gratuidad as isGratitud, "
			+ "v.per_id_gratuidad as perGratidud, "
			// datos de agenda externa
			+ "vis_prog_extern as agendaExterno, "
			// datos de autorizado
			+ "vis_authorized as authorized, "
			+ "vis_authorized_desc as authorizedDesc "
			+ "from visitas v "
			+ "inner join personas p on p.per_id=v.per_id_visitante "
			+ "left join referencias r0 on r0.ref_id=p.ref_id_tipodcto "
			+ "left join contratistas as c on c.per_id = p.per_id";

	private Integer id;
	private Integer perId;
	private Integer idTipoDcto;
	private String tipoDcto;
	private String nroDcto;
	private String nombres;
	private String apellidos;
	private Integer lugar;
	private String fecha;
	private String horaPgmada;
	private Integer tipoVehiculo;
	private String placa;
	private String horaIngreso;
	private String observaciones;
	private String caducidadArl;
	private String caducidadEps;
	private Integer idArl;
	private Integer idEps;
	/**
	 * True only when the matching file column is non-null. Like the other contratista fields, it
	 * can itself be null when the visitor has no contratistas row.
	 */
	private Boolean hasFileArl;
	private Boolean hasFileEps;
	private String contacto;
	private String nroContacto;
	private Integer empresa;
	private Boolean isMudanza;
	private String deposito;
	private Integer mudado;
	private Boolean isGratitud;
	private Integer perGratidud;
	private Boolean agendaExterno;
	private Boolean authorized;
	private String authorizedDesc;

	/**
	 * Positional constructor whose order mirrors BASE_QUERY. For example, argument 19 is
	 * hasFileArl and argument 29 is agendaExterno.
	 */
	public AgendadoTarget(Integer id, Integer perId, Integer idTipoDcto, String tipoDcto,
			String nroDcto, String nombres, String apellidos, Integer lugar, String fecha, String horaPgmada,
			Integer tipoVehiculo, String placa, String horaIngreso, String observaciones, String caducidadArl,
			String caducidadEps, Integer idArl, Integer idEps, Boolean hasFileArl, Boolean hasFileEps, String contacto,
			String nroContacto, Integer empresa, Boolean isMudanza, String deposito, Integer mudado, Boolean isGratitud,
			Integer perGratidud, Boolean agendaExterno, Boolean authorized, String authorizedDesc) {
		super();
		this.id = id;
		this.perId = perId;
		this.idTipoDcto = idTipoDcto;
		this.tipoDcto = tipoDcto;
		this.nroDcto = nroDcto;
		this.nombres = nombres;
		this.apellidos = apellidos;
		this.lugar = lugar;
		this.fecha = fecha;
		this.horaPgmada = horaPgmada;
		this.tipoVehiculo = tipoVehiculo;
		this.placa = placa;
		this.horaIngreso = horaIngreso;
		this.observaciones = observaciones;
		this.caducidadArl = caducidadArl;
		this.caducidadEps = caducidadEps;
		this.idArl = idArl;
		this.idEps = idEps;
		this.hasFileArl = hasFileArl;
		this.hasFileEps = hasFileEps;
		this.contacto = contacto;
		this.nroContacto = nroContacto;
		this.empresa = empresa;
		this.isMudanza = isMudanza;
		this.deposito = deposito;
		this.mudado = mudado;
		this.isGratitud = isGratitud;
		this.perGratidud = perGratidud;
		this.agendaExterno = agendaExterno;
		this.authorized = authorized;
		this.authorizedDesc = authorizedDesc;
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
	 * @return the perId
	 */
	public Integer getPerId() {
		return perId;
	}

	/**
	 * @param perId the perId to set
	 */
	public void setPerId(Integer perId) {
		this.perId = perId;
	}

	/**
	 * @return the idTipoDcto
	 */
	public Integer getIdTipoDcto() {
		return idTipoDcto;
	}

	/**
	 * @param idTipoDcto the idTipoDcto to set
	 */
	public void setIdTipoDcto(Integer idTipoDcto) {
		this.idTipoDcto = idTipoDcto;
	}

	/**
	 * @return the tipoDcto
	 */
	public String getTipoDcto() {
		return tipoDcto;
	}

	/**
	 * @param tipoDcto the tipoDcto to set
	 */
	public void setTipoDcto(String tipoDcto) {
		this.tipoDcto = tipoDcto;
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
	 * @return the lugar
	 */
	public Integer getLugar() {
		return lugar;
	}

	/**
	 * @param lugar the lugar to set
	 */
	public void setLugar(Integer lugar) {
		this.lugar = lugar;
	}

	/**
	 * @return the fecha
	 */
	public String getFecha() {
		return fecha;
	}

	/**
	 * @param fecha the fecha to set
	 */
	public void setFecha(String fecha) {
		this.fecha = fecha;
	}

	/**
	 * @return the horaPgmada
	 */
	public String getHoraPgmada() {
		return horaPgmada;
	}

	/**
	 * @param horaPgmada the horaPgmada to set
	 */
	public void setHoraPgmada(String horaPgmada) {
		this.horaPgmada = horaPgmada;
	}

	/**
	 * @return the tipoVehiculo
	 */
	public Integer getTipoVehiculo() {
		return tipoVehiculo;
	}

	/**
	 * @param tipoVehiculo the tipoVehiculo to set
	 */
	public void setTipoVehiculo(Integer tipoVehiculo) {
		this.tipoVehiculo = tipoVehiculo;
	}

	/**
	 * @return the placa
	 */
	public String getPlaca() {
		return placa;
	}

	/**
	 * @param placa the placa to set
	 */
	public void setPlaca(String placa) {
		this.placa = placa;
	}

	/**
	 * @return the horaIngreso
	 */
	public String getHoraIngreso() {
		return horaIngreso;
	}

	/**
	 * @param horaIngreso the horaIngreso to set
	 */
	public void setHoraIngreso(String horaIngreso) {
		this.horaIngreso = horaIngreso;
	}

	/**
	 * @return the observaciones
	 */
	public String getObservaciones() {
		return observaciones;
	}

	/**
	 * @param observaciones the observaciones to set
	 */
	public void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
	}

	/**
	 * @return the caducidadArl
	 */
	public String getCaducidadArl() {
		return caducidadArl;
	}

	/**
	 * @param caducidadArl the caducidadArl to set
	 */
	public void setCaducidadArl(String caducidadArl) {
		this.caducidadArl = caducidadArl;
	}

	/**
	 * @return the caducidadEps
	 */
	public String getCaducidadEps() {
		return caducidadEps;
	}

	/**
	 * @param caducidadEps the caducidadEps to set
	 */
	public void setCaducidadEps(String caducidadEps) {
		this.caducidadEps = caducidadEps;
	}

	/**
	 * @return the idArl
	 */
	public Integer getIdArl() {
		return idArl;
	}

	/**
	 * @param idArl the idArl to set
	 */
	public void setIdArl(Integer idArl) {
		this.idArl = idArl;
	}

	/**
	 * @return the idEps
	 */
	public Integer getIdEps() {
		return idEps;
	}

	/**
	 * @param idEps the idEps to set
	 */
	public void setIdEps(Integer idEps) {
		this.idEps = idEps;
	}

	/**
	 * @return the hasFileArl
	 */
	public Boolean getHasFileArl() {
		return hasFileArl;
	}

	/**
	 * @param hasFileArl the hasFileArl to set
	 */
	public void setHasFileArl(Boolean hasFileArl) {
		this.hasFileArl = hasFileArl;
	}

	/**
	 * @return the hasFileEps
	 */
	public Boolean getHasFileEps() {
		return hasFileEps;
	}

	/**
	 * @param hasFileEps the hasFileEps to set
	 */
	public void setHasFileEps(Boolean hasFileEps) {
		this.hasFileEps = hasFileEps;
	}

	/**
	 * @return the contacto
	 */
	public String getContacto() {
		return contacto;
	}

	/**
	 * @param contacto the contacto to set
	 */
	public void setContacto(String contacto) {
		this.contacto = contacto;
	}

	/**
	 * @return the nroContacto
	 */
	public String getNroContacto() {
		return nroContacto;
	}

	/**
	 * @param nroContacto the nroContacto to set
	 */
	public void setNroContacto(String nroContacto) {
		this.nroContacto = nroContacto;
	}

	/**
	 * @return the empresa
	 */
	public Integer getEmpresa() {
		return empresa;
	}

	/**
	 * @param empresa the empresa to set
	 */
	public void setEmpresa(Integer empresa) {
		this.empresa = empresa;
	}

	/**
	 * @return the isMudanza
	 */
	public Boolean getIsMudanza() {
		return isMudanza;
	}

	/**
	 * @param isMudanza the isMudanza to set
	 */
	public void setIsMudanza(Boolean isMudanza) {
		this.isMudanza = isMudanza;
	}

	/**
	 * @return the deposito
	 */
	public String getDeposito() {
		return deposito;
	}

	/**
	 * @param deposito the deposito to set
	 */
	public void setDeposito(String deposito) {
		this.deposito = deposito;
	}

	/**
	 * @return the mudado
	 */
	public Integer getMudado() {
		return mudado;
	}

	/**
	 * @param mudado the mudado to set
	 */
	public void setMudado(Integer mudado) {
		this.mudado = mudado;
	}

	/**
	 * @return the isGratitud
	 */
	public Boolean getIsGratitud() {
		return isGratitud;
	}

	/**
	 * @param isGratitud the isGratitud to set
	 */
	public void setIsGratitud(Boolean isGratitud) {
		this.isGratitud = isGratitud;
	}

	/**
	 * @return the perGratidud
	 */
	public Integer getPerGratidud() {
		return perGratidud;
	}

	/**
	 * @param perGratidud the perGratidud to set
	 */
	public void setPerGratidud(Integer perGratidud) {
		this.perGratidud = perGratidud;
	}

	/**
	 * @return the agendaExterno
	 */
	public Boolean getAgendaExterno() {
		// A stored null reads as false, so callers never get null here. The setter still stores
		// null as given.
		return agendaExterno == null ? false : agendaExterno;
	}

	/**
	 * @param agendaExterno the agendaExterno to set
	 */
	public void setAgendaExterno(Boolean agendaExterno) {
		this.agendaExterno = agendaExterno;
	}

	public Boolean getAuthorized() {
		// Same null-to-false rule as getAgendaExterno. The other Boolean getters in this class,
		// such as getIsMudanza, return null unchanged.
		return authorized == null ? false : authorized;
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
}
