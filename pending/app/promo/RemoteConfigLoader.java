/*
 * Fetches the server's remote configuration and turns its list of key and value pairs into app
 * settings. loadRemoteConfig only sets up and sends the request; all parsing and storing happens
 * in the response callback. Some keys are written to the shared preferences store as they are met
 * in the loop. Others are first collected into local variables with defaults and written together
 * after the loop. A few keys instead update static fields on ApplicationInit or start and stop
 * ApmMonitor, and applyPasteboardSetting reads the pasteboard value back from preferences once the
 * loop has saved it.
 */
package app.promo;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.tormelin.ApmMonitor;
import com.tormelin.ApplicationInit;
import com.tormelin.UrlFactory;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.ProtocolData;

import org.json.JSONObject;

import app.text2.StringUtils;
import prefs.PreferenceHelper;
import prefs.PreferencesStore;

/**
 * 获取服务端远程配置信息加载工具
 */


public class RemoteConfigLoader {

    /**
     * Fetches remote config 12042 and writes each known key into preferences; only resultState
     * 10000 is applied.
     */
    public static void loadRemoteConfig() {

        // The same id 12042 is used for the URL, the tag and the Response_12042 data class, so
        // changing one means changing all three.
        String url = UrlFactory.buildUrl(12042);
        // The builder comes from the shared helper on ApplicationInit; each of its fields must be
        // set before get() is called at the end.
        HttpHelper.Builder builder = ApplicationInit.httpHelper.builder();
        builder.dataClass = ProtocolData.Response_12042.class;
        builder.tag = 12042;
        builder.url = url;
        builder.forcePull = true;
        // Nothing is stored until this callback runs with a parsed response.
        builder.callback = new HttpCallback<ProtocolData.Response_12042>() {
            @Override
            public void onPulled(@Nullable ProtocolData.Response_12042 result) {
                // A null result or any other state returns before any write, so a failed load
                // keeps every stored value. This differs from a successful load that lacks a key,
                // which can reset it.
                if (result == null || result.resultState != 10000) return;

                // URL fields default to empty, so a key missing from the response clears its
                // stored value below.
                String welfareCenterUrl = "",
                        googleOrderReportUrl = "",
                        faqUrl = "", shareUrl = "", privacyPolicyUrl = "", termsOfServiceUrl = "",
                        agreementSubscriptionUrl = "", subscriptionManageUrl = "", termsOfVipUrl = "";

                // Stays false unless the googleOrderReport JSON says otherwise, and it is written
                // after the loop, so a response without that key turns reporting off.
                boolean googleOrderReportEnable = false;

                // Numeric defaults are written back when the key is missing or unparsable;
                // pushAlertIntervalDays uses -1 to mean keep the stored value.
                int appUpdateIntervalDay = 1;
                // If maxTurnpagesTimeSec is absent or not a number, 50 is stored after the loop.
                int maxTurnPagesTimeSec = 50;
                int pushAlertIntervalDays = -1;
                // Both values below default to 0 and are always written after the loop, so a
                // missing key stores 0.
                int appOpenAdIntervalAndroid = 0;
                int bookstoreWinTime = 0;

                // One store is fetched once and used for the in-loop writes and for the writes
                // after the loop.
                PreferencesStore preferences = PreferenceHelper.getPreferences();

                String key;
                // Null entries and entries with an empty key are skipped; unknown keys are
                // ignored.
                for (ProtocolData.KeyValue pair : result.datas) {
                    // The for-each reads result.datas directly, with no null check on the list
                    // itself.
                    if (pair == null || TextUtils.isEmpty(pair.key))
                        continue;

                    key = pair.key;
                    // Keys match exactly and are case-sensitive, so "faq" would not match "FAQ".
                    // If a key appears twice, its later value wins, both for the locals and for
                    // the direct writes.
                    switch (key) {
                        case "customMessageQMAndroid":
                            // Boolean flags are true only for the exact string "1".
                            preferences.putBoolean("customMessageQMAndroid", "1".equals(pair.value));
                            break;
                        case "welfareCenterUrl":
                            welfareCenterUrl = pair.value;
                            break;
                        case "bookshelfActionPointCenter":
                            // Keys written inside the loop are touched only when present, so a
                            // response that omits them keeps the previously stored value.
                            preferences.putString("POINT_CENTER_ACTION", pair.value);
                            break;
                        case "bookshelfActionPointCenterToTask":
                            preferences.putString("POINT_CENTER_TASK_ACTION", pair.value);
                            break;
                        case "sideBarActionSignIn":
                            preferences.putString("SIDEBAR_ACTION_SIGN_IN", pair.value);
                            break;
                        case "bookshelfShowSignIn":
                            preferences.putString("BOOK_SHELF_SHOW_SIGN_IN", pair.value);
                            break;
                        case "usercenterActionFreeCoin":
                            preferences.putString("FREE_COIN_ACTION", pair.value);
                            break;
                        case "usercenterActionBindEmail":
                            preferences.putString("BIND_EMAIL_ACTION", pair.value);
                            break;
                        case "taskCenterUrl":
                            preferences.putString("URL_TASK_CENTER", pair.value);
                            break;
                        case "appUpdateIntervalDay":
                            try {
                                // A non-numeric value keeps the default set above rather than
                                // stopping the loop.
                                appUpdateIntervalDay = Integer.valueOf(pair.value);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                            break;
                        case "maxTurnpagesTimeSec":
                            try {
                                // Integer.valueOf throws NumberFormatException for text such as
                                // "50s" or for null. It is caught, so 50 remains.
                                maxTurnPagesTimeSec = Integer.valueOf(pair.value);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                            break;
                        case "pushAlertIntervalDays":
                            try {
                                // A server value of "-1" looks the same as a missing key, so it is
                                // not stored, as the check after the loop shows.
                                pushAlertIntervalDays = Integer.valueOf(pair.value);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                            break;
                        case "HalfScreenGuidePre":
                            // Only "1" gives true; "true" or "yes" stores false.
                            preferences.putBoolean("HALF_SCREEN_GUIDE_PRE", "1".equals(pair.value));
                            break;
                        case "HalfScreenGuideIng":
                            preferences.putBoolean("HALF_SCREEN_GUIDE_ING", "1".equals(pair.value));
                            break;
                        case "googleOrderReport":
                            try {
                                // googleOrderReport is a JSON object with enable and url;
                                // malformed JSON leaves both at their defaults of false and empty.
                                JSONObject jsonObject = new JSONObject(pair.value);
                                // org.json's optBoolean also accepts the strings "true" and
                                // "false", so {"enable":"true"} turns reporting on.
                                googleOrderReportEnable = jsonObject.optBoolean("enable", false);
                                googleOrderReportUrl = jsonObject.optString("url", "");
                            } catch (Throwable ex) {
                                // The parse error is swallowed, so the enable and url values
                                // collected so far are still written after the loop.
                                ex.getMessage();
                            }
                            break;
                        case "PrivacyPolicy":
                            // The URL values are taken as sent, with no check of their format.
                            privacyPolicyUrl = pair.value;
                            break;
                        case "TermsofService":
                            termsOfServiceUrl = pair.value;
                            break;
                        case "AgreementSubscription":
                            agreementSubscriptionUrl = pair.value;
                            break;
                        case "SubscriptionManageAndroid":
                            subscriptionManageUrl = pair.value;
                            break;
                        case "FAQ":
                            faqUrl = pair.value;
                            break;
                        case "ShareAndroid":
                            shareUrl = pair.value;
                            break;
                        case "bookstorewintime":
                            try {
                                bookstoreWinTime = Integer.valueOf(pair.value);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                            break;
                        case "appOpenAdIntervalAndroid":
                            try {
                                appOpenAdIntervalAndroid = Integer.valueOf(pair.value);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                            break;
                        case "TermsofVIP":
                            termsOfVipUrl = pair.value;
                            break;
                        case "preloadVideoMemoryLimit":
                            try {
                                // A bad value leaves the stored limit untouched.
                                preferences.putInt("PRELOAD_VIDEO_MEMORY_LIMIT", Integer.valueOf(pair.value));
                            } catch (Throwable e) {
                            }
                            break;
                        case "watchAdFreezeTime":
                            try {
                                // A bad value leaves the stored freeze time as it was, and the
                                // trace is printed.
                                preferences.putInt("WATCH_AD_FREEZE_TIME", Integer.valueOf(pair.value));
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                            break;
                        case "pasteboardEnable":
                            preferences.putString("PASTEBOARD_ENABLE", pair.value);
                            // Applied at once, after the raw value is saved, so the flag takes
                            // effect without a restart.
                            applyPasteboardSetting();
                            break;
                        case "amountAnimationTimeInterval" :  //数字滚动动画间隔
                            try {
                                // Stored as a raw integer; any unit is up to the reader of this
                                // key.
                                preferences.putInt("SCROLL_NUMBER_ANIMATE_INTERVAL", Integer.valueOf(pair.value));
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                            break;
                        case "apiNetworkTrace" :
                            // An empty value keeps the previously stored trace setting.
                            if (!TextUtils.isEmpty(pair.value)) {
                                preferences.putString("KEY_API_NET_WORK_TRACE", pair.value);
                            }
                        break;
                        case "localPushDefaultAction":
                            // Written even when the value is empty, unlike apiNetworkTrace above.
                            preferences.putString("LOCAL_PUSH_DEFAULT_ACTION", pair.value);
                            break;
                        case "webViewCache":
                            try {
                                // webViewCache JSON holds enable, cacheSize and blackList,
                                // defaulting to false, 0 and empty; invalid JSON changes nothing.
                                JSONObject jsonObject = new JSONObject(pair.value);
                                boolean enable = jsonObject.optBoolean("enable", false);
                                long cacheSize = jsonObject.optLong("cacheSize", 0);
                                String blackList = jsonObject.optString("blackList", "");
                                // All three are written together, so JSON that only has enable
                                // still stores a cache size of 0 and an empty black list.
                                preferences.putBoolean("KEY_ENABLE_WEB_CACHE", enable);
                                preferences.putLong("KEY_WEB_CACHE_SIZE", cacheSize);
                                preferences.putString("KEY_WEB_BLACK_LIST", blackList);
                            } catch (Throwable ex) {
                                ex.getMessage();
                            }
                            break;
                        case "txtexpiretime":
                            if (!TextUtils.isEmpty(pair.value)) {
                                // The value is in hours and is stored as seconds, e.g. "1.5"
                                // becomes 5400; an unparsable value sets -1.
                                long txtExpireTime = -1;
                                try {
                                    // Hours are multiplied by 3600 and truncated when cast to
                                    // long. For example "2" becomes 7200 and "0.0001" becomes 0.
                                    txtExpireTime=(long) (Float.parseFloat(pair.value) * 3600);
                                }catch (Exception e){}
                                // This is a static field, not a preference, so it holds only for
                                // the running process. It is set to -1 when parsing fails.
                                ApplicationInit.txtExpireTime = txtExpireTime;
                            }
                            break;
                        case "apm":
                            try {
                                JSONObject jsonObject = new JSONObject(pair.value);
                                // A missing enable means false, which stops the monitor. Invalid
                                // JSON leaves it in whatever state it had.
                                boolean enable = jsonObject.optBoolean("enable", false);
                                // The monitor is started or stopped on every load to follow the
                                // server flag.
                                if (enable){
                                    // init is called before start each time the flag is on.
                                    ApmMonitor.init(ApplicationInit.appContext);
                                    ApmMonitor.start();
                                } else {
                                    ApmMonitor.stop();
                                }
                            } catch (Throwable ex) {
                            }
                        break;
                        default:
                            break;
                    }
                }

                // These are written on every successful load, so absent keys reset to the defaults
                // above.
                preferences.putInt("KEY_APP_UPDATE_INTERVAL_DAY", appUpdateIntervalDay);
                // Only written when the server sent a parsable value.
                if (pushAlertIntervalDays != -1)
                    preferences.putInt("KEY_PUSH_ALERT_INTERVAL_DAYS", pushAlertIntervalDays);

                // Every write from here to the welfare check runs on each successful load. An
                // omitted key therefore overwrites the old value with its default: an empty
                // string, 50, false or 0.
                preferences.putString("GOOGLE_ORDER_REPORT_URL", googleOrderReportUrl);
                preferences.putInt("KEY_MAX_TURN_PAGES_TIME_SEC", maxTurnPagesTimeSec);
                preferences.putBoolean("GOOGLE_ORDER_REPORT_ENABLE", googleOrderReportEnable);

                // These two preference keys reuse the server's key names, unlike the upper-case
                // keys used elsewhere.
                preferences.putInt("bookstorewintime", bookstoreWinTime);

                preferences.putInt("appOpenAdIntervalAndroid", appOpenAdIntervalAndroid);

                preferences.putString("KEY_FAQ", faqUrl);
                preferences.putString("KEY_SHARE", shareUrl);
                preferences.putString("KEY_PRIVACY_POLICY", privacyPolicyUrl);
                preferences.putString("KEY_TERMS_OF_SERVICE", termsOfServiceUrl);
                preferences.putString("KEY_AGREEMENT_SUBSCRIPTION", agreementSubscriptionUrl);
                preferences.putString("KEY_SUBSCRIPTION_MANAGE", subscriptionManageUrl);
                preferences.putString("KEY_TERMS_OF_VIP", termsOfVipUrl);

                // The stored URL is read back only to compare it; a null result is treated as
                // empty.
                String oldUrl = preferences.getString("URL_WELFARE_CENTER", "");
                if (oldUrl == null)
                    oldUrl = "";

                // Written only when the url actually changed, and not when both old and new are
                // empty.
                if ((!StringUtils.isEmpty(oldUrl) || !StringUtils.isEmpty(welfareCenterUrl))
                        && !oldUrl.equals(welfareCenterUrl)) {
                    // For example, old "a" and new "" writes "", clearing it; old "a" and new "a",
                    // or old "" and new "", writes nothing.
                    preferences.putString("URL_WELFARE_CENTER", welfareCenterUrl);
                }
            }

            // Errors are ignored, so a failed request leaves every stored value and static field
            // as it was.
            @Override
            public void onError(int ecode, @Nullable Throwable e) {

            }
        };

        // The request is sent only here, after the data class, tag, URL, forcePull and callback
        // have all been set.
        builder.get();
    }

    /**
     * Only an explicit "0" turns the flag off; an empty or other value never turns it back on
     * here.
     */
    public static void applyPasteboardSetting() {
        // The value is read from preferences, not from a response, so it reflects whatever the
        // last successful load saved.
        String result = PreferenceHelper.getPreferences().getString("PASTEBOARD_ENABLE", "");

        // An empty or missing value returns early and leaves ApplicationInit.pasteboardEnabled
        // untouched.
        if (TextUtils.isEmpty(result))
            return;

        // For example "0" sets the flag to false, while "1" or "true" does nothing. Nothing in
        // this class sets it back to true.
        if (result.equalsIgnoreCase("0")) {
            ApplicationInit.pasteboardEnabled = false;
        }
    }
}
