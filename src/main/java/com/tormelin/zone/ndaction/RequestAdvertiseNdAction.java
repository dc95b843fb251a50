/*
 * Handles a web page's request to play a rewarded video ad. After the reward it reports to the
 * server and can call back into the page. handleWebAction builds a click-tracking JSON object and,
 * outside debug builds, waits for a consent step before calling showRewardAd. showRewardAd parses
 * the ad sources from the request, works out the host position, shows a waiting window and starts
 * the ad with a listener. When the ad rewards, dispatchAfterView picks one of two server reports;
 * each report, on success, calls requestRewardBaseNoDispatch. The positionValue field is shared
 * state: showRewardAd writes it and the later config refresh reads it.
 */
package com.tormelin.zone.ndaction;

import android.app.Activity;
import android.app.ActivityGroup;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.tormelin.ApplicationInit;
import com.tormelin.ManifestMetaReader;
import com.tormelin.ProtocolParser2;
import com.tormelin.R;
import com.tormelin.advertise.AdType;
import com.tormelin.advertise.AdvertiseFactory;
import com.tormelin.advertise.AdvertiseHelper;
import com.tormelin.advertise.AdvertiseConverter;
import com.tormelin.advertise.AdvertiseError;
import com.tormelin.advertise.AdvertiseInfo;
import com.tormelin.advertise.AdConfigManager;
import com.tormelin.advertise.AdPositionDispatcher;
import com.tormelin.advertise.ConfigFetchTask;
import com.tormelin.advertise.ChangduRewardVideoAdvertiseAdapter;
import com.tormelin.advertise.RewardAdvertiseHelper;
import com.tormelin.advertise.RewardVediolAdvertiseListener;
import analytics.AdEventReporter;
import com.tormelin.analytics.SaConst;
import com.tormelin.analytics.RequestTask;
import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.bookread.text.WatchADUnlockReadDialog;
import com.tormelin.changdulib.AppContext;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.data.ObjectPoolCenter;
import com.tormelin.extend.HttpHelper;
import com.tormelin.extend.HttpCallback;
import com.tormelin.frame.ActivityUtil;
import app.device.ActivityRunner;
import com.tormelin.frameutil.DimenUtils;
import app.util.WaitingWindow;
import com.tormelin.mainutil.mutil.StringValidator;
import com.tormelin.mainutil.tutil.ClickThrottle;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import app.payment.ChapterPurchase;
import com.tormelin.net.utils.NetExecutors;
import com.tormelin.setting.SettingManager;
import com.tormelin.ump.UmpConsentHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * One instance keeps positionValue from showRewardAd until the reward callback, so a second
 * showRewardAd call on the same instance overwrites the value the first ad will later use.
 */
public class RequestAdvertiseNdAction extends BaseNdAction {

    /**
     * Throttle key for ClickThrottle.canClick with a 1500 ms window, so repeated taps inside that
     * window are dropped.
     */
    public static final int CLICK_THROTTLE_ID = 6562;
    /**
     * Parameter names read from the incoming ActionRequest; the advertise value is the
     * ';'-separated source list parsed in showRewardAd.
     */
    public static final String ADVERTISE_KEY = "advertise";
    public static final String POSITION_KEY = "position";
    public static final String CONTENT_URL_KEY = "contenturl";
    public static final String MAX_KEYWORD_KEY = "maxkeyword";
    public static final String AFTER_VIEW_OBTAIN_TYPE_KEY = "afterViewObtainType";
    public static final String AD_POSITION_ID_KEY = "adpositionid";
    public static final String SENSORS_DATA_KEY = "sensorsdata";

    /**
     * Builds a javascript: URL for a page callback, e.g. function "onReward" with params "abc"
     * gives javascript:onReward('abc').
     */
    private static String JS_CALL_FORMAT = "javascript:%s('%s')";

    /**
     * Timeout for the waiting window, turned into 15000 ms in showRewardAd.
     */
    private static final int WAIT_TIMEOUT_SECONDS = 15;
    /**
     * Set as the source of the AdvertiseInfo that the debug path builds instead of a real ad.
     */
    public static final String TEST_SOURCE_FLAG = "AD_SOURCE_TEST";
    /**
     * Position value of the hosting AdvertiseHost, or 0 when there is none; passed to
     * ConfigFetchTask after a successful reward report.
     */
    private int positionValue = 0;

