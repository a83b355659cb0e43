/*
 * Mutable holder linking a student id and name to a placa, with validity dates as text and a found
 * flag.
 */
package lormerix.co.smileasy.util;

public class PlacaEstudianteDao {

	private String id;
	private String nombre;
	/**
	 * placa has only a setter, so getter-based readers cannot read it back.
	 */
	private String placa;
	private String fechaDesde;
	private String fechaHasta;
	/**
	 * Boxed, so null is possible as well as true and false.
	 */
	private Boolean found;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public void setPlaca(String placa) {
		this.placa = placa;
	}

	public String getFechaDesde() {
		return fechaDesde;
	}

	public void setFechaDesde(String fechaDesde) {
		this.fechaDesde = fechaDesde;
	}

	public String getFechaHasta() {
		return fechaHasta;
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
}
