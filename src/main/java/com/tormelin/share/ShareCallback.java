package com.tormelin.share;

/**
 * Result of a share request to one platform; onResult means the content was handed on.
 */
public interface ShareCallback {
    default void onStart(int platform) {
    }

    void onResult(int platform);

    default void onCancel(int platform) {
    }

    default void onError(int platform, Throwable error) {
    }
}
