package com.zentanex.core.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Clase de utilidades de fechas.
 */
public final class DateUtil
{
	/**
	 * Constructor por defecto.
	 */
	private DateUtil()
	{
	}

	/**
	 * Convierte una cadena en una fecha.
	 * 
	 * @param value cadena con la fecha
	 * @param format formato de la fecha
	 * @return fecha
	 * @throws ParseException La cadena no tiene el formato indicado
	 */
	public static Date parse(final String value, final String format) throws ParseException
	{
		return new SimpleDateFormat(format).parse(value);
	}
}
