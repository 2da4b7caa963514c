package com.zentanex.sprmvc.listener;

import com.draviza.web.core.utils.WebCoreUtils;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import org.springframework.context.MessageSource;

/**
 * Map de solo lectura sobre un MessageSource, para que una vista escriba ${msg['clave']}.
 */
public class MessageSourceMapAdapter extends AbstractMap<String, String>
{
	private final MessageSource messageSource;

	/**
	 * Crea el adaptador.
	 * @param messageSource source de los mensajes
	 */
	public MessageSourceMapAdapter(final MessageSource messageSource)
	{
		this.messageSource = messageSource;
	}

	/**
	 * Devuelve el mensaje de una clave en el idioma del usuario, o la propia clave si no existe.
	 * @param key clave del mensaje
	 * @return mensaje
	 */
	@Override
	public String get(final Object key)
	{
		String code = String.valueOf(key);
		return this.messageSource.getMessage(code, null, code, WebCoreUtils.getLocale());
	}

	/**
	 * Los mensajes no se pueden recorrer.
	 * @return conjunto vacío
	 */
	@Override
	public Set<Map.Entry<String, String>> entrySet()
	{
		return Collections.emptySet();
	}
}
