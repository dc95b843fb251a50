package filters;

import org.json.JSONObject;

/**
 * Tells whether a queued report payload says the same as the current one.
 */
public final class ReportFilter {
    private ReportFilter() {
    }

    public static boolean isSame(JSONObject a, JSONObject b) {
        if (a == null || b == null) {
            return a == b;
        }
        return a.toString().equals(b.toString());
    }
}
