/*
 * Handles the login screen: credential checks, logout, expired-session pages, and the password
 * reminder and reset flow. Authentication asks LoginService for a ResponseDao whose JSON holds
 * either an error, shown back on the login form, or a type. The type picks the profile view for
 * "empleado" and the welcome view otherwise, with a JWT built from the email. Reset links carry an
 * encrypted token whose plain text is an id and a date joined by an underscore. getPasswordPage
 * checks that token and passes it on still encrypted, and createPassword decrypts and parses it
 * again before saving. Every path that returns the login view calls prepareForm first.
 */
package lormerix.co.smileasy.modules.login;

import lormerix.co.beans.icontrol.Persona;
import lormerix.co.smileasy.component.DateComponent;
import lormerix.co.smileasy.component.Encrypter;
import lormerix.co.smileasy.modules.agendamiento.AgendamientoProperties;
import lormerix.co.smileasy.security.JwtUtil;
import lormerix.co.smileasy.util.ResponseDao;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.util.Date;
import java.util.UUID;

import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.PropertySource;
import org.springframework.core.env.Environment;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.server.ResponseStatusException;

@Controller
@RequestMapping("/login")
@PropertySource(value = { "classpath:messages.properties" })
public class LoginController {
	
	@Autowired
	private Environment enviroment;
	
	@Autowired
	private Encrypter encrypter;
	
	@Autowired
	private DateComponent dateFormater;
	
	@Autowired
	private WelcomeService welcomeService;
	
	@Autowired
	private JwtUtil jwtUtil;
	
	@Autowired
	private LoginService service;
	
	@Autowired
	private AgendamientoProperties agendamientoProperties;
	
	@PostMapping("/authenticate")
    public String go(@RequestParam(value = "tipoDcto", required = true) Integer tipoDcto,
    		@RequestParam(value = "nroDcto", required = true) String nroDcto,
    		@RequestParam(value = "passwd", required = true) String passwd,
    		Model model, HttpServletRequest request, HttpServletResponse response){

		ResponseDao responseDao = service.validateLoggin(tipoDcto, nroDcto, passwd);
		
		JSONObject json = responseDao.getJson();
		
		if (json.has("error")) {
			service.prepareForm(model);
			model.addAttribute("message", json.getString("error"));
			return "login";
		}
		
		Persona persona = (Persona)responseDao.getObject();
		
		// The JWT subject is the email, not the id, and the token is put in the model for the
		// view.
		String jwt = jwtUtil.generateToken(persona.getEmail());
		model.addAttribute("token", jwt);
		model.addAttribute("type", json.getString("type"));
		
		// Any type other than "empleado" falls through to the welcome view, which gets only the
		// name.
		if (json.getString("type").equals("empleado")) {
			
			welcomeService.findPersonaInfo(persona.getId(), model);
			model.addAttribute("agendamientoMaxEmails", agendamientoProperties.getEffectiveMaxEmails());
			
			return "profile";
		}

		model.addAttribute("name", persona.getNombresApellidos());
		
		return "welcome";
    }
	
	@PostMapping("/close")
    public String closeLogin(Model model, HttpServletRequest request) {
		
		String token = request.getParameter("token");
		
		if (token != null) {
			
			// Logout decrypts the token to a UUID string, and an empty result removes nothing. The
			// login form is shown with the success message either way, as it is when no token is
			// sent.
			String strUuid = encrypter.decrypt(token);
			
			if (!strUuid.isEmpty()) {
				
				UUID uuid = UUID.fromString(strUuid);
				service.removeToken(uuid);
			}

		}
		
		service.prepareForm(model);
		model.addAttribute("message", "Sesión cerrada con éxito");
		
        return "login";
    }
	
	@PostMapping("/nosession")
	public String getLoginNoSessPost(Model model, HttpServletRequest request) {
		
		service.prepareForm(model);
		
		model.addAttribute("message", "La sesión ha caducado");
		return "login";
	}
	
	@GetMapping("/nosession")
    public String getLoginNoSessGet(Model model, HttpServletRequest request){
		
		service.prepareForm(model);
		
		model.addAttribute("message", "La sesión ha caducado");
        return "login";
    }
	
	@GetMapping("/page")
    public String getLoginPage(Model model, HttpServletRequest request){
		
		service.prepareForm(model);
		
        return "login";
    }
	
