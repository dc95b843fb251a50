package com.tormelin.net.utils;

/**
 * Whether the app is online now.
 */
public class NetworkState {

    public static boolean isConnected() {
        return NetworkUtils.isNetConnected();
    }
}
