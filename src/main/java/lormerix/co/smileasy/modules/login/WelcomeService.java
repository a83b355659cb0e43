/*
 * Builds a person's profile for display and stores uploaded photos in three sizes. saveImage keeps
 * the original bytes as FotoHd, a half-size copy as Foto and a one-tenth copy as FotoMin. For each
 * kind it overwrites the person's newest row or creates one. findPersonaInfo later shows the Foto
 * copy inline. After storing, saveImage marks the request's authorised token as used and refreshes
 * lastUpdate for the given type, so any date from an earlier password-recovery link stops
 * matching.
 */
package lormerix.co.smileasy.modules.login;

import lormerix.co.beans.icontrol.AcudienteEstudiante;
import lormerix.co.beans.icontrol.Empleado;
import lormerix.co.beans.icontrol.Foto;
import lormerix.co.beans.icontrol.FotoHd;
import lormerix.co.beans.icontrol.FotoMin;
import lormerix.co.beans.icontrol.Persona;
import lormerix.co.beans.icontrol.Referencia;
import lormerix.co.beans.icontrol.TokenAutorizado;
import lormerix.co.repos.icontrol.AcudienteEstudianteRepo;
import lormerix.co.repos.icontrol.EmpleadoRepo;
import lormerix.co.repos.icontrol.FotoHdRepo;
import lormerix.co.repos.icontrol.FotoMinRepo;
import lormerix.co.repos.icontrol.FotoRepo;
import lormerix.co.repos.icontrol.PersonaRepo;
import lormerix.co.repos.icontrol.TokenAutorizadoRepo;
import lormerix.co.smileasy.component.Encrypter;
import lormerix.co.smileasy.util.PersonaDao;

import jakarta.servlet.http.HttpServletRequest;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.Date;
import java.util.Optional;
import java.util.UUID;

import javax.imageio.ImageIO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.PropertySource;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.ui.Model;
import org.springframework.web.server.ResponseStatusException;

@Service
@PropertySource("classpath:messages.properties")
public class WelcomeService {

    @Autowired
    private PersonaRepo personaRepo;

    @Autowired
    private FotoRepo fotoRepo;

    @Autowired
    private FotoHdRepo fotoHdRepo;

    @Autowired
    private FotoMinRepo fotoMinRepo;

    @Autowired
    private AcudienteEstudianteRepo acudienteRepo;

    @Autowired
    private EmpleadoRepo empleadoRepo;

    @Autowired
    private TokenAutorizadoRepo tokenAutorizadoRepo;

    @Autowired
    private Encrypter encrypter;

    /**
     * Adds a PersonaDao named "persona" to the model; when no person has that id, nothing is
     * added.
     */
    @Transactional
    public void findPersonaInfo(int perId, Model model) {
        Optional<Persona> optPersona = this.personaRepo.findById(perId);
        if (optPersona.isPresent()) {
            Persona persona = optPersona.get();
            Referencia tipoDcto = persona.getTipoDcto();

            Foto foto = this.fotoRepo.findTop1ByPersonaOrderByIdDesc(perId);

            // Default avatar when there is no Foto row or it has no image bytes.
            String strFoto = "/img/icons/avatar-b.svg";
            if (foto != null && foto.getImagen() != null) {
                // A data URI lets the page show the photo without another request; it is labelled
                // JPEG, matching how saveImage writes Foto.
                byte[] data = Base64.getEncoder().encode(foto.getImagen());
                strFoto = "data:image/jpeg;base64," + new String(data);
            }

            PersonaDao personaDao = new PersonaDao();
            personaDao.setId(persona.getId().toString());
            // A person without a document type shows an empty string.
            personaDao.setTipoDcto(tipoDcto != null ? tipoDcto.getNombre() : "");
            personaDao.setNroDcto(persona.getNroDcto());
            personaDao.setNombres(persona.getNombres());
            personaDao.setApellidos(persona.getApellidos());
            personaDao.setFoto(strFoto);

            model.addAttribute("persona", personaDao);
        }
    }

