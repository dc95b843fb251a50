package tracking;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tormelin.ActivityUtils;

import java.util.Map;
import java.util.WeakHashMap;

import app.stat.PageId;
import app.stat.TrackParams;

/**
 * Click, exposure and reading events of the screens. Each event is a set of properties (a JSON
 * object) that goes to the SensorsData SDK under an event name, and to the log. A view can carry
 * the book and position it shows ({@link #bindTrack}); its clicks and exposures then report those.
 * The page of an event is the {@link PageId} of the activity it happens in.
 */
public final class ClickTrackUtils {

    private static final String TAG = "ClickTrack";
    public static final String EVENT_CLICK = "element_click";
    public static final String EVENT_EXPOSE = "element_expose";

    /** The book and position each bound view reports. */
    private static final Map<View, JSONObject> BOUND = new WeakHashMap<>();
    /** Views already reported as exposed, so an exposure is reported once. */
    private static final Map<View, Boolean> EXPOSED = new WeakHashMap<>();
    private static JSONObject lastClickInfo;

    private ClickTrackUtils() {
    }

    // ------------------------------------------------------------------ sending

    /** Sends one event with its properties to the SDK and the log. */
    public static void send(String event, JSONObject properties) {
        JSONObject props = properties == null ? new JSONObject() : properties;
        Log.d(TAG, event + " " + props.toJSONString());
        try {
            SensorsDataAPI.sharedInstance().track(event, new org.json.JSONObject(props.toJSONString()));
        } catch (Exception e) {
            Log.w(TAG, "track " + event, e);
        }
    }

    private static JSONObject toJson(Object params) {
        if (params == null) return new JSONObject();
        if (params instanceof JSONObject) return (JSONObject) params;
        if (params instanceof CharSequence) {
            try {
                return JSON.parseObject(params.toString());
            } catch (Exception e) {
                JSONObject json = new JSONObject();
                json.put("value", params.toString());
                return json;
            }
        }
        if (params instanceof org.json.JSONObject) return JSON.parseObject(params.toString());
        Object json = JSON.toJSON(params);
        return json instanceof JSONObject ? (JSONObject) json : new JSONObject();
    }

    private static JSONObject element(Context context, Object bookId, Object positionId, Object params) {
        JSONObject json = new JSONObject();
        json.putAll(toJson(params));
        if (bookId != null) json.put("book_id", String.valueOf(bookId));
        if (positionId != null) json.put("element_id", String.valueOf(positionId));
        putPage(json, getPage(context));
        return json;
    }

    public static void reportEvent(Context context, String event, Object params) {
        JSONObject json = toJson(params);
        putPage(json, getPage(context));
        send(event, json);
    }

    /** An operation position shown (showOnly) or clicked. */
    public static void reportEvent(Context context, String kid, String sendId, String pageId, boolean showOnly, TrackParams cb) {
        JSONObject json = createParams(pageId);
        putPage(json, getPage(context));
        putSendId(kid, json);
        putSendId(sendId, json);
        putTrackParams(json, cb);
        send(showOnly ? "operationPositionExposure" : "operationPositionClick", json);
    }

    public static void trackEvent(Context context, String event, Object params) {
        reportEvent(context, event, params);
    }

    public static void trackEvent(Context context, String event, Object bookId, String params, String positionId) {
        send(event, element(context, bookId, positionId, params));
    }

    // ------------------------------------------------------------------ clicks

    public static void trackClick(View view) {
        if (view == null) return;
        JSONObject bound = BOUND.get(view);
        JSONObject json = element(view.getContext(), null, null, bound);
        lastClickInfo = json;
        send(EVENT_CLICK, json);
    }

    public static void reportClick(View view) {
        trackClick(view);
    }

    public static void trackView(View view) {
        trackClick(view);
    }

    public static void trackClick(Context context, Object bookId, Object positionId) {
        JSONObject json = element(context, bookId, positionId, null);
        lastClickInfo = json;
        send(EVENT_CLICK, json);
    }

