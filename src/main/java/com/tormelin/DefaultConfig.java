package com.tormelin;

/**
 * Defaults of settings the server or the user may change.
 */
public final class DefaultConfig {
    /** The reading mode before the user picks one (0 = page turning). */
    public static final int READ_MODE = 0;

    private DefaultConfig() {
    }
}
