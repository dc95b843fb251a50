package com.tormelin.shennong.trace;

import java.util.Map;

/**
 * Where the in-house event client hands its events: to the analytics layer once that is ready.
 */
public interface IReportCallback {
    boolean isSaReady();

    void onReport(String event, Map<String, Object> values);
}