    @Transactional
    public void saveImage(int id, byte[] realImage, String type, HttpServletRequest request) throws IOException {
        Date now = new Date();

        // Reusing the newest row means repeated uploads replace the original rather than adding
        // rows.
        FotoHd fotoHd = this.fotoHdRepo.findTop1ByPersonaOrderByIdDesc(id);
        if (fotoHd == null) {
            fotoHd = new FotoHd();
            fotoHd.setPersona(id);
        }
        fotoHd.setFecha(now);
        fotoHd.setData(realImage);
        this.fotoHdRepo.save(fotoHd);

        ByteArrayInputStream bais = new ByteArrayInputStream(realImage);

        BufferedImage bi = ImageIO.read(bais);
        // ImageIO.read returns null for bytes no installed reader recognises; the unchecked
        // exception rolls back the FotoHd save above under Spring's default rollback rule.
        if (bi == null) {
            throw new ResponseStatusException(HttpStatus.BAD_REQUEST);
        }
        int w = bi.getWidth();
        int h = bi.getHeight();
        // Keeps every second pixel in each direction with no smoothing: 801x600 becomes 400x300,
        // dropping the last column. TYPE_INT_RGB has no alpha, so transparency is lost before JPEG
        // encoding.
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

        Foto foto = this.fotoRepo.findTop1ByPersonaOrderByIdDesc(id);
        if (foto == null) {
            foto = new Foto();
            foto.setPersona(id);
        }
        foto.setImagen(compresedImage);
        foto.setFechaHoraSistema(now);
        this.fotoRepo.save(foto);

        FotoMin fotoMin = this.fotoMinRepo.findTop1ByPersonaOrderByFechaDesc(id);
        if (fotoMin == null) {
            fotoMin = new FotoMin();
            fotoMin.setPersona(id);
        }
        fotoMin.setFecha(now);

        // The small copy samples the re-decoded half-size JPEG every fifth pixel, giving one tenth
        // of the original: 800x600 becomes 400x300, then 80x60.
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
        this.fotoMinRepo.save(fotoMin);

        // The token parameter is optional; a missing one is decrypted as an empty string, and an
        // empty result skips the lookup.
        String strToken = request.getParameter("token");
        if (strToken == null) {
            strToken = "";
        }

        strToken = this.encrypter.decrypt(strToken);
        // A non-empty result that is not a UUID makes UUID.fromString throw, rolling back the
        // whole save.
        UUID token = strToken.isEmpty() ? null : UUID.fromString(strToken);
        if (token != null) {
            Optional<TokenAutorizado> optTokenAutorizado = this.tokenAutorizadoRepo.findById(token);
            if (optTokenAutorizado.isPresent()) {
                TokenAutorizado tokenAutorizado = optTokenAutorizado.get();
                // Records when the authorised token was used; an unknown token changes nothing.
                tokenAutorizado.setFechaUso(new Date());
                this.tokenAutorizadoRepo.save(tokenAutorizado);
            }
        }

        // Only the exact values "acudiente" and "empleado" refresh lastUpdate; any other value,
        // including null, skips it.
        if ("acudiente".equals(type)) {
            // Only the guardian row whose hasRestrict is false is refreshed.
            AcudienteEstudiante acudiente = this.acudienteRepo.findTop1ByAcudienteIdAndHasRestrict(id, Boolean.FALSE);
            acudiente.setLastUpdate(new Date());
            this.acudienteRepo.save(acudiente);
        } else if ("empleado".equals(type)) {
            Optional<Empleado> optEmpleado = this.empleadoRepo.findById(id);
            if (optEmpleado.isPresent()) {
                Empleado empleado = optEmpleado.get();
                empleado.setLastUpdate(new Date());
                this.empleadoRepo.save(empleado);
            }
        }
    }

}
