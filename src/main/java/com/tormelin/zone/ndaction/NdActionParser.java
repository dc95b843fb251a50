package com.tormelin.zone.ndaction;

import android.text.TextUtils;

/**
 * Reads values out of an ndaction link, e.g. ndaction:readmsg(userid=1&TrackPosition=20030100).
 */
public final class NdActionParser {
    private NdActionParser() {
    }

    /** The link's TrackPosition parameter, or "" when it has none. */
    public static String getPosition(String href) {
        return getParameter(href, "TrackPosition");
    }

    public static String getParameter(String href, String name) {
        if (TextUtils.isEmpty(href) || TextUtils.isEmpty(name)) {
            return "";
        }
        int open = href.indexOf('(');
        int close = href.lastIndexOf(')');
        String params = open < 0 ? href : href.substring(open + 1, close > open ? close : href.length());
        for (String pair : params.split("[&,]")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).trim().equalsIgnoreCase(name)) {
                return pair.substring(eq + 1).trim();
            }
        }
        return "";
    }
}
