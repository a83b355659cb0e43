/*
 * Serves the student page for a logged-in guardian and takes a photo upload for one of that
 * guardian's students; both handlers render the "estudiantes" view. Each handler reads the
 * caller's Persona from a request attribute, copies token and type into the model, and lists
 * students through EstudianteService. The upload is saved before the list is built, so the
 * reloaded list already shows the new photo.
 */
package lormerix.co.smileasy.modules.estudiantes;

import lormerix.co.beans.icontrol.Persona;
import lormerix.co.smileasy.util.EstudianteDao;

import jakarta.servlet.http.HttpServletRequest;

import java.io.IOException;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.PropertySource;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.multipart.MultipartFile;

@Controller
@RequestMapping("/estudiantes")
@PropertySource(value = { "classpath:messages.properties" })
public class EstuadianteController {

	@Autowired
	private Environment enviroment;
	
	@Autowired
	private EstudianteService service;

	@PostMapping("/page")
    public String getPage(Model model, HttpServletRequest request){

		// The Persona comes from a request attribute, not a parameter, so it must already be set
		// on the request; its id is the guardian id used for the listing.
		Persona persona = (Persona)request.getAttribute("persona");
		
		// A request parameter wins over a request attribute of the same name; when neither exists
		// the key is left out of the model. The same rule applies to type below.
		if (request.getParameter("token")!=null)
			model.addAttribute("token", request.getParameter("token"));
		else if (request.getAttribute("token")!=null)
			model.addAttribute("token", request.getAttribute("token"));
		
		if (request.getParameter("type")!=null)
			model.addAttribute("type", request.getParameter("type"));
		else if (request.getAttribute("type")!=null)
			model.addAttribute("type", request.getAttribute("type"));
		
		List<EstudianteDao> estudiantes = service.findEstudiantes(persona.getId());		
		model.addAttribute("estudiantes", estudiantes);
		
        return "estudiantes";
    }
	
	@PostMapping("/foto/save")
    public String saveImage(Model model, HttpServletRequest request, 
    		@RequestParam(value = "id", required = true) Integer id, 
    		@RequestParam("foto") MultipartFile file) throws IOException {
		
		Persona persona = (Persona)request.getAttribute("persona");
		
		// The save runs before the model is filled, so if the service throws, no model is built.
		// It throws 403 for a student not linked to this guardian or restricted, and 400 for bytes
		// no image reader can decode.
		service.saveImage(id, file.getBytes(), persona.getId());
		
		if (request.getParameter("token")!=null)
			model.addAttribute("token", request.getParameter("token"));
		else if (request.getAttribute("token")!=null)
			model.addAttribute("token", request.getAttribute("token"));
		
		if (request.getParameter("type")!=null)
			model.addAttribute("type", request.getParameter("type"));
		else if (request.getAttribute("type")!=null)
			model.addAttribute("type", request.getAttribute("type"));
		
		List<EstudianteDao> estudiantes = service.findEstudiantes(persona.getId());		
		model.addAttribute("estudiantes", estudiantes);
			
		model.addAttribute("message", enviroment.getProperty("message.recordCreated"));

		return "estudiantes";
	}
	
}
