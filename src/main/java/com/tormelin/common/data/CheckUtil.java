/*
 * Returns -100 when NetworkUtils reports no network connection and 0 otherwise.
 */
package com.tormelin.common.data;

import com.tormelin.net.utils.NetworkUtils;

public class CheckUtil {
    public static int checkCondition() {
        boolean netIsConnect = NetworkUtils.isNetConnected();
        if (!netIsConnect) {
            return -100;
        }
        return 0;
    }
}
