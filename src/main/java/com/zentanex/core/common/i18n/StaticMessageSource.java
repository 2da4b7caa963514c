package com.zentanex.core.common.i18n;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Acceso estático a los textos internacionalizados: los del bundle "messages" de la aplicación y,
 * tras ellos, los de la librería.
 */
public final class StaticMessageSource
{
	/**
	 * Bundles en los que se buscan los textos, por orden.
	 */
	private static final String[] BUNDLES = {"messages", "com.zentanex.core.common.i18n.messages"};

	/**
	 * Constructor por defecto.
	 */
	private StaticMessageSource()
	{
	}

	/**
	 * Devuelve el texto de un código.
	 * 
	 * @param locale idioma
	 * @param code código del texto
	 * @return texto, o nulo si no existe
	 */
	public static String getString(final Locale locale, final String code)
	{
		return getString(locale, code, null);
	}

	/**
	 * Devuelve el texto de un código con sus argumentos.
	 * 
	 * @param locale idioma
	 * @param code código del texto
	 * @param args argumentos del texto
	 * @return texto, o nulo si no existe
	 */
	public static String getString(final Locale locale, final String code, final Object[] args)
	{
		return getString(locale, new String[] {code}, args);
	}

	/**
	 * Devuelve el texto del primer código que exista, con sus argumentos.
	 * 
	 * @param locale idioma
	 * @param codes códigos del texto, por orden de preferencia
	 * @param args argumentos del texto
	 * @return texto, o nulo si no existe ninguno de los códigos
	 */
	public static String getString(final Locale locale, final String[] codes, final Object[] args)
	{
		for (String code : codes)
		{
			for (String bundleName : BUNDLES)
			{
				try
				{
					ResourceBundle bundle = ResourceBundle.getBundle(bundleName, locale);
					if (bundle.containsKey(code))
					{
						return new MessageFormat(bundle.getString(code), locale).format(args);
					}
				}
				catch (MissingResourceException e)
				{
					// La aplicación no tiene bundle "messages"
				}
			}
		}
		return null;
	}
}
