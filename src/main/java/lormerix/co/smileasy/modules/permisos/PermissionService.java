/*
 * Reads and writes AutorizacionEstudiante records for the acudiente whose persona id arrives as
 * perId or userId. checkAcudiente guards save, prepareForm and delete: a non-zero record id must
 * appear among the records findByAcudiente returns for that person. save also requires an
 * unrestricted link between the acudiente and the chosen student. Dates travel as "yyyy-MM-dd"
 * strings and the time as "HH:mm"; they are parsed on save and formatted back for the form and the
 * list, with null fields shown as empty strings.
 */
package lormerix.co.smileasy.modules.permisos;

import lormerix.co.beans.icontrol.AcudienteEstudiante;
import lormerix.co.beans.icontrol.AutorizacionEstudiante;
import lormerix.co.beans.icontrol.Estudiante;
import lormerix.co.beans.icontrol.Persona;
import lormerix.co.repos.icontrol.AcudienteEstudianteRepo;
import lormerix.co.repos.icontrol.AutorizacionEstudianteRepo;
import lormerix.co.repos.icontrol.EstudianteRepo;
import lormerix.co.smileasy.util.AutorizacionDao;
import lormerix.co.smileasy.util.LabelValueBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.PropertySource;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.ui.Model;
import org.springframework.web.server.ResponseStatusException;

@Service
@PropertySource("classpath:messages.properties")
public class PermissionService {
    @Autowired
    private AcudienteEstudianteRepo acudienteRepo;
    @Autowired
    private EstudianteRepo estudianteRepo;
    @Autowired
    private AutorizacionEstudianteRepo autorizacionEstudianteRepo;

    /** Refuses an authorization that is not of one of the acudiente's students */
    private void checkAcudiente(int perId, int id) {
        // id 0 marks a new record and skips the check. Otherwise every record of the acudiente is
        // loaded and compared by id: if findByAcudiente(5) returns ids 11 and 12, id 12 passes
        // while id 13 throws 403.
        if (id != 0 && autorizacionEstudianteRepo.findByAcudiente(perId).stream().noneMatch(a -> a.getId() == id)) {
            throw new ResponseStatusException(HttpStatus.FORBIDDEN);
        }
    }

    @Transactional
    public void save(int perId, int id, int estId, String fechaDesde, String fechaHasta, String hora, String razon) throws ParseException {
        // The record check runs before the student check, so an id the caller does not own is
        // refused before anything is loaded or changed.
        checkAcudiente(perId, id);
        // Passes only when a link exists for this student and acudiente with hasRestrict false; a
        // missing or restricted link gives 403.
        if (!acudienteRepo.existsByIdIdEstudianteAndIdIdAcudienteAndHasRestrict(estId, perId, Boolean.FALSE)) {
            throw new ResponseStatusException(HttpStatus.FORBIDDEN);
        }
        AutorizacionEstudiante autorizacionEstudiante;

        // A non-zero id reuses the stored record, so saving overwrites its fields instead of
        // adding a second record.
        if (id != 0)
        {
            Optional<AutorizacionEstudiante> optAutorizacionEstudiante = autorizacionEstudianteRepo.findById(id);
            autorizacionEstudiante = optAutorizacionEstudiante.get();
        }
        else
        {
            autorizacionEstudiante = new AutorizacionEstudiante();
        }

        Optional<Estudiante> optEstudiante = estudianteRepo.findById(estId);
        Estudiante estudiante = optEstudiante.get();

        autorizacionEstudiante.setDescription(razon);
        autorizacionEstudiante.setEstudiante(estudiante);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat formatHora = new SimpleDateFormat("HH:mm");
        // When fechaHasta is absent or empty, both dates are parsed from fechaDesde, giving a
        // one-day authorization.
        if (fechaHasta == null || "".equals(fechaHasta)) {
            fechaHasta = fechaDesde;
        }
        // SimpleDateFormat is lenient by default, so out-of-range fields roll over; only text
        // whose start does not match the pattern throws ParseException, which the controller turns
        // into 400.
        autorizacionEstudiante.setFechaDesde(format.parse(fechaDesde));
        autorizacionEstudiante.setFechaHasta(format.parse(fechaHasta));
        autorizacionEstudiante.setHora(formatHora.parse(hora));
        autorizacionEstudiante.setFromAcudiente(Boolean.TRUE);
        // D0 to D6 are all set to false on every save, so an update also clears any value they
        // held before.
        autorizacionEstudiante.setD0(Boolean.FALSE);
        autorizacionEstudiante.setD1(Boolean.FALSE);
        autorizacionEstudiante.setD2(Boolean.FALSE);
        autorizacionEstudiante.setD3(Boolean.FALSE);
        autorizacionEstudiante.setD4(Boolean.FALSE);
        autorizacionEstudiante.setD5(Boolean.FALSE);
        autorizacionEstudiante.setD6(Boolean.FALSE);

        autorizacionEstudianteRepo.save(autorizacionEstudiante);
    }

