/*
 * Mutable form object with a getter and a setter for each field, suited to Spring binding of a
 * multipart request. It holds a token string, identity document fields, the entry date and time as
 * text, and two uploaded files.
 */
package lormerix.co.smileasy.modules.agendamiento;

import org.springframework.web.multipart.MultipartFile;

public class AutoagendamientoForm {
	/**
	 * Raw token text as submitted, unchecked here.
	 */
	private String token;
	private Integer tipoDcto;
	private String nroDcto;
	private String nombres;
	private String apellidos;
	/**
	 * The entry date and the entry time are kept as unparsed strings. Any format check must happen
	 * wherever they are read.
	 */
	private String fechaIngreso;
	private String horaIngreso;
	/**
	 * The photo and the signature uploads stay null until set, so readers must handle both being
	 * absent.
	 */
	private MultipartFile foto;
	private MultipartFile signature;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public Integer getTipoDcto() {
		return tipoDcto;
	}

	public void setTipoDcto(Integer tipoDcto) {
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

	public String getFechaIngreso() {
		return fechaIngreso;
	}

	public void setFechaIngreso(String fechaIngreso) {
		this.fechaIngreso = fechaIngreso;
	}

	public String getHoraIngreso() {
		return horaIngreso;
	}

	public void setHoraIngreso(String horaIngreso) {
		this.horaIngreso = horaIngreso;
	}

	public MultipartFile getFoto() {
		return foto;
	}

	public void setFoto(MultipartFile foto) {
		this.foto = foto;
	}

	public MultipartFile getSignature() {
		return signature;
	}

	public void setSignature(MultipartFile signature) {
		this.signature = signature;
	}
}
