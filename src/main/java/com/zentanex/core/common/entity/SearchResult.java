package com.zentanex.core.common.entity;

import java.util.List;

/**
 * Resultado de una consulta paginada: los resultados de la página y el número total de resultados.
 * 
 * @param <T> clase de los resultados
 */
public class SearchResult<T>
{
	private List<T> results;

	private Long numResults;

	public List<T> getResults()
	{
		return results;
	}

	public void setResults(final List<T> results)
	{
		this.results = results;
	}

	public Long getNumResults()
	{
		return numResults;
	}

	public void setNumResults(final Long numResults)
	{
		this.numResults = numResults;
	}
}
