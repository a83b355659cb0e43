/*
 * Manages the people an acudiente authorizes for their students: stored photos at three sizes, a
 * form model, the links between an authorized person and each student, vehicle plates tied to
 * those links, and short-lived access tokens. checkAcudiente is the shared gate. saveImage,
 * prepareForm (when editing) and createToken call it first, so each request fails with 403 unless
 * the authorized person already has a link under that acudiente. Tokens made by createToken are
 * accepted by validateToken and validateTokenBeforeSave only while unused and under two hours old.
 * saveAutorizadosEstudiantes takes a JSON object keyed by student id and creates, updates or
 * deletes one link per key.
 */
package lormerix.co.smileasy.modules.autorizados;

import lormerix.co.beans.icontrol.AcudienteEstudiante;
import lormerix.co.beans.icontrol.AutorizadoEstudiante;
import lormerix.co.beans.icontrol.AutorizadoEstudianteId;
import lormerix.co.beans.icontrol.Estudiante;
import lormerix.co.beans.icontrol.Foto;
import lormerix.co.beans.icontrol.FotoHd;
import lormerix.co.beans.icontrol.FotoMin;
import lormerix.co.beans.icontrol.Maestro;
import lormerix.co.beans.icontrol.Persona;
import lormerix.co.beans.icontrol.Placa;
import lormerix.co.beans.icontrol.PlacaEstudiante;
import lormerix.co.beans.icontrol.PlacaEstudianteId;
import lormerix.co.beans.icontrol.Referencia;
import lormerix.co.beans.icontrol.TokenAutorizado;
import lormerix.co.repos.icontrol.AcudienteEstudianteRepo;
import lormerix.co.repos.icontrol.AutorizadoEstudianteRepo;
import lormerix.co.repos.icontrol.EstudianteRepo;
import lormerix.co.repos.icontrol.FotoHdRepo;
import lormerix.co.repos.icontrol.FotoMinRepo;
import lormerix.co.repos.icontrol.FotoRepo;
import lormerix.co.repos.icontrol.MaestroRepo;
import lormerix.co.repos.icontrol.PersonaRepo;
import lormerix.co.repos.icontrol.PlacaEstudianteRepo;
import lormerix.co.repos.icontrol.PlacaRepo;
import lormerix.co.repos.icontrol.ReferenciaRepo;
import lormerix.co.repos.icontrol.TokenAutorizadoRepo;
import lormerix.co.smileasy.component.Encrypter;
import lormerix.co.smileasy.util.AutorizadoEstudianteDao;
import lormerix.co.smileasy.util.LabelValueBean;
import lormerix.co.smileasy.util.PersonaDao;
import lormerix.co.smileasy.util.ResponseDao;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.ui.Model;
import org.springframework.web.server.ResponseStatusException;

@Service
public class AutorizadoService {

    @Autowired
    private PersonaRepo personaRepo;
    @Autowired
    private MaestroRepo maestroRepo;
    @Autowired
    private AcudienteEstudianteRepo acudienteRepo;
    @Autowired
    private AutorizadoEstudianteRepo autorizadoEstudianteRepo;
    @Autowired
    private ReferenciaRepo referenciaRepo;
    @Autowired
    private EstudianteRepo estudianteRepo;
    @Autowired
    private FotoRepo fotoRepo;
    @Autowired
    private FotoHdRepo fotoHdRepo;
    @Autowired
    private FotoMinRepo fotoMinRepo;
    @Autowired
    private PlacaRepo placaRepo;
    @Autowired
    private PlacaEstudianteRepo placaEstudianteRepo;
    @Autowired
    private TokenAutorizadoRepo tokenAutorizadoRepo;
    /**
     * Used here only to turn an incoming token string back into the UUID text of a TokenAutorizado
     * key.
     */
    @Autowired
    private Encrypter encrypter;
    
    /** The autorizado's links to the acudiente's students; refuses an autorizado that has none */
    private List<AutorizadoEstudiante> checkAcudiente(int autorizadoId, int acudienteId) {
        List<AutorizadoEstudiante> autorizados = autorizadoEstudianteRepo.findByAutorizadoAndAcudiente(autorizadoId, acudienteId);
        if (autorizados.isEmpty()) {
            // Throwing here ends the request before any caller reads or writes, so callers rely on
            // calling this check before any other work.
            throw new ResponseStatusException(HttpStatus.FORBIDDEN);
        }
        return autorizados;
    }

