/*
 * Issues and checks single-use self-scheduling tokens. createToken stores a TokenAutorizado row
 * and passes its id and the employee's person id to JwtUtil. Validation verifies the JWT, reads
 * its id as a UUID to find that row, and requires the row to be unused, owned by the person in the
 * perIdEmpleado claim, and that person to still be an active employee. validateForRead and
 * validateForUse run the same checks, the latter loading through findByIdForUpdate in a writable
 * transaction. Once markUsed stamps fechaUso, both reject the token with 410.
 */
package lormerix.co.smileasy.modules.agendamiento;

import com.auth0.jwt.JWT;
import com.auth0.jwt.interfaces.DecodedJWT;

import lormerix.co.beans.icontrol.Empleado;
import lormerix.co.beans.icontrol.Persona;
import lormerix.co.beans.icontrol.TokenAutorizado;
import lormerix.co.repos.icontrol.EmpleadoRepo;
import lormerix.co.repos.icontrol.TokenAutorizadoRepo;
import lormerix.co.smileasy.security.JwtUtil;

import java.util.Date;
import java.util.Optional;
import java.util.UUID;

import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class AgendamientoTokenService {
	/**
	 * Estado value that findActiveEmployee requires.
	 */
	static final String EMPLEADO_ACTIVO = "1";

	private final EmpleadoRepo empleadoRepo;
	private final TokenAutorizadoRepo tokenAutorizadoRepo;
	private final JwtUtil jwtUtil;

	public AgendamientoTokenService(
			EmpleadoRepo empleadoRepo,
			TokenAutorizadoRepo tokenAutorizadoRepo,
			JwtUtil jwtUtil) {
		this.empleadoRepo = empleadoRepo;
		this.tokenAutorizadoRepo = tokenAutorizadoRepo;
		this.jwtUtil = jwtUtil;
	}

	/**
	 * Throws before writing anything if the person is not an active employee. The row is saved
	 * first so its generated id can go into the JWT, and a null fechaUso marks it unused.
	 */
	@Transactional
	public String createToken(Persona persona) {
		Empleado empleado = findActiveEmployee(persona.getId());
		TokenAutorizado tokenAutorizado = new TokenAutorizado();
		tokenAutorizado.setFecha(new Date());
		tokenAutorizado.setAutorizado(empleado.getPersona());
		tokenAutorizado.setFechaUso(null);
		tokenAutorizado = tokenAutorizadoRepo.save(tokenAutorizado);
		return jwtUtil.generateAutoagendamientoToken(empleado.getPersona().getId(), tokenAutorizado.getId());
	}

	@Transactional(readOnly = true)
	public TokenAutorizado validateForRead(String token) {
		DecodedJWT decodedJWT = decode(token);
		UUID jti = UUID.fromString(decodedJWT.getId());
		Optional<TokenAutorizado> optToken = tokenAutorizadoRepo.findById(jti);
		if (optToken.isEmpty()) {
			throw invalid(AgendamientoErrorCode.TOKEN_NOT_FOUND, HttpStatus.BAD_REQUEST);
		}

		TokenAutorizado tokenAutorizado = optToken.get();
		if (tokenAutorizado.getFechaUso() != null) {
			throw invalid(AgendamientoErrorCode.TOKEN_ALREADY_USED, HttpStatus.GONE);
		}

		// A missing owner or a claim that differs from the stored owner gives INVALID_TOKEN.
		Integer perIdEmpleado = decodedJWT.getClaim("perIdEmpleado").asInt();
		if (tokenAutorizado.getAutorizado() == null || !tokenAutorizado.getAutorizado().getId().equals(perIdEmpleado)) {
			throw invalid(AgendamientoErrorCode.INVALID_TOKEN, HttpStatus.BAD_REQUEST);
		}

		// Re-checked so that links issued by an employee who is no longer active stop working.
		findActiveEmployee(perIdEmpleado);
		return tokenAutorizado;
	}

	/**
	 * Same checks as validateForRead, but the row comes from findByIdForUpdate; save calls this
	 * inside its own transaction.
	 */
	@Transactional
	public TokenAutorizado validateForUse(String token) {
		DecodedJWT decodedJWT = decode(token);
		UUID jti = UUID.fromString(decodedJWT.getId());
		Optional<TokenAutorizado> optToken = tokenAutorizadoRepo.findByIdForUpdate(jti);
		if (optToken.isEmpty()) {
			throw invalid(AgendamientoErrorCode.TOKEN_NOT_FOUND, HttpStatus.BAD_REQUEST);
		}

		TokenAutorizado tokenAutorizado = optToken.get();
		if (tokenAutorizado.getFechaUso() != null) {
			throw invalid(AgendamientoErrorCode.TOKEN_ALREADY_USED, HttpStatus.GONE);
		}

		Integer perIdEmpleado = decodedJWT.getClaim("perIdEmpleado").asInt();
		if (tokenAutorizado.getAutorizado() == null || !tokenAutorizado.getAutorizado().getId().equals(perIdEmpleado)) {
			throw invalid(AgendamientoErrorCode.INVALID_TOKEN, HttpStatus.BAD_REQUEST);
		}

		findActiveEmployee(perIdEmpleado);
		return tokenAutorizado;
	}

	/**
	 * A null id gives 401; no active Empleado row for the person gives 403.
	 */
	public Empleado findActiveEmployee(Integer personaId) {
		if (personaId == null) {
			throw new AgendamientoException(AgendamientoErrorCode.AUTHENTICATION_REQUIRED, HttpStatus.UNAUTHORIZED);
		}
		return empleadoRepo.findByPersonaIdAndEstado(personaId, EMPLEADO_ACTIVO)
				.orElseThrow(() -> new AgendamientoException(AgendamientoErrorCode.EMPLOYEE_REQUIRED, HttpStatus.FORBIDDEN));
	}

	/**
	 * Has no transaction of its own and relies on the caller's, so the stamp commits or rolls back
	 * together with the visit in save.
	 */
	public void markUsed(TokenAutorizado tokenAutorizado) {
		tokenAutorizado.setFechaUso(new Date());
		tokenAutorizadoRepo.save(tokenAutorizado);
	}

	/**
	 * A blank token fails at once. A null result from JwtUtil is treated as a failed verification.
	 */
	private DecodedJWT decode(String token) {
		if (token == null || token.trim().isEmpty()) {
			throw invalid(AgendamientoErrorCode.INVALID_TOKEN, HttpStatus.BAD_REQUEST);
		}

		DecodedJWT decodedJWT = jwtUtil.validateAutoagendamientoToken(token);
		if (decodedJWT == null) {
			// Decode without verification only to tell an expired token apart from an invalid one
			try {
				DecodedJWT unsafe = JWT.decode(token);
				String purpose = unsafe.getClaim("purpose").asString();
				// The token counts as expired only when it carries the self-scheduling purpose and
				// its expiry is past, which gives 410; any other failure, including text that
				// cannot be decoded, gives 400 INVALID_TOKEN.
				if ("AUTOAGENDAMIENTO_VISITANTE".equals(purpose) && unsafe.getExpiresAt() != null
						&& unsafe.getExpiresAt().before(new Date())) {
					throw invalid(AgendamientoErrorCode.TOKEN_EXPIRED, HttpStatus.GONE);
				}
			} catch (AgendamientoException ex) {
				// Rethrown as-is so the TOKEN_EXPIRED raised inside the try is not turned into
				// INVALID_TOKEN by the generic catch below.
				throw ex;
			} catch (Exception ex) {
				throw invalid(AgendamientoErrorCode.INVALID_TOKEN, HttpStatus.BAD_REQUEST);
			}
			throw invalid(AgendamientoErrorCode.INVALID_TOKEN, HttpStatus.BAD_REQUEST);
		}
		return decodedJWT;
	}

	private AgendamientoException invalid(AgendamientoErrorCode code, HttpStatus status) {
		return new AgendamientoException(code, status);
	}
}
