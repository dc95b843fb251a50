/*
 * Turns ad moments into analytics events sent through CrashReporter: position clicks and
 * exposures, deep-link exposures, shows, completed views, revenue, the first request, the first
 * load and SDK support flags. Most reporters build a tracking Pair from the Context on the calling
 * thread, then post a Runnable to ActivityRunner. That Runnable borrows a JSONObject from
 * ObjectPoolCenter and fills it with track info, putAdFields output and optional sensors data. It
 * then sends the object under an EventNames constant or under "AppInfo", and releases it back to
 * the pool. Two static flags guard the first-request and first-loaded reports, while sendAdEvent
 * builds a fresh JSONObject and logs synchronously on the caller's thread.
 */
package analytics;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tormelin.ActivityUtils;
import com.tormelin.advertise.AdSdkType;
import com.tormelin.advertise.AdType;
import com.tormelin.advertise.AdvertiseConverter;
import com.tormelin.advertise.AdvertiseHelper;
import com.tormelin.advertise.AdvertiseInfo;
import com.tormelin.common.data.ObjectPoolCenter;
import com.tormelin.mainutil.mutil.ColorParser;
import com.tormelin.zone.ndaction.ActionHandler;

import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import app.text2.StringUtils;
import tracking.ClickTrackUtils;
import app.util.BundleUtils;
import app.util.core.ErrorLogger;

import java.util.HashMap;
import java.util.Map;

public class AdEventReporter {
    // 判断是否已经上报过
    public static boolean firstLoadedReported = false;

    /**
     * Plays the same role for reportFirstRequest; Java lets this field share its name with the
     * method because fields and methods live in separate namespaces.
     */
    public static boolean reportFirstRequest;

    /**
     * Has an empty body: a call sends nothing and uses none of its arguments.
     */
    public static void onAdPreviewActivity(Activity context, AdvertiseInfo info, int adPositionId) {
    }

    /**
     * 广告预览
     */
    public static void onAdPreview(Context context, AdvertiseInfo info, int adPositionId) {

    }

    /**
     * A null context drops the click entirely; a null request only means no sensors data is
     * attached.
     */
    public static void reportPositionClick(final Context context, final int adPositionId, final ActionHandler.ActionRequest request) {
        if (context == null) {
            return;
        }

        // Computed here, before posting, so the Runnable needs only the Pair and never reads the
        // Context later.
        final Pair<String, String> pair = ClickTrackUtils.buildTrackInfo(context);

        ActivityRunner.post(new Runnable() {
            @Override
            public void run() {
                String sensorsData = null;
                // If decoding throws, the error is logged and sensorsData stays null because the
                // assignment below is skipped, yet the click event is still sent.
                try {
                    String temp = request == null ? null : request.getParam("sensorsdata");
                    if (temp != null) {
                        temp = Uri.decode(temp);
                    }
                    sensorsData = temp;
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }

                // The pooled object is released right after sendEvent returns and may then be
                // handed to a later report, so each Runnable creates and releases its own
                // instance.
                JSONObject data = ObjectPoolCenter.getInstance(JSONObject.class).create();
                ClickTrackUtils.putTrackInfo(data, pair);
                // Passing null info writes only ad_position_id, with no platform, type, source or
                // unit fields.
                putAdFields(data, null, adPositionId);
                ClickTrackUtils.putSensorsData(sensorsData, data);
                CrashReporter.sendEvent(EventNames.positionClickEvent, data);

                ObjectPoolCenter.getInstance(JSONObject.class).release(data);
            }
        });
    }

    /**
     * Follows the same flow as reportPositionClick but attaches no sensors data.
     */
    public static void reportPositionExposure(final Context context, final int adPositionId) {
        if (context == null) {
            return;
        }

        final Pair<String, String> pair = ClickTrackUtils.buildTrackInfo(context);

        ActivityRunner.post(new Runnable() {
            @Override
            public void run() {
                JSONObject data = ObjectPoolCenter.getInstance(JSONObject.class).create();
                ClickTrackUtils.putTrackInfo(data, pair);
                putAdFields(data, null, adPositionId);
                CrashReporter.sendEvent(EventNames.positionExposureEvent, data);

                ObjectPoolCenter.getInstance(JSONObject.class).release(data);
            }
        });
    }

