/*
 * Mutable holder with a getter and a setter for each field of an authorization entry: its id, a
 * student id and name, and the date, time and description as text.
 */
package lormerix.co.smileasy.util;

public class AutorizacionDao {

	private Integer id;
	private Integer estId;
	private String estudiante;
	/**
	 * Date and time are stored as preformatted strings, not parsed values.
	 */
	private String fecha;
	private String hora;
	/**
	 * The property is named decription, so bound or serialized names must use that spelling.
	 */
	private String decription;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getEstId() {
		return estId;
	}

	public void setEstId(Integer estId) {
		this.estId = estId;
	}

	public String getEstudiante() {
		return estudiante;
	}

	public void setEstudiante(String estudiante) {
		this.estudiante = estudiante;
	}

	public String getFecha() {
		return fecha;
	}

	public void setFecha(String fecha) {
		this.fecha = fecha;
	}

	public String getHora() {
		return hora;
	}

	public void setHora(String hora) {
		this.hora = hora;
	}

	public String getDecription() {
		return decription;
	}

	public void setDecription(String decription) {
		this.decription = decription;
	}
}
