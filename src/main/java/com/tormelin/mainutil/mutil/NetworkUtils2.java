package com.tormelin.mainutil.mutil;

import com.tormelin.net.utils.NetworkUtils;

/**
 * Connection check of the voice settings that never throws: a failing check counts as offline.
 */
public class NetworkUtils2 {

    public static boolean isNetworkConnectedSafely() {
        try {
            return NetworkUtils.isNetConnected();
        } catch (Throwable e) {
            return false;
        }
    }
}
