/*
 * Fixed build constants: debug off, this package name, release build type.
 */
package com.tormelin.desk;

public final class DeskBuildConfig {
  public static final boolean debug = false;
  public static final String packageName = "com.tormelin.desk";
  public static final String buildType = "release";
}
