/*
 * Serves the "/autorizados" pages where a logged-in person manages the people they authorize:
 * listing them, editing, saving with per-student access windows, deleting, uploading a photo, and
 * sharing a token link to a public profile page. Every handler except the profile page reads a
 * Persona from the "persona" request attribute and passes its id to AutorizadoService, so each
 * query and change is scoped to that owner. The save, delete and photo handlers finish the same
 * way: they copy "token" and "type" into the model, reload the list with findAutorizados, add a
 * message from messages.properties, and render the "autorizados" view.
 */
package lormerix.co.smileasy.modules.autorizados;

import lormerix.co.beans.icontrol.Persona;
import lormerix.co.beans.icontrol.TokenAutorizado;
import lormerix.co.smileasy.component.Encrypter;
import lormerix.co.smileasy.config.EmailConnector;
import lormerix.co.smileasy.config.SpringAsyncConfig;
import lormerix.co.smileasy.util.EmailSender;
import lormerix.co.smileasy.util.LabelValueBean;
import lormerix.co.smileasy.util.PersonaDao;
import lormerix.co.smileasy.util.ResponseDao;

import jakarta.servlet.http.HttpServletRequest;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.util.Enumeration;
import java.util.List;

import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.PropertySource;
import org.springframework.core.env.Environment;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.server.ResponseStatusException;
import org.springframework.web.util.HtmlUtils;

@Controller
@RequestMapping("/autorizados")
@PropertySource("classpath:messages.properties")
public class AutorizadoController {
	
	/**
	 * Supplies the result messages for the list view and the "smileasy.url" base for shared links.
	 */
	@Autowired
	private Environment enviroment;
	
	@Autowired
	private AutorizadoService service;
	
	@Autowired
	private Encrypter encrypter;
	
	@Autowired
	private EmailConnector emailConnector;
	
	@Autowired
	private SpringAsyncConfig asyncConf;

	@PostMapping("/page")
    public String getPage(Model model, HttpServletRequest request) {
	
		// The Persona must already be set as a request attribute before this handler runs; its id
		// limits the list to this owner's authorized people.
		Persona persona = (Persona)request.getAttribute("persona");
		
		List<PersonaDao> personas = service.findAutorizados(persona.getId());
        model.addAttribute("personas", personas);
		
        return "autorizados";
    }
	
