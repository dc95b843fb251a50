package com.tormelin.auth.google;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.tormelin.auth.google";
  public static final String BUILD_TYPE = "release";
}
