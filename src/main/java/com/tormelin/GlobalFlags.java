package com.tormelin;

/**
 * Process-wide flags: actionStarted is set once a picture fetch (album or camera) has started.
 */
public final class GlobalFlags {

    public static volatile boolean actionStarted;

    private GlobalFlags() {
    }
}
