package com.tormelin.analytics;

/**
 * How an analytics event is reported; its callers only hand it through to the sinks.
 */
public enum ReportType {
}
