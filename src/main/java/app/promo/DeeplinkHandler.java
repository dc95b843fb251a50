/*
 * Routes deferred and direct deep links at app start to a book page or an in-app action. Several
 * sources race each other: an analytics app-link callback, install-referrer parameters on a cold
 * launch, and server protocol 1202 with its follow-up 12021. Each source parses its payload into
 * an NdActionInfo and goes through handleLink, where the shared handled flag lets only the first
 * successful navigation happen; later sources still report and may show a shelf toast. Network
 * requests run on NetExecutors through Fetch1202Task and Fetch12021Task, and their results return
 * on the main thread through the Dispatch tasks. The 1202 default action runs after its delay, and
 * when nothing has navigated PopupChain may be shown.
 */
package app.promo;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.MainThread;

import com.alibaba.fastjson.JSONObject;
import com.tormelin.ApplicationInit;
import com.tormelin.GoogleIdFetcher;
import com.tormelin.ReadEventParams;
import com.tormelin.advertise.AdSdkType;
import com.tormelin.common.data.ObjectPoolCenter;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.net.utils.NetExecutors;
import com.tormelin.zone.ndaction.ActionHandler;
import com.tormelin.zone.ndaction.DelayFetchIdfaNdAction;
import com.tormelin.zone.ndaction.NdActionHelper;
import com.tormelin.zone.ndaction.PushToShelfNdAction;
import com.tormelin.zone.ndaction.ReadOnlineNdAction;

import java.lang.ref.WeakReference;

import analytics.AnalyticsHub;
import analytics.CrashReporter;
import analytics.Payload;
import analytics.ResultCallback;
import analytics.TrackingConstants;

import app.ads.AdSdkCodes;
import app.ads.NdActionParser;
import app.data.AppUtils;
import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import app.util.ActionDispatcher;
import app.util.core.ErrorLogger;
import link.util.NdActionInfo;

import tracking.ClickTrackUtils;
import prefs.PreferenceHelper;

public class DeeplinkHandler {
    /**
     * Set by the first source that navigates and read by every entry point, including
     * Fetch12021Task on a network thread, which is why it is volatile. It stays true until
     * setHandled changes it.
     */
    public static volatile boolean handled;

    /**
     * Same result as handleNdAction: the string runs as an action for this activity.
     */
    public static boolean openLink(Activity activity, String data) {
        return handleNdAction(activity, data);
    }

    /**
     * Forwards unchanged to handleResponse1202; Dispatch1202Task calls it on the main thread.
     */
    public static void dispatchResponse1202(
        ProtocolData.Response_1202 response,
        WeakReference<Activity> weakContext,
        long launchTime,
        boolean isColdLaunch,
        boolean isFirst,
        byte[] postBody
    ) {
        handleResponse1202(response, weakContext, launchTime, isColdLaunch, isFirst, postBody);
    }

    /**
     * Forwards to handleAppLinkData, which also uses it to re-post itself.
     */
    public static void dispatchAppLink(
        Payload data,
        WeakReference<Activity> activity,
        long startTime
    ) {
        handleAppLinkData(data, activity, startTime);
    }

    /**
     * Forwards to handleResponse12021; Dispatch12021Task calls it on the main thread.
     */
    public static void dispatchResponse12021(
        WeakReference<Activity> weakContext,
        ProtocolData.Response_12021 response,
        long launchTime
    ) {
        handleResponse12021(weakContext, response, launchTime);
    }

    /**
     * Forwards to handleDefaultNdaction; the 1202 fallback passes its cold-launch flag as
     * switchPreloaded.
     */
    public static void dispatchDefaultNdaction(
        ProtocolData.Response_1202 response,
        long launchTime,
        WeakReference<Activity> weakContext,
        boolean switchPreloaded
    ) {
        handleDefaultNdaction(response, launchTime, weakContext, switchPreloaded);
    }

    public static boolean isHandled() {
        return handled;
    }

