/*
 * Compile-time constants for debug mode, application id and build type, inlined into callers when
 * they are compiled.
 */
package app.util.core;

/**
 * 应用程序配置参数统一封装类
 */
public final class AppConfig {

    /**
     * 是否调试模式
     */
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.tormelin.changdulib";
    /**
     * 包构建模式
     */
    public static final String BUILD_TYPE = "release";
}
