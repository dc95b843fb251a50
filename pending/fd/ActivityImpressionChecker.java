/*
 * Polls an InnerActivity once per second to decide when its ad counts as shown. Each run that
 * finds the activity visible and not paused adds one to visibleCount. Once that count reaches the
 * valid count from impressionSetting, it fires the companion creative-view and impression
 * trackers, calls onAdImpression, and queues ActivityShowCallbackRunner and ActivityImpressionTask
 * on the main thread. Below that count, or while paused, it posts a fresh checker after 1000 ms.
 * If the activity is not visible, nothing is reposted and polling ends.
 */
package fd;

import android.util.Log;

import com.tp.adx.open.TPInnerAdListener;
import com.tp.adx.sdk.common.InnerTaskManager;
import com.tp.adx.sdk.ui.InnerActivity;
import com.tp.adx.sdk.util.InnerLog;
import com.tp.common.InnerImpressionUtils;
import com.tp.vast.VastManager;

public final class ActivityImpressionChecker implements Runnable {
    public final InnerActivity activity;

    public ActivityImpressionChecker(InnerActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        InnerActivity curActivity = activity;
        if (curActivity.isVisible) {
            if (!activity.isPaused) {
                curActivity.visibleCount += 1;
                Log.i("InnerSDK", "valid count  = " + InnerImpressionUtils.getValidCount(activity.impressionSetting));
                int visibleCount = activity.visibleCount;
                int validCount = InnerImpressionUtils.getValidCount(activity.impressionSetting);
                // Example: with a valid count of 3, the runs that raise visibleCount to 1 and 2
                // repost, and the third fires; no further checker is posted after that.
                if (visibleCount >= validCount) {
                    curActivity = activity;
                    VastProgressNotifier.getInstance().sendCompanionImpNotification(curActivity.vastVideoConfig);
                    TrackingSender.sendImpressionTrackers(curActivity.bidInfo,
                            curActivity.sendEventMessage, VastManager.getVastNetworkMediaUrl(curActivity.vastVideoConfig));
                    TPInnerAdListener listener = activity.adListener;
                    if (listener != null) {
                        listener.onAdImpression();
                    }

                    InnerTaskManager.getInstance().runOnMainThread(new ActivityShowCallbackRunner(activity));
                    InnerTaskManager.getInstance().runOnMainThread(new ActivityImpressionTask(activity));
                } else {
                    curActivity = activity;
                    InnerLog.v("InnerSDK", "checkVisible:");
                    InnerTaskManager.getInstance().getThreadHandler().postDelayed(new ActivityImpressionChecker(curActivity), 1000L);
                }
            } else {
                curActivity = activity;
                InnerLog.v("InnerSDK", "checkVisible:");
                InnerTaskManager.getInstance().getThreadHandler().postDelayed(new ActivityImpressionChecker(curActivity), 1000L);
            }
        }

    }
}