    /**
     * Returns input unchanged; params is not read.
     */
    @Deprecated
    public static String passThrough(String input, String params) {
        return input;
    }

    /**
     * Clears GoogleIdFetcher.cancelWait only when the delayed-ID preference is positive; with its
     * default of 0 the flag is left as it is.
     */
    public static void resetFetchFlag() {
        if (PreferenceHelper.getDefault().getInt(DelayFetchIdfaNdAction.KEY_DELAY_FETCH_IDFA, 0) > 0) {
            GoogleIdFetcher.cancelWait = false;
        }
    }

    /**
     * Executes the action string through the activity's NdActionHelper with no extra arguments;
     * navigateToLink returns this boolean as its navigation result.
     */
    public static boolean handleNdAction(Activity activity, String action) {
        NdActionHelper helper = NdActionHelper.forActivity(activity);
        return helper.execute(null, action, null, null);
    }

    /**
     * Navigates only while handled is false. It then shows a push-to-shelf toast for any non-empty
     * bookId when this call navigated or adCode is not 17. Example: a source with adCode 17
     * arriving after handled is set skips both navigation and toast, while one with adCode 18
     * still gets the toast. A null info gives an empty bookId, so there is no toast.
     */
    @MainThread
    public static boolean handleLink(
        WeakReference<Activity> activity,
        NdActionInfo info,
        Boolean preloaded,
        String attributionStatus,
        int adCode
    ) {
        boolean navigated = false;
        if (!handled) {
            navigated = navigateToLink(activity.get(), info, preloaded, attributionStatus, adCode);
        }

        String bookId = (info == null ? "" : info.bookId);
        if (!app.text2.StringUtils.isEmpty(bookId) && (navigated || adCode != 17)) {
            String action = PushToShelfNdAction.buildUrlToast(bookId, false);
            ActionDispatcher.executeWithCallback(activity.get(), action, null);
        }

        // Only a successful navigation claims the flag; failed attempts leave later sources free
        // to try.
        if (navigated) {
            handled = true;
        }

        return navigated;
    }

    /**
     * Returns false for a destroyed activity or a null info. With no bookId the deeplink runs
     * directly and its result is returned. With a bookId the result is true, but the book is
     * preloaded and opened only when it is not local or is paid; a local unpaid book schedules
     * nothing.
     */
    public static boolean navigateToLink(
        Activity activity,
        NdActionInfo info,
        boolean preloaded,
        String attributionStatus,
        int adCode
    ) {
        if (DeviceUtils2.isActivityDestroyed(activity)) {
            return false;
        }

        if (info == null) {
            return false;
        }

        String bookId = info.bookId;
        String deeplink = info.data;
        boolean isLocal = info.isLocal;
        boolean isPaid = info.isPaid;

        if (app.text2.StringUtils.isEmpty(bookId)) {
            return handleNdAction(activity, deeplink);
        } else {
            if (!isLocal || isPaid) {
                DeeplinkReporter.preloadBook(bookId, preloaded);
                // The runnable holds the activity weakly so it does not keep it alive, and it
                // re-checks the activity before use.
                WeakReference<Activity> activityRef = new WeakReference<>(activity);
                ReadOnlineNdAction.runWhenReady(activity, new Runnable() {
                    @Override
                    public void run() {
                        Activity context = activityRef.get();
                        if (DeviceUtils2.isActivityDestroyed(context)) {
                            return;
                        }

                        openLink(context, deeplink);

                        // Reporting needs a non-empty attribution status; handleInstallReferrer
                        // passes an empty one, so install-referrer links open without this report.
                        if (!app.text2.StringUtils.isEmpty(bookId) && !app.text2.StringUtils.isEmpty(attributionStatus)) {
                            reportDeeplink(context, bookId, attributionStatus, deeplink, adCode);
                        }
                    }
                }, deeplink);
            }
            return true;
        }
    }

