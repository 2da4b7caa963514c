package com.zentanex.sprmvc.form;

import com.zentanex.sprmvc.ajax.bean.GridBean;
import com.zentanex.sprmvc.ajax.bean.GridRowBean;
import com.draviza.core.exception.impl.CoreException;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Clase para la conversión de List de forms a JSON.
 * 
 * @param <E> clase del bean
 */
public final class Converter<E extends AbstractForm>
{
	private static final String SEPARADOR = ";";

	/**
	 * Clase encargada de transformar una List de bean que dérive de la clase @AbstractForm en una
	 * cadena en formato JSON.
	 * 
	 * @param list List con las columnas que contenga la tabla.
	 * @return La cadena en formato JSON con la información list.
	 */
	public String convertForm(final List<E> list)
	{
		// Ids already added to the grid, compared in their string form, so two rows never share an
		// id.
		Set<String> idRows = new HashSet<String>();
		GridBean gridBean = new GridBean();
		// The array is sized to the list, and each element fills exactly one slot in iteration
		// order.
		GridRowBean[] rows = new GridRowBean[list.size()];
		int rowIndex = 0;

		for (Iterator<E> iterator = list.iterator(); iterator.hasNext();)
		{
			E fila = iterator.next();

			String rowId = String.valueOf(fila.getId());

			if (fila.getId() == null)
			{
				throw new CoreException("El ID de la fila de la grid no puede ser null");
			}

			// Ids are compared as strings, so two ids whose String.valueOf form is equal count as
			// the same row.
			if (idRows.contains(rowId))
			{
				throw new CoreException("Ya existe un ID de fila con el valor " + rowId
						+ " agregado a la grid");
			}

			idRows.add(rowId);

			// Cells come from the form's toString split on ";". For example, "7;Ana;3" gives three
			// cells, and a cell text containing ";" becomes extra cells.
			String[] celdas = fila.toString().split(SEPARADOR);
			GridRowBean gridRowBean = new GridRowBean();
			gridRowBean.setId(rowId);
			gridRowBean.setCells(celdas);

			rows[rowIndex++] = gridRowBean;
		}

		gridBean.setRows(rows);

		return gridBean.toJSON();
	}
}
