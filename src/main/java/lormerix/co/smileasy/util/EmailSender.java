/*
 * A fresh JavaMailSenderImpl is built from the connector on every send, so its server, port and
 * credentials are read at call time and no sender outlives the call.
 */
package lormerix.co.smileasy.util;

import lormerix.co.smileasy.config.EmailConnector;

import jakarta.mail.MessagingException;
import jakarta.mail.internet.MimeMessage;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

import org.springframework.mail.javamail.JavaMailSenderImpl;
import org.springframework.mail.javamail.MimeMessageHelper;

/***
 * 
 * Sends one HTML e-mail through the SMTP server of the EmailConnector
 *
 */
public class EmailSender {

	private final EmailConnector connector;
	private final String to;
	private final String subject;
	private final String html;

	public EmailSender(EmailConnector connector, String to, String subject, String html) {
		this.connector = connector;
		this.to = to;
		this.subject = subject;
		this.html = html;
	}

	public void send() {
		JavaMailSenderImpl mailSender = new JavaMailSenderImpl();
		mailSender.setHost(connector.getParServer());
		// The port is kept as text; a non-numeric value throws NumberFormatException here, outside
		// the try block, so it is not wrapped below.
		mailSender.setPort(Integer.parseInt(connector.getParPort()));
		// SMTP authentication is turned on only for a non-empty user; otherwise the password is
		// never set.
		if (connector.getParUser() != null && !connector.getParUser().isEmpty()) {
			mailSender.setUsername(connector.getParUser());
			mailSender.setPassword(connector.getParPasswd());
			mailSender.getJavaMailProperties().put("mail.smtp.auth", "true");
		}

		try {
			MimeMessage message = mailSender.createMimeMessage();
			MimeMessageHelper helper = new MimeMessageHelper(message, StandardCharsets.UTF_8.name());
			// getUsername is non-null only when the block above set it, which decides between a
			// named sender with the alias as display name and the session default.
			if (mailSender.getUsername() != null) {
				helper.setFrom(mailSender.getUsername(), connector.getAlias());
			} else {
				// no user to send as: the session's local address
				message.setFrom();
			}
			helper.setTo(to);
			helper.setSubject(subject);
			helper.setText(html, true);
			mailSender.send(message);
		} catch (MessagingException | UnsupportedEncodingException ex) {
			// Both checked failures are rethrown unchecked with the recipient in the message;
			// MailException from send is already unchecked and passes through as is.
			throw new IllegalStateException("No fue posible enviar el correo a " + to, ex);
		}
	}
}
