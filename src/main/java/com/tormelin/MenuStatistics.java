package com.tormelin;

import java.util.HashMap;
import java.util.Map;

/** Counts how often the reader's menu is opened, by page and element (null: the menu itself). */
public final class MenuStatistics {
    private static final Map<String, Integer> counts = new HashMap<>();

    private MenuStatistics() {
    }

    public static synchronized void record(String pageId, String elementId) {
        String key = pageId + '/' + elementId;
        Integer count = counts.get(key);
        counts.put(key, count == null ? 1 : count + 1);
    }

    public static synchronized int getCount(String pageId, String elementId) {
        Integer count = counts.get(pageId + '/' + elementId);
        return count == null ? 0 : count;
    }
}
