package com.ralmetix.util;

/**
 * The pay pages' environment: certificate errors of a pay page may be passed over only in a debug
 * build of the pay library (DebugLog.DEBUG), never in a release.
 */
public class PayEnvironment {

    public static boolean allowSslBypass() {
        return DebugLog.DEBUG;
    }
}
