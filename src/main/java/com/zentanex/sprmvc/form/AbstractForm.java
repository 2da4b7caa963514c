package com.zentanex.sprmvc.form;

import java.io.Serializable;

/**
 * Base de los formularios que se convierten en filas de una grid.
 */
public abstract class AbstractForm implements Serializable
{
	private static final long serialVersionUID = 1L;

	private Long id;

	public Long getId()
	{
		return id;
	}

	public void setId(final Long id)
	{
		this.id = id;
	}

	/**
	 * Devuelve las celdas de la fila del formulario separadas por ";".
	 * 
	 * @return celdas de la fila
	 */
	@Override
	public abstract String toString();
}
