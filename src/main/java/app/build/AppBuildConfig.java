/*
 * Holds fixed build constants: a debug flag that is off, the build type, and one package name
 * string.
 */
package app.build;

@SuppressWarnings({"unused"})
public final class AppBuildConfig {
    public static final boolean DEBUG = false;
    public static final String CRYPT_TEXT_PACKAGE = "com.tormelin.crypt.text";
    public static final String BUILD_TYPE = "release";
}
