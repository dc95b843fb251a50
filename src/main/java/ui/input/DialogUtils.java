/*
 * Shows a single-choice list dialog over an Activity and reports the picked entry to a BaseTask
 * callback, either as the item text or as its position. Both methods do nothing when the context
 * is not an Activity or the Activity is finishing or destroyed, and in that case the callback is
 * never called.
 */
package ui.input;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import app.media.BaseTask;

import com.tormelin.common.widget.dialog.CommonDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DialogUtils {

    public static void showStringChoice(Context context, final String[] items, int defaultIndex, final BaseTask<String> callback) {
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
                return;
            }
            // defaultIndex sets the preselected row. The callback fires only when a row is tapped,
            // because the dialog's other ways of closing never reach this listener.
            new CommonDialog.CommonDialogBuilder(context).setSingleChoiceItems(items, defaultIndex, new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    // The tapped position is stored as the "index" extra before deliver runs. Then
                    // the dialog is cancelled and the tap is recorded for analytics.
                    callback.putExtra("index", which);
                    callback.deliver(items[which]);
                    dialog.cancel();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            }).show();
        }
    }

    public static void showIntChoice(Context context, final String[] items, int defaultIndex, final BaseTask<Integer> callback) {
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
                return;
            }
            new CommonDialog.CommonDialogBuilder(context).setSingleChoiceItems(items, defaultIndex, new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    // Here the delivered value and the "index" extra are the same position.
                    callback.putExtra("index", which);
                    callback.deliver(which);
                    dialog.cancel();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            }).show();
        }
    }
}
