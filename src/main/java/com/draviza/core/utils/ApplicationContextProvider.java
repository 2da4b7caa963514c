package com.draviza.core.utils;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * Spring bean that gives access to the beans of its application context from outside it.
 *
 */
public class ApplicationContextProvider implements ApplicationContextAware {

	private static ApplicationContext context;

	/** Inherited method. */
	public void setApplicationContext(final ApplicationContext applicationContext) {
		context = applicationContext;
	}

	/**
	 * Returns a bean of the application context.
	 * @param name bean name
	 * @return the bean, or null when there is none with that name
	 */
	public static Object getBean(final String name) {
		if (context == null || !context.containsBean(name)) {
			return null;
		}
		return context.getBean(name);
	}
}
