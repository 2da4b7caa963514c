/*
 * Times requests through the rest of the filter chain and logs the path and elapsed milliseconds
 * at info level. init reads an optional regular expression from the "url-filter" init parameter.
 * doFilter builds the path, passes JSF resource requests and non-matching paths through untimed,
 * and wraps the chain call in two clock reads for all others.
 */
package com.draviza.web.core.filter.log;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <strong>Log information for each service. (<label>Logging</label>).</strong>
 * 
 */
public class PerformanceLogFilter implements Filter {
	private static final String URL_FILTER_PARAM = "url-filter";
    private static final Logger LOGGER = LoggerFactory.getLogger(PerformanceLogFilter.class);
    /**
     * Null when the init parameter is absent; then every path without a JSF resource marker is
     * timed.
     */
    private String urlFilter;

    /** Inherited method. */
	public final void doFilter(final ServletRequest request, final ServletResponse response, final FilterChain chain) 
		throws IOException, ServletException {
		// Non-HTTP requests keep an empty path.
		String path = "";
		if (request instanceof HttpServletRequest) {
			path = ((HttpServletRequest) request).getRequestURI();
		}
		// For example, URI /app/flow with execution=e1s2 gives the path
		// "/app/flow?execution=e1s2".
		String executionId = request.getParameter("execution");
		if (executionId != null) {
			path = new StringBuffer(path).append("?execution=").append(executionId).toString();
		} 
		
		if (path.contains("javax.faces.resource")
			|| (urlFilter != null && !path.matches(urlFilter))) {
			chain.doFilter(request, response);
		} else {
			long init = System.currentTimeMillis();
			chain.doFilter(request, response);
			// If the chain throws, this line and the log entry are not reached.
			long finish = System.currentTimeMillis();
			LOGGER.info(path + " " + (finish - init) + "ms");
		}
	}

	public void destroy() {
	}

	public final void init(final FilterConfig filterConfig) throws ServletException {
		this.urlFilter = filterConfig.getInitParameter(URL_FILTER_PARAM);
	}
}
