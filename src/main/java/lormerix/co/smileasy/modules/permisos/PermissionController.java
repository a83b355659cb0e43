/*
 * Serves POST requests under /permission that let the caller list, open, create, update and delete
 * AutorizacionEstudiante records through PermissionService. Every handler reads the caller from
 * the request attribute "persona" and passes its id on as perId, so ownership checks happen in the
 * service rather than here. The "type" and "token" request parameters are copied into the model
 * unchanged on every path. The save and delete handlers reload the list after the change, so the
 * "permisos" view shows the current records together with a message resolved from
 * messages.properties.
 */
package lormerix.co.smileasy.modules.permisos;

import lormerix.co.beans.icontrol.Persona;
import lormerix.co.smileasy.util.AutorizacionDao;

import jakarta.servlet.http.HttpServletRequest;

import java.text.ParseException;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.PropertySource;
import org.springframework.core.env.Environment;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.server.ResponseStatusException;

@Controller
@RequestMapping("/permission")
@PropertySource("classpath:messages.properties")
public class PermissionController {
    @Autowired
    private Environment enviroment;
    @Autowired
    private PermissionService service;

    @PostMapping(value = "/form")
    public String getForm(Model model, HttpServletRequest request,
                          @RequestParam(value = "id", required = true) Integer id,
                          @RequestParam(value = "estId", required = true) String estId) {
        // The attribute is cast and dereferenced without a null check, so a Persona must already
        // be on the request when the handler runs.
        Persona persona = (Persona) request.getAttribute("persona");

        String type = request.getParameter("type");
        String token = request.getParameter("token");
        model.addAttribute("type", type);
        model.addAttribute("token", token);
        // An id of 0 yields an empty form for a new authorization; a non-zero id must belong to
        // the caller, or the service throws 403.
        service.prepareForm(model, persona.getId(), id);
        model.addAttribute("estId", estId);
        return "permiso";
    }

    @PostMapping(value = "/page")
    public String getPage(Model model, HttpServletRequest request) {
        Persona persona = (Persona) request.getAttribute("persona");

        String type = request.getParameter("type");
        String token = request.getParameter("token");
        model.addAttribute("type", type);
        model.addAttribute("token", token);
        // Only authorizations returned for the caller's id appear, and each entry already carries
        // formatted date, time and description strings.
        List<AutorizacionDao> autorizaciones = service.getPermissions(persona.getId());
        model.addAttribute("autorizaciones", autorizaciones);
        return "permisos";
    }

    @PostMapping(value = "/delete")
    public String deleteAutorizacion(Model model, HttpServletRequest request,
                                     @RequestParam(value = "id", required = true) Integer id) {
        Persona persona = (Persona) request.getAttribute("persona");

        String type = request.getParameter("type");
        String token = request.getParameter("token");
        model.addAttribute("type", type);
        model.addAttribute("token", token);
        // Deleting before loading the list keeps the removed record out of the returned view; an
        // id the caller does not own stops here with 403.
        service.delete(persona.getId(), id);
        List<AutorizacionDao> autorizaciones = service.getPermissions(persona.getId());
        model.addAttribute("message", enviroment.getProperty("message.recordDeleted"));
        model.addAttribute("autorizaciones", autorizaciones);
        return "permisos";
    }

    @PostMapping(value = "/save")
    public String saveAutorizacion(Model model, HttpServletRequest request,
                                   @RequestParam(value = "id", required = true) Integer id,
                                   @RequestParam(value = "estudiante", required = true) Integer estudiante,
                                   @RequestParam(value = "fechaDesde", required = true) String fechaDesde,
                                   @RequestParam(value = "fechaHasta", required = false) String fechaHasta,
                                   @RequestParam(value = "hora", required = true) String hora,
                                   @RequestParam(value = "razon", required = true) String razon) {
        Persona persona = (Persona) request.getAttribute("persona");

        try {
            // id 0 creates a record and any other id updates one the caller owns; an absent
            // fechaHasta is replaced by fechaDesde inside the service.
            service.save(persona.getId(), id, estudiante, fechaDesde, fechaHasta, hora, razon);
        } catch (ParseException ex) {
            throw new ResponseStatusException(HttpStatus.BAD_REQUEST, "Argumentos inválidos");
        }
        String type = request.getParameter("type");
        String token = request.getParameter("token");
        model.addAttribute("type", type);
        model.addAttribute("token", token);
        List<AutorizacionDao> autorizaciones = service.getPermissions(persona.getId());
        model.addAttribute("message", enviroment.getProperty("message.recordCreated"));
        model.addAttribute("autorizaciones", autorizaciones);
        return "permisos";
    }
}
