package com.zentanex.sprmvc.web.util;

import com.zentanex.core.common.util.DateUtil;
import com.draviza.core.exception.impl.CoreException;

import java.text.ParseException;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;

/**
 * Clase de utilidades del request.
 */
public final class RequestUtil
{
	/**
	 * Constructor por defecto.
	 */
	private RequestUtil()
	{
		// Constructor por defecto
	}

	/**
	 * Devuelve el valor de tipo Integer que se informa en un parámetro.
	 * 
	 * @param request Request HTTP
	 * @param paramName Nombre del parámetro que se desea obtener del request
	 * @return Valor del parametro solicitado. Se devuelve nulo si el parametro no tiene valor
	 * @throws CoreException El valor del parámetro no es un número entero
	 */
	public static Integer getIntegerParameter(final HttpServletRequest request,
		final String paramName)
	{

		Integer param = null;
		String paramValue = request.getParameter(paramName);

		try
		{
			// Missing, empty or whitespace-only values give null. A non-blank value is parsed
			// without trimming, so " 5" fails like "abc".
			param = paramValue == null || paramValue.trim().length() <= 0 ? null : Integer.valueOf(paramValue);
		}
		catch (NumberFormatException e)
		{
			// Values outside the int range, such as "3000000000", also end here as CoreException
			// with the parameter name and raw value.
			throw new CoreException(e, "requestParam.errorInteger", paramName, paramValue);
		}

		return param;
	}

	/**
	 * Devuelve el valor de tipo Integer que se informa en un parámetro.
	 * 
	 * @param request Request HTTP
	 * @param paramName Nombre del parámetro que se desea obtener del request
	 * @param defaultValue Valor por defecto
	 * @return Valor del parametro solicitado. Se devuelve el valor por defecto si el parametro no
	 * tiene valor
	 * @throws CoreException El valor del parámetro no es un número entero
	 */
	public static Integer getIntegerParameter(final HttpServletRequest request,
		final String paramName, final Integer defaultValue)
	{

		String paramValue = request.getParameter(paramName);
		Integer param = null;

		// The default applies to missing, empty and whitespace-only values. Otherwise parsing is
		// delegated, which reads the parameter again and can still throw.
		if (paramValue == null || paramValue.trim().length() <= 0)
		{
			param = defaultValue;
		}
		else
		{
			param = getIntegerParameter(request, paramName);
		}

		return param;
	}

	/**
	 * Devuelve el valor de tipo Long que se informa en un parámetro.
	 * 
	 * @param request Request HTTP
	 * @param paramName Nombre del parámetro que se desea obtener del request
	 * @return Valor del parametro solicitado.Se devuelve nulo si el parametro no tiene valor
	 * @throws CoreException El valor del parámetro no es un número largo
	 */
	public static Long getLongParameter(final HttpServletRequest request, final String paramName)
	{

		Long param = null;
		String paramValue = request.getParameter(paramName);

		try
		{
			// Same rules as the Integer version, but with the long range. "9223372036854775808"
			// does not fit and throws.
			param = paramValue == null || paramValue.trim().length() <= 0 ? null : Long.valueOf(paramValue);
		}
		catch (NumberFormatException e)
		{
			throw new CoreException(e, "requestParam.errorLong", paramName, paramValue);
		}

		return param;
	}

	/**
	 * Devuelve el valor de tipo Long que se informa en un parámetro.
	 * 
	 * @param request Request HTTP
	 * @param paramName Nombre del parámetro que se desea obtener del request
	 * @param defaultValue Valor por defecto del parámetro
	 * @return Valor del parametro solicitado. Se devuelve el valor de defecto si el parametro no
	 * tiene valor
	 * @throws CoreException El valor del parámetro no es un número largo
	 */
	public static Long getLongParameter(final HttpServletRequest request, final String paramName,
		final Long defaultValue)
	{

		String paramValue = request.getParameter(paramName);
		Long param = null;

		// The blank test matches the single-argument form, so the delegated call never returns
		// null here.
		if (paramValue == null || paramValue.trim().length() <= 0)
		{
			param = defaultValue;
		}
		else
		{
			param = getLongParameter(request, paramName);
		}

		return param;
	}

	/**
	 * Devuelve el valor de tipo String que se informa en un parámetro.
	 * 
	 * @param request Request HTTP
	 * @param paramName Nombre del parámetro que se desea obtener del request
	 * @return Valor del parametro solicitado
	 */
	public static String getStringParameter(final HttpServletRequest request, final String paramName)
	{

		// Without a default, a missing or blank parameter gives null.
		return getStringParameter(request, paramName, null);
	}