    @Transactional
    public void saveImage(int id, byte[] realImage, int perId) throws IOException {
        // Here id is the authorized person and perId the acudiente, so no photo row is touched for
        // a person outside that acudiente's links.
        List<AutorizadoEstudiante> autorizados = checkAcudiente(id, perId);
        Date now = new Date();

        // save the full resolution image
        FotoHd fotoHd = fotoHdRepo.findTop1ByPersonaOrderByIdDesc(id);
        // Only the newest FotoHd row (highest id) is overwritten; a row is created only when the
        // person has none, so repeated uploads do not add rows.
        if (fotoHd == null) {
            fotoHd = new FotoHd();
            fotoHd.setPersona(id);
        }
        fotoHd.setFecha(now);
        fotoHd.setData(realImage);
        fotoHdRepo.save(fotoHd);

        // write the image value with just 1/4 of the quality
        ByteArrayInputStream bais = new ByteArrayInputStream(realImage);
        BufferedImage bi = ImageIO.read(bais);
        // ImageIO.read returns null when no installed reader recognises the bytes; the runtime
        // exception also makes Spring roll back the FotoHd save above.
        if (bi == null) {
            throw new ResponseStatusException(HttpStatus.BAD_REQUEST);
        }
        int w = bi.getWidth();
        int h = bi.getHeight();
        // Nearest-neighbour downscale that keeps every second pixel in each direction, so 1000x800
        // becomes 500x400, a quarter of the pixels; an odd side drops its last row or column. A
        // side of 1 px gives width or height 0, which makes the BufferedImage constructor throw.
        // TYPE_INT_RGB drops any alpha channel.
        BufferedImage resized = new BufferedImage(w / 2, h / 2, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < w / 2; i++) {
            for (int j = 0; j < h / 2; j++) {
                resized.setRGB(i, j, bi.getRGB(i * 2, j * 2));
            }
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ImageIO.write(resized, "jpg", baos);
        baos.flush();
        byte[] compresedImage = baos.toByteArray();

        // Same reuse-newest-or-create rule as FotoHd, so findAutorizados and validateToken, which
        // read the newest Foto, see this image.
        Foto foto = fotoRepo.findTop1ByPersonaOrderByIdDesc(id);
        if (foto == null) {
            foto = new Foto();
            foto.setPersona(id);
        }
        foto.setImagen(compresedImage);
        foto.setFechaHoraSistema(now);
        fotoRepo.save(foto);

        // The thumbnail row is picked by newest fecha rather than newest id, unlike the other two
        // tables.
        FotoMin fotoMin = fotoMinRepo.findTop1ByPersonaOrderByFechaDesc(id);
        if (fotoMin == null) {
            fotoMin = new FotoMin();
            fotoMin.setPersona(id);
        }
        fotoMin.setFecha(now);
        // The thumbnail is decoded from the half-size JPEG just stored, not from the original, so
        // it is one fifth of that: 1000x800 gives 500x400 and then 100x80. A half-size side under
        // 5 px gives 0 and the constructor below throws.
        bais = new ByteArrayInputStream(foto.getImagen());
        bi = ImageIO.read(bais);
        w = bi.getWidth();
        h = bi.getHeight();
        resized = new BufferedImage(w / 5, h / 5, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < w / 5; i++) {
            for (int j = 0; j < h / 5; j++) {
                resized.setRGB(i, j, bi.getRGB(i * 5, j * 5));
            }
        }
        baos = new ByteArrayOutputStream();
        ImageIO.write(resized, "jpg", baos);
        baos.flush();
        byte[] fotoMinBytes = baos.toByteArray();
        baos.close();
        fotoMin.setData(fotoMinBytes);
        fotoMinRepo.save(fotoMin);

        // Every link of this person under the acudiente gets the same timestamp as the photos,
        // marking each link as changed.
        for (AutorizadoEstudiante autorizado : autorizados) {
            autorizado.setLastUpdate(now);
            autorizadoEstudianteRepo.save(autorizado);
        }
    }

    @Transactional(readOnly = true)
    public List<PersonaDao> findAutorizados(int id) {
        List<PersonaDao> personas = new ArrayList<>();
        Date now = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Today's date goes to the query as text in yyyy-MM-dd form, not as a Date.
        List<Persona> list = personaRepo.findByAutorizado(id, format.format(now));
        for (Persona per : list) {
            PersonaDao persona = new PersonaDao();
            Referencia tipoDcto = per.getTipoDcto();
            persona.setId(per.getId().toString());
            persona.setNroDcto(per.getNroDcto());
            persona.setNombres(per.getNombres());
            persona.setApellidos(per.getApellidos());
            persona.setTipoDcto(tipoDcto != null ? tipoDcto.getNombre() : "");
            persona.setTipoDctoId(tipoDcto != null ? tipoDcto.getId().toString() : "");
            Foto foto = fotoRepo.findTop1ByPersonaOrderByIdDesc(per.getId());
            // Default avatar path used when the person has no Foto row.
            String strFoto = "/img/icons/avatar-b.svg";
            if (foto != null) {
                byte encodedImage[] = Base64.getEncoder().encode(foto.getImagen());
                // Builds a data URI so the page can show the JPEG inline. Base64 turns each 3
                // bytes into 4 ASCII characters, so a 30,000-byte image becomes a 40,000-character
                // string.
                strFoto = "data:image/jpeg;base64," + new String(encodedImage);
            }
            
            persona.setFoto(strFoto);
            personas.add(persona);
        }

        return personas;
    }

    @Transactional
    public void prepareForm(Model model, int id, int perId) {
        
        // perId 0 means a blank form for a new person. Otherwise perId is checked as the
        // authorized person and id as the acudiente.
        if (perId != 0) {
            checkAcudiente(perId, id);
            Optional<Persona> optPer = personaRepo.findById(perId);
            // get() throws NoSuchElementException if the person was removed after the link check.
            Persona persona = optPer.get();
            PersonaDao perDao = new PersonaDao();
            Referencia tipoDcto = persona.getTipoDcto();
            perDao.setId(persona.getId().toString());
            perDao.setNroDcto(persona.getNroDcto());
            perDao.setNombres(persona.getNombres());
            perDao.setApellidos(persona.getApellidos());
            perDao.setTipoDcto(tipoDcto != null ? tipoDcto.getNombre() : "");
            perDao.setTipoDctoId(tipoDcto != null ? tipoDcto.getId().toString() : "");
            model.addAttribute("persona", perDao);
        } else {
            // The blank form still fills every field, with id "0", so the template gets the same
            // attributes either way.
            PersonaDao perDao = new PersonaDao();
            perDao.setId("0");
            perDao.setNroDcto("");
            perDao.setNombres("");
            perDao.setApellidos("");
            perDao.setTipoDcto("");
            perDao.setTipoDctoId("");
            model.addAttribute("persona", perDao);
        }
        
        List<LabelValueBean> tiposDocumento = new ArrayList<>();
        // Both dropdowns are filled from the Referencia children of a Maestro found by code, each
        // entry a name label with the id as value.
        Maestro maestro = maestroRepo.findTop1ByCodigo("TIPOSDCTO");
        Collection<Referencia> referencias = maestro.getReferenciaCollection();
        for (Referencia referencia : referencias) {
            tiposDocumento.add(new LabelValueBean(referencia.getNombre(), referencia.getId().toString()));
        }
        model.addAttribute("tiposDcto", tiposDocumento);
        
        List<LabelValueBean> tiposVehiculo = new ArrayList<>();
        maestro = maestroRepo.findTop1ByCodigo("TIPOSVEHICULO");
        referencias = maestro.getReferenciaCollection();
        for (Referencia referencia : referencias) {
            tiposVehiculo.add(new LabelValueBean(referencia.getNombre(), referencia.getId().toString()));
        }
        model.addAttribute("tiposVehiculo", tiposVehiculo);
        
        // These three values sit outside the student loop, so when several links carry a known
        // plate, the last one visited sets the vehicle shown on the form.
        boolean hasPlaca = false;
        String strPlaca = "";
        String tipoVehiculo = "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        List<AutorizadoEstudianteDao> autorizados = new ArrayList<>();
        List<AcudienteEstudiante> acuEstudiantes = acudienteRepo.findEstudiantesByAcudiente(id);
        for (AcudienteEstudiante acuEstudiante : acuEstudiantes) {
            // Students under restriction for this acudiente are left off the form entirely.
            if (!acuEstudiante.getHasRestrict()) {
                AutorizadoEstudianteDao autorizadoDao = new AutorizadoEstudianteDao();
                Estudiante estudiante = acuEstudiante.getEstudiante();
                Persona persona = estudiante.getPersona();
                autorizadoDao.setId(persona.getId().toString());
                autorizadoDao.setNombre(persona.getNombresApellidos());                
                // Defaults for a student with no link to this person: not found and temporal; they
                // change only when a link exists below.
                autorizadoDao.setFound(Boolean.FALSE);
                autorizadoDao.setTemporal(Boolean.TRUE);
                if (perId != 0) {
                    List<AutorizadoEstudiante> list = autorizadoEstudianteRepo.findByIdIdEstudianteAndIdIdAutorizado(persona.getId(), perId);
                    if (!list.isEmpty()) {
                        AutorizadoEstudiante auEstudiante = list.get(0);                        
                        // The link stores the plate as its string key; null or empty means no
                        // vehicle, and a key with no Placa row is also ignored.
                        if (auEstudiante.getPlaca() != null && !"".equals(auEstudiante.getPlaca())) {
                            Optional<Placa> optPlaca = placaRepo.findById(auEstudiante.getPlaca());
                            if (optPlaca.isPresent()) {
                                Placa placa = optPlaca.get();
                                strPlaca = placa.getPlaca();
                                Referencia tipo = placa.getTipo();
                                if (tipo != null)
                                    tipoVehiculo = tipo.getId().toString();
                                hasPlaca = true;
                            }
                        }
                        boolean found = false;
                        // With a start date, the link counts as found only if midnight today is
                        // not after it, i.e. the date is today or later. If dateFrom is yesterday,
                        // midnight today is later and found stays false.
                        if (auEstudiante.getDateFrom() != null) {
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(new Date());
                            calendar.set(Calendar.MILLISECOND, 0);
                            calendar.set(Calendar.SECOND, 0);
                            calendar.set(Calendar.MINUTE, 0);
                            calendar.set(Calendar.HOUR_OF_DAY, 0);                            
                            found = calendar.getTime().compareTo(auEstudiante.getDateFrom()) <= 0;
                        } else if (!auEstudiante.getTemporal()) {
                            found = true;
                        }   
                        // The temporal flag is copied even when the link is not found, so the form
                        // shows the stored setting.
                        autorizadoDao.setTemporal(auEstudiante.getTemporal());
                        if (found) {
                            autorizadoDao.setFound(Boolean.TRUE);
                            autorizadoDao.setIdAutorizado(auEstudiante.getId().getIdAutorizado().toString());
                            // Empty strings stand in for missing dates so the form fields stay
                            // blank rather than null.
                            autorizadoDao.setFechaDesde(auEstudiante.getDateFrom() != null ? format.format(auEstudiante.getDateFrom()) : "");
                            autorizadoDao.setFechaHasta(auEstudiante.getDateTill() != null ? format.format(auEstudiante.getDateTill()) : "");
                        }
                    }
                }
                autorizados.add(autorizadoDao);
            }
        }
        model.addAttribute("autorizados", autorizados);
        model.addAttribute("hasPlaca", hasPlaca);
        model.addAttribute("placa", strPlaca);
        model.addAttribute("tipoVehiculo", tipoVehiculo);
    }
    
    @Transactional
    public void deleteAutorizado(int autorizado, int id) {
        // Removes the links the repository matches for this authorized person and acudiente; a
        // pair with no links deletes nothing.
        autorizadoEstudianteRepo.deleteByAutorizadoAndAcudiente(autorizado, id);                
    }
    
    @Transactional
    public Persona savePersona(int tipoDcto, String nroDcto, String nombres, String apellidos) {
        // A person is matched by document type id and number. A match keeps its type and number,
        // and only the names below are overwritten.
        Optional<Persona> optPersona = personaRepo.findTop1ByTipoDctoIdAndNroDcto(tipoDcto, nroDcto);
        Persona persona;
        if (!optPersona.isPresent()) {
            persona = new Persona();                            
            Optional<Referencia> optRef = referenciaRepo.findById(tipoDcto);                             
            // An unknown document type id leaves the type unset on the new person instead of
            // failing.
            if (optRef.isPresent())
                persona.setTipoDcto(optRef.get());                
            persona.setNroDcto(nroDcto);
        } else {
            persona = optPersona.get();
        }
        persona.setNombres(nombres);                
        persona.setApellidos(apellidos);
        personaRepo.save(persona);
        return persona;
    }
    
    @Transactional
    public void saveAutorizadosEstudiantes(boolean hasVehiculo, String strPlaca, int tipo, String current, Persona persona, JSONObject estudiantes, int acudienteId) throws ParseException {
                                        
        // Without a vehicle, placa stays null, which later clears the plate on each active link.
        Placa placa = null;
        if (hasVehiculo) {
            Optional<Placa> optPlaca = placaRepo.findById(strPlaca);
            if (optPlaca.isPresent()) {
                placa = optPlaca.get();
            } else {
                placa = new Placa();
                placa.setPlaca(strPlaca);
            }
            // Type 0 keeps the plate's current type. A non-zero id with no Referencia makes get()
            // throw.
            if (tipo != 0) {
                Optional<Referencia> optTipoVehiculo = referenciaRepo.findById(tipo);
                Referencia tipoVehiculo = optTipoVehiculo.get();
                placa.setTipo(tipoVehiculo);
            }
            placaRepo.save(placa);
        }
        
        // Each key is a student id as text; a non-numeric key makes parseInt throw
        // NumberFormatException.
        Iterator<String> keys = estudiantes.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            int idEstudiante = Integer.parseInt(key);
            // Each student must belong to this acudiente without restriction. The 403 is a runtime
            // exception, so Spring rolls back writes from earlier keys and the plate save above.
            if (!acudienteRepo.existsByIdIdEstudianteAndIdIdAcudienteAndHasRestrict(idEstudiante, acudienteId, Boolean.FALSE)) {
                throw new ResponseStatusException(HttpStatus.FORBIDDEN);
            }
            JSONObject object = estudiantes.getJSONObject(key);
            AutorizadoEstudianteId autorizadoEstudianteId = new AutorizadoEstudianteId();
            autorizadoEstudianteId.setIdEstudiante(idEstudiante);
            autorizadoEstudianteId.setIdAutorizado(persona.getId());
            AutorizadoEstudiante autorizadoEstudiante = null;
            Optional<AutorizadoEstudiante> optAutorizadoEstudiante = autorizadoEstudianteRepo.findById(autorizadoEstudianteId);
            if (optAutorizadoEstudiante.isPresent()) {
                autorizadoEstudiante = optAutorizadoEstudiante.get();
            }
            // The mere presence of "activo", whatever its value, keeps or creates the link;
            // without it an existing link is deleted further down.
            if (object.has("activo")) {
                Optional<Estudiante> optEstudiante = estudianteRepo.findById(idEstudiante);
                Estudiante estudiante = optEstudiante.get();
                if (autorizadoEstudiante == null) {
                    autorizadoEstudiante = new AutorizadoEstudiante();
                    autorizadoEstudiante.setId(autorizadoEstudianteId);
                    autorizadoEstudiante.setAutorizado(persona);
                    autorizadoEstudiante.setEstudiante(estudiante);
                }
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                autorizadoEstudiante.setLastUpdate(new Date());
                // getString throws a JSONException when the entry has no fechaDesde, so active
                // entries must carry it, even if empty.
                String strFechaDesde = object.getString("fechaDesde");
                String temporal = "";
                if (object.has("temporal")) {
                    temporal = object.getString("temporal");
                }
                // Only the exact text "on", the value a checked HTML checkbox sends, marks the
                // link temporal; a missing key gives false.
                autorizadoEstudiante.setTemporal("on".equals(temporal));
                // An empty date clears both bounds. Otherwise from and till are set to the same
                // parsed day, a yyyy-MM-dd text giving midnight of that day for both, so a dated
                // link covers a single day.
                if (strFechaDesde.equals("")) {
                    autorizadoEstudiante.setDateFrom(null);
                    autorizadoEstudiante.setDateTill(null);
                } else {
                    autorizadoEstudiante.setDateFrom(format.parse(strFechaDesde));
                    autorizadoEstudiante.setDateTill(format.parse(strFechaDesde));
                }
                
                // current is the plate shown before editing. When it differs from the submitted
                // plate, this student's link to the old plate is removed, even if the vehicle box
                // was unchecked.
                if (current != null && !"".equals(current) && !current.equals(strPlaca)) {
                    // eliminamos las placas anteriores
                    List<PlacaEstudiante> list = placaEstudianteRepo.findByIdPlacaAndIdIdEstudiante(current, idEstudiante);
                    if (!list.isEmpty()) {
                        PlacaEstudiante placaEstudiante = list.get(0);
                        placaEstudianteRepo.delete(placaEstudiante);
                    }
                }
                // The plate link is always marked temporal and copies the same one-day bounds as
                // the person's link, so both expire together.
                if (placa != null) {                    
                    autorizadoEstudiante.setPlaca(placa.getPlaca());
                    PlacaEstudianteId placaEstudianteId = new PlacaEstudianteId();                    
                    placaEstudianteId.setIdEstudiante(idEstudiante);
                    placaEstudianteId.setPlaca(placa.getPlaca());
                    Optional<PlacaEstudiante> optPlacaEstudiante = placaEstudianteRepo.findById(placaEstudianteId);
                    PlacaEstudiante placaEstudiante;
                    if (optPlacaEstudiante.isPresent()) {
                        placaEstudiante = optPlacaEstudiante.get();                                            
                    } else {
                        placaEstudiante = new PlacaEstudiante();
                        placaEstudiante.setId(placaEstudianteId);
                        placaEstudiante.setPlaca(placa);
                        placaEstudiante.setEstudiante(estudiante);                        
                    }
                    // Set on every save, so a reused plate link also becomes temporal.
                    placaEstudiante.setTemporal(Boolean.TRUE);
                    if (strFechaDesde.equals("")) {
                        placaEstudiante.setDateFrom(null);
                        placaEstudiante.setDateTill(null);
                    } else {
                        placaEstudiante.setDateFrom(format.parse(strFechaDesde));
                        placaEstudiante.setDateTill(format.parse(strFechaDesde));
                    }
                    placaEstudiante.setLastUpdate(new Date());
                    placaEstudianteRepo.save(placaEstudiante);
                } else {    
                    // No vehicle clears the plate key on the link but leaves existing
                    // PlacaEstudiante rows for other plates alone.
                    autorizadoEstudiante.setPlaca(null);
                }
                autorizadoEstudianteRepo.save(autorizadoEstudiante);
            } else if (autorizadoEstudiante != null) {    
                if (autorizadoEstudiante.getPlaca() != null && !"".equals(autorizadoEstudiante.getPlaca())) {
                    List<PlacaEstudiante> list = placaEstudianteRepo.findByIdPlacaAndIdIdEstudiante(autorizadoEstudiante.getPlaca(), idEstudiante);
                    if (!list.isEmpty()) {
                        PlacaEstudiante placaEstudiante = list.get(0);                        
                        placaEstudianteRepo.delete(placaEstudiante);
                    }
                }
                autorizadoEstudianteRepo.delete(autorizadoEstudiante);
            }
        }
    }
    
