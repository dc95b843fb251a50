package com.ralmetix.protocol.base;

import com.tormelin.netprotocol.netreader.NetWriter;

import java.util.Locale;

/**
 * The pay module's settings, filled at start-up from the resources and the app config: ids, names, the pay
 * server and its request URL format, the account paying, and when pay was initialised (0 = not yet).
 */
public final class PayConst {

    public static int appId;
    public static boolean payEnabled;
    public static String payVersion;
    public static int merchandiseId;
    public static String merchandiseName;
    public static String coinName;
    public static boolean useTestServer;
    public static String testServerUrl;
    public static String serverUrl;
    public static String requestUrlFormat;
    public static String accountId;
    public static long initTime;
    public static String userId;
    public static String userName;

    private PayConst() {
    }

    /**
     * The pay server's URL of an action: {@link #requestUrlFormat} filled with the merchant, the app, the
     * parser and pay versions and the session (no dynamic key or signature: the request is not signed).
     */
    public static String getRequestUrl(int actionId) {
        return String.format(Locale.ROOT, requestUrlFormat, merchandiseId, appId, "1", payVersion,
                NetWriter.getSessionID(), "", "") + "&ActionID=" + actionId;
    }

    /** The pay channel as the order events name it: its pay type code. */
    public static String getChannelName(int payType) {
        return String.valueOf(payType);
    }
}
