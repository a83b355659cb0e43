/*
 * Serves POST requests under /vehiculos for the plates (Placa) linked to the caller's students,
 * and delegates all data access to VehiculoService. The list and form handlers only fill the
 * model. save first regroups the per-student form fields into one JSONObject keyed by student id.
 * Both save and delete then reload the plate list, so the "vehiculos" view shows the result with a
 * message from messages.properties. Each handler copies the "type" and "token" parameters into the
 * model and takes the caller's id from the "persona" request attribute.
 */
package lormerix.co.smileasy.modules.vehiculos;

import lormerix.co.beans.icontrol.Persona;
import lormerix.co.smileasy.util.PlacaDao;

import jakarta.servlet.http.HttpServletRequest;

import java.text.ParseException;
import java.util.Enumeration;
import java.util.List;

import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.PropertySource;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping("/vehiculos")
@PropertySource("classpath:messages.properties")
public class VehiculoController {
    @Autowired
    private Environment enviroment;
    @Autowired
    private VehiculoService service;

    @PostMapping(value = "/page")
    public String getPage(Model model, HttpServletRequest request) {
        Persona persona = (Persona) request.getAttribute("persona");

        String type = request.getParameter("type");
        String token = request.getParameter("token");
        model.addAttribute("type", type);
        model.addAttribute("token", token);

        // Plates are looked up by the caller's persona id; the returned DTOs already hold empty
        // strings for a missing tag or tipo.
        List<PlacaDao> placas = service.findPlacas(persona.getId());
        model.addAttribute("placas", placas);
        return "vehiculos";
    }

    @PostMapping(value = "/form")
    public String getForm(Model model, HttpServletRequest request,
                          @RequestParam(value = "placa", required = true) String placa) {
        Persona persona = (Persona) request.getAttribute("persona");

        String type = request.getParameter("type");
        String token = request.getParameter("token");
        model.addAttribute("type", type);
        model.addAttribute("token", token);
        // An empty placa opens a blank form; a non-empty one lets the service load its tipo and
        // tag and mark which students are linked to it.
        model.addAttribute("placa",placa);
        service.prepareForm(model, persona.getId(), placa);
        return "vehiculo";
    }

    @PostMapping(value = "/save")
    public String save(Model model, HttpServletRequest request,
                       @RequestParam(value = "current", required = true) String current,
                       @RequestParam(value = "placa", required = true) String placa,
                       @RequestParam(value = "tipo", required = false) String tipo) throws ParseException {

        // Group the per-student fields (es-ch-<id>, es-fd-<id>, es-fh-<id>) by student id
        JSONObject estudiantes = new JSONObject();
        // Example: parameters es-ch-7, es-fd-7 and es-fh-9 produce
        // {"7":{"activo":…,"fechaDesde":…},"9":{"fechaHasta":…}}; parameters with other names are
        // ignored.
        Enumeration<String> enu = request.getParameterNames();
        while (enu.hasMoreElements()) {
            String key = enu.nextElement();
            if (key.startsWith("es-ch-")) {
                String id = key.replace("es-ch-", "");
                String value = request.getParameter(key);
                JSONObject estudiante = new JSONObject();
                // Reusing an existing entry lets the three fields for one id merge in any
                // parameter order; without it, a later field would replace the earlier ones.
                if (estudiantes.has(id)) {
                    estudiante = estudiantes.getJSONObject(id);
                }
                estudiante.put("activo", value);
                estudiantes.put(id, estudiante);
            } else if (key.startsWith("es-fd-")) {
                String id = key.replace("es-fd-", "");
                String value = request.getParameter(key);
                JSONObject estudiante = new JSONObject();
                if (estudiantes.has(id)) {
                    estudiante = estudiantes.getJSONObject(id);
                }
                estudiante.put("fechaDesde", value);
                estudiantes.put(id, estudiante);
            } else if (key.startsWith("es-fh-")) {
                String id = key.replace("es-fh-", "");
                String value = request.getParameter(key);
                JSONObject estudiante = new JSONObject();
                if (estudiantes.has(id)) {
                    estudiante = estudiantes.getJSONObject(id);
                }
                estudiante.put("fechaHasta", value);
                estudiantes.put(id, estudiante);
            }
        }

        // A missing or empty tipo becomes 0, which the service reads as "keep the current type";
        // non-numeric text throws NumberFormatException.
        int tipoId = 0;
        if (tipo != null && !"".equals(tipo)) {
            tipoId = Integer.parseInt(tipo);
        }
        Persona persona = (Persona) request.getAttribute("persona");
        // The plate is uppercased so that "abc1" and "ABC1" save under the same key, while current
        // is passed on as received.
        service.savePlacasEstudiante(current, placa.toUpperCase(), tipoId, estudiantes, persona.getId());

        String type = request.getParameter("type");
        String token = request.getParameter("token");
        model.addAttribute("type", type);
        model.addAttribute("token", token);

        List<PlacaDao> placas = service.findPlacas(persona.getId());
        model.addAttribute("placas", placas);
        model.addAttribute("message", enviroment.getProperty("message.recordCreated"));
        return "vehiculos";
    }

    @PostMapping(value = "/delete")
    public String delete(Model model, HttpServletRequest request,
                         @RequestParam(value = "placa", required = true) String placa) {
        Persona persona = (Persona) request.getAttribute("persona");
        // Runs before the list is reloaded, so the list is read after the deletion.
        service.deletePlaca(placa, persona.getId());

        String type = request.getParameter("type");
        String token = request.getParameter("token");
        model.addAttribute("type", type);
        model.addAttribute("token", token);

        List<PlacaDao> placas = service.findPlacas(persona.getId());
        model.addAttribute("placas", placas);
        model.addAttribute("message", enviroment.getProperty("message.recordDeleted"));
        return "vehiculos";
    }
}
