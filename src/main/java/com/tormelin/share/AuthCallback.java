package com.tormelin.share;

import java.util.Map;

/**
 * Result of signing in or authorising through another app's account; action tells which request
 * it answers, data holds the account values the app returned.
 */
public interface AuthCallback {
    void onComplete(int platform, int action, Map<String, String> data);

    void onError(int platform, int action, Throwable t);

    void onCancel(int platform, int action);
}