	@GetMapping("/setpasswd")
	public String getPasswordPage(@RequestParam(value = "token", required = true) String token, Model model, HttpServletRequest request) {
		
		String uuid = token == null ? "" : encrypter.decrypt(token);
		
		if ("".equals(uuid)) {
			throw new ResponseStatusException(HttpStatus.BAD_REQUEST, enviroment.getProperty("login.error.url"));
		}
		
		int id;
		Date date;
		
		try {
			// The decrypted text must be "<id>_<date>". "42_x" gives id 42 but fails the date
			// parse, and "42" with no underscore fails at parts[1]; each case ends in 400 with the
			// login.error.url message.
			String[] parts = uuid.split("_");
			id = Integer.parseInt(parts[0]);
			String strFecha = parts[1];
			date = dateFormater.getFormatFullFechaHora().parse(strFecha);
		}
		catch (NumberFormatException | ParseException | IndexOutOfBoundsException ex) {
			throw new ResponseStatusException(HttpStatus.BAD_REQUEST, enviroment.getProperty("login.error.url"));
		}
		
		// A well-formed token still needs the service to accept its id and date, otherwise the
		// same 400 is thrown.
		if (!service.tokenValidation(id, date)) {
			throw new ResponseStatusException(HttpStatus.BAD_REQUEST, enviroment.getProperty("login.error.url"));
		}
		
		// The model keeps the encrypted token, not the decrypted text, for the password view.
		model.addAttribute("token", token);
		return "password";
	}
	
	@PostMapping("/password/remind")
    public String remindPassword(
    		@RequestParam(value = "tipoDcto", required = true) Integer tipoDcto,
    		@RequestParam(value = "nroDcto", required = true) String nroDcto, 
    		Model model, HttpServletRequest request){
		
		String baseUrl = enviroment.getProperty("smileasy.url");
		
		try {
			
			// baseUrl comes from the smileasy.url property and is handed to the service together
			// with the document.
			ResponseDao responseDao = service.remindLogin(tipoDcto, nroDcto, baseUrl);
			JSONObject json = responseDao.getJson();
			
			if (json.has("error"))
				model.addAttribute("message", json.getString("error"));
			else {
				
				Persona persona = ((Persona)responseDao.getObject());
				String email = "";
				int index = persona.getEmail().indexOf("@");
				
				// Mask the e-mail, keeping only the last three characters before '@'
				if (index>0) {
					index -= 3;
					if (index<0) index = 0;
					email = "***"+persona.getEmail().substring(index);
				}
				
				model.addAttribute("message", enviroment.getProperty("login.email.send").replace("{0}", email));
			}
			 
		} catch (UnsupportedEncodingException ex) {
			
			throw new ResponseStatusException(HttpStatus.BAD_REQUEST, enviroment.getProperty("login.error.url"));
		}
		
		// prepareForm runs after the message is set on both branches, so the login view always
		// gets its form data here.
		service.prepareForm(model);
		
        return "login";
    }
	
	@PostMapping("/password/create")
	public String createPassword(Model model, 
			@RequestParam(name="token", required = false) String uuid,
			@RequestParam(name = "passwd01", required = false) String passwd, 
			HttpServletRequest request) {
		
		uuid = uuid == null ? "" : encrypter.decrypt(uuid);
		
		if (passwd == null || "".equals(uuid)) {
			throw new ResponseStatusException(HttpStatus.BAD_REQUEST, enviroment.getProperty("login.error.url"));
		}
		
		int id;
		Date date;
		
		try {
			String[] parts = uuid.split("_");
			id = Integer.parseInt(parts[0]);
			String strFecha = parts[1];
			date = dateFormater.getFormatFullFechaHora().parse(strFecha);
		}
		catch (NumberFormatException | ParseException | IndexOutOfBoundsException ex) {
			throw new ResponseStatusException(HttpStatus.BAD_REQUEST, enviroment.getProperty("login.error.url"));
		}
		
		 // The id and date parsed here are passed to the service, and an error key in its JSON
		 // becomes 400 carrying that error text.
		 ResponseDao responseDao = service.createPassword(id, date, passwd);
		 JSONObject object = responseDao.getJson();
		 
		 if (object.has("error")) {
			 throw new ResponseStatusException(HttpStatus.BAD_REQUEST, object.getString("error"));
		 }
		 
		 service.prepareForm(model);
		 model.addAttribute("message", "Contraseña actualizada con éxito");
		
		return "login";
	}
	
}
