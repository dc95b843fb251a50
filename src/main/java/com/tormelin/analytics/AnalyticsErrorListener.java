package com.tormelin.analytics;

/**
 * Told when an analytics SDK fails while handling an event.
 */
public interface AnalyticsErrorListener {
    void onError(Throwable throwable, int errorCode);
}
