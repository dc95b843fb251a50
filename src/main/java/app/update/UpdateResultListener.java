/*
 * Decides, once an update check finishes, whether to show the update dialog or to end the update
 * step through UpdateDialog.finishUpdate.
 */
package app.update;

import android.app.Activity;

import app.device.DeviceUtils2;
import app.promo.PopupChain;

public class UpdateResultListener implements UpdateChecker.UpdateCallback {
    public final PopupChain chain;
    public final Activity activity;

    public UpdateResultListener(Activity activity, PopupChain chain) {
        this.activity = activity;
        this.chain = chain;
    }

    @Override
    public void onResult(UpdateInfo updateInfo) {
        if (DeviceUtils2.isActivityDestroyed(activity)) {
            return;
        }

        // The dialog is shown only for a successful result when UpdatePrefs reports a newer
        // version. Every other case, including a null result, goes to finishUpdate, and a
        // destroyed activity gets neither.
        if (updateInfo != null && updateInfo.getStatus() == UpdateInfo.STATUS_NONE) {
            if (UpdatePrefs.hasNewerVersion()) {
                UpdateDialog.showUpdateIfNeeded(activity, updateInfo, chain);
                return;
            }
        }

        UpdateDialog.finishUpdate(activity, chain);
    }
}
