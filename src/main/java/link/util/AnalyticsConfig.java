/*
 * Fixed build constants: a package name string, the build type and a disabled debug flag.
 */
package link.util;

public final class AnalyticsConfig {
    /** 包名 */
    public static final String ANALYTICS_LINK_PACKAGE = "com.tormelin.analytics.link";

    /** 构建类型 */
    public static final String BUILD_TYPE = "release";

    /** 是否为调试模式 */
    public static final boolean DEBUG = false;
}