	/**
	 * Devuelve el valor de tipo String que se informa en un parámetro.
	 * 
	 * @param request Request HTTP
	 * @param paramName Nombre del parámetro que se desea obtener del request
	 * @param defaultValue Valor por defecto del parámetro
	 * @return Valor del parametro solicitado
	 */
	public static String getStringParameter(final HttpServletRequest request,
		final String paramName, final String defaultValue)
	{

		String param = request.getParameter(paramName);

		// Whitespace-only counts as absent. A non-blank value is returned untrimmed, spaces
		// included.
		if (param == null || param.trim().length() <= 0)
		{
			param = defaultValue;
		}

		return param;
	}

	/**
	 * Devuelve el valor de tipo Date que se informa en un parámetro.
	 * 
	 * @param request Request HTTP
	 * @param paramName Nombre del parámetro que se desea obtener del request
	 * @param format Formato de la fecha
	 * @return Valor del parametro solicitado. Se devuelve nulo si el parametro no tiene valor
	 * @throws CoreException La cadena informada no es una Date
	 */
	public static Date getDateParameter(final HttpServletRequest request, final String paramName,
		final String format)
	{

		String paramValue = request.getParameter(paramName);
		Date param = null;

		// Blank values skip parsing and give null. The format string is passed to DateUtil
		// unchanged.
		if (paramValue != null && paramValue.trim().length() > 0)
		{
			try
			{
				param = DateUtil.parse(paramValue, format);
			}
			catch (ParseException e)
			{
				// The wrapped error carries the parameter name, the raw value and the expected
				// format.
				throw new CoreException(e, "requestParam.errorDate", paramName, paramValue, format);
			}
		}

		return param;
	}

	/**
	 * Devuelve el valor de tipo Boolean que se informa en un parámetro.
	 * 
	 * @param request Request HTTP
	 * @param paramName Nombre del parámetro que se desea obtener del request
	 * @param defaultValue Valor por defecto
	 * @return Valor del parametro solicitado
	 */
	public static Boolean getBooleanParameter(final HttpServletRequest request,
		final String paramName, final Boolean defaultValue)
	{

		Boolean param = defaultValue;
		String paramValue = request.getParameter(paramName);

		if (paramValue != null && paramValue.trim().length() > 0)
		{
			// Only "true" or "false" in any letter case change the result. "1", "yes" or " true"
			// with spaces keep the default, and nothing is thrown.
			if (paramValue.equalsIgnoreCase("true"))
			{
				param = true;
			}
			else if (paramValue.equalsIgnoreCase("false"))
			{
				param = false;
			}
		}

		return param;
	}

	/**
	 * Devuelve el valor de tipo Enum que se informa en un parámetro.
	 * 
	 * @param <E> clase del enumerado
	 * @param request Request HTTP
	 * @param paramName Nombre del parámetro que se desea obtener del request
	 * @param enumClass clase del enumerado
	 * @return Valor del parametro solicitado
	 * @throws CoreException El valor del parámetro no es un enum válido para la enumeración
	 */
	public static <E extends Enum<E>> E getEnumParameter(final HttpServletRequest request,
		final String paramName, final Class<E> enumClass)
	{

		// A null default means a missing or blank parameter gives null.
		return getEnumParameter(request, paramName, enumClass, null);
	}

	/**
	 * Devuelve el valor de tipo Enum que se informa en un parámetro.
	 * 
	 * @param <E> clase del enumerado
	 * @param request Request HTTP
	 * @param defaultValue Valor por defecto
	 * @param paramName Nombre del parámetro que se desea obtener del request
	 * @param enumClass enumerado
	 * @return Valor del parametro solicitado
	 * @throws CoreException El valor del parámetro no es un enum válido para la enumeración
	 */
	public static <E extends Enum<E>> E getEnumParameter(final HttpServletRequest request,
		final String paramName, final Class<E> enumClass, final E defaultValue)
	{

		String paramValue = request.getParameter(paramName);
		E param = defaultValue;

		if (paramValue != null && paramValue.trim().length() > 0)
		{
			try
			{
				// Matching is exact and case-sensitive: "activo" does not match ACTIVO. An unknown
				// name throws instead of falling back to the default.
				param = Enum.valueOf(enumClass, paramValue);
			}
			catch (IllegalArgumentException e)
			{
				throw new CoreException(e, "requestParam.errorEnum", paramName, enumClass.getName(),
					paramValue);
			}
		}

		return param;
	}

	/**
	 * Devuelve el valor de tipo String[] que se informa en un parámetro.
	 * 
	 * @param request Request HTTP
	 * @param paramName Nombre del parámetro que se desea obtener del request
	 * @return Valor del parametro solicitado. Se devuelve nulo si el parametro no tiene valor
	 */
	public static String[] getParametersArray(final HttpServletRequest request,
		final String paramName)
	{

		String[] resultado = null;

		String[] params = request.getParameterValues(paramName);

		// An empty array is turned into null, so callers only need to check for null. Empty
		// individual values inside the array are kept.
		if (params != null && params.length > 0)
		{
			resultado = params;
		}

		return resultado;
	}
}
