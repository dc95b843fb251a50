/*
 * Shows a check icon and a remark line for half-screen model data of style 7. On a click it
 * records a tracking event, flips the check icon, opens the recharge dialog with the model's
 * style, and turns auto page turning off. canBind rejects models that lack data, status info or a
 * non-empty remark, because bind reads them without null checks.
 */
package com.tormelin.bookread.text.readfile;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.netprotocol.ProtocolData;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import analytics.EventTracker;
import analytics.TrackingConstants;
import app.text2.StringUtils;
import app.device.DeviceUtils2;

public class HalfScreenPanel extends AbstractPanel<ProtocolData.HalfScreenModel> implements View.OnClickListener {
    public TextView remarkView;
    public ImageView checkIcon;
    public PayParagraphView parentPanel;

    public HalfScreenPanel(ViewStub stub) {
        super(stub, 0);
        this.parentPanel = parentPanel;
    }

    @Override
    public void bind(View view, ProtocolData.HalfScreenModel data) {
        ProtocolData.HalfScreenStatus statusInfo = data.data.statusInfo;
        // Each bind starts the icon in the selected state, and clicks then toggle it.
        checkIcon.setSelected(true);
        remarkView.setText(statusInfo.remark);
    }

    @Override
    public boolean canBind(ProtocolData.HalfScreenModel model) {
        if (model == null) return false;

        // Only style 7 passes; for example, style 6 returns false before the nested data is
        // inspected.
        if (model.style != 7)
            return false;

        if (model.data == null)
            return false;

        if (model.data.statusInfo == null || StringUtils.isEmpty(model.data.statusInfo.remark))
            return false;

        return true;
    }

    @Override
    public void expose() {
        isVisible();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // When isSameDimension returns false for the view's hash code and 1000, only the tracker
        // sees the click.
        if (!DeviceUtils2.isSameDimension(v.hashCode(), 1000)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        BookChapterInfo mReadChapterInfo = getPageConfig();
        EventTracker.trackCountdown(
                v,
                mReadChapterInfo,
                0,
                null,
                mReadChapterInfo == null ? "" : mReadChapterInfo.getChapterId(),
                TrackingConstants.halfScreenBalanceEnough2Position.positionId,
                false
        );
        checkIcon.setSelected(!checkIcon.isSelected());

        TextSpanInfo textSpanInfo = new TextSpanInfo(0);
        // The span's start field carries the style of the model last bound through the holder.
        textSpanInfo.start = data.style;
        ChapterChargeRouter.showRechargeDialog(v.getContext(), textSpanInfo);

        // Auto scroll is switched off through the host. With no host this does nothing.
        setAutoScroll(false);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void findViews(View view) {
        view.getContext();
        checkIcon = (ImageView) findChild(R.id.img_check_hint);
        remarkView = (TextView) findChild(R.id.check_hint);
        // The listener is set on the whole panel root, so a tap anywhere on it runs onClick.
        view.setOnClickListener(this);
        setupViews();
    }
}
