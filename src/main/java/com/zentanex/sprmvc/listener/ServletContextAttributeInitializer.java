package com.zentanex.sprmvc.listener;

import com.draviza.core.utils.CoreUtils;

import javax.annotation.Resource;
import javax.servlet.ServletContext;

import org.springframework.context.ApplicationListener;
import org.springframework.context.MessageSource;
import org.springframework.context.event.ContextRefreshedEvent;

/**
 * Listener utilizado para meter datos en el ServletContext.
 */
public class ServletContextAttributeInitializer implements
	ApplicationListener<ContextRefreshedEvent>
{
	@Resource
	private ServletContext servletContext;

	@Resource
	private MessageSource messageSource;

	/**
	 * Método invocado cuando se produce el evento onApplicationEvent.
	 * 
	 * @param event Evento informado por el listener.
	 */
	@Override
	public final void onApplicationEvent(final ContextRefreshedEvent event)
	{
		// This runs on every context refresh, and each time it replaces the previous "msg" and
		// "environment" application attributes.
		this.servletContext.setAttribute("msg", new MessageSourceMapAdapter(messageSource));
		String env = CoreUtils.getCurrentHostName();
		// For a host named "pro" in any case, views get an empty "environment". Any other host
		// name is exposed as-is.
		if (env.equalsIgnoreCase("pro")) {
			this.servletContext.setAttribute("environment", "");	
		} else {
			this.servletContext.setAttribute("environment", CoreUtils.getCurrentHostName());
		}
	}
}
