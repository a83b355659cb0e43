/*
 * Manages Placa records and their PlacaEstudiante links for the students of one acudiente, who is
 * identified by the persona id passed in. findPlacas and prepareForm only read. The form gets the
 * plate's tipo and tag, the vehicle types listed under the maestro code "TIPOSVEHICULO", and one
 * row per unrestricted student, flagged when a non-temporal link to the plate exists.
 * savePlacasEstudiante runs in one transaction: it upserts the plate, then for each student in the
 * controller's JSONObject it checks the acudiente link and creates, refreshes or deletes that
 * student's link. Link dates come from the student's inicioVigencia and finVigencia strings in
 * "yyyyMMdd" form.
 */
package lormerix.co.smileasy.modules.vehiculos;

import lormerix.co.beans.icontrol.AcudienteEstudiante;
import lormerix.co.beans.icontrol.Estudiante;
import lormerix.co.beans.icontrol.Maestro;
import lormerix.co.beans.icontrol.Persona;
import lormerix.co.beans.icontrol.Placa;
import lormerix.co.beans.icontrol.PlacaEstudiante;
import lormerix.co.beans.icontrol.PlacaEstudianteId;
import lormerix.co.beans.icontrol.Referencia;
import lormerix.co.repos.icontrol.AcudienteEstudianteRepo;
import lormerix.co.repos.icontrol.EstudianteRepo;
import lormerix.co.repos.icontrol.MaestroRepo;
import lormerix.co.repos.icontrol.PlacaEstudianteRepo;
import lormerix.co.repos.icontrol.PlacaRepo;
import lormerix.co.repos.icontrol.ReferenciaRepo;
import lormerix.co.smileasy.util.LabelValueBean;
import lormerix.co.smileasy.util.PlacaDao;
import lormerix.co.smileasy.util.PlacaEstudianteDao;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;

import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.PropertySource;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.ui.Model;
import org.springframework.web.server.ResponseStatusException;

@Service
@PropertySource("classpath:messages.properties")
public class VehiculoService {
    @Autowired
    private PlacaRepo placaRepo;
    @Autowired
    private MaestroRepo maestroRepo;
    @Autowired
    private AcudienteEstudianteRepo acudienteRepo;
    @Autowired
    private PlacaEstudianteRepo placaEstudianteRepo;
    @Autowired
    private ReferenciaRepo referenciaRepo;
    @Autowired
    private EstudianteRepo estudianteRepo;

    @Transactional(readOnly = true)
    public List<PlacaDao> findPlacas(int id) {
        List<PlacaDao> placas = new ArrayList<>();

        List<Placa> list = placaRepo.findByAutorizado(id);

        for (Placa pl : list) {
            PlacaDao placa = new PlacaDao();
            Referencia tipo = pl.getTipo();
            placa.setPlaca(pl.getPlaca());
            // A null tag or tipo is turned into an empty string, so the list view always gets
            // text.
            placa.setTag(pl.getTag()!=null?pl.getTag():"");
            placa.setTipo(tipo!=null?tipo.getNombre():"");
            placas.add(placa);
        }
        return placas;
    }

    @Transactional(readOnly = true)
    public void prepareForm(Model model, int id, String placa) {
        if (placa != null && !"".equals(placa))
        {
            // Setting "current" to the opened plate lets save tell an edit of the same plate from
            // a rename; an unknown plate still gets "current" but no tipo or tag.
            model.addAttribute("current", placa);
            Optional<Placa> pl = placaRepo.findById(placa);
            if (pl.isPresent())
            {
                Placa pla = pl.get();
                Referencia tipo = pla.getTipo();
                model.addAttribute("tipo", tipo!=null?tipo.getId().toString():"");
                model.addAttribute("tag", pla.getTag()!=null?pla.getTag():"");
            }
        }

        List<LabelValueBean> tiposVehiculo = new ArrayList<>();
        Maestro maestro = maestroRepo.findTop1ByCodigo("TIPOSVEHICULO");
        // Each reference of the maestro becomes a label-value pair made of its nombre and its id
        // as text.
        Collection<Referencia> referencias = maestro.getReferenciaCollection();
        for (Referencia referencia : referencias) {
            tiposVehiculo.add(new LabelValueBean(referencia.getNombre(), referencia.getId().toString()));
        }

        model.addAttribute("tiposVehiculo", tiposVehiculo);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        List<PlacaEstudianteDao> estudiantes = new ArrayList<>();
        List<AcudienteEstudiante> acuEstudiantes = acudienteRepo.findEstudiantesByAcudiente(id);
        for (AcudienteEstudiante acuEstudiante : acuEstudiantes) {
            // Students whose link has hasRestrict set are left off the form entirely.
            if (!acuEstudiante.getHasRestrict()) {
                PlacaEstudianteDao estudianteDao = new PlacaEstudianteDao();
                Estudiante estudiante = acuEstudiante.getEstudiante();
                Persona persona = estudiante.getPersona();
                estudianteDao.setId(persona.getId().toString());
                estudianteDao.setNombre(persona.getNombresApellidos());
                estudianteDao.setFound(Boolean.FALSE);

                if (placa != null && !"".equals(placa)) {
                    // Only the first link returned is read, and a temporal link leaves found
                    // false, so a row counts as found only for a non-temporal link such as those
                    // savePlacasEstudiante writes.
                    List<PlacaEstudiante> list = placaEstudianteRepo.findByIdPlacaAndIdIdEstudiante(placa, persona.getId());

                    if (!list.isEmpty()) {
                        PlacaEstudiante plEstudiante = list.get(0);
                        if (!plEstudiante.getTemporal()) {
                            estudianteDao.setFound(Boolean.TRUE);
                            estudianteDao.setPlaca(plEstudiante.getId().getPlaca());
                            estudianteDao.setFechaDesde(plEstudiante.getDateFrom() != null ? format.format(plEstudiante.getDateFrom()) : "");
                            estudianteDao.setFechaHasta(plEstudiante.getDateTill() != null ? format.format(plEstudiante.getDateTill()) : "");
                        }
                    }
                }
                estudiantes.add(estudianteDao);
            }
        }

        model.addAttribute("estudiantes", estudiantes);
    }

