/*
 * Shows the progress of one download in a dialog-sized window and lets the user either dismiss it
 * or cancel that task. onCreate reads the task from the intent, sets up the views and binds to
 * DownloadManagerService. When the connection reports the service, onServiceBound registers
 * clientStub for callbacks and hands over the task data. Callbacks filtered by task type and id
 * then drive the progress views or close the panel, and onDestroy releases the bind.
 */
package com.tormelin.download;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tormelin.ActivityType;
import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.common.ServiceController;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DownloadPanel extends BaseActivity {
    /**
     * Task this panel tracks, taken from the "download_data" extra; if the extra is absent it
     * stays null and the callback filters match nothing.
     */
    public DownloadData downloadData = null;
    public DownloadService service = null;
    /**
     * Becomes true only after onServiceBound has registered the client, not when the bind is
     * requested, so unbindDownloadService does nothing if the connection never arrived.
     */
    public boolean bound;
    public ProgressBar progressBar;
    public TextView progressText;

    public View.OnClickListener clickListener = new View.OnClickListener()
    {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v)
        {
            int id = v.getId();

            // download_button only closes the panel and sends nothing to the service.
            if(R.id.download_button == id)
            {
                finish();
            }
            else if(R.id.exit_button == id)
            {
                try {
                    // service is null until onServiceBound runs, so a press before the bind
                    // completes does nothing.
                    if (null != service) {
                        // Nothing closes the panel here; it closes when onCancelled arrives for
                        // this same type and id.
                        service.cancelTask(downloadData.getType(), downloadData.getId());
                    }
                } catch (RemoteException e) {
                    e.getMessage();
                }
            }
            // Runs for every click, including ids that neither branch above handles.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    public ServiceConnection serviceConnection = new DownloadServiceConnection(0) {

        @Override
        public void onServiceBound() {
            try {
                // Order matters: service is set first so the click handler can cancel, the client
                // is registered before the task data is sent, and bound is set last, so a
                // RemoteException from either call leaves bound false.
                DownloadPanel.this.service = getService();
                DownloadPanel.this.service.registerClient(clientStub);
                DownloadPanel.this.service.setDownloadData(downloadData);
                bound = true;
            } catch (RemoteException e) {
                e.getMessage();
            }
        }
    };

    public final void bindDownloadService()
    {
        if (!bound) {

            ServiceController.getInstance().bindService(getApplicationContext(), DownloadManagerService.class, null,
                    serviceConnection, Context.BIND_AUTO_CREATE, true);
        }
    }

    public final void unbindDownloadService()
    {
        if (bound) {
            ServiceController.getInstance().unbindService(getApplication(), DownloadManagerService.class,
                    serviceConnection);
            bound = false;
        }
    }

    public DownloadClient.Stub clientStub = new AbstractDownloadClientStub() {
        @Override
        public void onQueued(int type, String resultId) throws RemoteException {
        }

        @Override
        public void onStarted(int type, String resultId) throws RemoteException {
        }

        @Override
        public void onLength(int type, String resultId, long length) throws RemoteException {
        }

        @Override
        public void updateProgress(int type, String resultId, int progress) throws RemoteException {
            // Progress for other tasks is ignored; the null checks keep equals from running on a
            // missing id.
            if(null != downloadData
                    && null != downloadData.getId()
                    && downloadData.getType() == type
                    && downloadData.getId().equals(resultId)
                    ) {
                // The call comes on the service's thread, so the views are set on the main one.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setProgress(progress);
                        // progress is in tenths of a percent to match the max of 1000, so 457
                        // fills 457 of 1000 and shows "45.7%".
                        progressText.setText(progress / 10.0f + "%");
                    }
                });
            }
        }

        @Override
        public void onProgressBytes(int type, String resultId, long completed, long total) throws RemoteException {
        }

        @Override
        public void onFailed(int type, String resultId) throws RemoteException {
            // A failure closes the panel the same way a pause does.
            onPaused(type, resultId);
        }

        @Override
        public void onCancelled(int type, String resultId) throws RemoteException {
            if(null != downloadData
                    && null != downloadData.getId()
                    && downloadData.getType() == type
                    && downloadData.getId().equals(resultId)
                    ) {
                DownloadPanel.this.finish();
            }
        }

        @Override
        public void onPaused(int type, String resultId) throws RemoteException {
            // Unlike onCancelled, this closes the panel for a pause of any task, without checking
            // type or id.
            DownloadPanel.this.finish();
        }

        @Override
        public void clearAll() throws RemoteException {
        }
    };

    @Override
    public void enterAnimation() {
        overridePendingTransition(0, 0);
    }

    @Override
    public void exitAnimation() {
        overridePendingTransition(0, 0);
    }

    @Override
    public ActivityType getActivityType() {
        return ActivityType.download_panel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.download);

        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // The window is 85% of the display width, e.g. 1080 pixels gives (int)(1080 * 0.85f) =
        // 918.
        p.width = (int) (d.getWidth() * 0.85f);
        getWindow().setAttributes(p);

        downloadData = getIntent().getParcelableExtra("download_data");

        progressBar = (ProgressBar) findViewById(R.id.downloadprogress);
        // A max of 1000 lets updateProgress show one decimal place of a percent.
        progressBar.setMax(1000);
        progressBar.setProgress(0);
        progressText = (TextView) findViewById(R.id.progresstext);

        findViewById(R.id.download_button).setOnClickListener(clickListener);

        findViewById(R.id.exit_button).setOnClickListener(clickListener);

        // Binding here, once per creation, pairs with the unbind in onDestroy.
        bindDownloadService();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Exceptions from unbinding are printed and swallowed so teardown still completes.
            unbindDownloadService();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
