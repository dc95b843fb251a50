/*
 * Base panel for the "buy the whole book" offer, showing a description, the price and a
 * struck-through original price. A click opens the recharge dialog with a start value of 1. The
 * class is abstract, so a subclass supplies what AbstractPanel still asks for, and any subclass
 * that overrides initView must call it so the views are found.
 */
package com.tormelin.bookread.text.readfile;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import com.tormelin.R;
import com.tormelin.netprotocol.ProtocolData;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.device.DeviceUtils2;
import app.text2.StringUtils;

/**
 * "购买全书"视图
 */
public abstract class WholeBookBuyView extends AbstractPanel<ProtocolData.WholeBookBuy> implements View.OnClickListener {

    public WholeBookBuyView(ViewStub viewStub) {
        super(viewStub, 0);
    }

    public WholeBookBuyView(ViewStub viewStub, int i) {
        super(viewStub, 0);
    }

    @CallSuper
    @Override
    public void initView(View contentView) {
        contentView.getContext();

        titleView = (TextView) findView(R.id.title);
        coinView = (TextView) findView(R.id.coin);
        originView = (TextView) findView(R.id.origin);

        // The original price is always drawn struck through to set it apart from the current
        // price.
        originView.getPaint().setStrikeThruText(true);

        contentView.setOnClickListener(this);
    }

    @Override
    public void bind(View view, ProtocolData.WholeBookBuy buyData) {
        coinView.setText(buyData.price);
        originView.setText(buyData.originalPrice);

        // The original price is hidden when empty, so only the current price shows.
        boolean b = !StringUtils.isEmpty(buyData.originalPrice);
        originView.setVisibility(b ? View.VISIBLE : View.GONE);

        titleView.setText(buyData.description);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // When this check returns false for the view's hash code and 1000, the click is only
        // tracked and no dialog opens.
        if (!DeviceUtils2.isSameDimension(v.hashCode(), 1000)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        TextSpanInfo tsi = new TextSpanInfo(0);
        // A start value of 1 is what this panel passes to the recharge dialog, unlike the
        // half-screen gift panel, which passes its style.
        tsi.start = 1;

        ChapterChargeRouter.showRechargeDialog(v.getContext(), tsi);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public TextView titleView;

    public TextView coinView;

    public TextView originView;
}
