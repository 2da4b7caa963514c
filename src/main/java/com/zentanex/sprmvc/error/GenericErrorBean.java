package com.zentanex.sprmvc.error;

/**
 * Modelo de la vista de error: mensaje y tipo de la excepción.
 */
public class GenericErrorBean
{
	private final String message;

	private final String type;

	/**
	 * Crea el modelo de una excepción.
	 * @param exception excepción producida
	 */
	public GenericErrorBean(final Exception exception)
	{
		this.message = exception.getMessage();
		this.type = exception.getClass().getName();
	}

	public String getMessage()
	{
		return message;
	}

	public String getType()
	{
		return type;
	}
}
