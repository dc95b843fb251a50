package com.tormelin.calendar;

public final class BuildConfig {
    public final static boolean DEBUG = false;
    public final static String APPLICATION_ID = "com.tormelin.calendar";
    public final static String BUILD_TYPE = "release";
}
