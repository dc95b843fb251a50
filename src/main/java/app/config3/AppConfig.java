/*
 * Build constants: the application id, the release build type and a disabled debug flag.
 */
package app.config3;

public final class AppConfig {
    public static final String APPLICATION_ID = "com.chagndu.netlib";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
}
