package lormerix.co.beans.target;

public class EventoTarget {

	
	/**
	 * The string ends with "where ", so the caller must append a condition before running it. The
	 * outer apply exposes f.minFecha and f.maxFecha to that condition even though they are not
	 * selected. cantidadVisitantes counts only visits with a recorded ingreso time, across every
	 * date of the event.
	 */
	public static final String BASE_QUERY = "select "
			+ "e.eve_id as id, "
			+ "e.eve_nombre as nombre, "
			// subquery que obtiene la cantida de visitantes
			+ "(select count(v.vis_id) from visitas v inner join fechas_evento f on f.fev_id = v.fev_id " +
				"where v.vis_hora_ingreso is not null and f.eve_id = e.eve_id) as cantidadVisitantes, " 
			+ "e.per_id_authorized as personaAutorizada "
			+ "from eventos e "
			+ "outer apply (select min(f.fev_fecha) as minFecha, max(f.fev_fecha) as maxFecha from fechas_evento f where f.eve_id=e.eve_id) as f "
			+ "where ";
	
	private Integer id;
	private String nombre;
	private Integer cantidadVisitantes;
	private Integer personaAutorizada;
	
	/**
	 * Parameter order matches the select list: id, nombre, cantidadVisitantes, personaAutorizada.
	 */
	public EventoTarget(Integer id, String nombre, Integer cantidadVisitantes, Integer personaAutorizada) {
		this.id = id;
		this.nombre = nombre;
		this.cantidadVisitantes = cantidadVisitantes;
		this.personaAutorizada = personaAutorizada;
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
	 * @return the nombre
	 */
	public String getNombre() {
		return nombre;
	}

	/**
	 * @param nombre the nombre to set
	 */
	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	/**
	 * @return the cantidadVisitantes
	 */
	public Integer getCantidadVisitantes() {
		return cantidadVisitantes;
	}

	/**
	 * @param cantidadVisitantes the cantidadVisitantes to set
	 */
	public void setCantidadVisitantes(Integer cantidadVisitantes) {
		this.cantidadVisitantes = cantidadVisitantes;
	}

	/**
	 * @return the personaAutorizada
	 */
	public Integer getPersonaAutorizada() {
		return personaAutorizada;
	}

	/**
	 * @param personaAutorizada the personaAutorizada to set
	 */
	public void setPersonaAutorizada(Integer personaAutorizada) {
		this.personaAutorizada = personaAutorizada;
	}
	
}