    public static void fetchRemoteDeeplink(
        WeakReference<Activity> activity,
        boolean isFirst,
        boolean isColdLaunch
    ) {
        // The launch time is taken here, on the caller's thread, so the later OpenSeconds and UAC
        // delays are measured from this point.
        long launchTime = System.currentTimeMillis();
        resetFetchFlag();
        NetExecutors.getExecutor().execute(new Fetch1202Task(isFirst, isColdLaunch, activity, launchTime));
    }

    public static boolean isDeeplinkHandled() {
        return handled;
    }

    /**
     * Starts all deep-link sources for this launch. The activity is held weakly because every
     * result arrives asynchronously.
     */
    public static void handleAppLinkIntent(Activity activity, boolean isColdLaunch) {
        WeakReference<Activity> activityRef = new WeakReference<>(activity);
        long launchTime = System.currentTimeMillis();

        AnalyticsHub.getAdapter().handleAppLink(activity, new ResultCallback() {
            @Override
            public void onResult(Payload data) {
                if (activityRef.get() == null) {
                    return;
                }

                if (data == null) {
                    return;
                }

                dispatchAppLink(data, activityRef, launchTime);
            }
        });

        // The cold-launch flag fills the isFirst slot and false fills isColdLaunch, so this 1202
        // request reports launchType 1 and handleResponse1202 does not take its cold-launch
        // shortcut for it.
        fetchRemoteDeeplink(activityRef, isColdLaunch, false);

        if (isColdLaunch) {
            // Records under INSTALL_LINK_KEY that a cold launch started the install-referrer path.
            PreferenceHelper.getDefault().putBoolean(INSTALL_LINK_KEY, true);
            ReadEventParams.load(new ReadEventParams.Listener() {
                @Override
                public void onResult(ReadEventParams.Params params) {
                    if (params == null) {
                        return;
                    }

                    if (DeviceUtils2.isActivityDestroyed(activityRef.get())) {
                        return;
                    }

                    handleInstallReferrer(activityRef, params, launchTime);
                }
            });
        }
    }

    /**
     * Starts the 12021 follow-up only while nothing has navigated and the server gave a positive
     * UAC timeout. The wait left is the timeout minus the time since launch: 3000 ms with 1200 ms
     * elapsed gives 1800 ms. A negative value is clamped to 0 in Fetch12021Task.
     */
    public static void scheduleUacTimeout(
        ProtocolData.Response_1202 response,
        long launchTime,
        boolean isFirst,
        byte[] postBody,
        WeakReference<Activity> activity
    ) {
        if (response == null) {
            return;
        }

        if (handled) {
            return;
        }

        if (response.uACTimeOutMilliseconds > 0) {
            long remainingTime = response.uACTimeOutMilliseconds - (System.currentTimeMillis() - launchTime);
            NetExecutors.getExecutor().execute(new Fetch12021Task(remainingTime, isFirst, postBody, activity, launchTime, response));
        }
    }

    /**
     * Handles cold-launch install-referrer parameters with an empty attribution status. Past the
     * early checks, the reporter action always runs and receives the navigated result, even when
     * nothing navigated.
     */
    public static void handleInstallReferrer(
        WeakReference<Activity> activity,
        ReadEventParams.Params params,
        long launchTime
    ) {
        if (DeviceUtils2.isActivityDestroyed(activity.get())) {
            return;
        }

        if (params == null) {
            return;
        }

        NdActionInfo info = params.info;
        int adCode = params.code;
        Payload payload = params.payload;
        boolean navigated = handleLink(activity, info, false, "", adCode);
        String actionUrl = DeeplinkReporter.resolveActionUrl(payload, true);
        DeeplinkReporter.runAction(info, actionUrl, launchTime, navigated, new DeeplinkReporter.ReportCallback(adCode));
    }

