/*
 * Build constants; as static final primitives and strings, they are inlined into callers at
 * compile time.
 */
package com.cd.ads;

public final class AdsConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.cd.ads";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.0.656";
}
