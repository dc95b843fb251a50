package payconfig;

/**
 * Compile-time constants, which javac inlines into any class that reads them.
 */
public final class PayBuildConfig {
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String PACKAGE_NAME = "com.ralmetix.android.lib";
}