    public static void trackItemClick(Context context, Object bookId, Object positionId) {
        trackClick(context, bookId, positionId);
    }

    public static void reportClick(Context context, Object bookId, Object positionId, Object params) {
        JSONObject json = element(context, bookId, positionId, params);
        lastClickInfo = json;
        send(EVENT_CLICK, json);
    }

    public static void trackBookClick(Context context, Object bookId, Object positionId, Object params) {
        reportClick(context, bookId, positionId, params);
    }

    public static void trackBookClick(Context context, Object bookId, Object elementId, Object report, Object params) {
        JSONObject json = element(context, bookId, elementId, params);
        if (report != null) json.put("report", String.valueOf(report));
        lastClickInfo = json;
        send(EVENT_CLICK, json);
    }

    public static void sendClickTrack(Context context, Object bookId, Object positionId, Object params) {
        reportClick(context, bookId, positionId, params);
    }

    public static void startAction(Context context, Object bookId, Object scene, Object params) {
        JSONObject json = element(context, bookId, null, params);
        if (scene != null) json.put("scene", String.valueOf(scene));
        lastClickInfo = json;
        send(EVENT_CLICK, json);
    }

    public static void startActionForView(Context context, Object id, Object scene, Object params) {
        startAction(context, id, scene, params);
    }

    /** A click (or with isViewAction false an exposure) of an operation position. */
    public static void reportAction(Context context, Object bookId, Object positionId, boolean isViewAction, Object params) {
        if (isViewAction) reportClick(context, bookId, positionId, params);
        else reportExpose(context, bookId, positionId, params);
    }

    public static void reportBookEvent(Context context, Object bookId, Object positionId, boolean click, Object params) {
        reportAction(context, bookId, positionId, click, params);
    }

    /** Reports a banner shown (isShow) or tapped before it navigates. */
    public static void navigateWithTrack(Context context, Object bookId, Object positionId, boolean isShow, Object params) {
        reportAction(context, bookId, positionId, !isShow, params);
    }

    public static void trackBookVisit(Context context, Object params, Object bookId) {
        send("bookVisit", element(context, bookId, null, params));
    }

    public static JSONObject getLastClickInfo() {
        return lastClickInfo;
    }

    // ------------------------------------------------------------------ exposures

    public static void trackExposure(Context context, Object bookId, Object positionId) {
        send(EVENT_EXPOSE, element(context, bookId, positionId, null));
    }

    public static void trackExpose(Context context, Object bookId, Object positionId) {
        trackExposure(context, bookId, positionId);
    }

    public static void reportExpose(Context context, Object bookId, Object positionId, Object params) {
        send(EVENT_EXPOSE, element(context, bookId, positionId, params));
    }

    public static void trackBookExposure(Context context, Object bookId, Object positionId, Object params) {
        reportExpose(context, bookId, positionId, params);
    }

    /** Reports the bound views in and under the view that are on screen and not yet reported. */
    public static void trackExposure(View view) {
        trackExposure(view, false);
    }

