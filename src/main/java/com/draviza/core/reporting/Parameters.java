package com.draviza.core.reporting;

import java.util.LinkedHashMap;

/**
 * Values of a report by name, in the order they were put.
 *
 */
public class Parameters extends LinkedHashMap<String, Object> {

	private static final long serialVersionUID = 1L;
}
