package com.zentanex.sprmvc.json;

import com.draviza.core.exception.impl.CoreException;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * Clase de utilidades para la serialización de objetos en formato JSON.
 */
public final class JSONUtil
{
	/**
	 * Constructor por defecto.
	 */
	private JSONUtil()
	{
	}

	/**
	 * Convierte una cadena JSON al tipo de objeto que se especifique.
	 * 
	 * @param <T> tipo del objeto que se desea cargar
	 * @param jsonData str que contiene el objeto en formato JSON
	 * @param objectClass clase del objeto que se quiere cargar
	 * @return Objeto generado a partir del str en formato JSON
	 */
	public static <T> T str2obj(final String jsonData, final Class<T> objectClass)
	{
		// A new mapper is built on every call, so no configuration or state is shared between
		// calls.
		ObjectMapper mapper = new ObjectMapper();

		try
		{
			return mapper.readValue(jsonData, objectClass);
		}
		catch (Exception e)
		{
			// Any read or mapping failure is wrapped under "json.str2obj" together with the input
			// text and the target class.
			throw new CoreException(e, "json.str2obj", jsonData, objectClass);
		}
	}

	/**
	 * Convierte un objeto a una cadena en formato JSON.
	 * 
	 * @param obj objeto que se desea convertir a JSON
	 * @return str con el objeto en formato JSON
	 */
	public static String obj2str(final Object obj)
	{
		ObjectMapper mapper = new ObjectMapper();

		try
		{
			return mapper.writeValueAsString(obj);
		}
		catch (Exception e)
		{
			// A write failure is wrapped under "json.obj2str" with the object's toString.
			throw new CoreException(e, "json.obj2str", obj.toString());
		}
	}
}
