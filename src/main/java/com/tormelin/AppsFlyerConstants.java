/*
 * Holds the path string used for AppsFlyer analytics.
 */
package com.tormelin;

public class AppsFlyerConstants {
    /* Path Constants */
    public static final String ANALYTICS_PATH = "/appsflyer/analytics";
}
