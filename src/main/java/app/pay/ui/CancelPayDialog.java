/*
 * Confirmation popup shown when leaving a payment: the exit button dismisses it and then tells the
 * CancelListener, while the stay button only dismisses it. Content is inflated from a layout, and
 * the holder looks up its three views and gives them backgrounds built in code. Each click handler
 * records the click for analytics after doing its own work.
 */
package app.pay.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.frame.window.BasePopupWindow;
import com.tormelin.frame.window.ContentPopupWindow;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.recycle.DrawableUtils;

public class CancelPayDialog extends ContentPopupWindow<CancelPayDialog.CancelPayDialogHolder> {

    public interface CancelListener {
        void onCancelConfirmed();
    }

    /**
     * getViewHolder is used right after super, so the base window must have created and bound the
     * holder by then; a null listener is allowed.
     */
    public CancelPayDialog(Context context, CancelListener listener) {
        super(context, null);

        getViewHolder().exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Dismissing before the callback means the listener runs with the dialog already
                // closed.
                dismiss();
                if (listener != null) {
                    listener.onCancelConfirmed();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        getViewHolder().stayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public View createContentView(Context context) {
        return View.inflate(context, R.layout.dialog_pay_cancel_alert, null);
    }

    @Override
    public CancelPayDialogHolder createViewHolder() {
        return new CancelPayDialogHolder();
    }


    /**
     * Holds the bound views; they stay null until bind has looked them up by id.
     */
    public static final class CancelPayDialogHolder implements BasePopupWindow.ViewHolder {

        public View backgroundView;
        public View stayButton;
        public View exitButton;

        @Override
        public void bind(View rootView) {
            exitButton = rootView.findViewById(R.id.exit);
            stayButton = rootView.findViewById(R.id.stay);
            backgroundView = rootView.findViewById(R.id.bg);

            // The background is white, the stay button blue, and the exit button transparent with
            // a grey second colour; sizes are converted from dp when bind runs.
            ViewCompat.setBackground(backgroundView, DrawableUtils.createDrawable(rootView.getContext(),Color.WHITE,Color.TRANSPARENT,0, AppUtils.dpToPxPlain(8)));
            ViewCompat.setBackground(exitButton,DrawableUtils.createDrawable(rootView.getContext(),Color.TRANSPARENT,Color.parseColor("#dee3e6"), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext,1),
                    DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext,2)));

            ViewCompat.setBackground(stayButton,DrawableUtils.createDrawable(rootView.getContext(),Color.parseColor("#3399ff"),Color.TRANSPARENT,0, DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext,2)));
        }
    }
}
