/*
 * Shared dialog behind each tip: subclasses supply only the title, message, button texts and key.
 * show builds a CommonDialog containing a toggle view, and forwards button presses and key events
 * to a TipListener. The created dialog is stored in the dialog field, so isShowing and hide act on
 * the dialog built by the last show call.
 */
package tips;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.common.widget.dialog.CommonDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class BaseTip implements Tip {

    public Context context;
    public CommonDialog dialog;

    public BaseTip(Context context) {
        this.context = context;
    }

    @Override
    public final boolean isShowing() {
        // Returns false until show has created a dialog.
        return dialog != null && dialog.isShowing();
    }

    @Override
    public final boolean isCancelable() {
        return false;
    }

    @Override
    public final void saveCheckState(boolean check) {
        if (context != null) {
            TextUtils.isEmpty(getKey());
        }
    }

    @Override
    public final void show(final TipListener listener) {
        // Without a context, title or message, nothing is built and the dialog field keeps its
        // previous value.
        if (context == null || TextUtils.isEmpty(getTitle()) ||
                TextUtils.isEmpty(getMessage())) {
            return;
        }
        View contentView = View.inflate(context, R.layout.layout_tips, null);
        TextView tvMsg = (TextView) contentView.findViewById(R.id.word);
        tvMsg.setText(getMessage());
        // The check view has no checked state of its own. Its selected flag, flipped on each tap,
        // serves as the check state.
        final View checkView = contentView.findViewById(R.id.check);
        checkView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {//切换勾选状态
                v.setSelected(!v.isSelected());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(context);
        builder.params.title = getTitle();
        builder.setView(contentView);
        // A button is added only when its text is non-empty, so a tip can leave out either button.
        if (!TextUtils.isEmpty(getPositiveText())) {
            builder.setPositiveButton(getPositiveText(), new DialogInterface.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    // The toggle is read when the positive button is pressed, and saveCheckState
                    // receives true when the toggle was left unselected.
                    boolean isChecked = checkView != null && checkView.isSelected();
                    saveCheckState(!isChecked);
                    if (listener != null) {
                        listener.onConfirm();
                    }
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
        }

        if (!TextUtils.isEmpty(getNegativeText())) {
            builder.setNegativeButton(getNegativeText(), new DialogInterface.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.onCancel();
                    }
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
        }
        // Key events go to the listener, but returning false leaves them unconsumed, so the
        // dialog's own key handling still runs.
        builder.params.onKeyListener = new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (listener != null) {
                    listener.onKey(keyCode, event);
                }
                return false;
            }
        };

        dialog = builder.create();
        // The dialog is shown only for an Activity context that is neither finishing nor
        // destroyed. For any other context it is created and stored but not shown.
        if (context instanceof android.app.Activity)
            if (!((android.app.Activity) context).isFinishing() && !((android.app.Activity) context).isDestroyed()) {
                dialog.show();
            }
    }

    @Override
    public final void hide() {
        // Does nothing when no dialog exists or it is already hidden.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
