/*
 * Handles the choice made in an upload-source dialog for a page's file request. Item 0 asks for
 * camera permission and hands this listener, with both stored callbacks, to a
 * CameraPermissionListener. Item 1 opens the photo picker and then copies the callbacks onto the
 * activity. A failure in either path shows a toast and reports no file to the activity.
 */
package com.tormelin.zone;

import android.content.DialogInterface;
import android.webkit.ValueCallback;

import com.tormelin.R;
import com.tormelin.common.CommonToast;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class UploadChooserListener implements DialogInterface.OnClickListener {

    /**
     * Two callbacks are held, one for a single result and one for an array result, so they can be
     * passed on after the dialog closes.
     */
    final ValueCallback uploadCallback;

    final ValueCallback uploadCallbackArray;

    final ShowInfoBrowserActivity activity;

    UploadChooserListener(ShowInfoBrowserActivity activity, ValueCallback uploadCallback,
            ValueCallback uploadCallbackArray) {
        this.activity = activity;
        this.uploadCallback = uploadCallback;
        this.uploadCallbackArray = uploadCallbackArray;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                try {
                    activity.requestPermission(
                            new String[] { "android.permission.CAMERA" },
                            new CameraPermissionListener(this));
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonToast.showResToast(R.string.phone_not_suppert);
                    activity.onFileChosen(null);
                }
                break;
            case 1:
                try {
                    activity.getPictureHelper().pickPhoto();
                    // The callbacks reach the activity only after pickPhoto returns without
                    // throwing. If it throws, the activity's callbacks stay as they were and
                    // onFileChosen(null) runs instead.
                    activity.uploadCallback = uploadCallback;
                    activity.uploadCallbackArray = uploadCallbackArray;
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonToast.showResToast(R.string.phone_not_suppert);
                    activity.onFileChosen(null);
                }
                break;
        }
        // Runs for every which value, including values other than 0 and 1, which otherwise do
        // nothing.
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }
}
