/*
 * Mutable holder for a person summary in which every field, including the id, is a string.
 */
package lormerix.co.smileasy.util;

public class PersonaDao {

	private String id;
	/**
	 * tipoDcto and tipoDctoId are set independently, and nothing here keeps them consistent.
	 */
	private String tipoDcto;
	private String tipoDctoId;
	private String nroDcto;
	private String nombres;
	private String apellidos;
	private String foto;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTipoDcto() {
		return tipoDcto;
	}

	public void setTipoDcto(String tipoDcto) {
		this.tipoDcto = tipoDcto;
	}

	public String getTipoDctoId() {
		return tipoDctoId;
	}

	public void setTipoDctoId(String tipoDctoId) {
		this.tipoDctoId = tipoDctoId;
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

	public String getFoto() {
		return foto;
	}

	public void setFoto(String foto) {
		this.foto = foto;
	}
}
