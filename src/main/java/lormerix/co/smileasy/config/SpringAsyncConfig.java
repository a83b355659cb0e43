/*
 * Runs an EmailSender's send on Spring's async executor. @Async only takes effect when sendEmail
 * is called through the Spring proxy, as it is when another bean calls it.
 */
package lormerix.co.smileasy.config;

import lormerix.co.smileasy.util.EmailSender;

import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.annotation.Async;
import org.springframework.scheduling.annotation.EnableAsync;

/***
 * 
 * Class containing email asynchronous delivery support
 *
 */
@Configuration
@EnableAsync
public class SpringAsyncConfig {

	@Async
	public void sendEmail(EmailSender sender) {
		sender.send();
	}
}
