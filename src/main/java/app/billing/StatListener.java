package app.billing;

import java.util.Map;

/**
 * Same signature as EventReporter.report and HistoryCallback.onReport.
 */
public interface StatListener {
    void onReport(long code, Map<String, Object> extra);
}