    @Transactional
    public void deletePlaca(String placa, int id) {
        // Removes links matching both the plate and the acudiente id through one repository query;
        // the Placa row itself is not touched in this method.
        placaEstudianteRepo.deleteByPlacaAndAutorizado(placa, id);
    }

    @Transactional
    public void savePlacasEstudiante(String current, String strPlaca, int tipo, JSONObject estudiantes, int id) throws ParseException {
        // The plate string is the Placa id: an existing row is reused, and otherwise a new one is
        // created with that id.
        Optional<Placa> optPlaca = placaRepo.findById(strPlaca);
        Placa placa;
        if (optPlaca.isPresent())
        {
            placa = optPlaca.get();
        }
        else
        {
            placa = new Placa();
            placa.setPlaca(strPlaca);
        }

        // tipo 0, or an id with no matching Referencia, leaves the plate's current type unchanged.
        if (tipo != 0)
        {
            Optional<Referencia> optReferencia = referenciaRepo.findById(tipo);
            if (optReferencia.isPresent())
            {
                placa.setTipo(optReferencia.get());
            }
        }
        // The plate is saved before the per-student loop, so it exists even when the JSONObject is
        // empty. A 403 or NumberFormatException thrown later is a runtime exception, so
        // @Transactional rolls back the whole call, this save included.
        placaRepo.save(placa);

        // This pattern reads the student's vigencia strings and differs from the "yyyy-MM-dd"
        // pattern used for display in prepareForm.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        Iterator<String> keys = estudiantes.keys();
        while (keys.hasNext())
        {
            String key = keys.next();
            int idEstudiante = Integer.parseInt(key);
            // Every student id in the request must have an unrestricted link to this acudiente;
            // one failing id throws 403 and undoes the students already handled.
            if (!acudienteRepo.existsByIdIdEstudianteAndIdIdAcudienteAndHasRestrict(idEstudiante, id, Boolean.FALSE))
            {
                throw new ResponseStatusException(HttpStatus.FORBIDDEN);
            }
            JSONObject object = estudiantes.getJSONObject(key);

            // The plate was renamed: drop the student's link to the previous plate
            if (!"".equals(current) && !strPlaca.equals(current))
            {
                // Runs for each student: with current "ABC1" and strPlaca "XYZ2", each submitted
                // student's ABC1 link is deleted before its XYZ2 link is handled; an empty current
                // means a new plate and skips this step.
                placaEstudianteRepo.deleteByIdPlacaAndIdIdEstudiante(current, idEstudiante);
            }

            PlacaEstudianteId placaEstudianteId = new PlacaEstudianteId();
            placaEstudianteId.setIdEstudiante(idEstudiante);
            placaEstudianteId.setPlaca(strPlaca);

            PlacaEstudiante placaEstudiante = null;
            Optional<PlacaEstudiante> optPlacaEstudiante = placaEstudianteRepo.findById(placaEstudianteId);
            if (optPlacaEstudiante.isPresent())
            {
                placaEstudiante = optPlacaEstudiante.get();
            }
            // Only the presence of "activo" matters, not its value: when present, the link is
            // created or refreshed; when absent, an existing link is deleted.
            if (object.has("activo"))
            {
                Estudiante estudiante;

                // A new link gets the composite id, the Placa saved above, and the Estudiante
                // loaded by the same id.
                if (placaEstudiante == null)
                {
                     Optional<Estudiante> optEstudiante = estudianteRepo.findById(idEstudiante);
                     estudiante = optEstudiante.get();

                    placaEstudiante = new PlacaEstudiante();
                    placaEstudiante.setId(placaEstudianteId);
                    placaEstudiante.setPlaca(placa);
                    placaEstudiante.setEstudiante(estudiante);
                }
                else
                {
                    estudiante = placaEstudiante.getEstudiante();
                }
                placaEstudiante.setLastUpdate(new Date());
                // Null or empty vigencia strings clear the date instead of keeping an older one,
                // so each save mirrors the student's current values.
                if (estudiante.getInicioVigencia() != null && !"".equals(estudiante.getInicioVigencia()))
                {
                    placaEstudiante.setDateFrom(format.parse(estudiante.getInicioVigencia()));
                }
                else
                {
                    placaEstudiante.setDateFrom(null);
                }

                if (estudiante.getFinVigencia() != null && !"".equals(estudiante.getFinVigencia()))
                {
                    placaEstudiante.setDateTill(format.parse(estudiante.getFinVigencia()));
                }
                else
                {
                    placaEstudiante.setDateTill(null);
                }
                // Marks the link as non-temporal, which prepareForm requires before it reports the
                // link as found.
                placaEstudiante.setTemporal(Boolean.FALSE);
                placaEstudianteRepo.save(placaEstudiante);
            }
            else
            {
                if (placaEstudiante != null)
                {
                    placaEstudianteRepo.delete(placaEstudiante);
                }
            }
        }
    }


}
