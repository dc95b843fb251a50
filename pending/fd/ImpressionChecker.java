/*
 * Polls a native ad container once per second until it counts as an impression under the manager's
 * impressionSetting. A run whose view fails the visibility or cover test reposts itself without
 * counting. A passing run adds one to visibleCount and, on reaching the valid count, records the
 * container, queues NativeShowCallbackRunner on the main thread and fires the show, companion,
 * impression and listener events. Reposting stops once the manager is released or the impression
 * has fired; NativeLayoutWatcher posts the first checker.
 */
package fd;

import android.util.Log;
import android.view.ViewGroup;

import com.tp.adx.sdk.InnerNativeMgr;
import com.tp.adx.sdk.bean.TPNativeInfo;
import com.tp.adx.sdk.common.InnerTaskManager;
import com.tp.adx.sdk.event.InnerSendEventMessage;
import com.tp.common.InnerImpressionUtils;
import com.tp.vast.VastManager;

import java.util.ArrayList;
import java.util.Iterator;

public final class ImpressionChecker implements Runnable {
    public final InnerNativeMgr mgr;
    public final ViewGroup view;

    public ImpressionChecker(InnerNativeMgr manager, ViewGroup view) {
        this.mgr = manager;
        this.view = view;
    }

    public final void run() {
        TPNativeInfo nativeInfo = mgr.nativeInfo;
        TPNativeInfo.Asset.Img asset = null;
        // Prefer the image asset with id 201, fall back to id 203
        if (nativeInfo != null) {
            ArrayList<TPNativeInfo.Asset> assets = nativeInfo.getAssets();
            Iterator<TPNativeInfo.Asset> iter = assets.iterator();
            while (iter.hasNext()) {
                TPNativeInfo.Asset it = iter.next();
                if (201 == it.getId()) {
                    if (it.getImg() != null) {
                        asset = it.getImg();
                        break;
                    }
                }
            }
            if (asset == null) {
                iter = assets.iterator();
                while (iter.hasNext()) {
                    TPNativeInfo.Asset it = iter.next();
                    if (203 == it.getId()) {
                        if (it.getImg() != null) {
                            asset = it.getImg();
                            break;
                        }
                    }
                }
            }
        }
        
        // Parsed as (visibility required and view not visible) or covered; the cover test gets the
        // chosen image's width and height, or 0 by 0 when no 201 or 203 image exists.
        if (InnerImpressionUtils.needViewVisible(mgr.impressionSetting) && !InnerNativeMgr.isViewVisible(mgr, view) || InnerImpressionUtils.isCover(view, mgr.impressionSetting, asset == null ? 0 : asset.getW(), asset == null ? 0 : asset.getH())) {
            InnerNativeMgr impl = mgr;
            ViewGroup group = view;
            // Once the manager is released, no further check is posted and polling stops.
            if (!impl.isReleased) {
                (InnerTaskManager.getInstance().getThreadHandler()).postDelayed(new ImpressionChecker(impl, group), 1000L);
            }
            return;
        }

        // Pre-increment means the stored and compared value is the new count: with a valid count
        // of 2, the first passing run stores 1 and reposts, and the second stores 2 and fires.
        int count = mgr.visibleCount;
        mgr.visibleCount = ++count;
        if (count >= InnerImpressionUtils.getValidCount(mgr.impressionSetting)) {
            // 展示
            InnerNativeMgr manager = mgr;
            manager.adContainer = view;
            InnerTaskManager.getInstance().runOnMainThread(new NativeShowCallbackRunner(manager));
            InnerSendEventMessage message = manager.sendEventMessage;
            if (message != null) {
                message.sendShowEndAd(1);
            }
            // send companion show event
            VastProgressNotifier.getInstance().sendCompanionImpNotification(manager.nativeAd.getVastVideoConfig());
            TrackingSender.sendImpressionTrackers(manager.bidInfo,
                    manager.sendEventMessage, VastManager.getVastNetworkMediaUrl(manager.nativeAd.getVastVideoConfig()));
            Log.i("InnerSDK", "onShown");
            if (manager.adListener != null) {
                manager.adListener.onAdImpression();
            }
        } else {
            InnerNativeMgr impl = mgr;
            ViewGroup group = view;
            if (!impl.isReleased) {
                (InnerTaskManager.getInstance().getThreadHandler()).postDelayed(new ImpressionChecker(impl, group), 1000L);
            }
        }
    }
}
