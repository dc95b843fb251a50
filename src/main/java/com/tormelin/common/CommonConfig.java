/*
 * Holds process-wide static state: the app Context, the ClientInfoProvider, a user agent and two
 * flags. init assigns only the context and provider; it does not touch userAgent, isLogEnabled or
 * isInitialized.
 */
package com.tormelin.common;

import android.content.Context;

/**
 * 提供运行环境信息
 *
 */
public class CommonConfig {
    public static ClientInfoProvider clientInfoProvider;
    public static Context appContext;
    public static String userAgent;
    public static boolean isLogEnabled = false;
    public static boolean isInitialized = false;

    /**
     * 初始化通用服务
     */
    public static void init(Context context, ClientInfoProvider clientInfoProvider) {
        CommonConfig.appContext = context;
        CommonConfig.clientInfoProvider = clientInfoProvider;
    }

    public static ClientInfoProvider getClientInfoProvider() {
        return clientInfoProvider;
    }
}
