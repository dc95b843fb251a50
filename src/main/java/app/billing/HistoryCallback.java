package app.billing;

import java.util.Map;

/**
 * report has StatListener's signature. onOrderResult carries the order as strings.
 */
public interface HistoryCallback {
    void report(long code, Map<String, Object> extra);

    void onOrderResult(String msg, String data);
}
