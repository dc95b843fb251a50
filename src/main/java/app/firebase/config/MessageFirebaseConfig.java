/*
 * Fixed build constants for the messaging module: release build, debugging off, package name.
 */
package app.firebase.config;

public final class MessageFirebaseConfig {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG_ENABLED = false;
    public static final String PACKAGE_NAME = "com.tormelin.message.firebase";
}
