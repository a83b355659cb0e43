/*
 * Handles sign-in for guardians, found through AcudienteEstudiante rows, and for employees, using
 * encrypted passwords kept as dated Password rows and 15-minute WsToken sessions. validateLoggin
 * checks a document and a password and counts misses. It locks the password on the third
 * consecutive miss. Recovery takes two steps: remindLogin stamps lastUpdate with the current
 * second and emails an encrypted link, and tokenValidation and createPassword accept an id and
 * date only while that date still equals lastUpdate. Results come back as a ResponseDao holding
 * the found object and a JSON object with "type", "message" or "error" texts read from
 * messages.properties.
 */
package lormerix.co.smileasy.modules.login;

import lormerix.co.beans.icontrol.AcudienteEstudiante;
import lormerix.co.beans.icontrol.Empleado;
import lormerix.co.beans.icontrol.Maestro;
import lormerix.co.beans.icontrol.Password;
import lormerix.co.beans.icontrol.Persona;
import lormerix.co.beans.icontrol.Referencia;
import lormerix.co.beans.icontrol.WsToken;
import lormerix.co.repos.icontrol.AcudienteEstudianteRepo;
import lormerix.co.repos.icontrol.EmpleadoRepo;
import lormerix.co.repos.icontrol.MaestroRepo;
import lormerix.co.repos.icontrol.PasswordRepo;
import lormerix.co.repos.icontrol.WsTokenRepo;
import lormerix.co.smileasy.component.DateComponent;
import lormerix.co.smileasy.component.Encrypter;
import lormerix.co.smileasy.config.EmailConnector;
import lormerix.co.smileasy.config.SpringAsyncConfig;
import lormerix.co.smileasy.util.EmailSender;
import lormerix.co.smileasy.util.LabelValueBean;
import lormerix.co.smileasy.util.ResponseDao;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.PropertySource;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.ui.Model;

@Service
@PropertySource("classpath:messages.properties")
public class LoginService {

    /**
     * Resolves the message keys used for every JSON "message" and "error" value.
     */
    @Autowired
    private Environment enviroment;

    @Autowired
    private SpringAsyncConfig asyncConf;

    @Autowired
    private Encrypter encrypter;

    @Autowired
    private EmailConnector emailConnector;

    @Autowired
    private DateComponent formatter;

    @Autowired
    private AcudienteEstudianteRepo acudienteRepo;

    @Autowired
    private PasswordRepo passwordRepo;

    @Autowired
    private MaestroRepo maestroRepo;

    @Autowired
    private EmpleadoRepo empleadoRepo;

    @Autowired
    private WsTokenRepo tokenRepo;

    /**
     * Stores a session keyed by a fresh random UUID, valid from now for 15 minutes, and returns
     * the raw UUID; validateToken instead takes the encrypted text of such a UUID.
     */
    @Transactional
    public UUID createToken(Persona persona) {
        UUID uuid = UUID.randomUUID();
        WsToken token = new WsToken();
        Calendar calendar = Calendar.getInstance();
        token.setDateFrom(calendar.getTime());
        calendar.add(Calendar.MINUTE, 15);
        token.setDateUntil(calendar.getTime());
        token.setPersona(persona);
        token.setId(uuid);

        this.tokenRepo.save(token);

        return uuid;
    }

    /**
     * Returns the live session for an encrypted token and extends it, so a session lasts while
     * requests arrive less than 15 minutes apart. Returns null for empty decrypted text, an
     * unknown UUID or a passed expiry; expired rows are not deleted here.
     */
    @Transactional
    public WsToken validateToken(String strToken) {
        String strUuid = this.encrypter.decrypt(strToken);
        if (!strUuid.isEmpty()) {
            // UUID.fromString throws IllegalArgumentException for text that is not a UUID, so such
            // input ends in an exception, not null.
            UUID uuid = UUID.fromString(strUuid);
            Optional<WsToken> optToken = this.tokenRepo.findById(uuid);
            if (optToken.isPresent()) {
                WsToken token = optToken.get();
                Date now = new Date();
                // Less than or equal, so a request at the exact expiry instant is still accepted.
                if (now.compareTo(token.getDateUntil()) <= 0) {
                    // The new expiry counts from this call, not from the old dateUntil: a token
                    // checked 10 minutes after creation now ends 25 minutes after creation.
                    Calendar calendar = Calendar.getInstance();
                    calendar.add(Calendar.MINUTE, 15);
                    token.setDateUntil(calendar.getTime());
                    this.tokenRepo.save(token);

                    // Carga la persona asociada al token
                    token.getPersona().getNombresApellidos().toUpperCase();

                    return token;
                }
            }
        }

        return null;
    }

    /**
     * An unknown UUID is ignored.
     */
    @Transactional
    public void removeToken(UUID uuid) {
        Optional<WsToken> optToken = this.tokenRepo.findById(uuid);
        if (optToken.isPresent()) {
            WsToken token = optToken.get();
            this.tokenRepo.delete(token);
        }
    }