    @Transactional(readOnly = true)
    public void prepareForm(Model model, int userId, int id) {
        // Only links with hasRestrict false become options; each option's value is the student's
        // persona id as text and its label is nombresApellidos.
        List<LabelValueBean> estudiantes = new ArrayList<>();
        List<AcudienteEstudiante> acuEstudiantes = acudienteRepo.findEstudiantesByAcudiente(userId);

        for (AcudienteEstudiante acuEstudiante : acuEstudiantes) {
            if (!acuEstudiante.getHasRestrict()) {
                Estudiante estudiante = acuEstudiante.getEstudiante();
                Persona persona = estudiante.getPersona();
                LabelValueBean labelValue = new LabelValueBean();
                labelValue.setValue(persona.getId().toString());
                labelValue.setLabel(persona.getNombresApellidos());
                estudiantes.add(labelValue);
            }
        }

        model.addAttribute("estudiantes", estudiantes);
        // A non-zero id that the user does not own throws 403 here, before any of its fields reach
        // the model.
        checkAcudiente(userId, id);
        if (id != 0) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat formatHora = new SimpleDateFormat("HH:mm");
            Optional<AutorizacionEstudiante> optAutorizacionEstudiante = autorizacionEstudianteRepo.findById(id);
            AutorizacionEstudiante autorizacionEstudiante = optAutorizacionEstudiante.get();

            // Null dates, time and description become empty strings, so the view always receives
            // text.
            model.addAttribute("id", id);
            model.addAttribute("fechaDesde", autorizacionEstudiante.getFechaDesde() != null ? format.format(autorizacionEstudiante.getFechaDesde()) : "");
            model.addAttribute("fechaHasta", autorizacionEstudiante.getFechaHasta() != null ? format.format(autorizacionEstudiante.getFechaHasta()) : "");
            model.addAttribute("hora", autorizacionEstudiante.getHora() != null ? formatHora.format(autorizacionEstudiante.getHora()) : "");
            model.addAttribute("razon", autorizacionEstudiante.getDescription() != null ? autorizacionEstudiante.getDescription() : "");
        } else {
            // A new form gets id "0", the value that save and checkAcudiente treat as a new
            // record.
            model.addAttribute("id", "0");
            model.addAttribute("fecha", "");
            model.addAttribute("hora", "");
            model.addAttribute("razon", "");
        }
    }

    @Transactional(readOnly = true)
    public List<AutorizacionDao> getPermissions(int perId) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat horaFormat = new SimpleDateFormat("HH:mm");
        List<AutorizacionDao> autorizacionesDao = new ArrayList<>();

        // Each record of the acudiente becomes one AutorizacionDao; only fechaDesde is formatted
        // into fecha.
        List<AutorizacionEstudiante> autorizaciones = autorizacionEstudianteRepo.findByAcudiente(perId);

        for (AutorizacionEstudiante autorizacionEstudiante : autorizaciones) {
            Estudiante estudiante = autorizacionEstudiante.getEstudiante();
            Persona persona = estudiante.getPersona();
            AutorizacionDao autorizacionDao = new AutorizacionDao();
            autorizacionDao.setId(autorizacionEstudiante.getId());
            // estId holds the student's persona id, the same value prepareForm offers as the
            // option value.
            autorizacionDao.setEstId(persona.getId());
            autorizacionDao.setEstudiante(persona.getNombresApellidos());
            autorizacionDao.setFecha(autorizacionEstudiante.getFechaDesde() != null ? format.format(autorizacionEstudiante.getFechaDesde()) : "");
            autorizacionDao.setHora(autorizacionEstudiante.getHora() != null ? horaFormat.format(autorizacionEstudiante.getHora()) : "");
            autorizacionDao.setDecription(autorizacionEstudiante.getDescription() != null ? autorizacionEstudiante.getDescription() : "");
            autorizacionesDao.add(autorizacionDao);
        }

        return autorizacionesDao;
    }

    public void delete(int perId, int id) {
        // Ownership is checked before the lookup, so an id the caller does not own fails with 403
        // and nothing is deleted.
        checkAcudiente(perId, id);
        Optional<AutorizacionEstudiante> optAutorizacionEstudiante = autorizacionEstudianteRepo.findById(id);
        AutorizacionEstudiante autorizacionEstudiante = optAutorizacionEstudiante.get();
        autorizacionEstudianteRepo.delete(autorizacionEstudiante);
    }
}
