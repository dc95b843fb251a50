/*
 * One-shot global layout listener that starts impression handling for a native ad container. After
 * detaching itself, it drops an ad whose bid the manager reports invalid, firing the VAST error
 * trackers when a VAST config exists. Otherwise the manager's isShowing flag lets only the first
 * layout pass proceed. Under the default impression setting the impression fires at once; any
 * other setting hands the container to ImpressionChecker, which polls every second.
 */
package fd;

import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.tp.adx.open.TPInnerNativeAd;
import com.tp.adx.sdk.InnerNativeMgr;
import com.tp.adx.sdk.common.InnerTaskManager;
import com.tp.adx.sdk.event.InnerSendEventMessage;
import com.tp.common.InnerImpressionUtils;
import com.tp.vast.VastManager;
import com.tp.vast.VastTracker;

import java.util.HashSet;

public final class NativeLayoutWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    public final InnerNativeMgr nativeMgr;
    public final ViewTreeObserver observer;
    public final ViewGroup container;

    public NativeLayoutWatcher(InnerNativeMgr manager, ViewTreeObserver observer, ViewGroup container) {
        this.nativeMgr = manager;
        this.observer = observer;
        this.container = container;
    }

    @Override
    public void onGlobalLayout() {
        // Removing itself first keeps later layout passes from rerunning this logic; isAlive is
        // checked because a dead observer cannot be used.
        if (observer.isAlive()) {
            observer.removeOnGlobalLayoutListener(NativeLayoutWatcher.this);
        }

        InnerNativeMgr manager = nativeMgr;
        if (manager.isBidInvalid(manager.bidInfo)) {
            manager = nativeMgr;
            TPInnerNativeAd nativeAd = manager.nativeAd;
            if (nativeAd == null || nativeAd.getVastVideoConfig() == null) {
                return;
            }
            // The set drops duplicate and empty tracker URLs, so each distinct URL is sent once,
            // with the string 900 and the media URL.
            HashSet<String> hashSet = new HashSet<>();
            for (VastTracker errorTracker : nativeMgr.nativeAd.getVastVideoConfig().getErrorTrackers()) {
                if (!TextUtils.isEmpty(errorTracker.getContent())) {
                    hashSet.add(errorTracker.getContent());
                }
            }
            TrackingSender.sendErrorTrackers(hashSet, "900",
                    VastManager.getVastNetworkMediaUrl(nativeMgr.nativeAd.getVastVideoConfig()));
            return;
        }

        Log.i("InnerSDK", "mIsShowing = " + nativeMgr.isShowing);
        if (nativeMgr.isShowing) {
            return;
        }
        // Set before any impression work, so a second call on this manager returns at the check
        // above.
        nativeMgr.isShowing = true;

        if (InnerImpressionUtils.isDefaultImpressionSetting(nativeMgr.impressionSetting)) {
            manager = nativeMgr;
            manager.adContainer = container;
            // These steps match the ones ImpressionChecker runs when its count is reached.
            InnerTaskManager.getInstance().runOnMainThread(new NativeShowCallbackRunner(manager));
            InnerSendEventMessage sendEventMessage = manager.sendEventMessage;
            if (sendEventMessage != null) {
                sendEventMessage.sendShowEndAd(1);
            }
            VastProgressNotifier.getInstance().sendCompanionImpNotification(manager.nativeAd.getVastVideoConfig());
            TrackingSender.sendImpressionTrackers(manager.bidInfo,
                    manager.sendEventMessage, VastManager.getVastNetworkMediaUrl(manager.nativeAd.getVastVideoConfig()));
            Log.i("InnerSDK", "onShown");
            if (manager.adListener != null) {
                manager.adListener.onAdImpression();
            }
        } else {
            manager = nativeMgr;
            ViewGroup layout = container;
            if (!manager.isReleased) {
                InnerTaskManager.getInstance()
                        .getThreadHandler()
                        .postDelayed(new ImpressionChecker(manager, layout), 1000L);
            }
        }
    }
}