    public static void trackExposure(View view, boolean again) {
        if (view == null || !isViewVisible(view)) return;
        JSONObject bound = BOUND.get(view);
        if (bound != null && (again || EXPOSED.get(view) == null)) {
            EXPOSED.put(view, Boolean.TRUE);
            send(EVENT_EXPOSE, element(view.getContext(), null, null, bound));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) trackExposure(group.getChildAt(i), again);
        }
    }

    public static void trackListExposure(View list) {
        trackExposure(list, false);
    }

    public static void trackPosition(View root, boolean again) {
        trackExposure(root, again);
    }

    public static void notifyActivityVisible(View root, boolean visible) {
        if (visible) trackExposure(root, true);
    }

    public static boolean isExposed(View view) {
        return view != null && EXPOSED.get(view) != null;
    }

    // ------------------------------------------------------------------ binding views

    public static void bindTrack(View view, Object bookId, Object positionId) {
        if (view == null) return;
        JSONObject json = new JSONObject();
        if (bookId != null) json.put("book_id", String.valueOf(bookId));
        if (positionId != null) json.put("element_id", String.valueOf(positionId));
        BOUND.put(view, json);
        EXPOSED.remove(view);
    }

    public static void bindTrackData(View view, Object bookId, Object positionId) {
        bindTrack(view, bookId, positionId);
    }

    public static void setItemTrack(View view, Object bookId, Object positionId) {
        bindTrack(view, bookId, positionId);
    }

    public static void bindExposure(View view, Object bookId, Object positionId) {
        bindTrack(view, bookId, positionId);
        trackExposure(view);
    }

    public static void bindBookId(View view, Object bookId) {
        bindTrack(view, bookId, null);
    }

    /** Forgets the views of a closed activity. */
    public static void releaseTrack(Activity activity) {
        if (activity == null) return;
        BOUND.keySet().removeIf(v -> v.getContext() == activity);
        EXPOSED.keySet().removeIf(v -> v.getContext() == activity);
    }

    public static void release(Activity activity) {
        releaseTrack(activity);
    }

    // ------------------------------------------------------------------ visibility

    public static boolean isViewVisible(View view) {
        return view != null && view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    /** Whether at least percent of the view is on screen (with checkShown, also shown). */
    public static boolean isViewVisible(View view, boolean checkShown, int percent) {
        if (view == null || (checkShown && !view.isShown())) return false;
        Rect rect = new Rect();
        if (!view.getGlobalVisibleRect(rect)) return false;
        long area = (long) view.getWidth() * view.getHeight();
        return area > 0 && (long) rect.width() * rect.height() * 100 >= area * percent;
    }

    public static boolean isVisible(View view) {
        return isViewVisible(view);
    }

    public static boolean isVisibleOnScreen(View view) {
        return isViewVisible(view);
    }

    public static boolean isViewReady(View view) {
        return view != null && view.isAttachedToWindow() && view.getWidth() > 0 && view.getHeight() > 0;
    }

    /** Whether the activity of the context is open (and with checkFocus has the focus). */
    public static boolean canExpose(Context context, boolean checkFocus, int percent) {
        Activity activity = ActivityUtils.getActivity(context);
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return false;
        return !checkFocus || activity.getWindow() == null || activity.getWindow().getDecorView().isShown();
    }

    public static boolean isClickAllowed(Context context, boolean checkFocus, int percent) {
        return canExpose(context, checkFocus, percent);
    }

    // ------------------------------------------------------------------ properties

    public static Pair<String, String> getPage(Context context) {
        Activity activity = context == null ? null : ActivityUtils.getActivity(context);
        if (activity == null) return new Pair<>("", "");
        PageId id = activity.getClass().getAnnotation(PageId.class);
        return new Pair<>(id == null ? "" : id.pageId(), activity.getClass().getSimpleName());
    }

    public static Pair<String, String> buildTrackInfo(Context context) {
        return getPage(context);
    }

    public static Pair<String, String> buildTrackPair(Context context) {
        return getPage(context);
    }

    public static JSONObject createParams(Object elementId) {
        JSONObject json = new JSONObject();
        if (elementId != null) json.put("element_id", String.valueOf(elementId));
        return json;
    }

    public static JSONObject buildParams(Object elementId) {
        return createParams(elementId);
    }

    public static JSONObject buildElementParams(Object elementId) {
        return createParams(elementId);
    }

    public static JSONObject createClickParams(Object elementId) {
        return createParams(elementId);
    }

    public static JSONObject buildEventJson(Object elementId) {
        return createParams(elementId);
    }

    public static JSONObject createTrackInfo(Object trackPath) {
        JSONObject json = new JSONObject();
        if (trackPath != null) json.put("track_path", String.valueOf(trackPath));
        return json;
    }

    public static JSONObject buildTrackInfo(String trackPath) {
        return createTrackInfo(trackPath);
    }

    public static JSONObject buildTrackObject(Object status, Object params) {
        JSONObject json = toJson(params);
        if (status != null) json.put("status", String.valueOf(status));
        return json;
    }

    public static JSONObject createTrackObject(Object elementId) {
        return createParams(elementId);
    }

    public static void attachContext(JSONObject trackObject, Context context) {
        putPage(trackObject, getPage(context));
    }

    public static void submit(JSONObject trackObject) {
        lastClickInfo = trackObject;
        send(EVENT_CLICK, trackObject);
    }

    public static void putPage(JSONObject json, Pair<String, String> page) {
        if (json == null || page == null) return;
        json.put("page_id", page.first);
        json.put("page_name", page.second);
    }

    public static void putTrackInfo(JSONObject json, Pair<String, String> page) {
        putPage(json, page);
    }

    public static void putTrackParams(JSONObject json, TrackParams params) {
        if (json != null && params != null) json.putAll(toJson(params));
    }

    public static void putParams(JSONObject json, Object params) {
        if (json != null && params != null) json.putAll(toJson(params));
    }

    public static void fillParams(JSONObject json, Object params) {
        putParams(json, params);
    }

    public static void addReportParams(JSONObject json, Object params) {
        putParams(json, params);
    }

    public static void putSendId(String sendId, JSONObject json) {
        if (json != null && sendId != null && !sendId.isEmpty()) json.put("send_id", sendId);
    }

    public static void putSensorsData(String sensorsData, JSONObject json) {
        if (json != null && sensorsData != null && !sensorsData.isEmpty()) json.put("sensorsdata", sensorsData);
    }

    public static void putEventName(JSONObject json, String name) {
        if (json != null) json.put("event_name", name);
    }

    public static void addTrackType(JSONObject json, String type) {
        if (json != null) json.put("type", type);
    }

    public static void putEndReason(JSONObject json, Object reason) {
        if (json != null) json.put("end_reason", reason);
    }

    @SafeVarargs
    public static void putPairs(JSONObject json, Pair<String, ?>... pairs) {
        if (json == null || pairs == null) return;
        for (Pair<String, ?> pair : pairs) {
            if (pair != null && pair.first != null) json.put(pair.first, pair.second);
        }
    }

    // ------------------------------------------------------------------ reading and paying

    public static void reportReadStart(JSONObject params) {
        send("readStart", params);
    }

    public static void reportReadEnd(JSONObject params, long readTime) {
        JSONObject json = toJson(params);
        json.put("read_time", readTime);
        send("readEnd", json);
    }

    public static void reportReadClick(JSONObject params) {
        send("readClick", params);
    }

    /** The tracking text of a payment: where it started, the channel and the balance before it. */
    public static String buildPaymentTrack(Context context, Object positionId, Object paySource, Object channel,
                                           Object channelId, Object money, Object giftMoney, Object sensorsData, Object params) {
        JSONObject json = element(context, null, positionId, params);
        json.put("pay_source", paySource);
        json.put("pay_channel", channel);
        json.put("pay_channel_id", channelId);
        json.put("coins", money);
        json.put("gift_coins", giftMoney);
        putSensorsData(sensorsData == null ? null : String.valueOf(sensorsData), json);
        return json.toJSONString();
    }

    public static String buildOrderStartJson(Context context, Object itemId, Object channel, Object itemType, Object money,
                                             Object giftMoney, Object sensorsData, Object rechargeSensorsData, Object uuid) {
        JSONObject json = element(context, null, null, null);
        json.put("item_id", itemId);
        json.put("pay_channel", channel);
        json.put("item_type", itemType);
        json.put("coins", money);
        json.put("gift_coins", giftMoney);
        json.put("sensorsdata", sensorsData);
        json.put("recharge_sensorsdata", rechargeSensorsData);
        json.put("uuid", uuid);
        return json.toJSONString();
    }

    public static String buildOrderCreateJson(Context context, Object elementId, Object paySource, Object channel, Object channelId,
                                              Object money, Object giftMoney, Object rechargeSensorsData, Object params) {
        return buildPaymentTrack(context, elementId, paySource, channel, channelId, money, giftMoney, rechargeSensorsData, params);
    }
}
