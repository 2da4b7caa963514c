package com.draviza.core.exception.impl;

import com.zentanex.core.common.i18n.StaticMessageSource;

import org.springframework.context.i18n.LocaleContextHolder;

/**
 * Unchecked exception of the system whose message is the text of a message code.
 *
 */
public class CoreException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * Creates the exception.
	 * @param code message code, or the message itself when no text has that code
	 * @param args arguments of the message
	 */
	public CoreException(final String code, final Object... args) {
		super(getText(code, args));
	}

	/**
	 * Creates the exception with its cause.
	 * @param cause cause of the exception
	 * @param code message code, or the message itself when no text has that code
	 * @param args arguments of the message
	 */
	public CoreException(final Throwable cause, final String code, final Object... args) {
		super(getText(code, args), cause);
	}

	private static String getText(final String code, final Object[] args) {
		final String text = StaticMessageSource.getString(LocaleContextHolder.getLocale(), code, args);
		return text == null ? code : text;
	}
}
