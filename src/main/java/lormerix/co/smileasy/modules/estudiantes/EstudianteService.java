/*
 * Stores a guardian's uploaded student photo at three sizes and lists the guardian's unrestricted
 * students with their photos. saveImage checks the guardian-student link, then keeps the raw bytes
 * in the newest FotoHd. It writes a half-size JPEG to the newest Foto and a one-fifth copy of that
 * JPEG to the newest FotoMin, then stamps the Estudiante with the same time. findEstudiantes reads
 * the same Foto records, so a photo saved here is what the list shows next.
 */
package lormerix.co.smileasy.modules.estudiantes;

import lormerix.co.beans.icontrol.AcudienteEstudiante;
import lormerix.co.beans.icontrol.Estudiante;
import lormerix.co.beans.icontrol.Foto;
import lormerix.co.beans.icontrol.FotoHd;
import lormerix.co.beans.icontrol.FotoMin;
import lormerix.co.beans.icontrol.Persona;
import lormerix.co.beans.icontrol.Referencia;
import lormerix.co.repos.icontrol.AcudienteEstudianteRepo;
import lormerix.co.repos.icontrol.EstudianteRepo;
import lormerix.co.repos.icontrol.FotoHdRepo;
import lormerix.co.repos.icontrol.FotoMinRepo;
import lormerix.co.repos.icontrol.FotoRepo;
import lormerix.co.smileasy.util.EstudianteDao;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Optional;

import javax.imageio.ImageIO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.PropertySource;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.server.ResponseStatusException;

@Service
@PropertySource(value = { "classpath:messages.properties" })
public class EstudianteService {

    
	@Autowired
    private AcudienteEstudianteRepo acudienteRepo;
    
    @Autowired
    private FotoRepo fotoRepo;
    
    @Autowired
    private FotoHdRepo fotoHdRepo;
    
    @Autowired
    private FotoMinRepo fotoMinRepo;
    
    @Autowired
    private EstudianteRepo estudianteRepo;
    
