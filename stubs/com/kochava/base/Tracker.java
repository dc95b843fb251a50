/*
 * Stand-in for the Kochava tracker (com.kochava.base, served by no registry): an attribution and
 * analytics service, not rebuilt. It takes the configuration, builds events and identity links, and
 * sends nothing: there is no Kochava server to send to.
 */
package com.kochava.base;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Tracker {
    private static Configuration configuration;

    private Tracker() {
    }

    public static synchronized void configure(Configuration config) {
        configuration = config;
    }

    /** Dropped: nothing is sent. */
    public static void sendEvent(Event event) {
    }

    /** Dropped: nothing is sent. */
    public static void setIdentityLink(IdentityLink identityLink) {
    }

    public static final class Configuration {
        private final Context context;
        private String appGuid;
        private int logLevel;

        public Configuration(Context context) {
            this.context = context.getApplicationContext();
        }

        public Configuration setAppGuid(String appGuid) {
            this.appGuid = appGuid;
            return this;
        }

        public Configuration setLogLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }
    }

    public static final class Event {
        private final int eventType;
        private final Map<String, Object> data = new LinkedHashMap<>();

        public Event(int eventType) {
            this.eventType = eventType;
        }

        public Event setName(String name) {
            data.put("name", name);
            return this;
        }

        public Event setPrice(double price) {
            data.put("price", price);
            return this;
        }

        public Event setCurrency(String currency) {
            data.put("currency", currency);
            return this;
        }

        public Event setUserId(String userId) {
            data.put("user_id", userId);
            return this;
        }

        public Event setGooglePlayReceipt(String receiptData, String receiptSignature) {
            data.put("receipt_data", receiptData);
            data.put("receipt_signature", receiptSignature);
            return this;
        }
    }

    public static final class IdentityLink {
        private final Map<String, String> links = new LinkedHashMap<>();

        public IdentityLink add(String key, String value) {
            links.put(key, value);
            return this;
        }
    }
}
