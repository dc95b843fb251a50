package app.billing;

import java.util.Map;

/**
 * onReport has StatListener's signature. onHistoryResult carries the history as JSON and its MD5.
 */
public interface HistoryCallback {
    void onReport(long code, Map<String, Object> extra);

    void onHistoryResult(String json, String md5);
}