    /**
     * Fills "tiposDcto" with the Referencia children of the master row coded TIPOSDCTO, each as
     * name label and id-as-text value.
     */
    @Transactional
    public void prepareForm(Model model) {
        List<LabelValueBean> tiposDcto = new ArrayList<>();
        Maestro maestro = this.maestroRepo.findTop1ByCodigo("TIPOSDCTO");
        Collection<Referencia> referencias = maestro.getReferenciaCollection();
        for (Referencia referencia : referencias) {
            tiposDcto.add(new LabelValueBean(referencia.getNombre(), referencia.getId().toString()));
        }

        model.addAttribute("tiposDcto", tiposDcto);
    }

    /**
     * Read-only twin of the check in createPassword: true only when id resolves to a person and
     * date equals lastUpdate to the millisecond, so calling it does not use up the link.
     */
    @Transactional(readOnly = true)
    public boolean tokenValidation(int id, Date date) {
        Persona persona = null;
        Date lastUpdate = new Date();

        // Guardians are tried first and the first row wins; employees are searched only when no
        // guardian row exists.
        List<AcudienteEstudiante> list = this.acudienteRepo.findByAcudiente(id);
        if (!list.isEmpty()) {
            AcudienteEstudiante acudienteEstudiante = list.get(0);
            persona = acudienteEstudiante.getAcudiente();
            lastUpdate = acudienteEstudiante.getLastUpdate();
        } else {
            Optional<Empleado> optEmp = this.empleadoRepo.findById(id);
            if (optEmp.isPresent()) {
                Empleado empleado = optEmp.get();
                persona = empleado.getPersona();
                lastUpdate = empleado.getLastUpdate();
            }
        }

        if (persona != null) {
            if (date.compareTo(lastUpdate) == 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * Writes a new password when date still equals lastUpdate. A mismatch gives "login.error.url"
     * and an unknown id gives "login.error.nouser".
     */
    @Transactional
    public ResponseDao createPassword(int id, Date date, String passwd) {
        ResponseDao response = new ResponseDao();

        JSONObject json = new JSONObject();
        Persona persona = null;
        Empleado empleado = null;
        Date lastUpdate = new Date();

        AcudienteEstudiante acudienteEstudiante = null;

        List<AcudienteEstudiante> list = this.acudienteRepo.findByAcudiente(id);
        if (!list.isEmpty()) {
            acudienteEstudiante = list.get(0);
            persona = acudienteEstudiante.getAcudiente();
            lastUpdate = acudienteEstudiante.getLastUpdate();
        } else {
            Optional<Empleado> optEmp = this.empleadoRepo.findById(id);
            if (optEmp.isPresent()) {
                empleado = optEmp.get();
                persona = empleado.getPersona();
                lastUpdate = empleado.getLastUpdate();
            }
        }

        if (persona != null) {
            if (date.compareTo(lastUpdate) == 0) {
                // A new row is inserted; validateLoggin reads only the newest row by date, so this
                // unlocked password with zero fails replaces any earlier locked one.
                Password password = new Password();
                Date now = new Date();
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(now);
                // Cleared milliseconds keep the stored time at whole seconds, as remindLogin does.
                calendar.set(Calendar.MILLISECOND, 0);
                now = calendar.getTime();
                password.setDate(now);
                password.setFails((byte) 0);
                password.setPersona(persona);
                password.setState((byte) 0);
                password.setValue(this.encrypter.encrypt(passwd));
                this.passwordRepo.save(password);

                // Moving lastUpdate makes the date used for this call stop matching, so the same
                // link cannot set a second password.
                if (acudienteEstudiante != null) {
                    acudienteEstudiante.setLastUpdate(now);
                    this.acudienteRepo.save(acudienteEstudiante);
                } else if (empleado != null) {
                    empleado.setLastUpdate(now);
                    this.empleadoRepo.save(empleado);
                }

                json.put("message", this.enviroment.getProperty("message.recordCreated"));
                response.setObject(password);
            } else {
                json.put("error", this.enviroment.getProperty("login.error.url"));
            }
        } else {
            json.put("error", this.enviroment.getProperty("login.error.nouser"));
        }

        response.setJson(json);

        return response;
    }

    /**
     * On success the ResponseDao holds the Persona and the JSON only "type"; any failure adds an
     * "error" instead.
     */
    @Transactional
    public ResponseDao validateLoggin(int tipoDcto, String nroDcto, String passwd) {
        ResponseDao response = new ResponseDao();

        JSONObject json = new JSONObject();
        Persona persona = null;

        List<AcudienteEstudiante> list = this.acudienteRepo.findByDocument(tipoDcto, nroDcto);
        if (!list.isEmpty()) {
            AcudienteEstudiante acudienteEstudiante = list.get(0);
            persona = acudienteEstudiante.getAcudiente();

            json.put("type", "acudiente");
        } else {
            Empleado empleado = this.empleadoRepo.findTop1ByPersonaNroDctoAndPersonaTipoDctoId(nroDcto, tipoDcto);
            // Only employees with estado "1" may sign in; guardians get no status check.
            if (empleado != null && empleado.getEstado().equals("1")) {
                persona = empleado.getPersona();

                // Reads the name only to load the persona, as in validateToken; the result is
                // discarded.
                persona.getNombresApellidos().toUpperCase();

                json.put("type", "empleado");
            }
        }

        if (persona != null) {
            Password password = this.passwordRepo.findTop1ByPersonaIdOrderByDateDesc(persona.getId());
            if (password != null) {
                if (password.getState() == 0) {
                    // The stored value is decrypted and compared with the typed password as plain
                    // text.
                    String acutalPass = this.encrypter.decrypt(password.getValue());
                    if (acutalPass.equals(passwd)) {
                        response.setObject(persona);

                        // A correct password clears the count, so only consecutive misses lock.
                        password.setFails((byte) 0);
                        this.passwordRepo.save(password);
                    } else {
                        byte fails = password.getFails();
                        fails++;
                        password.setFails(fails);
                        // Example: from 0, the first and second misses store 1 and 2 with
                        // "login.error.password"; the third stores 3, sets state 1 and returns
                        // "login.error.disable". Later attempts, even correct ones, get
                        // "login.error.disabled" until createPassword adds a row.
                        if (fails > 2) {
                            password.setState((byte) 1);

                            json.put("error", this.enviroment.getProperty("login.error.disable"));
                        } else {
                            json.put("error", this.enviroment.getProperty("login.error.password"));
                        }

                        this.passwordRepo.save(password);
                    }
                } else {
                    json.put("error", this.enviroment.getProperty("login.error.disabled"));
                }
            } else {
                // A person without any password row gets the same error as an unknown document.
                json.put("error", this.enviroment.getProperty("login.error.nouser"));
            }
        } else {
            json.put("error", this.enviroment.getProperty("login.error.nouser"));
        }

        response.setJson(json);

        return response;
    }

    /**
     * Unlike validateLoggin, employees are found whatever their estado. Without a person or an
     * email address the JSON gets "login.error.nouser" and no repository save is called.
     */
    @Transactional
    public ResponseDao remindLogin(int tipoDcto, String nroDcto, String uri) throws UnsupportedEncodingException {
        ResponseDao response = new ResponseDao();

        JSONObject json = new JSONObject();
        AcudienteEstudiante acudienteEstudiante = null;
        Empleado empleado = null;
        Persona persona = null;

        List<AcudienteEstudiante> list = this.acudienteRepo.findByDocument(tipoDcto, nroDcto);
        if (!list.isEmpty()) {
            acudienteEstudiante = list.get(0);
            persona = acudienteEstudiante.getAcudiente();

            json.put("type", "acudiente");
        } else {
            empleado = this.empleadoRepo.findTop1ByPersonaNroDctoAndPersonaTipoDctoId(nroDcto, tipoDcto);
            if (empleado != null) {
                persona = empleado.getPersona();

                json.put("type", "empleado");
            }
        }

        if (persona != null) {
            Date now = new Date();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(now);
            calendar.set(Calendar.MILLISECOND, 0);
            now = calendar.getTime();

            if (acudienteEstudiante != null) {
                acudienteEstudiante.setLastUpdate(now);
            } else if (empleado != null) {
                empleado.setLastUpdate(now);
            }

            // For person 42 the token is "42_" plus the formatted time, then encrypted.
            String token = persona.getId().toString() + "_" + this.formatter.getFormatFullFechaHora().format(now);
            token = this.encrypter.encrypt(token);

            String email = persona.getEmail();
            if (email != null) {
                // The token is URL-encoded so it survives as a query parameter value.
                String contenido = "<p>Hola, "
                        + "<b style=\"font-size: 1.3rem;color: #7b0b91;\">" + persona.getNombresApellidos() + "</b>"
                        + "<br><br>Hemos recibido su solicitud de recuperación de contraseña. "
                        + "Acceda a través de la siguiente URL para crear una nueva contraseña:</p><br/><br/>"
                        + "<a href=\"" + uri + "/login/setpasswd?token=" + URLEncoder.encode(token, StandardCharsets.UTF_8.toString()) + "\">Recuperar contraseña</a>"
                        + "<br/><br/><p>Si usted no realizó esta solicitud haga caso omiso a este correo electrónico.</p>";

                contenido = this.emailConnector.getEmailContent(persona.getNombresApellidos(), uri, contenido, email);
                EmailSender sender = new EmailSender(this.emailConnector, email, "Smileasy! Recuperación de contraseña", contenido);
                this.asyncConf.sendEmail(sender);

                response.setObject(persona);

                // The lastUpdate set above is saved explicitly only here, after the email has been
                // handed to asyncConf.
                if (acudienteEstudiante != null) {
                    this.acudienteRepo.save(acudienteEstudiante);
                } else if (empleado != null) {
                    this.empleadoRepo.save(empleado);
                }
            } else {
                json.put("error", this.enviroment.getProperty("login.error.nouser"));
            }
        } else {
            json.put("error", this.enviroment.getProperty("login.error.nouser"));
        }

        response.setJson(json);

        return response;
    }

}
