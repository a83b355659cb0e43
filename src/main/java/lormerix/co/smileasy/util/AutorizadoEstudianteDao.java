/*
 * Mutable holder linking an authorized person to a student, with a name, validity dates as text,
 * and found and temporal flags.
 */
package lormerix.co.smileasy.util;

public class AutorizadoEstudianteDao {

	private String id;
	/**
	 * idAutorizado and fechaHasta have setters but no getters, so getter-based readers such as
	 * JSON serializers or templates cannot read them back.
	 */
	private String idAutorizado;
	private String nombre;
	private String fechaDesde;
	private String fechaHasta;
	/**
	 * Boxed Boolean, so it may be null as well as true or false.
	 */
	private Boolean found;
	private Boolean temporal;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIdAutorizado(String idAutorizado) {
		this.idAutorizado = idAutorizado;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getFechaDesde() {
		return fechaDesde;
	}

	public void setFechaDesde(String fechaDesde) {
		this.fechaDesde = fechaDesde;
	}

	public void setFechaHasta(String fechaHasta) {
		this.fechaHasta = fechaHasta;
	}

	public Boolean getFound() {
		return found;
	}

	public void setFound(Boolean found) {
		this.found = found;
	}

	public Boolean getTemporal() {
		return temporal;
	}

	public void setTemporal(Boolean temporal) {
		this.temporal = temporal;
	}
}
