package com.tormelin;

/**
 * A screen whose window can be dimmed by overlays (popups, dialogs): a positive alpha pushes a dim
 * level, zero pops the last one.
 */
public interface ActivityCallbackHost {
    void setAlpha(int alpha);
}
