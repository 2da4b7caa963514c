package com.draviza.monitoring.nagios.jmx.resource;

import com.draviza.core.monitoring.jmx.aspect.IMonitoringAspectStatus;

import java.util.List;

/**
 * Bean that holds the monitored aspects of the backend.
 *
 */
public class BackendStatusResource {

	private List<IMonitoringAspectStatus> aspects;

	public List<IMonitoringAspectStatus> getAspects() {
		return aspects;
	}

	public void setAspects(final List<IMonitoringAspectStatus> aspects) {
		this.aspects = aspects;
	}
}
