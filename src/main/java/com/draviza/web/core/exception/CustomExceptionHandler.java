/*
 * Logs each exception that this resolver maps to a view, and hands the error view a wrapper around
 * the exception. Spring calls determineViewName, which passes to handle; handle gets the view name
 * from the superclass mappings, writes two error log entries and returns that name.
 * getModelAndView then builds the view's model from that name and the exception.
 */
package com.draviza.web.core.exception;

import com.zentanex.sprmvc.error.GenericErrorBean;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.handler.SimpleMappingExceptionResolver;

/**
 * To manage exceptions into system in order to log them. 
 *
 */
public class CustomExceptionHandler extends SimpleMappingExceptionResolver implements InitializingBean {
    
	/** Logeable component. */
    private static final Logger LOGGER = LoggerFactory.getLogger(CustomExceptionHandler.class);
    
    /** Inherited method. */
	public void afterPropertiesSet() {
		//NOT IMPLEMENTED
	}
	
	/** Inherited method. */
	@Override
	protected final String determineViewName(final Exception ex, final HttpServletRequest request) {
		return handle(ex, request);
	}
    /** 
     * Handle method. 
     * @param ex 
     * @param request
     * @return viewName
     */
    private String handle (final Exception ex, final HttpServletRequest request) {
		// The superclass resolves the name from its configured exception mappings or its default
		// error view.
		final String viewName = super.determineViewName(ex, request);
        if (LOGGER.isErrorEnabled()) { 
        	LOGGER.error("Resolving to view '" + viewName + "' for exception of type " +
			      "[" + ex.getClass().getName() + "]");
        	// Passing the exception as the last argument records its full stack trace; the entry
        	// above records only the view name and the exception class.
        	LOGGER.error("exception in controller", ex);
		}
		return viewName;
	}
    /** Inherited method. */
	@Override
	protected final ModelAndView getModelAndView(final String viewName, final Exception ex) {
		final GenericErrorBean genericError = new GenericErrorBean(ex);
		// The error bean is stored under the key "model". Because the superclass version is not
		// called, its own exception attribute is not added.
		return new ModelAndView(viewName, "model", genericError);
	}
}