	@PostMapping("/form")
    public String getForm(Model model, HttpServletRequest request,
			@RequestParam(value = "id", required = true) Integer id) {
		
		Persona persona = (Persona)request.getAttribute("persona");
		
		// The service fills the model for the "autorizado" view, with id choosing which record is
		// edited under this owner.
		service.prepareForm(model, persona.getId(), id);
		
        return "autorizado";
    }
	
	
	@PostMapping("/save")
    public String save(Model model, HttpServletRequest request, 
    		@RequestParam(value = "tipoDcto", required = true) String tipoDcto,
    		@RequestParam(value = "nroDcto", required = true) String nroDcto,
    		@RequestParam(value = "nombres", required = true) String nombres,
    		@RequestParam(value = "apellidos", required = true) String apellidos,
    		@RequestParam(value = "has_vehiculo", required = false) String hasVehiculo,
    		@RequestParam(value = "placa", required = false) String placa,
    		@RequestParam(value = "tipo", required = false) String tipo,
    		@RequestParam(value = "current", required = false) String current) throws ParseException {
		
		
		// Collects student fields keyed by student id from parameters named with four prefixes.
		// For example, "es-ch-7=on" and "es-tm-7=1" give {"7":{"activo":"on","temporal":"1"}}.
		JSONObject estudiantes = new JSONObject();
		
		Enumeration<String> enu = request.getParameterNames();
		while(enu.hasMoreElements()) {
			String key = enu.nextElement();
			if (key.startsWith("es-ch-")) {
				// Removing the prefix leaves the student id. Each branch reuses an existing entry
				// for that id, so the order of parameter names does not matter.
				String id = key.replace("es-ch-", "");
				String value = request.getParameter(key);
				
				JSONObject estudiante = new JSONObject();
				if(estudiantes.has(id)) {
					estudiante = estudiantes.getJSONObject(id);
				}
				estudiante.put("activo", value);
				estudiantes.put(id, estudiante);
			} else if (key.startsWith("es-fd-")) {
				String id = key.replace("es-fd-", "");
				String value = request.getParameter(key);
				
				JSONObject estudiante = new JSONObject();
				if(estudiantes.has(id)) {
					estudiante = estudiantes.getJSONObject(id);
				}
				estudiante.put("fechaDesde", value);
				estudiantes.put(id, estudiante);
			} else if (key.startsWith("es-fh-")) {
				String id = key.replace("es-fh-", "");
				String value = request.getParameter(key);
				
				JSONObject estudiante = new JSONObject();
				if(estudiantes.has(id)) {
					estudiante = estudiantes.getJSONObject(id);
				}
				estudiante.put("fechaHasta", value);
				estudiantes.put(id, estudiante);
			} else if (key.startsWith("es-tm-")) {
				String id = key.replace("es-tm-", "");
				String value = request.getParameter(key);
				
				JSONObject estudiante = new JSONObject();
				if(estudiantes.has(id)) {
					estudiante = estudiantes.getJSONObject(id);
				}
				estudiante.put("temporal", value);
				estudiantes.put(id, estudiante);
			} 
		}
		
		// Both values stay 0 when the field is absent or empty. A non-numeric value makes parseInt
		// throw NumberFormatException.
		int tipoId = 0;
		int tipoVehiculo = 0;
		
		if(tipoDcto != null && !"".equals(tipoDcto)) {
			tipoId = Integer.parseInt(tipoDcto);
		}
		if(tipo != null && !"".equals(tipo)) {
			tipoVehiculo = Integer.parseInt(tipo);
		}
		
		Persona persona = (Persona)request.getAttribute("persona");
		
		// The person is saved first because the returned Persona is needed to link the students
		// and vehicle in the next call.
		Persona pers = service.savePersona(tipoId, nroDcto, nombres, apellidos);
		
		// The checkbox counts as checked only when its value is exactly "on". An absent
		// "has_vehiculo" means no vehicle.
		service.saveAutorizadosEstudiantes("on".equals(hasVehiculo), placa, tipoVehiculo, current, pers, estudiantes, persona.getId());
		
		// A request parameter takes precedence over a request attribute, so "token" and "type" are
		// carried back into the rendered view.
		if(request.getParameter("token") != null) {
    		model.addAttribute("token", request.getParameter("token"));
    	} else if(request.getAttribute("token") != null) {
    		model.addAttribute("token", request.getAttribute("token"));
    	}
    	
    	if(request.getParameter("type") != null) {
    		model.addAttribute("type", request.getParameter("type"));
    	} else if(request.getAttribute("type") != null) {
    		model.addAttribute("type", request.getAttribute("type"));
    	}
    	
		List<PersonaDao> personas = service.findAutorizados(persona.getId());
        model.addAttribute("personas", personas);
        model.addAttribute("message", enviroment.getProperty("message.recordCreated"));
		
        return "autorizados";
    }
	
	@PostMapping("/delete")
    public String delete(Model model, HttpServletRequest request, 
    		@RequestParam(value = "id", required = true) Integer id) {
		
		Persona persona = (Persona)request.getAttribute("persona");
		
		// Passing the owner id with the record id restricts the deletion to records of the
		// logged-in person.
		service.deleteAutorizado(id, persona.getId());
		
		if(request.getParameter("token") != null) {
    		model.addAttribute("token", request.getParameter("token"));
    	} else if(request.getAttribute("token") != null) {
    		model.addAttribute("token", request.getAttribute("token"));
    	}
		
		if(request.getParameter("type") != null) {
    		model.addAttribute("type", request.getParameter("type"));
    	} else if(request.getAttribute("type") != null) {
    		model.addAttribute("type", request.getAttribute("type"));
    	}
		
		List<PersonaDao> personas = service.findAutorizados(persona.getId());
        model.addAttribute("personas", personas);
        model.addAttribute("message", enviroment.getProperty("message.recordDeleted"));
        
        return "autorizados";
    }
	
	@GetMapping("/profile")
    public String getAutorizadoProfile(Model model, HttpServletRequest request, 
			@RequestParam(value = "token", required = true) String token) {
		
		// The token from the shared link is checked by the service. Its JSON holds either an
		// "error" text or the "type", and its object holds the PersonaDao.
		ResponseDao responseDao = service.validateToken(token);
		
		JSONObject obj = responseDao.getJson();
		if(obj.has("error")) {
			// An invalid token ends the request with HTTP 400 and the service's error text, before
			// the model is touched.
			throw new ResponseStatusException(HttpStatus.BAD_REQUEST, obj.getString("error"));
		}
		
		// This cast relies on validateToken returning a PersonaDao whenever no "error" key is
		// present.
		PersonaDao personaDao = (PersonaDao)responseDao.getObject();
		
		model.addAttribute("persona", personaDao);
		model.addAttribute("token", token);
		// getString throws JSONException if "type" is missing, so a valid result must include it.
		model.addAttribute("type", obj.getString("type"));
		
		return "profile";
	}
	
