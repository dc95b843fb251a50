/*
 * Contract for an analytics backend, initialised with an Application and a config map. It then
 * accepts user and app property updates and report calls for exposures, clicks, timings, JSON
 * payloads and id-based events. The id-based events carry enable and force flags, a ReportType, an
 * extra object and a NameProvider. AdReportKt mirrors these methods as static functions that take
 * the reporter first.
 */
package analytics;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;

import com.tormelin.MarkerInterface;
import com.tormelin.analytics.ReportType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public interface AnalyticsReporter extends MarkerInterface {
    void init(Application application, Map<String, String> config);

    void ensureProperties();

    void updateUserInfo(Map<String, String> info);

    void updateAppInfo(Map<String, String> info);

    /**
     * The two reportExposure overloads differ only in their first parameter: a long page number or
     * a String category name.
     */
    void reportExposure(long pageNum, ArrayList<String> bookList);

    void reportExposure(String categoryName, ArrayList<String> bookList);

    void reportClick(String typeAndAction);

    void reportClickPosition(long index);

    void reportLogin(String loginType);

    /**
     * reportEvent takes properties either as a Map or as an org.json JSONObject, and a bare null
     * argument is ambiguous between the two overloads.
     */
    void reportEvent(String event, Map<String, Object> properties);

    void reportEvent(String event, JSONObject properties);

    void reportAppClientBiz(String eventId, String label, String entityId, String cpId, String cpItemId, HashMap<String, Object> args);

    void reportLaunch();

    void reportUpgrade();

    void reportCDTiming(long timingMillis, int id, long startTime, HashMap<String, Object> args);

    void reportStatusEvent(int id, @NonNull Object data, boolean enabled, boolean force, boolean silent, ReportType reportType, Object extra, NameProvider nameProvider);

    void reportViewExposure(View view, int position);

    void reportJsonEvent(JSONObject json, String name);

    void reportObjectEvent(Object data, int type, String id);

    void reportIndexedEvent(int id, int index, @NonNull Object data, boolean enabled, boolean force, ReportType reportType, Object extra, NameProvider nameProvider);

    void reportTypedEvent(int id, @NonNull Object data, boolean enabled, boolean force, ReportType reportType, Object extra, NameProvider nameProvider);

    void reportNonNullJson(@NonNull JSONObject json, String name);

    void reportClickTrackingEvent(JSONObject json, String name);

    void reportNamedJson(@NonNull JSONObject json, String name);

    void reportKeyedEvent(int id, Object data, boolean enabled, boolean force, ReportType reportType, Object extra, NameProvider nameProvider);

    void reportFullEvent(int id, int index, @NonNull Object data, boolean enabled, boolean force, boolean silent, ReportType reportType, Object extra, NameProvider nameProvider);

    void reportFlaggedEvent(int id, @NonNull Object data, boolean enabled, boolean force, ReportType reportType, Object extra, NameProvider nameProvider);

    void reportWrappedJson(JSONObject json, String name);

    /**
     * exposures groups lists of strings under Integer keys.
     */
    void reportExposureMap(int id, @NonNull Object data, Map<Integer, ArrayList<String>> exposures, ReportType reportType, Object extra, NameProvider nameProvider);

    void reportSingleJson(JSONObject json);

    void reportTaggedJson(JSONObject json, String name);

    void reportJsonWithName(@NonNull JSONObject json, String name);

    void reportDetailJsonEvent(@NonNull JSONObject json, String name);

    void reportOrderedEvent(int id, Object data, boolean enabled, boolean force, ReportType reportType, Object extra, NameProvider nameProvider);

    void reportPayload(JSONObject json, String name);

    /**
     * The argument order differs from the other id-based reports: reportType precedes force here,
     * so positional calls must follow this order.
     */
    void reportAdEvent(int id, Object data, boolean enabled, ReportType reportType, boolean force, Object extra, NameProvider nameProvider);

    void reportFlag(int id, boolean flag);

    void reportHeaderJsonEvent(@NonNull JSONObject json, String name);

    void reportRawJson(JSONObject json);

    void reportQueuedJson(JSONObject json, String name);

    void reportRetryJson(JSONObject json, String name);

    void reportExtraJson(JSONObject json, String name);

    void reportSupplied(int id, NameProvider nameProvider);

    void reportValue(int id, Object value);

    void reportItemJson(@NonNull JSONObject json, String name);

    void reportBodyJson(@NonNull JSONObject json, String name);
}
