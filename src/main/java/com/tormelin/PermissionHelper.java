/*
 * Requests Android runtime permissions for one activity and reports the outcome to a
 * PermissionCallback. requestPermissions answers at once when every permission is already held.
 * Otherwise it asks the system and stores the callback. The activity must forward its
 * onRequestPermissionsResult to this helper for that stored callback to fire.
 */
package com.tormelin;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

public class PermissionHelper {

    public Activity activity;
    public PermissionCallback callback;

    /**
     * onRequestPermissionsResult ignores results that carry any other request code.
     */
    public static final int REQUEST_CODE = 653;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public static boolean allGranted(int... grantResults) {
        // An empty result array counts as denied; Android delivers one when the request is
        // interrupted.
        if (grantResults.length == 0) {
            return false;
        }
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE) {
            if (allGranted(grantResults)) {
                if (callback != null) {
                    callback.onPermissionsGranted(permissions);
                }
            } else {
                if (callback != null) {
                    callback.onPermissionsDenied(permissions);
                }
            }
        }
    }

    public void requestPermissions(String[] permissions, PermissionCallback callback) {
        boolean hasAllPermissions = true;
        // Checks every permission without stopping early; one missing permission is enough to
        // request the whole array.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) !=
                    PackageManager.PERMISSION_GRANTED) {
                hasAllPermissions = false;
            }
        }

        if (hasAllPermissions) {
            callback.onPermissionsGranted(permissions);
        } else {
            activity.requestPermissions(permissions, REQUEST_CODE);
            this.callback = callback;
        }
    }
}
