package com.tormelin.analytics;

import analytics.CrashReporter;

/**
 * Named events of the sign-in page (an event id with its description, and a value), handed to the
 * app's report channel.
 */
public final class Analytics {

    private Analytics() {
    }

    public static void logEvent(String eventId, String description) {
        CrashReporter.logEvent(eventId, "description", description);
    }

    public static void logEventWithValue(String eventId, String description, String key, String value) {
        CrashReporter.logEvent(eventId, key == null ? description : key, value);
    }
}