	@PostMapping("/foto/share")
	public ResponseEntity<LabelValueBean> getTokenUrl(Model model, HttpServletRequest request,
			@RequestParam(value = "id", required = true) Integer id,
			@RequestParam(value = "email", required = false) String email) throws UnsupportedEncodingException {
		
		Persona persona = (Persona)request.getAttribute("persona");
		
		// The token is created for the authorized person with this id, under the logged-in owner.
		// The returned entity carries that person for the email text.
		TokenAutorizado tokenAutorizado = service.createToken(id, persona.getId());
		Persona autorizado = tokenAutorizado.getAutorizado();
		
		// The link carries the encrypted token id, not the raw database id.
		String token = encrypter.encrypt(tokenAutorizado.getId().toString());
		
		String baseUrl = enviroment.getProperty("smileasy.url");
		// URL-encoding keeps characters that the encrypted text may contain, such as "+", "/" or
		// "=", intact in the query string. The String charset overload is the reason for the
		// UnsupportedEncodingException clause.
		String url = baseUrl + "/autorizados/profile?token=" + URLEncoder.encode(token, StandardCharsets.UTF_8.toString());
		
		// With an email address the link is also mailed; without one only the link is returned.
		if(email != null && !"".equals(email)) {
			
			// User-entered names are escaped before going into the HTML body
			String contenido = "<p>Hola, <b style=\"font-size: 1.3rem;color: #7b0b91;\">"
					+ HtmlUtils.htmlEscape(autorizado.getNombresApellidos(), StandardCharsets.UTF_8.name())
					+ "</b><br><br>Usted fue autorizado por <b>"
					+ HtmlUtils.htmlEscape(persona.getNombresApellidos(), StandardCharsets.UTF_8.name())
					+ "</b> para ingresar a <b>" 
					+ emailConnector.getCompany() 
					+ "</b>. Acceda a través de la siguiente URL para cargar la fotografía que le permitirá hacer uso de los accesos peatonales.</p><br/><br/>"
					+ "<a href=\"" + url + "\">Captura de fotografía</a><br/><br/>"
					+ "<p>Si usted no reconoce esta solicitud haga caso omiso a este correo electrónico.</p>";
			
			EmailSender sender = new EmailSender(emailConnector, email, "Smileasy! Autorización captura fotográfica", contenido);
			// Sending is handed to asyncConf. The JSON response below is built without inspecting
			// any result from it.
			asyncConf.sendEmail(sender);
			
			LabelValueBean lvb = new LabelValueBean();
			lvb.setLabel("El correo electrónico se ha enviado a la dirección suministrada");
			lvb.setValue(url);
			// Both branches answer 200 with the same URL in "value"; only the label tells the
			// caller whether an email was sent.
			return ResponseEntity.ok().body(lvb);
			
		} else {
			LabelValueBean lvb = new LabelValueBean();
			lvb.setLabel("Token generado exitosamente");
			lvb.setValue(url);
			return ResponseEntity.ok().body(lvb);
		}
	}
	
	@PostMapping("/foto/save")
    public String saveImage(Model model, HttpServletRequest request, 
    		@RequestParam(value = "id", required = true) Integer id,
    		@RequestParam("foto") MultipartFile file) throws IOException {
  		
		Persona persona = (Persona)request.getAttribute("persona");
		
		// "token" and "type" are copied before the image is saved, so they reach the view just as
		// in save and delete.
		if(request.getParameter("token") != null) {
    		model.addAttribute("token", request.getParameter("token"));
    	} else if(request.getAttribute("token") != null) {
    		model.addAttribute("token", request.getAttribute("token"));
    	}
    	
    	if(request.getParameter("type") != null) {
    		model.addAttribute("type", request.getParameter("type"));
    	} else if(request.getAttribute("type") != null) {
    		model.addAttribute("type", request.getAttribute("type"));
    	}
    	
		// getBytes reads the whole upload into memory, and the owner id is passed along with the
		// target record id.
		service.saveImage(id, file.getBytes(), persona.getId());
		
		List<PersonaDao> personas = service.findAutorizados(persona.getId());
        model.addAttribute("personas", personas);
        model.addAttribute("message", enviroment.getProperty("message.recordUpdated"));
        
        return "autorizados";
    }
}
