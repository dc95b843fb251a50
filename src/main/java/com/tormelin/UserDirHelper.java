package com.tormelin;

/**
 * Names the per-user folders: prefix + "_" + user id.
 */
public final class UserDirHelper {

    public static final String PREFIX = "user";

    private UserDirHelper() {
    }

    public static String getPrefix() {
        return PREFIX;
    }
}