    /**
     * Ignores null or unsuccessful responses. Otherwise the server's default action is the
     * fallback, run either at once or once OpenSeconds have passed since launch.
     */
    @MainThread
    public static void handleResponse1202(
        final ProtocolData.Response_1202 response,
        final WeakReference<Activity> activity,
        final long launchTime,
        final boolean isColdLaunch,
        final boolean isFirst,
        final byte[] postBody
    ) {
        if (response == null) {
            return;
        }

        if (!response.isSuccess()) {
            return;
        }

        Runnable fallback = new Runnable() {
            @Override
            public void run() {
                dispatchDefaultNdaction(response, launchTime, activity, isColdLaunch);
            }
        };

        // Wait until OpenSeconds have passed since launch before running the default action
        long elapsed = System.currentTimeMillis() - launchTime;
        // Elapsed time is truncated to whole seconds before subtracting: OpenSeconds 5 with 2300
        // ms elapsed gives 1000 * (5 - 2) = 3000 ms, not 2700.
        long delay = 1000L * (response.OpenSeconds - (elapsed / 1000L));
        // A cold launch, an expired window or an earlier navigation runs the fallback now and
        // skips the UAC follow-up.
        if (isColdLaunch || delay <= 0 || handled) {
            fallback.run();
            return;
        }

        // Only a first launch gets the 12021 follow-up, which races the delayed fallback;
        // whichever navigates first sets handled.
        if (isFirst) {
            scheduleUacTimeout(response, launchTime, isFirst, postBody, activity);
        }

        ActivityRunner.runDelayed(activity.get(), fallback, delay);
    }

