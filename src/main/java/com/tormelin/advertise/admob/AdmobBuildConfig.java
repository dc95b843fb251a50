/*
 * Holds fixed build constants for this module: a release build with debugging off, and its
 * application id.
 */
package com.tormelin.advertise.admob;

public final class AdmobBuildConfig {

  public static final boolean DEBUG = false;


  public static final String APPLICATION_ID = "com.tormelin.advertise.admob";

  public static final String BUILD_TYPE = "release";
}