    @Transactional(readOnly = true)
    public Persona validateTokenBeforeSave(String token) {
        // The decrypted text must be UUID form; malformed text makes UUID.fromString throw
        // IllegalArgumentException instead of returning null.
        String decToken = encrypter.decrypt(token);
        UUID uuid = UUID.fromString(decToken);        
        Optional<TokenAutorizado> optTokenAutorizado = tokenAutorizadoRepo.findById(uuid);
        if (optTokenAutorizado.isPresent()) {
            TokenAutorizado tokenAutorizado = optTokenAutorizado.get();
            Date now = new Date();
            Date dateToken = tokenAutorizado.getFecha();
            long diff = now.getTime() - dateToken.getTime();
            // verificamos que el token no tenga fecha de uso y su diferencia
            // de tiempo son menos de 2 horas
            if (tokenAutorizado.getFechaUso() == null && diff < 2L * 60L * 60L * 1000L) {
                Persona persona = tokenAutorizado.getAutorizado();
                persona.getNombresApellidos().toUpperCase();
                return persona;
            }
        }
        // null covers unknown, used and expired tokens alike.
        return null;
    }
    
    @Transactional(readOnly = true)
    public ResponseDao validateToken(String token) {
        ResponseDao responseDao = new ResponseDao();
        JSONObject obj = new JSONObject();
        // desencriptar el token para traer el id de tokenAutorizado
        String decToken = encrypter.decrypt(token);
        // An empty decrypt result counts as an unknown token, so UUID.fromString never sees empty
        // text on this path.
        Optional<TokenAutorizado> optTokenAutorizado = decToken.isEmpty() ? Optional.empty() : tokenAutorizadoRepo.findById(UUID.fromString(decToken));
        if (optTokenAutorizado.isPresent()) {
            TokenAutorizado tokenAutorizado = optTokenAutorizado.get();
            Date now = new Date();
            Date dateToken = tokenAutorizado.getFecha();
            long diff = now.getTime() - dateToken.getTime();
            // verificamos que el token no tenga fecha de uso y su diferencia
            // de tiempo son menos de 2 horas
            if (tokenAutorizado.getFechaUso() == null && diff < 2L * 60L * 60L * 1000L) {
                Persona persona = tokenAutorizado.getAutorizado();
                Referencia tipoDcto = persona.getTipoDcto();
                Foto foto = fotoRepo.findTop1ByPersonaOrderByIdDesc(persona.getId());
                // Same default avatar and data-URI encoding as findAutorizados.
                String strFoto = "/img/icons/avatar-b.svg";
                if (foto != null) {
                    byte encodedImage[] = Base64.getEncoder().encode(foto.getImagen());
                    strFoto = "data:image/jpeg;base64," + new String(encodedImage);                    
                }
                PersonaDao personaDao = new PersonaDao();
                personaDao.setId(persona.getId().toString());
                personaDao.setTipoDcto(tipoDcto != null ? tipoDcto.getNombre() : "");
                personaDao.setNroDcto(persona.getNroDcto());
                personaDao.setNombres(persona.getNombres());
                personaDao.setApellidos(persona.getApellidos());
                personaDao.setFoto(strFoto);
                // On success the caller gets both the person DTO and a JSON object with type
                // "autorizado" and ok "ok".
                responseDao.setObject(personaDao);
                obj.put("type", "autorizado");
                obj.put("ok", "ok");
            } else {
                // Expired or used tokens get the same message as unknown ones, so the response
                // does not tell the cases apart.
                obj.put("error", "Token inválido");
            }
        } else {
            obj.put("error", "Token inválido");
        }
        responseDao.setJson(obj);
        return responseDao;
    }
    
    @Transactional
    public TokenAutorizado createToken(int autorizadoId, int acudienteId) {
        // A token is issued only for a person already linked to this acudiente.
        checkAcudiente(autorizadoId, acudienteId);
        Optional<Persona> optPersona = personaRepo.findById(autorizadoId);           
        // get() throws NoSuchElementException if the person row is missing despite having links.
        Persona persona = optPersona.get();
        TokenAutorizado tokenAutorizado = new TokenAutorizado();
        tokenAutorizado.setAutorizado(persona);
        // This timestamp starts the two-hour window that validateToken and validateTokenBeforeSave
        // check; no use date is set, so the token starts out unused.
        tokenAutorizado.setFecha(new Date());
        tokenAutorizadoRepo.save(tokenAutorizado);
        return tokenAutorizado;
    }
}
