/*
 * Fixed build constants for this module: release build, debugging off, package name.
 */
package app.db.support;

public final class DbBuildConfig {

    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG_ENABLED = false;
    public static final String DB_PACKAGE = "com.tormelin.db";
}
