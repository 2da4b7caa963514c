package com.draviza.core.utils;

import com.draviza.core.exception.impl.CoreException;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Utilities of the system.
 *
 */
public final class CoreUtils {

	private CoreUtils() {
	}

	/**
	 * Returns the name of this machine.
	 * @return host name
	 */
	public static String getCurrentHostName() {
		try {
			return InetAddress.getLocalHost().getHostName();
		} catch (UnknownHostException e) {
			throw new CoreException(e, "core.hostName");
		}
	}
}
