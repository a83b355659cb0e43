/*
 * Holds the mail server settings and footer text read from messages.properties, and builds the
 * HTML body of outgoing messages. getEmailContent wraps caller-supplied HTML in a fixed layout.
 * The layout has a header image and a logo loaded from the given base uri, a notice naming the
 * recipient address, and the footer from getFooter. Every argument is concatenated verbatim, so
 * any markup in it is rendered as HTML.
 */
package lormerix.co.smileasy.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;

@Configuration
@PropertySource("classpath:messages.properties")
public class EmailConnector {

	/**
	 * Connection settings are all held as strings, the port included; nothing here converts or
	 * checks them.
	 */
	@Value("${mail.host}")
	private String parServer;
	@Value("${mail.port}")
	private String parPort;
	@Value("${mail.user}")
	private String parUser;
	@Value("${mail.password}")
	private String parPasswd;
	@Value("${mail.alias}")
	private String alias;
	/**
	 * The three footer values feed getFooter, and through it every body built by getEmailContent.
	 */
	@Value("${mail.footer.company}")
	private String company;
	@Value("${mail.footer.address}")
	private String address;
	@Value("${mail.footer.phone}")
	private String phone;

	public EmailConnector() {
	}

	public String getFooter() {
		// Two line breaks come before the company, then address and phone each on its own line; a
		// null value shows as the text "null" through string concatenation.
		return "<br/><br/>" + getCompany() + "<br/>" + getAddress() + "<br/>" + getPhone();
	}

	public String getParServer() {
		return parServer;
	}

	public void setParServer(String parServer) {
		this.parServer = parServer;
	}

	public String getParPort() {
		return parPort;
	}

	public void setParPort(String parPort) {
		this.parPort = parPort;
	}

	public String getParUser() {
		return parUser;
	}

	public void setParUser(String parUser) {
		this.parUser = parUser;
	}

	public String getParPasswd() {
		return parPasswd;
	}

	public void setParPasswd(String parPasswd) {
		this.parPasswd = parPasswd;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * Generates dynamic e-mail content
	 * 
	 * @param name        Person´s name
	 * @param uri         site´s uri
	 * @param content     E-mail´s main content
	 * @param destAdress  Target address, used to describe it within the message for
	 *                    legal purposes
	 * @return String with HTML content ready to be sent by e-mail
	 */
	public String getEmailContent(String name, String uri, String content, String destAdress) {
		// The image paths are appended to uri with a leading slash, so uri must be a base without
		// a trailing slash: a base ending in "/app" gives "/app/img/logo.png", while "/app/" would
		// give "/app//img/logo.png".
		return "<div style=\"background: #F7F7F7; padding: 50px 10px;\">" 
				+ "<div style=\"max-width: 650px; width: 100%; background: #fff; font-family: Helvatica, Arial; font-size: 1rem; line-height: 1.2; margin: 0 auto; box-shadow: 0px 5px 20px 0px rgba(0,0,0, 0.03);\">" 
				+ "<div><img style=\"width: 100%;\" src=\"" + uri + "/img/cabezoteSmileasy.jpg\"></div>" 
				+ "<div style=\"padding: 0px 30px 30px 30px; color: #555; text-align: left;\"><div>" + content + "</div>" 
				+ "<br><br><p style=\"color: #a0a0a0; font-size: .7em;\">" + name
				+ " este mensaje no es un spam. Usted lo ha recibido porque se encutra registrado "
				+ "en nuestra base de datos con "  + destAdress + " como dirección de correo electrónico para recibir información "
				+ "relevante acerca de su registro y/o contactarle en caso de emergencia." 
				+ "</p><div style=\"max-width: 400px; margin: 50px auto 10px;\"><img src=\"" + uri + "/img/logo.png\" style=\"width: 100%;\">" 
				+ "</div></div></div>" + "<div style=\"text-align: center; font-size: .8em; color: #B5B5B4; margin: 28px 0 40px; "
						+ "font-family: Helvatica, Arial;\"><p>" + getFooter()+ "</p></div></div>";
	}

}
