package com.tormelin;

/**
 * A screen that can tell whether it is in the foreground (resumed).
 */
public interface ActiveActivity {
    boolean isActive();
}