    /**
     * A null context or an empty deep link returns before any work; everything else, including
     * parsing, happens in the posted Runnable.
     */
    public static void reportDeepLinkExposure(final Context context, final String deepLink) {
        if (context == null) {
            return;
        }

        if (StringUtils.isEmpty(deepLink)) {
            return;
        }

        final Pair<String, String> pair = ClickTrackUtils.buildTrackInfo(context);

        ActivityRunner.post(new Runnable() {
            @Override
            public void run() {
                // A link that fails to parse, or whose action is anything other than
                // "requestadvertise", produces no event.
                ActionHandler.ActionRequest request = ActionHandler.ActionRequest.parse(deepLink, null);
                if (request == null) {
                    return;
                }

                if ("requestadvertise".equals(request.getAction())) {
                    String adPositionStr = request.getParam("adpositionid");
                    String sensorsData = null;
                    try {
                        String temp = request.getParam("sensorsdata");
                        if (temp != null) {
                            temp = Uri.decode(temp);
                        }
                        sensorsData = temp;
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                    }

                    // The position id falls back to 0. For example, "adpositionid=3000000000"
                    // makes Integer.parseInt throw because the value exceeds int range; the error
                    // is logged and the event goes out with ad_position_id 0. A value that
                    // ColorParser.isNumeric rejects skips parsing with the same result.
                    int adPositionId = 0;
                    if (ColorParser.isNumeric(adPositionStr)) {
                        try {
                            adPositionId = Integer.parseInt(adPositionStr);
                        } catch (Throwable e) {
                            ErrorLogger.log(e);
                        }
                    }
                    JSONObject data = ObjectPoolCenter.getInstance(JSONObject.class).create();
                    ClickTrackUtils.putTrackInfo(data, pair);
                    putAdFields(data, null, adPositionId);
                    ClickTrackUtils.putSensorsData(sensorsData, data);
                    // Shares the positionExposureEvent name with reportPositionExposure, but this
                    // path also carries sensors data taken from the link.
                    CrashReporter.sendEvent(EventNames.positionExposureEvent, data);

                    ObjectPoolCenter.getInstance(JSONObject.class).release(data);
                }
            }
        });
    }

    /**
     * The Activity hosting the view supplies the Context; if ActivityUtils.getActivity yields
     * null, reportDeepLinkExposure returns without reporting.
     */
    public static void reportViewDeepLink(View view, String deepLink) {
        Context context = ActivityUtils.getActivity(view);
        reportDeepLinkExposure(context, deepLink);
    }

    /**
     * 应用首次广告请求
     */
    public static void reportFirstRequest(final AdvertiseHelper.AdvertiseItem info, final Bundle bundle) {
        // The null check comes before the flag is set, so a call with null info does not use up
        // the one-time report.
        if (info == null) {
            return;
        }

        if (reportFirstRequest) {
            return;
        }

        // Set before posting, so a second call that arrives while the first Runnable is still
        // queued is dropped.
        reportFirstRequest = true;

        ActivityRunner.post(new Runnable() {
            @Override
            public void run() {
                JSONObject data = ObjectPoolCenter.getInstance(JSONObject.class).create();
                // fastjson serializes the whole item into a single string value rather than into
                // nested JSON fields.
                data.put("advertise", JSON.toJSONString(info));
                if (bundle != null) {
                    data.put("bundle", BundleUtils.bundleToJsonString(bundle));
                }
                // The specific event name is stored inside the payload while the outer event is
                // the shared "AppInfo"; reportSupport and reportFirstLoaded follow the same
                // pattern.
                ClickTrackUtils.putEventName(data, "ADFirstRequest");
                CrashReporter.sendEvent("AppInfo", data);

                ObjectPoolCenter.getInstance(JSONObject.class).release(data);
            }
        });
    }

    /**
     * 广告被展示
     */
    public static void reportShow(Context context, AdvertiseInfo info, int adPositionId) {
        // Passes no sensors data and a requestTime of 0, which leaves requestTime out of the
        // payload.
        reportShowInternal(context, info, adPositionId, null, 0);
    }

    /**
     * 广告被展示
     */
    public static void reportShowWithTime(Context context, AdvertiseInfo info, int adPositionId, long requestTime) {
        reportShowInternal(context, info, adPositionId, null, requestTime);
    }

