package lormerix.co.smileasy.component;

import java.text.SimpleDateFormat;

import org.springframework.stereotype.Component;

@Component
public class DateComponent {

	/**
	 * @return a new format down to the second, without '_' (tokens are "id_date")
	 */
	public SimpleDateFormat getFormatFullFechaHora() {
		return new SimpleDateFormat("yyyyMMddHHmmss");
	}
}
