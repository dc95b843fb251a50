/*
 * Static functions that each take an AnalyticsReporter as their first argument, followed by the
 * parameters of the AnalyticsReporter method with the same name. Every body in the class is empty.
 * A call returns at once without touching the reporter or any other argument, so nothing is
 * reported and no state changes.
 */
package analytics;

import android.view.View;

import androidx.annotation.NonNull;

import com.tormelin.analytics.ReportType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class AdReportKt {
    /**
     * After the reporter, the parameter order matches AnalyticsReporter.reportKeyedEvent, so a
     * call moves between the two forms by shifting the receiver into the first argument.
     */
    public static void reportKeyedEvent(AnalyticsReporter $this$reportKeyedEvent, int id, Object data, boolean enabled, boolean force, ReportType reportType, Object extra, NameProvider nameProvider) {
    }

    public static void reportFullEvent(AnalyticsReporter $this$reportFullEvent, int id, int index, @NonNull Object data, boolean enabled, boolean force, boolean silent, ReportType reportType,
            Object extra, NameProvider nameProvider) {
    }

    /**
     * exposures is a raw Map here, while the interface method declares Map<Integer,
     * ArrayList<String>>, so any map type compiles against this function.
     */
    public static void reportExposureMap(AnalyticsReporter $this$reportExposureMap, int id, @NonNull Object data, Map exposures, ReportType reportType, Object extra, NameProvider nameProvider) {
    }

    public static void reportTypedEvent(AnalyticsReporter $this$reportTypedEvent, int id, @NonNull Object data, boolean enabled, boolean force, ReportType reportType, Object extra,
            NameProvider nameProvider) {
    }

    public static void reportStatusEvent(AnalyticsReporter $this$reportStatusEvent, int id, @NonNull Object data, boolean enabled, boolean force, boolean silent, ReportType reportType,
            Object extra, NameProvider nameProvider) {
    }

    public static void reportIndexedEvent(AnalyticsReporter $this$reportIndexedEvent, int id, int index, @NonNull Object data, boolean enabled, boolean force, ReportType reportType, Object extra,
            NameProvider nameProvider) {
    }

    public static void reportFlaggedEvent(AnalyticsReporter $this$reportFlaggedEvent, int id, @NonNull Object data, boolean enabled, boolean force, ReportType reportType, Object extra,
            NameProvider nameProvider) {
    }

    public static void reportOrderedEvent(AnalyticsReporter $this$reportOrderedEvent, int id, Object data, boolean enabled, boolean force, ReportType reportType, Object extra, NameProvider nameProvider) {
    }

    public static void reportViewExposure(AnalyticsReporter $this$reportViewExposure, View view, int position) {
    }

    /**
     * reportType comes before force here, unlike the other event functions; this mirrors
     * AnalyticsReporter.reportAdEvent, so positional arguments must follow this order.
     */
    public static void reportAdEvent(AnalyticsReporter $this$reportAdEvent, int id, Object data, boolean enabled, ReportType reportType, boolean force, Object extra, NameProvider nameProvider) {
    }

    public static void reportSingleJson(AnalyticsReporter $this$reportSingleJson, JSONObject json) {
    }

    public static void updateUserInfo(AnalyticsReporter $this$updateUserInfo, Map info) {
    }

    public static void reportObjectEvent(AnalyticsReporter $this$reportObjectEvent, Object data, int type, String id) {
    }

    /**
     * args is a raw HashMap here, while the interface declares HashMap<String, Object>.
     */
    public static void reportCDTiming(AnalyticsReporter $this$reportCDTiming, long timing, int id, long startTime, HashMap args) {
    }

    public static void reportClick(AnalyticsReporter $this$reportClick, String action) {
    }

    public static void reportClickPosition(AnalyticsReporter $this$reportClickPosition, long position) {
    }

    public static void reportNonNullJson(AnalyticsReporter $this$reportNonNullJson, @NonNull JSONObject json, String name) {
    }

    public static void reportNamedJson(AnalyticsReporter $this$reportNamedJson, @NonNull JSONObject json, String name) {
    }

    public static void reportJsonWithName(AnalyticsReporter $this$reportJsonWithName, @NonNull JSONObject json, String name) {
    }

    public static void reportDetailJsonEvent(AnalyticsReporter $this$reportDetailJsonEvent, @NonNull JSONObject json, String name) {
    }

    public static void reportHeaderJsonEvent(AnalyticsReporter $this$reportHeaderJsonEvent, @NonNull JSONObject json, String name) {
    }

    /**
     * The two reportEvent overloads are chosen at compile time by the static type of properties: a
     * Map picks this one and an org.json JSONObject picks the next. A bare null argument is
     * ambiguous between them and does not compile.
     */
    public static void reportEvent(AnalyticsReporter $this$reportEvent, String event, Map properties) {
    }

    public static void reportEvent(AnalyticsReporter $this$reportEvent, String event, JSONObject properties) {
    }

    /**
     * reportExposure is likewise chosen by its second argument: a long page number or a String
     * category name, and an int argument widens to long.
     */
    public static void reportExposure(AnalyticsReporter $this$reportExposure, long pageNum, ArrayList list) {
    }

    public static void reportExposure(AnalyticsReporter $this$reportExposure, String categoryName, ArrayList list) {
    }

    public static void reportJsonEvent(AnalyticsReporter $this$reportJsonEvent, JSONObject json, String name) {
    }

    public static void reportClickTrackingEvent(AnalyticsReporter $this$reportClickTrackingEvent, JSONObject json, String name) {
    }

    public static void reportWrappedJson(AnalyticsReporter $this$reportWrappedJson, JSONObject json, String name) {
    }

    public static void reportTaggedJson(AnalyticsReporter $this$reportTaggedJson, JSONObject json, String name) {
    }

    public static void reportPayload(AnalyticsReporter $this$reportPayload, JSONObject json, String name) {
    }

    public static void reportQueuedJson(AnalyticsReporter $this$reportQueuedJson, JSONObject json, String name) {
    }

    public static void reportRawJson(AnalyticsReporter $this$reportRawJson, JSONObject json) {
    }

    public static void reportItemJson(AnalyticsReporter $this$reportItemJson, @NonNull JSONObject json, String name) {
    }

    public static void reportBodyJson(AnalyticsReporter $this$reportBodyJson, @NonNull JSONObject json, String name) {
    }

    public static void reportRetryJson(AnalyticsReporter $this$reportRetryJson, JSONObject json, String name) {
    }

    public static void reportExtraJson(AnalyticsReporter $this$reportExtraJson, JSONObject json, String name) {
    }

    public static void reportFlag(AnalyticsReporter $this$reportFlag, int id, boolean flag) {
    }

    public static void reportValue(AnalyticsReporter $this$reportValue, int id, Object value) {
    }

    public static void reportSupplied(AnalyticsReporter $this$reportSupplied, int id, NameProvider nameProvider) {
    }
}