    /**
     * 广告被展示
     */
    public static void reportShowInternal(final Context context, final AdvertiseInfo info, final int adPositionId, final String sensorsData, final long requestTime) {
        // Every show report funnels through here, and a null context drops it.
        if (context == null) {
            return;
        }

        final Pair<String, String> pair = ClickTrackUtils.buildTrackInfo(context);

        ActivityRunner.post(new Runnable() {
            @Override
            public void run() {
                JSONObject data = ObjectPoolCenter.getInstance(JSONObject.class).create();
                ClickTrackUtils.putTrackInfo(data, pair);
                putAdFields(data, info, adPositionId);
                // Only positive times are written, so 0 (as from reportShow) or a negative value
                // omits the key.
                if (requestTime > 0) {
                    data.put("requestTime", requestTime);
                }
                ClickTrackUtils.putSensorsData(sensorsData, data);
                CrashReporter.sendEvent(EventNames.showEvent, data);

                ObjectPoolCenter.getInstance(JSONObject.class).release(data);
            }
        });
    }

    /**
     * 上报admob和max是否开启, UMP的请求结果
     */
    public static void reportSupport(final boolean admobSupport, final boolean maxSupport, final boolean canLoadAd, final boolean needUmp) {
        // Needs no Context and adds no track info or ad fields, only the four flags.
        ActivityRunner.post(new Runnable() {
            @Override
            public void run() {
                JSONObject data = ObjectPoolCenter.getInstance(JSONObject.class).create();
                data.put("support_admob", admobSupport);
                data.put("support_max", maxSupport);
                data.put("can_load_ad", canLoadAd);
                data.put("need_ump", needUmp);
                ClickTrackUtils.putEventName(data, "AdSupport");
                CrashReporter.sendEvent("AppInfo", data);

                ObjectPoolCenter.getInstance(JSONObject.class).release(data);
            }
        });
    }

    /**
     * 广告观看完成事件上报
     */
    public static void reportWatchSuccess(Context context, AdvertiseInfo info, int adPositionId, String sensorsData) {
        // The parameters are not declared final but are captured by the Runnable, which Java
        // allows because they are never reassigned.
        if (context == null) {
            return;
        }

        final Pair<String, String> pair = ClickTrackUtils.buildTrackInfo(context);

        ActivityRunner.post(new Runnable() {
            @Override
            public void run() {
                JSONObject data = ObjectPoolCenter.getInstance(JSONObject.class).create();
                ClickTrackUtils.putTrackInfo(data, pair);
                putAdFields(data, info, adPositionId);
                ClickTrackUtils.putSensorsData(sensorsData, data);
                CrashReporter.sendEvent(EventNames.watchSuccessEvent, data);

                ObjectPoolCenter.getInstance(JSONObject.class).release(data);
            }
        });
    }

    /**
     * 广告变现的收益
     */
    public static void reportRevenue(Context context, AdvertiseInfo info, int adPositionId) {
        reportRevenueInternal(context, info, adPositionId, null);
    }

    /**
     * 广告变现的收益
     */
    public static void reportRevenueInternal(Context context, final AdvertiseInfo info, final int adPositionId, final String sensorsData) {
        if (context == null) {
            return;
        }

        final Pair<String, String> pair = ClickTrackUtils.buildTrackInfo(context);
        ActivityRunner.post(new Runnable() {
            @Override
            public void run() {
                JSONObject data = ObjectPoolCenter.getInstance(JSONObject.class).create();
                ClickTrackUtils.putTrackInfo(data, pair);
                putAdFields(data, info, adPositionId);

                // Revenue keys are read from info.localExtras and written after putAdFields, so
                // they replace any same-named keys copied from info.extras. precisionType goes
                // through String.valueOf, so a missing entry becomes the string "null", while the
                // other two keys get null values.
                if (info.localExtras != null) {
                    Map<String, Object> localExtras = info.localExtras;
                    Object precisionType = localExtras.get("precisionType");
                    Object currencyCode = localExtras.get("currencyCode");
                    data.put("ad_revenue", localExtras.get("valueMicrosSa"));
                    data.put("ad_currency_code", currencyCode);
                    data.put("ad_revenue_category", String.valueOf(precisionType));
                }
                ClickTrackUtils.putSensorsData(sensorsData, data);
                CrashReporter.sendEvent(EventNames.revenueActionEvent, data);

                ObjectPoolCenter.getInstance(JSONObject.class).release(data);
            }
        });
    }

