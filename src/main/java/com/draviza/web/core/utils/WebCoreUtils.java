package com.draviza.web.core.utils;

import java.util.Locale;

import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.servlet.i18n.SessionLocaleResolver;

/**
 * Utilities of the web layer.
 *
 */
public final class WebCoreUtils {

	private WebCoreUtils() {
	}

	/**
	 * Returns the locale of the current user: the one kept in the session, else the one of the current thread.
	 * @return locale
	 */
	public static Locale getLocale() {
		final RequestAttributes attributes = RequestContextHolder.getRequestAttributes();
		if (attributes != null) {
			final Object locale = attributes.getAttribute(SessionLocaleResolver.LOCALE_SESSION_ATTRIBUTE_NAME,
				RequestAttributes.SCOPE_SESSION);
			if (locale instanceof Locale) {
				return (Locale) locale;
			}
		}
		return LocaleContextHolder.getLocale();
	}
}
