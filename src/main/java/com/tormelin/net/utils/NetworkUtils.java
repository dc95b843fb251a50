/*
 * Answers connectivity questions. Most checks pass the application context held by
 * NetInit.INSTANCE to NetworkListener. While that context is still null, every no-argument check
 * returns true, so code running before initialisation assumes a usable network.
 */
package com.tormelin.net.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.tormelin.net.app.NetInit;

public class NetworkUtils {
    /**
     * 网络是否好的判断
     *
     * @return boolean
     */
    public static boolean isNetConnected() {
        if (NetInit.INSTANCE.getApplicationContext() == null)
            return true;

        return NetworkListener.getInstance().isNetConnected(NetInit.INSTANCE.getApplicationContext());
    }

    public static boolean isNetworkAvailable(Context context) {
        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE. No active network gives
        // null, and so false.
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getApplicationContext().getSystemService("connectivity");
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isAvailable();
    }

    public static boolean isNetworkReachable() {
        if (NetInit.INSTANCE.getApplicationContext() == null)
            return true;

        return NetworkListener.getInstance().isNetworkReachable(NetInit.INSTANCE.getApplicationContext());
    }

    public static boolean isMobileNetwork() {
        if (NetInit.INSTANCE.getApplicationContext() == null)
            return true;

        return NetworkListener.getInstance().isMobileNetwork(NetInit.INSTANCE.getApplicationContext());
    }

    /**
     * Reports whether the Wi-Fi radio is switched on, not whether it is connected.
     */
    public static boolean isWifiEnabled2() {
        if (NetInit.INSTANCE.getApplicationContext() == null)
            return true;

        WifiManager mWifiManager = (WifiManager) NetInit.INSTANCE.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return mWifiManager.isWifiEnabled();
    }
}
