/*
 * Runnable that, from whatever thread runs it, hops to the main thread and reveals the activity's
 * close button and close tip. This happens only once the activity's currentCount has reached the
 * valid count from its impression setting.
 */
package fd;

import android.util.Log;
import android.view.View;

import com.tp.adx.sdk.common.InnerTaskManager;
import com.tp.adx.sdk.ui.InnerActivity;
import com.tp.common.InnerImpressionUtils;

/**
 * 达到有效计数后显示视图
 */
public final class ValidCountTask implements Runnable {

    public final InnerActivity activity;

    public ValidCountTask(InnerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // View visibility must be changed on the main thread, hence the hop.
        InnerTaskManager.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Log.i("InnerSDK", "valid count  = " + InnerImpressionUtils.getValidCount(activity.impressionSetting));
                if (activity.currentCount >= InnerImpressionUtils.getValidCount(activity.impressionSetting)) {
                    activity.closeView.setVisibility(View.VISIBLE);
                    activity.closeTipView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

}
