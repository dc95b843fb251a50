/*
 * Shows a Response145's bookRemark in a text view and turns taps on the tip and comment panels
 * into the actions that response carries. setupView must run before bindData2 or onClick, because
 * it looks up the views and registers this holder as their click listener. onClick reads the bound
 * response through getData and dispatches the action that matches the tapped view's id.
 */
package mirilia;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.netprotocol.ProtocolData;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.data.AppUtils;
import app.device.DeviceUtils2;
import com.tormelin.widgets.DrawableFactory;
import app.util.ActionDispatcher;

public class MiriLiaHolder extends AsyncViewStubHolder<ProtocolData.Response145> implements View.OnClickListener {

    public MiriLiaHolder(AsyncViewStub target) {
        super(target);
        enableKeepAlive();
    }

    public TextView endingDesc;
    public View tipPanel;
    public View commentPanel;

    @Override
    public void setupView(@NonNull View contentView) {
        Context context = contentView.getContext();
        endingDesc = (TextView) contentView.findViewById(R.id.ending_desc);

        tipPanel = contentView.findViewById(R.id.panel_tip);
        commentPanel = contentView.findViewById(R.id.panel_comment);

        // One drawable instance backs both panels, so any later change to it shows on both.
        GradientDrawable drawable = DrawableFactory.create(context, Color.TRANSPARENT, Color.parseColor("#d8d8d8"), AppUtils.dpToPx(1.0F), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 22.0F));
        tipPanel.setBackground(drawable);
        commentPanel.setBackground(drawable);

        tipPanel.setOnClickListener(this);
        commentPanel.setOnClickListener(this);
    }

    @Override
    public void onVisible() {
    }

    @Override
    public void bindData2(View parent, ProtocolData.Response145 protocol) {
        // TextUtils.isEmpty treats null and an empty string alike, so a missing remark falls back
        // to the show_end_tip string resource.
        if (!TextUtils.isEmpty(protocol.bookRemark)) {
            endingDesc.setText(protocol.bookRemark);
        } else {
            endingDesc.setText(R.string.show_end_tip);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        // Nothing is dispatched unless AppUtils.isClickAllowed accepts this view id with the
        // argument 800. The tracking call at the end runs either way.
        if (AppUtils.isClickAllowed(id, 800)) {
            ProtocolData.Response145 test = getData();
            // With no bound data there is no action to run, but the click is still tracked before
            // returning, so every exit path reports it.
            if (test == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            if (id == R.id.panel_comment) {
                ActionDispatcher.executeForViewWithCallback(view, test.commentNdAction, null);
            } else if (id == R.id.panel_tip) {
                ActionDispatcher.executeForViewWithCallback(view, test.rewardNdAction, null);
            } else if (id == R.id.sendreward) {
                ActionDispatcher.executeForViewWithCallback(view, test.rewardNdAction, null);
                ActionDispatcher.executeForViewWithCallback(view, test.rewardNdAction, null);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
