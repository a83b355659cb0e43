/*
 * Servlet filter for a set of path prefixes that resolves the caller to a Persona from the token
 * parameter. When type is autorizado, the token goes to AutorizadoService. Otherwise it is read as
 * a session JWT and its e-mail is looked up. Without a Persona the request is forwarded to
 * /login/nosession, except on the share path, which continues either way.
 */
package lormerix.co.smileasy.security;

import lormerix.co.beans.icontrol.Persona;
import lormerix.co.repos.icontrol.PersonaRepo;
import lormerix.co.smileasy.modules.autorizados.AutorizadoService;

import jakarta.servlet.FilterChain;
import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.filter.OncePerRequestFilter;

/***
 * 
 * Sets the request attribute "persona" for the pages behind login, from the
 * "token" and "type" parameters: an authorized person's photo token, or the session JWT
 *
 */
@Component
public class SessionFilter extends OncePerRequestFilter {

	private static final String SHARE = "/agendamiento/share";

	@Autowired
	private JwtUtil jwtUtil;

	@Autowired
	private PersonaRepo personaRepo;

	@Autowired
	private AutorizadoService autorizadoService;

	private static String path(HttpServletRequest request) {
		// Strips the context path so prefixes match wherever the app is deployed. For example,
		// /app/welcome/x becomes /welcome/x.
		return request.getRequestURI().substring(request.getContextPath().length());
	}

	@Override
	protected boolean shouldNotFilter(HttpServletRequest request) {
		String path = path(request);
		// A GET on the profile page skips the filter, while other methods on that path are
		// checked.
		if (path.equals("/autorizados/profile") && "GET".equals(request.getMethod())) {
			return true;
		}
		return !(path.startsWith("/welcome/") || path.startsWith("/autorizados/") || path.startsWith("/estudiantes/")
				|| path.startsWith("/permission/") || path.startsWith("/vehiculos/") || path.equals(SHARE));
	}

	@Override
	protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
			throws ServletException, IOException {
		String token = request.getParameter("token");
		Persona persona = null;

		if (token != null && "autorizado".equals(request.getParameter("type"))) {
			try {
				persona = autorizadoService.validateTokenBeforeSave(token);
			} catch (IllegalArgumentException ex) {
				// not a photo token of this program: no persona
			}
		} else if (token != null) {
			String email = jwtUtil.validateToken(token);
			persona = email != null ? personaRepo.findByEmail(email) : null;
		}

		// Share requests continue with a null persona attribute.
		if (persona == null && !path(request).equals(SHARE)) {
			// This forwards rather than redirects, so the URL is unchanged and the rest of the
			// chain never runs.
			request.getRequestDispatcher("/login/nosession").forward(request, response);
			return;
		}

		request.setAttribute("persona", persona);
		chain.doFilter(request, response);
	}
}
