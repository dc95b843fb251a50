/*
 * Global layout callback that records the splash ad's impression once its container has been laid
 * out. It unregisters itself; then, for an invalid bid, it sends error code "900" to the ad's VAST
 * error tracker URLs and stops. Otherwise the manager's isShowing flag guards against repeat
 * impressions. With the default impression setting it reports the impression at once, and with any
 * other setting it schedules a SplashImpressionTask one second later on the task manager's thread
 * handler.
 */
package fd;

import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.tp.adx.sdk.InnerSplashMgr;
import com.tp.adx.sdk.common.InnerTaskManager;
import com.tp.common.InnerImpressionUtils;
import com.tp.vast.VastManager;
import com.tp.vast.VastTracker;

import java.util.HashSet;

/**
 * 开屏广告渲染监听
 */
public final class SplashLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final InnerSplashMgr splashMgr;
    public final ViewTreeObserver observer;
    public final ViewGroup container;

    public SplashLayoutListener(final InnerSplashMgr splashMgr,
                         final ViewTreeObserver observer, final ViewGroup container) {
        this.splashMgr = splashMgr;
        this.observer = observer;
        this.container = container;
    }

    @Override
    public void onGlobalLayout() {
        if (observer.isAlive()) {
            observer.removeOnGlobalLayoutListener(this);
        }
        if (splashMgr.isAdInvalid(splashMgr.bidInfo)) {
            if (null != splashMgr.nativeAd && null != splashMgr.nativeAd.getVastVideoConfig()) {
                // A set drops duplicate tracker URLs and blank contents are skipped, so each
                // distinct URL receives the error once.
                HashSet<String> hashSet = new HashSet<>();
                for (VastTracker vastTracker : splashMgr.nativeAd.getVastVideoConfig().getErrorTrackers()) {
                    if (!TextUtils.isEmpty(vastTracker.getContent())) {
                        hashSet.add(vastTracker.getContent());
                    }
                }
                // 通知Vast事件
                VastEventTracker.sendErrorEvent(hashSet, "900",
                        VastManager.getVastNetworkMediaUrl(splashMgr.nativeAd.getVastVideoConfig()));
            }
            return;
        }
        Log.i("InnerSDK", "mIsShowing = " + splashMgr.isShowing);
        if (splashMgr.isShowing) {
            return;
        }
        splashMgr.isShowing = true;
        if (InnerImpressionUtils.isDefaultImpressionSetting(splashMgr.impressionSetting)) {
            // 根据默认设置曝光
            splashMgr.adContainer = container;
            //平台上报
            if (null != splashMgr.measureSession) {
                // The helper obtained from the measurement session may be null; when present, c()
                // and then b() are called on it in that order.
                final jb.a_2 adHelper = jb.a_2.a(splashMgr.measureSession);
                if (null != adHelper) {
                    adHelper.c();
                    adHelper.b();
                }
            }
            //发送展示事件
            if (null != splashMgr.sendEventMessage) {
                splashMgr.sendEventMessage.sendShowEndAd(1);
            }
            // VAST广告曝光
            VastProgressNotifier.getInstance().sendCompanionImpNotification(splashMgr.getVastVideoConfig());
            // 通知Vast曝光事件
            VastEventTracker.sendImpressionEvent(splashMgr.bidInfo, splashMgr.sendEventMessage,
                    VastManager.getVastNetworkMediaUrl(splashMgr.getVastVideoConfig()));
            Log.i("InnerSDK", "onShown");
            // The listener's onAdImpression comes last, after the show event and the VAST
            // impression reports have been sent.
            if (null != splashMgr.adListener) {
                splashMgr.adListener.onAdImpression();
            }
        } else {
            // 按曝光设置延迟检查曝光
            if (!splashMgr.isDestroyed) {
                // The delay is 1000 ms, and no check is queued once the manager is destroyed.
                InnerTaskManager.getInstance().getThreadHandler().postDelayed(new SplashImpressionTask(splashMgr, container), 1000L);
            }
        }
    }
}
