/*
 * Serves the welcome page, the profile page and the profile-photo upload as POST handlers that
 * return view names. Each handler reads the Persona expected in the "persona" request attribute.
 * Each also copies "token" and "type" into the model so the page can send them back on its next
 * POST. A request parameter wins over a request attribute of the same name. Profile data and photo
 * storage are left to WelcomeService.
 */
package lormerix.co.smileasy.modules.login;

import lormerix.co.beans.icontrol.Persona;
import lormerix.co.smileasy.modules.agendamiento.AgendamientoProperties;

import jakarta.servlet.http.HttpServletRequest;

import java.io.IOException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.PropertySource;
import org.springframework.core.env.Environment;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.server.ResponseStatusException;

@Controller
@RequestMapping("/welcome")
@PropertySource("classpath:messages.properties")
public class WelcomeController {

    @Autowired
    private Environment enviroment;

    @Autowired
    private WelcomeService service;

    /**
     * Supplies the email limit shown on the profile view; injected through the constructor, unlike
     * the field-injected dependencies.
     */
    private final AgendamientoProperties agendamientoProperties;

    public WelcomeController(AgendamientoProperties agendamientoProperties) {
        this.agendamientoProperties = agendamientoProperties;
    }

    /**
     * Renders the welcome view with the person's full name.
     */
    @PostMapping("/page")
    public String getWelcome(Model model, HttpServletRequest request) {
        Persona persona = (Persona) request.getAttribute("persona");

        model.addAttribute("name", persona.getNombresApellidos());

        if (request.getParameter("token") != null) {
            model.addAttribute("token", request.getParameter("token"));
        } else if (request.getAttribute("token") != null) {
            model.addAttribute("token", request.getAttribute("token"));
        }

        if (request.getParameter("type") != null) {
            model.addAttribute("type", request.getParameter("type"));
        } else if (request.getAttribute("type") != null) {
            model.addAttribute("type", request.getAttribute("type"));
        }

        return "welcome";
    }

    @PostMapping("/profile")
    public String getProfile(Model model, HttpServletRequest request) {
        Persona persona = (Persona) request.getAttribute("persona");

        if (request.getParameter("token") != null) {
            model.addAttribute("token", request.getParameter("token"));
        } else if (request.getAttribute("token") != null) {
            model.addAttribute("token", request.getAttribute("token"));
        }

        if (request.getParameter("type") != null) {
            model.addAttribute("type", request.getParameter("type"));
        } else if (request.getAttribute("type") != null) {
            model.addAttribute("type", request.getAttribute("type"));
        }

        // Passes the "nonce" request attribute on to the view, null when absent.
        model.addAttribute("nonce", request.getAttribute("nonce"));
        model.addAttribute("agendamientoMaxEmails", agendamientoProperties.getEffectiveMaxEmails());
        this.service.findPersonaInfo(persona.getId(), model);

        return "profile";
    }

    /**
     * Saves a new profile photo and re-renders the profile with a confirmation message.
     */
    @PostMapping("/foto/save")
    public String saveImage(Model model, HttpServletRequest request, @RequestParam(value = "id", required = true) Integer id, @RequestParam("foto") MultipartFile file) throws IOException {
        String type = request.getParameter("type");
        Persona persona = (Persona) request.getAttribute("persona");
        // The form's id must equal the signed-in person's id, so only one's own photo can be
        // replaced; any other id gets HTTP 403 before anything is stored.
        if (!id.equals(persona.getId())) {
            throw new ResponseStatusException(HttpStatus.FORBIDDEN);
        }

        // The raw "type" parameter decides whether saveImage refreshes a guardian's or an
        // employee's lastUpdate.
        this.service.saveImage(id, file.getBytes(), type, request);

        // Info is loaded after saving so the page shows the new photo.
        this.service.findPersonaInfo(persona.getId(), model);

        if (request.getParameter("token") != null) {
            model.addAttribute("token", request.getParameter("token"));
        } else if (request.getAttribute("token") != null) {
            model.addAttribute("token", request.getAttribute("token"));
        }

        if (request.getParameter("type") != null) {
            model.addAttribute("type", request.getParameter("type"));
        } else if (request.getAttribute("type") != null) {
            model.addAttribute("type", request.getAttribute("type"));
        }

        model.addAttribute("message", this.enviroment.getProperty("message.recordCreated"));
        model.addAttribute("agendamientoMaxEmails", agendamientoProperties.getEffectiveMaxEmails());

        return "profile";
    }

}
