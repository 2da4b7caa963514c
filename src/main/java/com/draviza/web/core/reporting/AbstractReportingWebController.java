package com.draviza.web.core.reporting;

import com.draviza.core.reporting.Parameters;
import com.draviza.core.reporting.ReportType;
import com.draviza.core.reporting.controller.AbstractReportingController;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * <strong>Configure a reporting engine controller in web environment</strong>.
 * 
 */
public abstract class AbstractReportingWebController extends AbstractReportingController{
	
	/** Default name of report in download */
	private static final String DEFAULT_REPORT_FILENAME = "report";
	/** By default reports are downloaded. */
	private static final String DEFAULT_REPORT_DOWNLOAD = "true";
	
	/**
	 *  Returns true if value of "system_REPORT_DOWNLOAD" parameter is "true".
	 * @return flag to force to download the report
	 */
	public final boolean isDownload(){
		// Boolean.valueOf ignores case: "TRUE" downloads, while "yes" or any other value does not.
		return Boolean.valueOf((String) get("system_REPORT_DOWNLOAD", DEFAULT_REPORT_DOWNLOAD));
	}
	
	/**
	 * Inherited method.
	 */
	public final void preprocess() {
		// Request values are copied into the parameters first, before the download flag and
		// filename are looked up.
		setInputParameters();
		setHeaders();
		if(isDownload()){
			setDownloadHeaders();
		}
	}
	/**
	 * Set input parameters from web form to the report controller.
	 */
	protected final void setInputParameters() {
		HttpServletRequest request = getServletRequest();			
		Enumeration parametersName = getRequestParameterNames();
		Parameters parameters = getParameters();
		String paramValue = "";			
		while (parametersName.hasMoreElements()) {
			String paramName = (String) parametersName.nextElement();
			String[] paramValues = request.getParameterValues(paramName);
			// Only the text after the first colon is kept, e.g. "form:system_REPORT_FORMAT"
			// becomes "system_REPORT_FORMAT" and "a:b:c" becomes "b:c".
			int i = paramName.indexOf(':');
			if (i >= 0) {
				paramName = paramName.substring(i + 1);
			}					
			// Each value of a repeated parameter is put under the same name, in order.
			for (int j = 0; j < paramValues.length; j++) {
				paramValue = paramValues[j];
				parameters.put(paramName, paramValue);
			}
		}
	}
	/**
	 * Set http response headers.
	 */
	protected final void setHeaders() {
		HttpServletResponse response = getServletResponse();			
		// Only private caching allowed
		response.setHeader("Cache-Control", getCacheControl());
	}
	/**
	 * Set http download response headers.
	 */
	protected final void setDownloadHeaders() {
		HttpServletResponse response = getServletResponse();
		// Descriptive name
		response.setHeader("Content-Description", getContentDescription());
		// Filename
		response.setHeader("Content-Disposition", "attachment; filename=\"" + quoteFilename(getFilename()) + "\"");
		
		// MIME Type
		response.setHeader("Content-Type", getContentType());
		
		// Binary Transfer
		response.setHeader("Content-Transfer-Encoding", getContentTransferEncoding());
	}
	
	/**
	 * If the "system_REPORT_FILENAME" parameter isn't sent, report value is used as default.
	 * @return filename of downloand report
	 */
	protected final String getFilename(){
		return get("system_REPORT_FILENAME", DEFAULT_REPORT_FILENAME)
			+ "." + getReport().getFileExtension();
	}
	
	/**
	 * Escapes a filename for use as a quoted-string header parameter.
	 * @param filename raw filename
	 * @return filename without control characters and with quotes and backslashes escaped
	 */
	private static String quoteFilename(final String filename) {
		StringBuilder sb = new StringBuilder(filename.length());
		for (char c : filename.toCharArray()) {
			// Control characters and DEL are dropped. Quote and backslash get a backslash, e.g.
			// a"b becomes a\"b.
			if (c < 0x20 || c == 0x7f) {
				continue;
			}
			if (c == '"' || c == '\\') {
				sb.append('\\');
			}
			sb.append(c);
		}
		return sb.toString();
	}
	
	protected final String getCacheControl() {
		return "private";
	}
	protected final String getContentDescription() {
		return "File Transfer";
	}
	
	private String getUserAgentBrowser(){
		return getServletRequest().getHeader("User-Agent");
	}
	
	public final String getReportPath() {
		// getRealPath returns null when the container cannot map the path to a directory.
		return getServletContext().getRealPath("/");
	}
	
	protected final String getContentType() {
		return getMimeType(getUserAgentBrowser());
	}
	protected final String getContentTransferEncoding() {
		return "binary";
	}
	protected final String getMimeType(final String userAgent) {
		return getReport().getMimeType(userAgent);
	}
	public final OutputStream getOutputStream() throws IOException {
		return getServletResponse().getOutputStream();
	}
	
	/**
	 * Get Http response of web conversation in order to set the errors and headers.
	 * @return servletResponse
	 */
	protected abstract HttpServletResponse getServletResponse();
	/**
	 * Get Http request of web conversation in order to read its parameters and headers.
	 * @return servletRequest
	 */
	protected abstract HttpServletRequest getServletRequest();
	protected abstract ServletContext getServletContext();
	protected abstract Enumeration getRequestParameterNames();
		
	/**
	 * Returns the report type sent by conversation.
	 * @return report format type, PDF by default
	 */
	public final ReportType getReportType() {
		ReportType result = ReportType.PDF;

		HttpServletRequest request = getServletRequest();			
		Enumeration parametersName = getRequestParameterNames();
		String paramValue = "";			
		while (parametersName.hasMoreElements()) {
			String paramName = (String) parametersName.nextElement();
			String[] paramValues = request.getParameterValues(paramName);
			int i = paramName.indexOf(':');
			if (i >= 0) {
				paramName = paramName.substring(i + 1);
			}	
			for (int j = 0; j < paramValues.length; j++) {
				paramValue = paramValues[j];
				if ("system_REPORT_FORMAT".equals(paramName)) {
					for(ReportType current : ReportType.values()){
						// The first value that any ReportType accepts decides the format.
						// Otherwise PDF is used.
						if(current.is(paramValue)){
							return current;
						}
					}
				}
			}
		}
		return result;
	}
}
