package com.zentanex.sprmvc.context;

import com.draviza.web.core.utils.WebCoreUtils;

import org.springframework.context.MessageSource;
import org.springframework.web.util.HtmlUtils;

/**
 * Clase utilizada para recuperar el valor de las propiedades internacionalizadas de los enumerados.
 */
public class EnumMessageSource
{
	/**
	 * Source de properties.
	 */
	private MessageSource messageSource;

	/**
	 * Set de  messageSource.
	 * @param messageSource messageSource
	 */
	public final void setMessageSource(final MessageSource messageSource)
	{
		this.messageSource = messageSource;
	}

	/**
	 * Devuelve el str traducido de un enumerado.
	 * @param value enumerado
	 * @return str traducido
	 */
	public final String getMessage(final Enum<?> value)
	{
		// A null enum gives an empty string, and no message lookup is done.
		if (value == null)
		{
			return "";
		}

		// The key is the enum's fully qualified class name, a dot and the constant name. For
		// example, constant ACTIVO of com.x.Estado gives "com.x.Estado.ACTIVO".
		String key = value.getClass().getName() + "." + value.name();

		// When the key has no message, the constant name itself is returned as the text.
		String msg = this.messageSource.getMessage(key, null, value.name(), WebCoreUtils.getLocale());

		// Translated texts may contain HTML entities; they are unescaped so callers receive plain
		// text.
		return HtmlUtils.htmlUnescape(msg);
	}
}
