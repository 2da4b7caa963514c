/*
 * Holds the name and the status of one monitored component as a plain mutable bean, set and read
 * through its accessors.
 */
package com.zentanex.web.monitoring.bean;

/**
 * Estado de un componente monitorizado.
 */
public class MonitorBean
{
	private String name;

	private String status;

	public String getName()
	{
		return name;
	}

	public void setName(final String name)
	{
		this.name = name;
	}

	public String getStatus()
	{
		return status;
	}

	public void setStatus(final String status)
	{
		this.status = status;
	}
}
