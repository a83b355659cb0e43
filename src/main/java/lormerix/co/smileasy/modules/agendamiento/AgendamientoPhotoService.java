/*
 * Stores a person's uploaded photo in three sizes. These are the original bytes as FotoHd, a
 * half-size JPEG as Foto, and a smaller JPEG as FotoMin, cut by a further factor of five from the
 * half-size one. Each size overwrites the person's newest existing record of that kind or creates
 * one, and all three share one timestamp. Bad input ends as a PHOTO_* AgendamientoException with
 * 400.
 */
package lormerix.co.smileasy.modules.agendamiento;

import lormerix.co.beans.icontrol.Foto;
import lormerix.co.beans.icontrol.FotoHd;
import lormerix.co.beans.icontrol.FotoMin;
import lormerix.co.repos.icontrol.FotoHdRepo;
import lormerix.co.repos.icontrol.FotoMinRepo;
import lormerix.co.repos.icontrol.FotoRepo;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Date;

import javax.imageio.ImageIO;

import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service
public class AgendamientoPhotoService {

	private final FotoRepo fotoRepo;
	private final FotoHdRepo fotoHdRepo;
	private final FotoMinRepo fotoMinRepo;

	public AgendamientoPhotoService(FotoRepo fotoRepo, FotoHdRepo fotoHdRepo,
			FotoMinRepo fotoMinRepo) {
		this.fotoRepo = fotoRepo;
		this.fotoHdRepo = fotoHdRepo;
		this.fotoMinRepo = fotoMinRepo;
	}

	/**
	 * A null or empty upload gives PHOTO_REQUIRED; an IOException from reading the upload,
	 * decoding it or writing a JPEG gives PHOTO_INVALID.
	 */
	public void saveImage(Integer personaId, MultipartFile file) {
		if (file == null || file.isEmpty()) {
			throw new AgendamientoException(AgendamientoErrorCode.PHOTO_REQUIRED,
					HttpStatus.BAD_REQUEST);
		}
		try {
			saveImage(personaId, file.getBytes());
		} catch (IOException ex) {
			throw new AgendamientoException(AgendamientoErrorCode.PHOTO_INVALID,
					HttpStatus.BAD_REQUEST);
		}
	}

	private void saveImage(Integer id, byte[] realImage) throws IOException {
		Date now = new Date();
		// ImageIO.read returns null for a format it cannot decode, which is rejected here before
		// anything is saved.
		BufferedImage original = ImageIO.read(new ByteArrayInputStream(realImage));
		if (original == null) {
			throw new AgendamientoException(AgendamientoErrorCode.PHOTO_INVALID,
					HttpStatus.BAD_REQUEST);
		}

		// Only the record with the highest id is reused, so older rows for the person stay as they
		// are.
		FotoHd fotoHd = fotoHdRepo.findTop1ByPersonaOrderByIdDesc(id);
		if (fotoHd == null) {
			fotoHd = new FotoHd();
			fotoHd.setPersona(id);
		}
		fotoHd.setFecha(now);
		// The HD copy keeps the uploaded bytes exactly, without re-encoding.
		fotoHd.setData(realImage);
		fotoHdRepo.save(fotoHd);

		byte[] compressedImage = resize(original, 2);
		Foto foto = fotoRepo.findTop1ByPersonaOrderByIdDesc(id);
		if (foto == null) {
			foto = new Foto();
			foto.setPersona(id);
		}
		foto.setImagen(compressedImage);
		foto.setFechaHoraSistema(now);
		fotoRepo.save(foto);

		// The small size is decoded from the stored half-size JPEG, so a 2000x1000 upload gives
		// 1000x500 and then 200x100, one tenth overall.
		BufferedImage compressed = ImageIO.read(new ByteArrayInputStream(foto.getImagen()));
		byte[] minImage = resize(compressed, 5);
		// The newest FotoMin is picked by date, not by id as for the other two.
		FotoMin fotoMin = fotoMinRepo.findTop1ByPersonaOrderByFechaDesc(id);
		if (fotoMin == null) {
			fotoMin = new FotoMin();
			fotoMin.setPersona(id);
		}
		fotoMin.setFecha(now);
		fotoMin.setData(minImage);
		fotoMinRepo.save(fotoMin);
	}

	/**
	 * Nearest-neighbour scaling: every factor-th pixel is copied without averaging, and integer
	 * division drops the remainder, so 1001 pixels at factor 2 give 500. A side shorter than the
	 * factor becomes zero and is rejected, so an upload under 10 pixels on a side fails at the
	 * second resize.
	 */
	private byte[] resize(BufferedImage source, int factor) throws IOException {
		int width = source.getWidth() / factor;
		int height = source.getHeight() / factor;
		if (width <= 0 || height <= 0) {
			throw new AgendamientoException(AgendamientoErrorCode.PHOTO_INVALID, HttpStatus.BAD_REQUEST);
		}
		// TYPE_INT_RGB drops any alpha channel, which suits the JPEG writer used below.
		BufferedImage resized = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		for (int i = 0; i < width; i++) {
			for (int j = 0; j < height; j++) {
				resized.setRGB(i, j, source.getRGB(i * factor, j * factor));
			}
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ImageIO.write(resized, "jpg", baos);
		baos.flush();
		return baos.toByteArray();
	}
}