    /**
     * Only "4" (any case) goes to requestRewardBase; every other value goes to the unlock request.
     * onAdReward calls this only for "3" or "4", so in practice "3" means unlock.
     */
    private void dispatchAfterView(AdvertiseInfo adInfo, final ActionRequest entity, final WebView webView, final NdActionHandler handler) {
        String afterViewObtainType = entity.getParameter(AFTER_VIEW_OBTAIN_TYPE_KEY);
        if ("4".equalsIgnoreCase(afterViewObtainType)) {
            requestRewardBase(adInfo, entity, webView, handler);
        } else {
            requestRewardUnlock(adInfo, entity, webView, handler);
        }
    }

    /**
     * Reports a chapter-unlock reward through protocol 1033, sending ad ids, book and chapter ids
     * and the ad position.
     */
    private void requestRewardUnlock(AdvertiseInfo adInfo, final ActionRequest entity, final WebView webView, final NdActionHandler handler) {
        final String bookId = entity.getParameter("bookId");
        final String chapterId = entity.getParameter("chapterId");
        NetWriter writer = new NetWriter();
        //Admob广告单元id
        writer.append("AdmobID", adInfo.unitId);
        //Admob广告返点单元Id
        writer.append("AdmobConfigId", entity.getParameter("admobConfigId"));
        //书籍Id
        writer.append("BookId", bookId);
        //章节Id
        writer.append("ChapterId", chapterId);
        //adSdkType
        writer.append("adSdkType", AdvertiseConverter.sdkTypeToId(adInfo.sdkType));
        //广告类型
        writer.append("adType", AdvertiseConverter.adTypeToId(adInfo.adType));
        writer.append("adAppId", adInfo.appId);
        //广告位Id
        String adPositionId = entity.getParameter("adpositionid");
        // A missing adpositionid is sent as an empty string rather than omitted.
        writer.append("AdPositionId", adPositionId == null ? "" : adPositionId);

        // Held weakly so the pending request does not keep the activity alive; the unlock dialog
        // is skipped if it has since gone.
        final WeakReference activityRef = new WeakReference(getActivity());

        String url = writer.url(1033);

        RequestTask.create(1033, ProtocolParser2.create(HttpHelper.instance, ProtocolData.Response_1033.class), url).setFlag(true)
                .setCallback(new HttpCallback<ProtocolData.Response_1033>() {

                    @Override
                    public void onPulled(@Nullable ProtocolData.Response_1033 response) {
                        // A null parsed response is ignored without any toast or handler message.
                        if (response == null) {
                            return;
                        }
                        // Only resultState 10000 takes the success path; any other value just
                        // shows the server's errMsg.
                        if (response.resultState == 10000) {

                            // Page callback and ad config refresh run first, before the local
                            // chapter unlock and the handler message.
                            requestRewardBaseNoDispatch(entity, webView);

                            // 解锁奖励章节
                            if (response.rewardType.equalsIgnoreCase("1")) {
                                // rewardChapterIds is comma separated, e.g. "12,13" gives two ids;
                                // any failure in addAdChapterIds is swallowed, so the handler
                                // message and dialog still follow.
                                String[] split = response.rewardChapterIds.split(",");
                                try {
                                    ChapterPurchase.addAdChapterIds(bookId, 0, split);
                                } catch (Throwable e) {
                                }
                            }

                            if (handler != null) {
                                handler.sendEmptyMessage(NdActionHandler.WHAT_AD_REWARD);
                            }

                            Activity activity = (Activity) activityRef.get();
                            // The dialog needs a FragmentActivity; other live activities get only
                            // the toast.
                            if (!ActivityUtil.isDestroyed(activity) && activity instanceof FragmentActivity) {
                                // 金币解锁弹窗
                                WatchADUnlockReadDialog.Companion.show(((FragmentActivity) activity), response.extraAdPop, bookId, chapterId);
                            }
                            ToastUtil.show(response.errMsg);
                        } else {
                            ToastUtil.show(response.errMsg);
                        }
                    }

                    @Override
                    public void onError(int errorCode, @Nullable Throwable e) {
                        // Transport failures show only the numeric error code.
                        ToastUtil.show("errorCode:" + errorCode);
                    }
                }).execute();
    }

