/*
 * Fixed build constants for the advertise module: release build, debug off and its package name.
 */
package com.tormelin.advertise;

public final class AdvertiseBuildConfig {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.tormelin.advertise";
    public static final String BUILD_TYPE = "release";
}
