/*
 * Builds an alert dialog from the copy_wx_layout resource, shows it when the given context is an
 * Activity that is neither finishing nor destroyed, and forwards clicks on its cancel and open_wx
 * views to a DialogClickListener together with the dialog, so the listener decides what each
 * button does, including dismissing.
 */
package com.tormelin.zone.ndaction;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.tormelin.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CopyWxDialog implements View.OnClickListener {

    public Dialog dialog;
    public Context context;
    public DialogClickListener listener;

    public CopyWxDialog(Context context,
                        DialogClickListener listener) {


        this.dialog = new AlertDialog.Builder(context).create();
        this.listener = listener;

        if (context instanceof Activity) {
            Activity ac = (Activity) context;
            if (!ac.isFinishing() && !ac.isDestroyed()) {
                show();
            }
        }

        // The layout is set after show because an AlertDialog installs its own content when first
        // shown, which would replace a content view set earlier; bindButtons must come next so
        // findViewById finds the new views.
        setLayout(R.layout.copy_wx_layout);
        bindButtons();

    }

    public final void bindButtons() {
        dialog.findViewById(R.id.cancel).setOnClickListener(this);
        dialog.findViewById(R.id.open_wx).setOnClickListener(this);
    }

    public void setLayout(int res) {
        dialog.setContentView(res);
    }


    public void show() {
        this.dialog.show();
    }


    public interface DialogClickListener {
        public void onDialogClick(View v, Dialog dialog);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (listener != null) {
            this.listener.onDialogClick(v, dialog);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
