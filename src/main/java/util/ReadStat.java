package util;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts the reader's events by code (4: a batch-mode session closed, 7: an automatic page turn
 * finished) for the session's statistics.
 */
public final class ReadStat {
    private static final Map<Integer, Integer> counts = new HashMap<>();

    private ReadStat() {
    }

    public static synchronized void report(int code) {
        Integer count = counts.get(code);
        counts.put(code, count == null ? 1 : count + 1);
    }

    public static synchronized int getCount(int code) {
        Integer count = counts.get(code);
        return count == null ? 0 : count;
    }
}
