package com.zentanex.example;

import com.draviza.core.monitoring.jmx.aspect.IMonitoringAspectStatus;
import com.draviza.core.monitoring.jmx.aspect.StringAspectResult;

import java.io.File;

/**
 * Aspecto monitorizado del ejemplo: no está operativo mientras existe el fichero que indica.
 */
public class FileAspect implements IMonitoringAspectStatus
{
	private String aspectName;

	private String file;

	/**
	 * Comprueba si existe el fichero.
	 * @return RUNNING si no existe, STOPPED si existe
	 */
	public StringAspectResult executeAspectStatus()
	{
		StringAspectResult result = new StringAspectResult();
		result.setAspectName(aspectName);
		result.setAspectResult(new File(file).exists() ? "STOPPED" : "RUNNING");
		return result;
	}

	public String getAspectName()
	{
		return aspectName;
	}

	public void setAspectName(final String aspectName)
	{
		this.aspectName = aspectName;
	}

	public void setFile(final String file)
	{
		this.file = file;
	}
}
