package com.draviza.core.reporting.controller;

import com.draviza.core.exception.impl.CoreException;
import com.draviza.core.reporting.Parameters;
import com.draviza.core.reporting.ReportType;
import com.draviza.core.reporting.engine.ReportRenderer;

import java.io.IOException;
import java.io.OutputStream;

/**
 * <strong>Controller of a report run</strong>: holds the parameters of the report and the steps that
 * its subclasses fill.
 *
 */
public abstract class AbstractReportingController {

	/** Values of the report. */
	private final Parameters parameters = new Parameters();

	public final Parameters getParameters() {
		return parameters;
	}

	/**
	 * Returns the value of a report parameter.
	 * @param name parameter name
	 * @param defaultValue value when the parameter isn't set
	 * @return parameter value
	 */
	public final Object get(final String name, final Object defaultValue) {
		final Object value = parameters.get(name);
		return value == null ? defaultValue : value;
	}

	/**
	 * Returns the report in the format of getReportType(), with its file extension and MIME type.
	 * @return report format
	 */
	public final ReportType getReport() {
		return getReportType();
	}

	/**
	 * Runs the report: prepares it, writes it in its format to the output stream and ends it.
	 * An exception on the way is published and thrown on.
	 */
	public final void process() {
		try {
			preprocess();
			ReportRenderer.render(getParameters(), getReportType(), getOutputStream());
			postprocess();
		} catch (Exception e) {
			publish(e);
			throw new CoreException(e, "report.process");
		}
	}

	/** Prepares the report run. */
	public abstract void preprocess();

	/** Ends the report run. */
	public abstract void postprocess();

	/**
	 * Publishes the last exception raised in the report run.
	 * @param exception exception raised
	 */
	public abstract void publish(Exception exception);

	/**
	 * Returns the format of the report.
	 * @return report format
	 */
	public abstract ReportType getReportType();

	/**
	 * Returns the stream the report is written to.
	 * @return output stream
	 * @throws IOException when the stream can't be opened
	 */
	public abstract OutputStream getOutputStream() throws IOException;
}
