/*
 * Compile-time constants naming the analytics package and a release build type, with debugging
 * switched off.
 */
package analytics;

public final class AnalyticsConfig {
     public final static String ANALYTICS_PACKAGE = "com.tormelin.analytics";

     public final static String BUILD_TYPE = "release";

     public final static boolean DEBUG = false;
}
