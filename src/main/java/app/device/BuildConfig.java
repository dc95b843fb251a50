package app.device;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE = "com.tormelin.frame";
  public static final String BUILD_TYPE = "release";
}
