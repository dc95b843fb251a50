package com.tormelin.share;

/**
 * Told which platform the user picked on an auth or share panel that a ShareViewConfigurer built.
 */
public interface AuthViewCallback {
    void onPlatformSelected(int platform);
}