	@Transactional
    public void saveImage(int id, byte[] realImage, int acudienteId) throws IOException {

    	// Only a link row for this student and guardian with hasRestrict false allows the upload;
    	// anything else ends with 403 before anything is written.
    	if (!acudienteRepo.existsByIdIdEstudianteAndIdIdAcudienteAndHasRestrict(id, acudienteId, Boolean.FALSE)) {
    		throw new ResponseStatusException(HttpStatus.FORBIDDEN);
    	}

    	Date now = new Date();
 
    	// The newest record for the person (highest id) is overwritten in place, and a new one is
    	// created only when none exists, so repeated uploads reuse the same row.
    	FotoHd fotoHd = fotoHdRepo.findTop1ByPersonaOrderByIdDesc(id);
		if (fotoHd==null) { 
			fotoHd = new FotoHd();
			fotoHd.setPersona(id);
		}
		
		fotoHd.setFecha(now);
		fotoHd.setData(realImage);
		
		// The raw bytes are saved before they are decoded. If decoding below fails, the runtime
		// ResponseStatusException rolls back this @Transactional method, undoing this save too.
		fotoHdRepo.save(fotoHd);
    	
    	// Guardamos la imagen comprimida en el registro foto 
    	
    	ByteArrayInputStream bais = new ByteArrayInputStream(realImage);
    	// ImageIO.read returns null when no installed reader recognises the bytes, and that case
    	// becomes 400.
    	BufferedImage bi =  ImageIO.read(bais);
    	if (bi == null) {
    		throw new ResponseStatusException(HttpStatus.BAD_REQUEST);
    	}
        int w = bi.getWidth();
        int h = bi.getHeight();
        // Downscaling keeps every second pixel in each direction with no smoothing: a 1000x600
        // upload becomes 500x300, with pixel (i, j) taken from (2i, 2j). TYPE_INT_RGB has no alpha
        // channel, so the result can be written as JPEG.
        BufferedImage resized = new BufferedImage(w/2, h/2, BufferedImage.TYPE_INT_RGB);
        
        for (int i = 0; i < w/2; i++)
            for (int j = 0; j < h/2; j++)
                resized.setRGB(i, j, bi.getRGB(i*2, j*2));
        
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ImageIO.write(resized, "jpg", baos );
        baos.flush();
        
    	byte[] compresedImage = baos.toByteArray();
    	
    	Foto foto = fotoRepo.findTop1ByPersonaOrderByIdDesc(id);
  
    	if (foto == null) {
    		foto = new Foto();
    		foto.setPersona(id);
    	}
    	
    	foto.setImagen(compresedImage);
    	foto.setFechaHoraSistema(now);
    	
    	fotoRepo.save(foto);
    	
    	// Guardamos la imagen miniatura en el registro fotoMin
    	
    	FotoMin fotoMin = fotoMinRepo.findTop1ByPersonaOrderByFechaDesc(id);
		// FotoMin is looked up by newest fecha rather than newest id, unlike the other two
		// records, but it follows the same reuse-or-create rule.
		if (fotoMin==null) { 
			fotoMin = new FotoMin();
			fotoMin.setPersona(id);
		}
		
		fotoMin.setFecha(now);
		
        // The thumbnail is made from the half-size JPEG just stored, not from the upload. 500x300
        // divided by 5 gives 100x60, one tenth of the original 1000x600 in each direction,
        // sampling every fifth pixel.
        bais = new ByteArrayInputStream(foto.getImagen());
    	bi =  ImageIO.read(bais);
        
    	w = bi.getWidth();
        h = bi.getHeight();
        resized = new BufferedImage(w/5, h/5, BufferedImage.TYPE_INT_RGB);

        for (int i = 0; i < w/5; i++)
            for (int j = 0; j < h/5; j++)
                resized.setRGB(i, j, bi.getRGB(i*5, j*5));
        
        baos = new ByteArrayOutputStream();
        ImageIO.write(resized, "jpg", baos );
        baos.flush();
        
        byte[] fotoMinBytes = baos.toByteArray();
        baos.close();
        
        fotoMin.setData(fotoMinBytes);
		
		fotoMinRepo.save(fotoMin);
		
		Optional<Estudiante> optEstudiante = estudianteRepo.findById(id);
		// Optional.get throws NoSuchElementException when no Estudiante has this id, which also
		// rolls back the three photo saves above.
		Estudiante estudiante = optEstudiante.get();
		estudiante.setLastUpdate(now);
		estudianteRepo.save(estudiante);
    }
    
    @Transactional(readOnly = true)
    public List<EstudianteDao> findEstudiantes(int acudienteId) {
    	
    	List<EstudianteDao> estudiantes = new ArrayList<EstudianteDao>();
    	List<AcudienteEstudiante> acuEstudiantes = acudienteRepo.findEstudiantesByAcudiente(acudienteId);
    	
    	for (AcudienteEstudiante acuEstudiante : acuEstudiantes) {
    		
    		// Links with hasRestrict set are skipped, matching the check that blocks uploads in
    		// saveImage.
    		if (!acuEstudiante.getHasRestrict()) {
        		
        		Estudiante estudiante = acuEstudiante.getEstudiante();
        		Referencia tipoEscuela = estudiante.getTipoEscuela();
        		Persona persona = estudiante.getPersona();
        		
        		Foto foto = fotoRepo.findTop1ByPersonaOrderByIdDesc(persona.getId());
        		// Students without a Foto get a default avatar path; otherwise the stored JPEG is
        		// inlined as a base64 data URI, so the view needs no separate image request.
        		String strFoto = "/img/icons/avatar-a.svg";
        		
        		if (foto!=null) {
        			byte[] data = Base64.getEncoder().encode(foto.getImagen());
        			strFoto = "data:image/jpeg;base64,"+new String(data);	
        		}
        		
        		EstudianteDao estudianteDao = new EstudianteDao();
        		estudianteDao.setId(persona.getId());
        		estudianteDao.setDocumento(persona.getNroDcto());
        		estudianteDao.setNombres(persona.getNombresApellidos());
        		// A missing school type gives an empty string rather than null.
        		estudianteDao.setEscuela(tipoEscuela!=null?tipoEscuela.getNombre():"");
        		estudianteDao.setFoto(strFoto);
        		
        		estudiantes.add(estudianteDao);
        	}
    		
    	}
    	
		return estudiantes;
    }
	
}
