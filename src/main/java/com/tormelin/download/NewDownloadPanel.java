/*
 * Shows one named download's progress in a dialog-sized window, with one button to close it and
 * one to cancel the task. The task comes from the "download_data" extra in onCreate. The bind to
 * DownloadManagerService is made in onResume and released in onPause, so each return to the
 * foreground binds again and onServiceBound re-registers clientStub and resends the task data.
 * clientStub's callbacks, filtered by task type and id, update the progress views or close the
 * panel.
 */
package com.tormelin.download;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.util.FormatUtils;

import com.tormelin.ActivityType;
import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.common.ServiceController;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class NewDownloadPanel extends BaseActivity {
    public DownloadData downloadData = null;
    public DownloadService service = null;
    /**
     * Set true as soon as the bind is requested, before the connection arrives, so onPause unbinds
     * even if onServiceBound never ran and service may still be null.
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
            // btn_right only closes the panel, sending nothing to the service.
            if(R.id.btn_right == id)
            {
                finish();
            }else if(R.id.btn_left == id){//btn_left 取消
                try {
                    // The broad catch also takes the NullPointerException thrown when service is
                    // not yet connected, so such a press does nothing.
                    service.cancelTask(downloadData.getType(), downloadData.getId());
                } catch (Exception e) {
                    e.getMessage();
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    public ServiceConnection serviceConnection = new DownloadServiceConnection(0) {

        @Override
        public void onServiceBound() {
            try {
                NewDownloadPanel.this.service = getService();
                NewDownloadPanel.this.service.registerClient(clientStub);
                // Unlike DownloadPanel, nothing here touches bound; bindDownloadService has
                // already set it.
                NewDownloadPanel.this.service.setDownloadData(downloadData);
            } catch (RemoteException e) {
                e.getMessage();
            }
        }
    };

    private void bindDownloadService()
    {
        if (!bound) {
            ServiceController.getInstance().bindService(getApplicationContext(), DownloadManagerService.class, null,
                    serviceConnection, Context.BIND_AUTO_CREATE, true);
            bound = true;
        }
    }

    private void unbindDownloadService()
    {
        if (bound) {
            try {
                // A null client is registered before unbinding; if the connection never arrived,
                // service is null and the resulting exception is printed and ignored so the unbind
                // still happens.
                service.registerClient(null);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            ServiceController.getInstance().unbindService(getApplication(), DownloadManagerService.class,
                    serviceConnection);
            bound = false;
        }
    }

    public DownloadClient.Stub clientStub = new AbstractDownloadClientStub() {
        @Override
        public void onQueued(int type,String resultId) throws RemoteException {
        }

        @Override
        public void onStarted(int type,String resultId) throws RemoteException {
        }

        @Override
        public void onLength(int type,String resultId, long length) throws RemoteException {
        }

        @Override
        public void updateProgress(int type,String resultId, int progress) throws RemoteException {
            if(null != downloadData
                    && null != downloadData.getId()
                    && downloadData.getType() == type
                    && downloadData.getId().equals(resultId)
                    ) {
                // Unlike DownloadPanel, no max is set here, so the bar takes progress/10 as a
                // whole percent. For example 457 becomes 45 on the bar and "45.7%" in the text.
                // The call comes on the service's thread, so the views are set on the main one.
                final float num = (float) progress/10;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setProgress((int) num);
                        progressText.setText(num + "%");
                    }
                });
            }
        }

        @Override
        public void onProgressBytes(int type,String resultId, long completed, long total) throws RemoteException {
        }

        @Override
        public void onFailed(int type,String resultId) throws RemoteException {
            // A failure closes the panel the same way a pause does.
            onPaused(type, resultId);
        }

        @Override
        public void onCancelled(int type,String resultId) throws RemoteException {
            if(null != downloadData
                    && null != downloadData.getId()
                    && downloadData.getType() == type
                    && downloadData.getId().equals(resultId)
                    ) {
                NewDownloadPanel.this.finish();
            }

        }

        @Override
        public void onPaused(int type,String resultId) throws RemoteException {
            // Closes the panel for a pause of any task, with no type or id check, unlike
            // onCancelled.
            NewDownloadPanel.this.finish();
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
        return ActivityType.new_download_panel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.new_download);

        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // The window is 85% of the display width, e.g. 720 pixels gives 612.
        p.width = (int) (d.getWidth() * 0.85f);
        getWindow().setAttributes(p);

        Intent starter = getIntent();
        if (null != starter) {
            // The typed lookup is tried first; if it gives null, the raw bundle value is cast
            // instead, and if the extra is absent downloadData stays null.
            downloadData = (DownloadData)starter.getParcelableExtra("download_data");
            if (null == downloadData && null != starter.getExtras()
                    && starter.getExtras().containsKey("download_data"))
                downloadData = (DownloadData)starter.getExtras().get("download_data");
        }
        TextView title = (TextView) findViewById(R.id.alertTitle);
        if (null != title) {
            try {
                // With no task, getName is called on null and the catch leaves the title text as
                // the layout set it.
                title.setText(FormatUtils.formatResource(R.string.new_download_title, downloadData.getName()));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        progressBar = (ProgressBar) findViewById(R.id.downloadprogress);
        progressText = (TextView) findViewById(R.id.progresstext);

        Button btn_left = (Button)findViewById(R.id.btn_left);
        btn_left.setOnClickListener(clickListener);
        Button btn_right = (Button)findViewById(R.id.btn_right);
        btn_right.setOnClickListener(clickListener);
    }

    /**
     * onPause runs before onDestroy in the activity lifecycle, so the bind is already released by
     * this point.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the bind in onResume, so the service connection is held only while the panel
        // is in the foreground.
        unbindDownloadService();
    }

    @Override
    public void onResume() {
        super.onResume();
        // bindDownloadService checks bound, so a resume without a pause in between does not bind
        // twice.
        bindDownloadService();
    }
}