    /**
     * Turns an analytics app-link payload into a navigation with attribution-success status and an
     * SDK code mapped from the payload's resultCode.
     */
    public static void handleAppLinkData(
        final Payload data,
        final WeakReference<Activity> activity,
        final long startTime
    ) {
        if (data == null) {
            return;
        }

        if (DeviceUtils2.isActivityDestroyed(activity.get())) {
            return;
        }

        // Until checkScreenFlag is true, the call re-posts itself to the main handler on each
        // pass. It stops once the flag turns true or the activity is destroyed.
        if (!AppUtils.checkScreenFlag()) {
            ApplicationInit.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatchAppLink(data, activity, startTime);
                }
            });
            return;
        }

        String actionUrl = DeeplinkReporter.resolveActionUrl(data, false);
        NdActionInfo info = NdActionParser.INSTANCE.parsePayload(data);
        int adCode = AdSdkCodes.INSTANCE.getCodeForSdk(data.resultCode, false, false);
        boolean navigated = handleLink(activity, info, false, TrackingConstants.attributionSuccess.positionId, adCode);

        // The reporter action runs only when an action URL resolved; handleLink above has run in
        // either case.
        if (!app.text2.StringUtils.isEmpty(actionUrl)) {
            DeeplinkReporter.runAction(info, actionUrl, startTime, navigated, new DeeplinkReporter.ReportCallback(adCode));
        }
    }

    /**
     * Handles the 12021 follow-up link under fixed SDK code 18 and natural-user status. A null,
     * failed or empty-link response, or a destroyed activity, does nothing.
     */
    @MainThread
    public static void handleResponse12021(
        WeakReference<Activity> activity,
        ProtocolData.Response_12021 response,
        long launchTime
    ) {
        if (response == null) {
            return;
        }

        if (!response.isSuccess()) {
            return;
        }

        String link = response.link;
        if (app.text2.StringUtils.isEmpty(link)) {
            return;
        }

        Activity context = activity.get();
        if (DeviceUtils2.isActivityDestroyed(context)) {
            return;
        }

        int adCode = 18;
        NdActionInfo info = NdActionParser.INSTANCE.parseLink(link, 0);
        String attributionStatus = TrackingConstants.naturalUser.positionId;
        boolean navigated = handleLink(activity, info, false, attributionStatus, adCode);
        DeeplinkReporter.runAction(info, link, launchTime, navigated, new DeeplinkReporter.ReportCallback(adCode));

        // When nothing has navigated and the link is a share invitation, the popup chain gets its turn
        // instead.
        if (!handled) {
            if (!ActionHandler.isNonInvitationAction(link)) {
                PopupChain.tryShow(context);
            }
        }
    }

    /**
     * Reads false until ApplicationInit.appContext exists.
     */
    public static boolean isFbDeferIgnored() {
        boolean ignored = false;
        if (ApplicationInit.appContext != null) {
            // The flag lives in the separate "deeplink" preference file under fb_defer_ignore.
            ignored = PreferenceHelper.getPrefs("deeplink").getBoolean("fb_defer_ignore", false);
        }
        return ignored;
    }

    /**
     * Runs the 1202 response's default action under the CHANGDU SDK code. Its status is
     * attribution success when response.Type is positive and natural user otherwise. Any throwable
     * is logged and swallowed, so a failure here also skips the popup chain step.
     */
    public static void handleDefaultNdaction(
        final ProtocolData.Response_1202 response,
        final long launchTime,
        final WeakReference<Activity> activity,
        final boolean switchPreloaded
    ) {
        if (activity == null) {
            return;
        }

        if (response == null) {
            return;
        }

        try {
            String link = response.defaultNdaction;
            // shareable is decided before the emptiness check, so the popup chain decision below
            // still runs when the default action is empty.
            boolean shareable = ActionHandler.isNonInvitationAction(link);
            if (!TextUtils.isEmpty(link)) {
                // The raw enum ordinal is used for parsing, and the mapped code is used for
                // handleLink and reporting.
                int adCode = AdSdkType.CHANGDU.ordinal();
                NdActionInfo info = NdActionParser.INSTANCE.parseLink(link, adCode);
                int mappedCode = AdSdkCodes.INSTANCE.getCodeForSdk(adCode, false, false);
                String attributionStatus = (response.Type > 0 ? TrackingConstants.attributionSuccess : TrackingConstants.naturalUser).positionId;
                boolean navigated = handleLink(activity, info, switchPreloaded, attributionStatus, mappedCode);
                DeeplinkReporter.runAction(info, link, launchTime, navigated, new DeeplinkReporter.ResponseCallback(mappedCode, response));
            }

            // The popup chain is tried whenever nothing has navigated and the link is not a
            // non-invitation action, even if no link was present.
            if (!handled && !shareable) {
                PopupChain.tryShow(activity.get());
            }
        } catch (Throwable error) {
            ErrorLogger.logException(error);
        }
    }

    /**
     * Records a click, then reports a "deeplink" event with the book id, the raw link, the SDK
     * code and, when the link carries one, the chapter index; -1 means no chapter.
     */
    public static void reportDeeplink(Activity activity, String bookId, String attributionStatus, String deeplink, int adCode) {
        ClickTrackUtils.trackClick(activity, bookId, attributionStatus);
        JSONObject jsonObject = ClickTrackUtils.buildTrackObject(attributionStatus, null);
        jsonObject.put("book_id", bookId);
        jsonObject.put("data", deeplink);

        int chapterIndex = ReadOnlineNdAction.parseChapterIndex(deeplink);
        if (chapterIndex != -1) {
            jsonObject.put("read_chapter_sort", chapterIndex);
        }

        jsonObject.put("sdk", adCode);
        CrashReporter.reportEvent("deeplink", jsonObject);
        // The JSON object goes back to its pool after reporting and must not be used afterward.
        ObjectPoolCenter.getInstance(JSONObject.class).release(jsonObject);
    }

    /**
     * Preference key set to true on each cold launch by handleAppLinkIntent.
     */
    public static final String INSTALL_LINK_KEY = "HANDLE_INSTALL_LINK";

    /**
     * Overrides the shared flag; setting it to false lets handleLink navigate again.
     */
    public static void setHandled(boolean value) {
        handled = value;
    }
}