    /**
     * Reports a plain reward through protocol 5205. It forwards every request parameter, plus sdk
     * and ad type as enum names rather than the numeric ids the unlock request uses.
     */
    private void requestRewardBase(AdvertiseInfo adInfo, final ActionRequest entity, final WebView webView, final NdActionHandler handler) {
        NetWriter writer = new NetWriter();
        writer.append(entity.getParameters());

        writer.append("AdSdkType", adInfo.sdkType.name());
        writer.append("AdType", adInfo.adType.name());
        writer.append("adAppId", adInfo.appId);
        writer.append("adUnitId", adInfo.unitId);

        String url = writer.url(5205);

        RequestTask.create(5205, ProtocolParser2.create(HttpHelper.instance, ProtocolData.BaseResponse.class), url).setFlag(true)
                .setCallback(new HttpCallback<ProtocolData.BaseResponse>() {

                    @Override
                    public void onPulled(@Nullable ProtocolData.BaseResponse response) {
                        // Null responses and transport errors are silent; errMsg is shown for any
                        // non-null response, success or not.
                        if (response != null) {
                            if (response.resultState == 10000) {

                                requestRewardBaseNoDispatch(entity, webView);

                                if (handler != null) {
                                    handler.sendEmptyMessage(NdActionHandler.WHAT_AD_REWARD);
                                }
                            }
                            ToastUtil.show(response.errMsg);
                        }
                    }

                    @Override
                    public void onError(int errorCode, @Nullable Throwable e) {
                    }
                }).execute();
    }

    /**
     * Shared success step of both reports: it runs the optional page callback, then refreshes ad
     * position config using positionValue.
     */
    private void requestRewardBaseNoDispatch(ActionRequest entity, WebView webView) {
        try {
            String callFunctionName = entity.getParameter("jsfunctionname");

            // A callback runs only when jsfunctionname is present; missing params become empty,
            // e.g. "done" gives javascript:done('').
            if (!TextUtils.isEmpty(callFunctionName)) {
                String callFunctionParams = entity.getParameter("jsfunctionparams");
                callFunctionParams = TextUtils.isEmpty(callFunctionParams) ? "" : callFunctionParams;
                if (webView != null) {
                    String data = String.format(JS_CALL_FORMAT, callFunctionName, callFunctionParams);
                    webView.loadUrl(data);
                    JSHookAop.loadUrl(webView, data);
                }
            }
        } catch (Throwable e) {
            e.getMessage();
        }

        // The fetch runs on the network executor; raw responses go to AdPositionDispatcher and the
        // final result to AdConfigManager.show.
        NetExecutors.getExecutor().execute(new ConfigFetchTask(true, false, positionValue, false, new AdConfigManager.AdPositionCallback() {
            @Override
            public void onResponse(int groupIndex, ProtocolData.Response_40037 response) {
                AdPositionDispatcher.dispatchPositionAds(this, groupIndex, response);
            }

            @Override
            public void onResult(AdConfigManager.AdPositionResult event) {
                AdConfigManager.show(event);
            }
        }));
    }

