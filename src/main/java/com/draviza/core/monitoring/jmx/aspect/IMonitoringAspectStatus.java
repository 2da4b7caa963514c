package com.draviza.core.monitoring.jmx.aspect;

/**
 * Aspect of the system whose status is monitored.
 *
 */
public interface IMonitoringAspectStatus {

	/**
	 * Checks the status of the aspect.
	 * @return result of the check: healthy when it starts with "RUNNING"
	 */
	StringAspectResult executeAspectStatus();

	/**
	 * Returns the name of the aspect.
	 * @return aspect name
	 */
	String getAspectName();
}
