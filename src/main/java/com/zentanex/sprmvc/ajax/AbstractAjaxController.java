/*
 * Runs one Ajax request and always hands back a string: process sets the response content type and
 * charset, and binds the request and response to the current thread. It then calls preProcess and
 * the subclass's doProcess, and finally postProcess, then clears the binding. Any exception from
 * preProcess or doProcess is logged and turned into an "error: " text instead of being thrown. The
 * protected getters only work inside that call on the same thread, because they read the
 * thread-bound request.
 */
package com.zentanex.sprmvc.ajax;

import com.zentanex.core.common.i18n.StaticMessageSource;
import com.draviza.core.exception.impl.CoreException;
import com.draviza.web.core.utils.WebCoreUtils;

import java.io.IOException;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.util.HtmlUtils;

/**
 * Abstract Ajax controller.
 *
 * Data returned by the controller depends on the classes that extend it.
 *
 */
public abstract class AbstractAjaxController {

    private static final Logger LOGGER = LoggerFactory.getLogger(AbstractAjaxController.class);

    /**
     * Prefix of every error result, so a client can tell a failure text from normal data by how it
     * starts; the HTTP status is not changed here.
     */
    private static final String TRAZA_EXCEPTION = "error: ";

    /**
     * Static but per-thread, so getRequest and getResponse see the request of the process call
     * running on the calling thread, and null outside one.
     */
    private static ThreadLocal<HttpServletRequest> tlRequest = new ThreadLocal<HttpServletRequest>();

    private static ThreadLocal<HttpServletResponse> tlResponse = new ThreadLocal<HttpServletResponse>();

    /**
     * Main method with control system exceptions
     *
     * @param request
     * @param response
     * @return String respuesta
     */
    public final String process(final HttpServletRequest request, final HttpServletResponse response) {
        String result = null;
        try {
            response.setContentType("text/html");
            response.setCharacterEncoding("iso-8859-1");

            // Must come before preProcess and doProcess, since those hooks reach the request and
            // session through the thread-bound getters.
            tlRequest.set(request);
            tlResponse.set(response);

            preProcess();

            result = doProcess();

        } catch (final CoreException ce) {
            final String msg = StaticMessageSource.getString(WebCoreUtils.getLocale(), "exception.application");
            LOGGER.error(msg, ce);
            // With no message the localized "exception.application" text is sent; otherwise the
            // message is HTML-escaped, e.g. "a<b" becomes "error: a&lt;b".
            if (ce.getMessage() == null) {
                result = TRAZA_EXCEPTION + msg;
            } else {
                result = TRAZA_EXCEPTION + HtmlUtils.htmlEscape(ce.getMessage(), "UTF-8");
            }

        } catch (final Exception e) {
            String msg = StaticMessageSource.getString(WebCoreUtils.getLocale(), "exception.generic");
            LOGGER.error(msg, e);
            if (e.getMessage() == null) {
                result = TRAZA_EXCEPTION + msg;
            } else {
                result = TRAZA_EXCEPTION + HtmlUtils.htmlEscape(e.getMessage(), "UTF-8");
            }

        } finally {

            try {
                // Runs even after a failure; its own exceptions are only logged, so they can never
                // replace the result already chosen.
                postProcess();

            } catch (final Exception ex) {
                final String msg = StaticMessageSource.getString(WebCoreUtils.getLocale(), "exception.ignored");
                LOGGER.error(msg, ex);
            }

            // Clears the binding so a reused thread does not expose this request later; after this
            // getRequest returns null.
            tlRequest.set(null);
            tlResponse.set(null);
        }

        return result;
    }

    /**
     * Properties getters
     */

    protected final Locale getLocale() {
        return WebCoreUtils.getLocale();
    }

    protected final HttpServletRequest getRequest() {
        return tlRequest.get();
    }

    protected final HttpServletResponse getResponse() {
        return tlResponse.get();
    }

    protected final HttpSession getSession() {
        // With the standard servlet API, getSession() creates a session if none exists yet, and so
        // do the attribute helpers below.
        return getRequest().getSession();
    }

    protected final void setSessionAttribute(final String name, final Object attribute) {
        getRequest().getSession().setAttribute(name, attribute);
    }

    protected final Object getSessionAttribute(final String name) {
        return getRequest().getSession().getAttribute(name);
    }

    /**
     * Empty hook methods
     */
    protected void preProcess() {
        // NOOP
    }

    /**
     * Called from the finally block, so it also runs when preProcess or doProcess failed.
     */
    protected void postProcess() {
        // NOOP
    }

    /**
     * Abstract methods
     */

    /**
     * Controller logic
     *
     * @return String controller data
     */
    protected abstract String doProcess() throws IOException;

}
