/*
 * Carries the eight text fields of one scheduled visit: the visitor's document type and number,
 * names, visit type, scheduled time, place and employee. They are all set once, in parameter
 * order, by the constructor, which stores each argument as given, nulls included.
 */
package lormerix.co.beans.target;

public class VisitaAgendamientoTarget {

	private String tipoDcto;
	private String nroDcto;
	private String nombres;
	private String apellidos;
	private String tipoVis;
	private String horaPgmada;
	private String lugar;
	private String empleado;

	public VisitaAgendamientoTarget(String tipoDcto, String nroDcto, String nombres, String apellidos,
			String tipoVis, String horaPgmada, String lugar, String empleado) {
		this.tipoDcto = tipoDcto;
		this.nroDcto = nroDcto;
		this.nombres = nombres;
		this.apellidos = apellidos;
		this.tipoVis = tipoVis;
		this.horaPgmada = horaPgmada;
		this.lugar = lugar;
		this.empleado = empleado;
	}
}
