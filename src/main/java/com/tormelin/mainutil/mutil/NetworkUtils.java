/*
 * Wraps the shared connectivity check; the second method catches any Throwable, reports it to the
 * crash reporter and treats it as no connection.
 */
package com.tormelin.mainutil.mutil;

import analytics.CrashReporter;

public class NetworkUtils {

	public static boolean isNetworkConnected() {
		return com.tormelin.net.utils.NetworkUtils.isNetConnected();
	}
	
	public static boolean isNetworkConnectedSafely() {
		try{
			return com.tormelin.net.utils.NetworkUtils.isNetConnected();
		}catch(Throwable e) {
			CrashReporter.reportException(e);
			return false;
		}
	}
	
}