    /**
     * Parses the ad sources and shows the waiting window, then starts a rewarded ad whose listener
     * drives the reward report, close message and error toast.
     */
    private void showRewardAd(final WebView webView, final ActionRequest entity, final NdActionHandler handler) {
        // 防重复点击+控制广告激励调用楼层
        if (!ClickThrottle.canClick(CLICK_THROTTLE_ID, 1500)) {
            return;
        }

        // A second request is ignored while RewardAdvertiseHelper reports a reward ad already
        // showing.
        if (RewardAdvertiseHelper.isIsRewardAdShow()) {
            return;
        }

        Activity activity = getActivity();
        // Without an activity nothing happens: no waiting window and no callbacks.
        if (activity != null) {
            //广告集合，格式如 "sdkType|adType|adUnitId;sdkType|adType|adUnitId"
            String AdData = entity.getParameter(ADVERTISE_KEY);
            String contentUrl = "";
            try {
                String currentContentUrl = entity.getParameter(CONTENT_URL_KEY);
                contentUrl = currentContentUrl != null ? URLDecoder.decode(currentContentUrl, "UTF-8") : "";
            } catch (Throwable e) {
            }
            String maxKeyWord = "";
            try {
                String currentMaxKeyword = entity.getParameter(MAX_KEYWORD_KEY);
                maxKeyWord = currentMaxKeyword != null ? URLDecoder.decode(currentMaxKeyword, "UTF-8") : "";
            } catch (Throwable e) {
            }
            // Each entry is sdkType|adType|unitId, e.g. "1|2|abc;3|2|def" yields two items.
            // Entries with fewer than three fields or non-numeric types are dropped by the catch,
            // so the valid ones still load.
            String[] splits = AdData.split(";");
            List<AdvertiseHelper.AdvertiseItem> advertiseSource = new ArrayList<AdvertiseHelper.AdvertiseItem>();
            List<String> forChangeBannerSource = new ArrayList<String>();
            for (String split : splits) {
                String[] adinfoSplits = split.split("\\|");
                try {
                    int adsdkType = Integer.valueOf(adinfoSplits[0].trim());
                    int adType = Integer.valueOf(adinfoSplits[1].trim());
                    String adUnitId = adinfoSplits[2].trim();
                    // 构造广告源
                    AdvertiseHelper.AdvertiseItem adInfo = new AdvertiseHelper.AdvertiseItem();
                    adInfo.sdkType = AdvertiseConverter.idToSdkType(adsdkType);
                    adInfo.adType = AdvertiseConverter.idToAdType(adType);
                    adInfo.unitId = adUnitId;
                    adInfo.maxKeyWord = maxKeyWord;
                    forChangeBannerSource.add(adUnitId);
                    advertiseSource.add(adInfo);
                } catch (Throwable e) {
                }
            }

            // 测试包定向功能
            List<AdvertiseHelper.AdvertiseItem> _advertiseSource = AdvertiseHelper.prepareItems(advertiseSource);

            AdConfigManager.AdvertiseHost positionActivity = null;
            // The host is the activity itself or, inside an ActivityGroup, its current child;
            // otherwise positionValue becomes 0.
            if (activity instanceof AdConfigManager.AdvertiseHost) {
                positionActivity = (AdConfigManager.AdvertiseHost) activity;
            } else if (activity instanceof ActivityGroup) {
                Activity curActivity = ((ActivityGroup) activity).getCurrentActivity();
                if (curActivity instanceof AdConfigManager.AdvertiseHost) {
                    positionActivity = (AdConfigManager.AdvertiseHost) curActivity;
                }
            }
            positionValue = positionActivity == null ? 0 : positionActivity.getPositionValue();

            String adPositionIdStr = entity.getParameter(AD_POSITION_ID_KEY);
            int adPositionId = 0;
            // A numeric string that still fails to parse, e.g. "99999999999" overflowing int,
            // falls back to 0.
            if (StringValidator.isNumber(adPositionIdStr)) {
                try {
                    adPositionId = Integer.parseInt(adPositionIdStr);
                } catch (Throwable e) {
                    adPositionId = 0;
                }
            }

            // The handler takes priority over the activity as outer listener; both may fail the
            // check, leaving null.
            RewardVediolAdvertiseListener listener = null;
            if (handler instanceof RewardVediolAdvertiseListener) {
                listener = (RewardVediolAdvertiseListener) handler;
            } else if (activity instanceof RewardVediolAdvertiseListener) {
                listener = (RewardVediolAdvertiseListener) activity;
            }
            final RewardVediolAdvertiseListener finalListener = listener;

            final String afterViewObtainType = entity.getParameter(AFTER_VIEW_OBTAIN_TYPE_KEY);

            String sensorsData = null;
            try {
                sensorsData = Uri.decode(entity.getParameter(SENSORS_DATA_KEY));
            } catch (Exception e) {

            }
            // The position click is reported before any ad loads, so it is counted even if loading
            // fails.
            AdEventReporter.reportPositionClick(activity, adPositionId, entity);

            // Shown before the load; hidden on load, on error or by the debug path, otherwise by
            // its 15 s timeout.
            WaitingWindow waitingDialog = new WaitingWindow(activity);
            waitingDialog.setTimeout(WAIT_TIMEOUT_SECONDS * 1000L);
            waitingDialog.showWithTitle(2, 0);

            // Weak references keep the ad callbacks from holding the dialog and WebView. If the
            // WebView is gone, the server report still runs but the page callback is skipped.
            final WeakReference finalWaitingRef = new WeakReference(waitingDialog);
            final WeakReference finalVewRef = new WeakReference(webView);

            // Each override calls the adapter's own handling first, except onAdLoaded, which hides
            // the waiting window before delegating.
            RewardVediolAdvertiseListener adListener = new ChangduRewardVideoAdvertiseAdapter(activity, adPositionId, finalListener) {

                @Override
                public void onAdReward(AdvertiseInfo adInfo) {
                    super.onAdReward(adInfo);

                    // Only types "3" and "4" send a server report; other values rely solely on the
                    // adapter's reward handling.
                    if ("4".equalsIgnoreCase(afterViewObtainType) || "3".equalsIgnoreCase(afterViewObtainType)) {
                        dispatchAfterView(adInfo, entity, (WebView) finalVewRef.get(), handler);
                    }

                }

                @Override
                public void onAdClose(AdvertiseInfo adInfo) {
                    super.onAdClose(adInfo);
                    if (handler != null) {
                        handler.sendEmptyMessage(NdActionHandler.WHAT_AD_CLOSE);
                    }
                }

                @Override
                public void onAdError(AdvertiseError adError) {
                    super.onAdError(adError);
                    // The hide and toast are posted to ActivityRunner.handler. If the waiting
                    // window was already collected, no toast appears at all.
                    final WaitingWindow waiting = (WaitingWindow) finalWaitingRef.get();
                    if (waiting != null) {
                        ActivityRunner.handler.post(new Runnable() {

                            @Override
                            public void run() {
                                WaitingWindow waiting = (WaitingWindow) finalWaitingRef.get();
                                if (waiting != null) {
                                    waiting.scheduleHide();
                                }
                                // The SDK error text is preferred; an empty one falls back to the
                                // generic fail_to_reward_vedio string.
                                if (!TextUtils.isEmpty(adError.errorMessage)) {
                                    ToastUtil.show(adError.errorMessage);
                                } else {
                                    ToastUtil.show(DimenUtils.getString(R.string.fail_to_reward_vedio));
                                }
                            }
                        });
                    }
                }

                @Override
                public void onAdLoaded(AdvertiseInfo adInfo) {
                    WaitingWindow waiting = (WaitingWindow) finalWaitingRef.get();
                    if (waiting != null) {
                        waiting.scheduleHide();
                    }
                    super.onAdLoaded(adInfo);
                }
            };
            // Extras for the ad call: decoded content URL and position id as a string.
            Bundle bd = new Bundle(); bd.putString("AD_CONTENT_URL", contentUrl);
            bd.putString("AD_POSITION_ID", String.valueOf(adPositionId));

            // Debug builds with at least one source skip the real ad. After delaySeconds (times
            // 1000 ms) they either simulate a failure or fabricate a reward from the first source.
            if (AppContext.getInstance().isDebug() && _advertiseSource.size() > 0) {
                // 测试状态调试用
                ActivityRunner.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AdvertiseHelper.AdvertiseItem adInfo = _advertiseSource.get(0);

                        String appId = "";
                        // 从本地取对应广告源的appId
                        switch (adInfo.sdkType) {
                            case ADMOB:
                                appId = ManifestMetaReader.getMetaData(ApplicationInit.appContext, "com.google.android.gms.ads.APPLICATION_ID");
                                break;
                            case SDK_101:
                                appId = ManifestMetaReader.getMetaData(ApplicationInit.appContext, "XH_APP_ID");
                                break;
                            case FACEBOOK:
                                appId = ManifestMetaReader.getMetaData(ApplicationInit.appContext, "com.facebook.sdk.ApplicationId");
                                break;
                            case TRAD_PLUS:
                                appId = ManifestMetaReader.getMetaData(ApplicationInit.appContext, "TRADPLUS_AD_APP_ID");
                                break;
                        }

                        // Simulated failure hides the waiting window and shows a fixed toast
                        // without calling onAdError.
                        if (AppContext.getInstance().getDebugConfig().simulateError) {
                            // 模拟拉广告失败
                            ActivityRunner.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    WaitingWindow waiting = (WaitingWindow) finalWaitingRef.get();
                                    if (waiting != null) {
                                        waiting.scheduleHide();
                                    }

                                    String message = " === 模拟错误 ===";
                                    ToastUtil.show(message);
                                }
                            });
                        } else {
                            waitingDialog.scheduleHide();
                            // A fake rewarded-video info marked with TEST_SOURCE_FLAG goes
                            // straight to onAdReward, so dispatchAfterView and the server report
                            // run without any ad.
                            AdvertiseInfo adInfo1 = new AdvertiseInfo(adInfo.sdkType, AdType.REWARDED_VIDEO, appId, adInfo.unitId);
                            adInfo1.source = TEST_SOURCE_FLAG;
                            adListener.onAdReward(adInfo1);
                        }
                    }
                }, AppContext.getInstance().getDebugConfig().delaySeconds * 1000);
            } else {
                // Normal path: the helper loads and shows the ad from the prepared sources and
                // reports through adListener.
                AdvertiseHelper.showRewardAd(activity, _advertiseSource, bd, adListener);
            }
        }
    }

    @Override
    public String getActionName() {
        // Name under which the page invokes this action.
        return "requestadvertise";
    }


    @Override
    public int handleWebAction(final WebView webView, final ActionRequest entity, final NdActionHandler handler) {
        // When ads are disabled, only a toast is shown; no tracking, consent or ad follows.
        if (AdvertiseFactory.isAdDisabled()) {
            ToastUtil.show(DimenUtils.getString(R.string.hint_control_ad_load_fail));
        } else {
            // Pooled JSON object for consent tracking; it is released at the end of this method.
            JSONObject ga = (JSONObject) ObjectPoolCenter.getInstance(JSONObject.class).create();
            // 统计事件 -- 点击
            String currentPageId = entity.getParameter("pageid");
            String currentPageName = "";
            try {
                // A missing or undecodable pagename leaves it empty; page fields are added only
                // when both id and name are non-empty.
                currentPageName = URLDecoder.decode(entity.getParameter("pagename"), "UTF-8");
            } catch (Exception e) {
            }
            if (!TextUtils.isEmpty(currentPageName) && !TextUtils.isEmpty(currentPageId)) {
                ga.put("page_id", currentPageId);
                ga.put("page_name", currentPageName);
            }
            // Element fields are always set, so the event is sent even without page details.
            ga.put("element_id", SaConst.REWARD_AD.id);
            ga.put("element_name", SaConst.REWARD_AD.name);
            ga.put("element_type", 7);

            // Debug builds skip the consent step and show the ad at once.
            if (AppContext.getInstance().isDebug()) {
                showRewardAd(webView, entity, handler);
            } else {
                // The consent callback may arrive later, so it rechecks that the activity still
                // exists before showing the ad.
                final WeakReference finalActivityRef = new WeakReference(getActivity());
                UmpConsentHelper.INSTANCE.requestConsent(getActivity(), ga, new Runnable() {
                    @Override
                    public void run() {
                        Activity finalActivity = (Activity) finalActivityRef.get();
                        if (ActivityUtil.isDestroyed(finalActivity)) {
                            return;
                        }
                        showRewardAd(webView, entity, handler);
                    }
                });
            }
            ObjectPoolCenter.getInstance(JSONObject.class).release(ga);
        }
        // Returns 0 on every path, including when ads are disabled.
        return 0;
    }

    @Override
    public int handleAction(ActionRequest entity, NdActionHandler handler) {
        // Non-web callers pass a null WebView, so page callbacks are never run and only server
        // reports and handler messages apply.
        return handleWebAction(null, entity, handler);
    }
}
