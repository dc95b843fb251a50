/*
 * Compile-time build constants: debugging off, a release build type and the package name.
 */
package app.config5;

public final class AppConfig {
    public static final boolean debug = false;
    public static final String packageName = "com.tormelin.facebook";
    public static final String buildType = "release";
}
