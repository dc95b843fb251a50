/*
 * Handles a tap on the download button: it queues a DownloadTask on the shared network executor,
 * dismisses the dialog, then records the click for tracking.
 */
package app.update;

import android.app.Activity;
import android.view.View;

import com.tormelin.net.utils.NetExecutors;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 下载按钮点击监听器
 */
public class DownloadClickListener implements View.OnClickListener {
    public final Activity activity;
    public final UpdateInfo info;
    public final UpdateDialog dialog;

    public DownloadClickListener(UpdateDialog dialog, Activity activity, UpdateInfo info) {
        this.dialog = dialog;
        this.activity = activity;
        this.info = info;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The download runs off the UI thread, and the task reads this listener's dialog, activity
        // and info only when it runs.
        NetExecutors.getExecutor().execute(new DownloadTask(this));
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