    /**
     * As in reportFirstRequest, null info returns before the flag is set; the payload uses
     * position 0 and carries no track info because no Context is taken.
     */
    public static void reportFirstLoaded(final AdvertiseInfo info, final Bundle bundle) {
        if (info == null) {
            return;
        }

        if (firstLoadedReported) {
            return;
        }

        firstLoadedReported = true;

        ActivityRunner.post(new Runnable() {
            @Override
            public void run() {
                JSONObject data = ObjectPoolCenter.getInstance(JSONObject.class).create();
                putAdFields(data, info, 0);
                Map<String, Object> localExtras = info.localExtras;
                if (localExtras != null) {
                    // localExtras is copied into a new HashMap before serialization, so the string
                    // reflects its entries at the moment the Runnable runs.
                    data.put("pay_info", JSON.toJSONString(new HashMap<>(localExtras)));
                }
                if (bundle != null) {
                    data.put("bundle", BundleUtils.bundleToJsonString(bundle));
                }
                ClickTrackUtils.putEventName(data, "ADFirstLoaded");
                CrashReporter.sendEvent("AppInfo", data);

                ObjectPoolCenter.getInstance(JSONObject.class).release(data);
            }
        });
    }

    /**
     * Delegates straight to putAdInfo; every reporter in this class writes its ad fields through
     * here.
     */
    public static void putAdFields(JSONObject data, AdvertiseInfo info, int adPositionId) {
        putAdInfo(data, info, adPositionId);
    }

    public static void putAdInfo(JSONObject data, AdvertiseInfo info, int adPositionId) {
        if (data == null) {
            return;
        }
        // ad_position_id is written whenever data is non-null, even when info is null.
        data.put("ad_position_id", adPositionId);
        if (info != null) {
            data.put("ad_platform", platformName(info.sdkType));
            data.put("ad_type", adTypeId(info.adType));
            data.put("ad_source", info.placement);
            data.put("ad_id", info.unitId);

            Map<String, Object> extras = info.extras;
            // extras are merged last, so an extras entry with a key such as "ad_id" replaces the
            // value written just above.
            if (extras != null) {
                data.putAll(extras);
            }
        }
    }

    /**
     * Interface fields are implicitly public static final, so these serve as named event constants
     * for sendEvent.
     */
    public interface EventNames {
        String positionExposureEvent = "ADPositionExposure";
        String positionClickEvent = "ADPositionClick";
        String showEvent = "ADShow";
        String watchSuccessEvent = "ADWatchSuccess";
        String revenueActionEvent = "ADRevenueAction";
    }
    
    /**
     * TopOn, AdMob and Max get display names, and any other constant is reported by its enum name,
     * so NONE becomes "NONE". A null sdkType throws NullPointerException at the switch.
     */
    public static String platformName(AdSdkType sdkType){
        switch (sdkType){
            case TOP_ON:
                return "TopOn";
            case ADMOB:
                return "AdMob";
            case MAX:
                return "Max";
            default: return sdkType.name();
        }
    }

    public static int adTypeId(AdType type){
        return AdvertiseConverter.adTypeToId(type);
    }

    public static void sendAdEventSimple(String eventName, String adUnitId, Map<String, Object> eventParams, int positionId) {
        sendAdEvent(eventName, adUnitId, eventParams, positionId, null);
    }

    /**
     * Runs synchronously on the caller's thread without pooling, and a null eventParams sends
     * nothing.
     */
    public static void sendAdEvent(String eventName, String adUnitId, Map<String, Object> eventParams, int positionId, String sensorsData) {
        if (eventParams == null) {
            return;
        }

        // Copying into a new HashMap keeps the caller's map untouched by the puts below; adUnitId
        // and positionId overwrite same-named keys from eventParams.
        JSONObject temp = new JSONObject(new HashMap<>(eventParams));
        temp.put("adUnitId", adUnitId);
        temp.put("positionId", positionId);

        // Sensors data is merged only when it is non-empty.
        if (!StringUtils.isEmpty(sensorsData)) {
            ClickTrackUtils.putSensorsData(sensorsData, temp);
        }
        // Goes through CrashReporter.logEvent with a map-to-JSON conversion, not the sendEvent
        // path the posted reporters use.
        CrashReporter.logEvent(eventName, DeviceUtils2.mapToJson(temp));
    }

    public static void reportAdMobPainEvent(String adUnitId, Map<String, Object> eventParams, int adPositionId, String sensorsData) {
        sendAdEvent("AdMobPainEvent", adUnitId, eventParams, adPositionId, sensorsData);
    }

    /**
     * 上报首次预请求广告
     */
    public static void reportFirstPreload(String adUnitId, Map<String, Object> eventParams, int adPositionId) {
        // Attaches no sensors data, just like sendAdEventSimple.
        sendAdEvent("FirstPreloadEvent", adUnitId, eventParams, adPositionId, null);
    }
}
