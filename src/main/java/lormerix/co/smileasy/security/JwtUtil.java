/*
 * Issues and checks HS256 JWTs signed with one shared secret, for two kinds of token. Session
 * tokens carry the e-mail as their subject. Self-scheduling tokens carry a purpose claim, an
 * employee id claim and a caller-supplied UUID as the jti, with their own lifetime. Both
 * validators return null instead of throwing.
 */
package lormerix.co.smileasy.security;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.auth0.jwt.exceptions.JWTVerificationException;
import com.auth0.jwt.interfaces.DecodedJWT;

import java.util.Date;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/***
 * 
 * HS256 tokens: the session token (subject = e-mail) and the one-use self-scheduling token
 *
 */
@Component
public class JwtUtil {

	/**
	 * This purpose claim value marks self-scheduling tokens. The self-scheduling validator
	 * requires it.
	 */
	static final String PURPOSE_AUTOAGENDAMIENTO = "AUTOAGENDAMIENTO_VISITANTE";

	private final Algorithm algorithm;

	/**
	 * The lifetime is in minutes and is multiplied by 60000 to get milliseconds. For example, 30
	 * gives 1800000.
	 */
	@Value("${jwt.expiration.time}")
	private long sessionMinutes;

	@Value("${jwt.autoagendamiento.expiration.time}")
	private long autoagendamientoMinutes;

	public JwtUtil(@Value("${jwt.secret}") String secret) {
		this.algorithm = Algorithm.HMAC256(secret);
	}

	public String generateToken(String email) {
		return JWT.create()
				.withSubject(email)
				.withIssuedAt(new Date())
				.withExpiresAt(new Date(System.currentTimeMillis() + sessionMinutes * 60000L))
				.sign(algorithm);
	}

	/**
	 * @return the e-mail of a valid session token, or null
	 */
	public String validateToken(String token) {
		try {
			// Checks the signature and expiry. Any verification failure becomes null.
			return JWT.require(algorithm).build().verify(token).getSubject();
		} catch (JWTVerificationException ex) {
			return null;
		}
	}

	/**
	 * The jti is only embedded in the token, and nothing in this class records it.
	 */
	public String generateAutoagendamientoToken(Integer perIdEmpleado, UUID jti) {
		return JWT.create()
				.withClaim("purpose", PURPOSE_AUTOAGENDAMIENTO)
				.withClaim("perIdEmpleado", perIdEmpleado)
				.withJWTId(jti.toString())
				.withIssuedAt(new Date())
				.withExpiresAt(new Date(System.currentTimeMillis() + autoagendamientoMinutes * 60000L))
				.sign(algorithm);
	}

	/**
	 * @return the decoded token when its signature, expiry and purpose hold, or null
	 */
	public DecodedJWT validateAutoagendamientoToken(String token) {
		try {
			// Also rejects tokens whose purpose claim is missing or differs, such as session
			// tokens.
			return JWT.require(algorithm).withClaim("purpose", PURPOSE_AUTOAGENDAMIENTO).build().verify(token);
		} catch (JWTVerificationException ex) {
			return null;
		}
	}
}
