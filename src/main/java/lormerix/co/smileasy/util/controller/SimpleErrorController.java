/*
 * Renders the servlet container's error page: it reads the error status and message the container
 * put on the request, fills the model's "code" and "message", and returns the "error" view.
 */
package lormerix.co.smileasy.util.controller;

import jakarta.servlet.RequestDispatcher;
import jakarta.servlet.http.HttpServletRequest;

import java.util.Locale;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.web.servlet.error.ErrorController;
import org.springframework.context.MessageSource;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
public class SimpleErrorController implements ErrorController {
	
	@Autowired
	private MessageSource messageSource;

	@RequestMapping("/error")
	public String handleError(Model model, HttpServletRequest request) {
        // Null when the request is not an error dispatch, so the 500 defaults stay.
        Object status = request.getAttribute(RequestDispatcher.ERROR_STATUS_CODE);

        // Default error info
        model.addAttribute("code", 500);
        // Messages resolve against the first of the JVM's available locales, not the request's
        // locale.
        model.addAttribute("message", messageSource.getMessage("general.message.INTERNAL_SERVER_ERROR", null, Locale.getAvailableLocales()[0]));
        
        if (status != null) {
            Integer statusCode = Integer.valueOf(status.toString());
            Object message = request.getAttribute(RequestDispatcher.ERROR_MESSAGE);

            model.addAttribute("code", statusCode);

            // A non-empty container message wins except on 404; 404 and 400 get fixed texts, and
            // any other code, such as 403 with an empty message, keeps the 500 text while "code"
            // becomes 403.
            if(message != null && !"".equals(message) && statusCode != HttpStatus.NOT_FOUND.value()) {
                model.addAttribute("message", message);            	
            } else if (statusCode == HttpStatus.NOT_FOUND.value()) {
                model.addAttribute("message", messageSource.getMessage("general.message.NOT_FOUND", null, Locale.getAvailableLocales()[0]));
            } else if (statusCode == HttpStatus.BAD_REQUEST.value()) {
                model.addAttribute("message", messageSource.getMessage("general.message.BAD_REQUEST", null, Locale.getAvailableLocales()[0]));
            } 
        }

        return "error";
	}
}
