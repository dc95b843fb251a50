/*
 * Receives error reports and coded events that carry a parameter map.
 */
package app.billing;

import java.util.Map;

public interface EventReporter {
    int REPORT_FAILURE_CODE = 999;

    void reportError(int code, String message, Throwable msg);

    void report(long code, Map<String, Object> param);
}
