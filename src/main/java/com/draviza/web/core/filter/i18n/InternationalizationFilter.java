/*
 * On the first filtered request of each HTTP session, sets Spring's session locale to the locale
 * the request reports, then passes the request down the chain. A separate session marker records
 * that this seeding has been done. Later requests in the same session therefore keep whatever
 * locale the session holds by then.
 */
package com.draviza.web.core.filter.i18n;

import java.io.IOException;
import java.util.Locale;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.springframework.web.filter.OncePerRequestFilter;
import org.springframework.web.servlet.i18n.SessionLocaleResolver;
import org.springframework.web.util.WebUtils;

public class InternationalizationFilter extends OncePerRequestFilter {

	/** Logger */
	private static final Logger LOGGER = Logger.getLogger(InternationalizationFilter.class);
	/**
	 * Used only as a flag: its value is never read, only tested for null.
	 */
	private static final String REQUEST_LOCALE_ATTRIBUTE = "userLocale";

	public void destroy() {
	}

	@Override
	protected final void doFilterInternal(final HttpServletRequest request, final HttpServletResponse response,
			final FilterChain filterChain) throws ServletException, IOException {

		// getSession() creates a session when none exists, so every filtered request leaves one
		// behind.
		if (request.getSession().getAttribute(REQUEST_LOCALE_ATTRIBUTE) == null) {
			final Locale locale = request.getLocale();
			// SessionLocaleResolver reads this key, so the locale taken from the request becomes
			// the session's locale.
			WebUtils.setSessionAttribute(request, SessionLocaleResolver.LOCALE_SESSION_ATTRIBUTE_NAME, locale);
			request.getSession().setAttribute(REQUEST_LOCALE_ATTRIBUTE, "user_init_locale_stablished");
			LOGGER.debug("No init user locale stablished. Now locale stablished is " + locale);
		}

		filterChain.doFilter(request, response);
	}
}
