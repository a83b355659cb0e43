/*
 * Mutable holder of three strings, placa, tag and tipo, each with a getter and a setter.
 */
package lormerix.co.smileasy.util;

public class PlacaDao {

	private String placa;
	private String tag;
	private String tipo;

	public String getPlaca() {
		return placa;
	}

	public void setPlaca(String placa) {
		this.placa = placa;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}
}
