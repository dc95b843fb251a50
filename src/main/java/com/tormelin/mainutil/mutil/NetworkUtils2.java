package com.tormelin.mainutil.mutil;

import com.tormelin.net.utils.NetworkUtils;

/**
 * Whether the app is on an unmetered (Wi-Fi) connection, the check of the voice settings; it never
 * throws: a failing check counts as not on Wi-Fi.
 */
public class NetworkUtils2 {

    public static boolean isNetworkConnectedSafely() {
        try {
            return NetworkUtils.isNetConnected() && !NetworkUtils.isMobileNetwork();
        } catch (Throwable e) {
            return false;
        }
    }
}
