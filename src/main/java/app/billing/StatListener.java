package app.billing;

import java.util.Map;

/**
 * Same signature as EventReporter.report and HistoryCallback.report.
 */
public interface StatListener {
    void report(long code, Map<String, Object> extra);
}
