/*
 * Bridges a camera permission request for a pending upload: when granted it starts photo capture
 * through the activity's picture helper and hands both upload callbacks to the activity; when
 * denied it answers each callback that is set with null.
 */
package com.tormelin.zone;

import com.tormelin.PermissionListener;

class CameraPermissionListener implements PermissionListener {

    final UploadChooserListener chooser;

    CameraPermissionListener(UploadChooserListener uploadChooserListener) {
        this.chooser = uploadChooserListener;
    }

    @Override
    public void onPermissionGranted(String[] permissions) {
        chooser.activity.getPictureHelper().takePhoto();
        chooser.activity.uploadCallback = chooser.uploadCallback;
        chooser.activity.uploadCallbackArray = chooser.uploadCallbackArray;
    }

    @Override
    public void onPermissionDenied(String[] permissions) {
        // Each callback is checked on its own because either one may be null, and every non-null
        // one receives a value.
        if (chooser.uploadCallback != null) {
            chooser.uploadCallback.onReceiveValue(null);
        }
        if (chooser.uploadCallbackArray != null) {
            chooser.uploadCallbackArray.onReceiveValue(null);
        }
    }
}
