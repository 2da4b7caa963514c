/*
 * Carries the paging and sort settings that a query subclass inherits: first result index, page
 * size, sort field and sort direction. Each field stays null until its setter is called. The
 * example color grid reads firstResult and maxResults and reverses its rows only when order equals
 * "desc".
 */
package com.zentanex.core.common.entity;

import java.io.Serializable;

/**
 * Base de las consultas paginadas: primer resultado, número de resultados y ordenación.
 */
public abstract class AbstractQueryEntity implements Serializable
{
	private static final long serialVersionUID = 1L;

	private Integer firstResult;

	private Integer maxResults;

	private String fieldName;

	private String order;

	public Integer getFirstResult()
	{
		return firstResult;
	}

	public void setFirstResult(final Integer firstResult)
	{
		this.firstResult = firstResult;
	}

	public Integer getMaxResults()
	{
		return maxResults;
	}

	public void setMaxResults(final Integer maxResults)
	{
		this.maxResults = maxResults;
	}

	public String getFieldName()
	{
		return fieldName;
	}

	public void setFieldName(final String fieldName)
	{
		this.fieldName = fieldName;
	}

	public String getOrder()
	{
		return order;
	}

	public void setOrder(final String order)
	{
		this.order = order;
	}
}
