/*
 * Shows a read-task dialog for the "showactivityalert" action. handleAction first checks a device
 * condition and returns -1 when it fails. Otherwise showReadTaskDialog shows a waiting indicator
 * on a BaseActivity and gives DialogFragmentHelper a builder under the "read_task" tag. That
 * builder, buildDialogWithCallback, gets task info through buildReadTaskDialog and then asks for
 * hideWaitingIfAlive. hideWaitingIfAlive reaches the activity through a weak reference, so a
 * destroyed activity is left alone.
 */
package com.tormelin.zone.ndaction;

import android.app.Activity;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.tormelin.BaseActivity;
import com.tormelin.bookread.text.ReadTaskDialog;
import com.tormelin.bookread.text.ReadTaskDialogViewHolder;
import com.tormelin.common.ToastUtil;
import com.tormelin.frame.dialogfragment.DialogFragmentHelper;
import com.tormelin.netprotocol.ProtocolData;

import app.device.ActivityRunner;
import app.device.DeviceUtils2;

import java.lang.ref.WeakReference;

public class ShowActivityAlertNdAction extends ActionHandler {
    public ShowActivityAlertNdAction() {
        super(0);
    }

    @Override
    public int handleWebAction(WebView webView, ActionRequest actionRequest, NdActionHandler handler) {
        return handleAction(actionRequest, handler);
    }

    @Override
    public int handleAction(ActionRequest actionRequest, NdActionHandler handler) {
        if (!DeviceUtils2.isSameDimension(10010, 1000))
            return -1;
        showReadTaskDialog();
        return 0;
    }

    @Override
    public String getActionName() {
        return "showactivityalert";
    }

    public final void showReadTaskDialog() {
        Activity activity = getActivity();
        // Activities that are not a FragmentActivity get neither a dialog nor a waiting indicator,
        // because DialogFragmentHelper takes a FragmentActivity.
        if(!(activity instanceof FragmentActivity)) return;
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showWaiting(0);
        }
        WeakReference weakReference = new WeakReference(activity);
        DialogFragmentHelper.showDialog((FragmentActivity) activity,
                fragmentActivity -> buildDialogWithCallback(weakReference, activity, fragmentActivity), "read_task");
    }

    public final ReadTaskDialog buildReadTaskDialog(FragmentActivity activity) {
        if (activity ==  null)
            return null;
        // A null response yields no dialog and no toast.
        ProtocolData.Response_5210 response_5210 = ReadTaskDialogViewHolder.Companion.requestTaskInfo(null);
        if (response_5210 == null)
            return null;
        // Any resultState other than 10000, or a missing video3TaskInfo, shows the response's
        // errMsg as a toast and yields no dialog.
        if (response_5210.resultState != 10000 || response_5210.video3TaskInfo == null) {
            ToastUtil.showToast(response_5210.errMsg);
            return null;
        }
        ReadTaskDialogViewHolder readTaskDialogViewHolder = new ReadTaskDialogViewHolder(activity);
        readTaskDialogViewHolder.updateData(response_5210.video3TaskInfo);
        ReadTaskDialog result = new ReadTaskDialog();
        result.viewHolder = readTaskDialogViewHolder;
        return result;
    }

    public final DialogFragment buildDialogWithCallback(WeakReference<Activity> weakReference, Activity activity,
                                                        FragmentActivity fragmentActivity) {
        if (DeviceUtils2.isActivityDestroyed(fragmentActivity))
            return null;
        DialogFragment result = buildReadTaskDialog(fragmentActivity);
        // Hiding the waiting indicator is requested after building, whether or not
        // buildReadTaskDialog returned null.
        ActivityRunner.runIfAlive(fragmentActivity, () -> hideWaitingIfAlive(weakReference, activity));
        return result;
    }

    public static void hideWaitingIfAlive(WeakReference<Activity> weakReference, Activity activity) {
        // A cleared weak reference gives null here, which is handed to isActivityDestroyed.
        Activity _activity = weakReference.get();
        if (DeviceUtils2.isActivityDestroyed(_activity))
            return;
        if (!(activity instanceof BaseActivity))
            return;
        ((BaseActivity) _activity).hideWaiting();
    }
}
