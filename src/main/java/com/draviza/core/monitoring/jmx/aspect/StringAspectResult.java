/*
 * Holds the outcome of one monitored aspect check: the aspect's name and a status string, such as
 * the "RUNNING" or "STOPPED" set by FileAspect.
 */
package com.draviza.core.monitoring.jmx.aspect;

/**
 * Result of the status check of an aspect.
 *
 */
public class StringAspectResult {

	private String aspectName;

	private String aspectResult;

	public String getAspectName() {
		return aspectName;
	}

	public void setAspectName(final String aspectName) {
		this.aspectName = aspectName;
	}

	public String getAspectResult() {
		return aspectResult;
	}

	public void setAspectResult(final String aspectResult) {
		this.aspectResult = aspectResult;
	}
}
