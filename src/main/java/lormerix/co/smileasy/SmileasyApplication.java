/*
 * Starts the Spring Boot application.
 */
package lormerix.co.smileasy;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.domain.EntityScan;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;

/**
 * Default scanning covers only lormerix.co.smileasy and below, so the entity and repository
 * packages under icontrol must be named explicitly.
 */
@SpringBootApplication
@EntityScan("lormerix.co.beans.icontrol")
@EnableJpaRepositories("lormerix.co.repos.icontrol")
public class SmileasyApplication {

	public static void main(String[] args) {
		SpringApplication.run(SmileasyApplication.class, args);
	}
}
