package lormerix.co.beans.target;

import java.util.Date;

/**
 * Row bean shared by BASE_QUERY and BASE_QUERY_01. Both select the same aliases in the same order,
 * so either one maps onto the same constructor.
 */
public class AnprTarget {

	/**
	 * :limit keeps ids within limit of the current maximum. With max 1000 and limit 50, ids 950 to
	 * 1000 pass, at most 51 rows, and fewer when ids have gaps. anpr_tipo 1 maps to OUT, and any
	 * other value, including null, maps to IN.
	 */
	public static final String BASE_QUERY = "select "
			+ "ep.eve_id as id, "
			+ "ep.eve_placa as placa, "
			+ "ep.eve_time as fecha, "
			+ "a.anpr_name as camara, "
			+ "a.anpr_ip as ipCamara, "
			+ "(case when a.anpr_tipo = 1 then 'OUT' else 'IN' end) as tipo, "
			+ "a.anpr_id as camId "
			
			// from
			+ "from eventos_placas as ep "
			
			//join
			+ "inner join anpr as a on a.anpr_id = ep.anpr_id "
			// where
			+ "where "
			+ "ep.eve_id >= (select max(eve_id)-:limit from eventos_placas) "
			+ "order by ep.eve_time desc";
	
	/**
	 * Same shape over einar_log and einar. a.camId has no alias and comes back under its column
	 * name camId.
	 */
	public static final String BASE_QUERY_01 = "select "
			+ "ep.logId as id, "
			+ "ep.logPlate as placa, "
			+ "ep.logDate as fecha, "
			+ "a.camName as camara, "
			+ "a.camIp as ipCamara, "
			+ "(case when a.camType = 1 then 'OUT' else 'IN' end) as tipo, "
			+ "a.camId "
			
			// from
			+ "from einar_log as ep "
			
			//join
			+ "inner join einar as a on a.camId = ep.camId "
			// where
			+ "where "
			+ "ep.logId >= (select max(logId)-:limit from einar_log) "
			+ "order by ep.logDate desc";
	
	private Integer id;
	private String placa;
	private Date fecha;
	private String camara;
	private String ipCamara;
	private String tipo;
	private Integer camId;
	
	public AnprTarget(Integer id, String placa, Date fecha, String camara, String ipCamara, String tipo, Integer camId) {
		this.id = id;
		this.placa = placa;
		this.fecha = fecha;
		this.camara = camara;
		this.ipCamara = ipCamara;
		this.tipo = tipo;
		this.camId = camId;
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
	 * @return the fecha
	 */
	public Date getFecha() {
		return fecha;
	}
	/**
	 * @param fecha the fecha to set
	 */
	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}
	/**
	 * @return the camara
	 */
	public String getCamara() {
		return camara;
	}
	/**
	 * @param camara the camara to set
	 */
	public void setCamara(String camara) {
		this.camara = camara;
	}
	/**
	 * @return the ipCamara
	 */
	public String getIpCamara() {
		return ipCamara;
	}
	/**
	 * @param ipCamara the ipCamara to set
	 */
	public void setIpCamara(String ipCamara) {
		this.ipCamara = ipCamara;
	}
	/**
	 * @return the tipo
	 */
	public String getTipo() {
		return tipo;
	}
	/**
	 * @param tipo the tipo to set
	 */
	public void setTipo(String tipo) {
		this.tipo = tipo;
	}
	/**
	 * @return the camId
	 */
	public Integer getCamId() {
		return camId;
	}
	/**
	 * @param camId the camId to set
	 */
	public void setCamId(Integer camId) {
		this.camId = camId;
	}
}
