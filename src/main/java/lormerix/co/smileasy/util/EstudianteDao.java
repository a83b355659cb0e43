/*
 * Mutable holder for a student summary: an Integer id, a document, names, a school and a photo
 * value as a string.
 */
package lormerix.co.smileasy.util;

public class EstudianteDao {

	/**
	 * Integer, so an unset id is null rather than 0.
	 */
	private Integer id;
	private String documento;
	private String nombres;
	private String escuela;
	private String foto;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getDocumento() {
		return documento;
	}

	public void setDocumento(String documento) {
		this.documento = documento;
	}

	public String getNombres() {
		return nombres;
	}

	public void setNombres(String nombres) {
		this.nombres = nombres;
	}

	public String getEscuela() {
		return escuela;
	}

	public void setEscuela(String escuela) {
		this.escuela = escuela;
	}

	public String getFoto() {
		return foto;
	}

	public void setFoto(String foto) {
		this.foto = foto;
	}
}
