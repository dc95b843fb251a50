/*
 * Shows a confirmation dialog asking whether to cancel an app download, sized to 85% of the
 * display width. onCreate reads the download id from the intent extra "id" (default 0) and shows
 * dialog 0. Confirming cancels that download through PushAppDownloadService, and either button
 * dismisses the dialog and finishes the activity. Lifecycle callbacks also report begin and end
 * events to the NBS instrumentation agent, and button clicks are reported to the Sensors Data
 * tracker.
 */
package com.tormelin.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.tormelin.R;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
public class DownloadAppDialogActivity extends Activity {
    /**
     * Download to cancel, taken from the launching intent; 0 when the extra is absent.
     */
    private int downloadId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing begins before super.onCreate and is closed by activityCreateEndIns at the end of
        // the method.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);

        //调整对话框的宽度到指定比例
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // E.g. a 1080 px wide display gives a 918 px dialog width.
        params.width = (int) (d.getWidth() * 0.85f);
        getWindow().setAttributes(params);
        downloadId = getIntent().getIntExtra("id", 0);

        // Id 0 is the only dialog this activity builds itself; the framework calls onCreateDialog
        // for it on first show.
        showDialog(0);

        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        if (id != 0)
            return super.onCreateDialog(downloadId);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.download_title)
                .setMessage(getResources()
                        .getString(R.string.download_cancle_hint) + "？")
                .setPositiveButton(R.string.common_btn_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface d, int id) {
                        // The download is cancelled before the dialog is dismissed and the
                        // activity is finished.
                        PushAppDownloadService.cancelDownload(downloadId);
                        d.dismiss();
                        DownloadAppDialogActivity.this.finish();
                        // The click is reported with the dialog and button id after the activity
                        // has been asked to finish.
                        SensorsDataAutoTrackHelper.trackDialog(d,id);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface d, int id) {
                        d.dismiss();
                        DownloadAppDialogActivity.this.finish();
                        SensorsDataAutoTrackHelper.trackDialog(d,id);
                    }
                });

        return builder.create();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key presses are reported to the agent before the default handling runs.
        com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();

        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();

        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        com.networkbench.agent.impl.background.NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();

        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // The stop is reported to the state monitor before the framework's own stop handling.
        com.networkbench.agent.impl.background.NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
    public NBSTraceUnit _nbs_trace;

}
