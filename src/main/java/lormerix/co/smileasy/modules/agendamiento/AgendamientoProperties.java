/*
 * Binds autoagendamiento.max-emails, which defaults to 10, for the service. getEffectiveMaxEmails
 * clamps the value to 1..50 and logs a warning on each call where the value is out of range: 0
 * gives 10, 80 gives 50 and 25 stays 25.
 */
package lormerix.co.smileasy.modules.agendamiento;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Component
@ConfigurationProperties(prefix = "autoagendamiento")
public class AgendamientoProperties {

	private static final Logger LOG = LoggerFactory.getLogger(AgendamientoProperties.class);
	private static final int DEFAULT_MAX_EMAILS = 10;
	private static final int MAX_ALLOWED_EMAILS = 50;

	private int maxEmails = DEFAULT_MAX_EMAILS;

	/**
	 * Returns the bound value without clamping; limits should be read through
	 * getEffectiveMaxEmails.
	 */
	public int getMaxEmails() {
		return maxEmails;
	}

	public void setMaxEmails(int maxEmails) {
		this.maxEmails = maxEmails;
	}

	public int getEffectiveMaxEmails() {
		if (maxEmails < 1) {
			LOG.warn("autoagendamiento.max-emails must be greater than zero. Using default value {}.", DEFAULT_MAX_EMAILS);
			return DEFAULT_MAX_EMAILS;
		}
		if (maxEmails > MAX_ALLOWED_EMAILS) {
			LOG.warn("autoagendamiento.max-emails cannot exceed {}. Using capped value {}.", MAX_ALLOWED_EMAILS,
					MAX_ALLOWED_EMAILS);
			return MAX_ALLOWED_EMAILS;
		}
		return maxEmails;
	}
}
