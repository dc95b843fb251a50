/*
 * Shows a popup whose content view is inflated from pop_cancel_account. Its only control is the
 * action button, and tapping it closes the popup. The constructor reads actionView right after
 * super returns, so it relies on the holder already being bound by then.
 */
package com.tormelin.bookshelf.usergrade;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.common.view.TextViewHelper;
import com.tormelin.frame.window.BasePopupWindow;
import com.tormelin.frame.window.ContentPopupWindow;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.data.AppUtils;
import app.recycle.DrawableUtils;
import app.util.ResourceExtractor;

public class CancelAccountPopup extends ContentPopupWindow<CancelAccountPopup.CancelAccountViewHolder> {

    /**
     * The tap first dismisses the popup and then reports the click to the Sensors Data auto-track
     * helper.
     */
    public CancelAccountPopup(Context context) {
        super(context, null);
        getViewHolder().actionView.setOnClickListener(new View.OnClickListener() {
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
        return View.inflate(context, R.layout.pop_cancel_account, null);
    }

    @Override
    public CancelAccountViewHolder createViewHolder() {
        return new CancelAccountViewHolder();
    }

    public static class CancelAccountViewHolder implements BasePopupWindow.ViewHolder {

        public View contentView;

        public TextView actionView;


        /**
         * Looks up the content panel and the action button and applies the default button style.
         * It then sets the panel's background to a generated drawable in the uniform background
         * color, with a 7dp value converted to pixels.
         */
        @Override
        public void bind(View rootView) {
            contentView = rootView.findViewById(R.id.content);
            actionView = (TextView) rootView.findViewById(R.id.action);
            TextViewHelper.applyDefaultButtonStyle(actionView);

            contentView.setBackground(DrawableUtils.createDrawable(rootView.getContext(), ResourceExtractor.getColor(R.color.uniform_background), 0, 0, AppUtils.dpToPxPlain(7.0F)));
        }
    }
}
