/*
 * Shows a hint line with a checkbox in the pay area and keeps the checkbox in step with the
 * reader's stored recharge-action setting. bindViews finds the two views and makes the checkbox
 * clickable, onBindData sets the text and the initial checked state, and a tap toggles the box.
 * After a tap the holder records a tracking event and passes the new state to the hosting
 * TextViewerActivity.
 */
package com.tormelin.bookread.text.readfile;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormelin.ActivityUtils;
import com.tormelin.R;
import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.common.StyleApplier;
import com.tormelin.netprotocol.ProtocolData;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import analytics.EventTracker;
import analytics.TrackingConstants;
import app.data.AppUtils;
import app.text2.StringUtils;

public class MultiCheckHintHolder extends AbstractPanel<ProtocolData.HalfScreenStatus> implements View.OnClickListener {

	public TextView hintTextView;
	public ImageView hintCheckBox;

	public MultiCheckHintHolder(ViewStub stub) {
		super(stub, 0);
	}

	@Override
	public void refreshContent() {
		if (this.rootView == null) return;

		// Re-applies the day or night style to the whole panel and then reloads the checkbox
		// drawable, which is a selector, so the selected state still picks the matching image.
		StyleApplier.applyNightStyle(rootView, this.isDayMode());

		int colorType = com.tormelin.setting.ReadSettings.getInstance().getColorType();

		hintCheckBox.setImageDrawable(
				app.util.ResourceExtractor.getDrawable(R.drawable.pay_view_checkbox_selector)
		);

	}

	@Override
	public void onBindData(View view, ProtocolData.HalfScreenStatus data) {
		this.hintTextView.setText(data.remark);
		int rechargeAction = com.tormelin.setting.ReadSettings.getInstance().getRechargeAction();
		// The box starts checked only when the stored recharge action equals 1; any other value
		// leaves it unchecked.
		hintCheckBox.setSelected(rechargeAction == 1);
	}

	@Override
	public boolean isShowable(ProtocolData.HalfScreenStatus data) {
		// Hidden for null data, for status 2, or when there is no remark text to show.
		return !(data == null || data.status == 2 || StringUtils.isEmpty(data.remark));
	}

	@Override
	public void expose() {
		this.tryExpose();
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View view) {
		// When the flag check on the view id with 1000 fails, the tap is only tracked and the box
		// does not toggle.
		if (!AppUtils.checkDeviceFlag(view.getId(), 1000)) {
			SensorsDataAutoTrackHelper.trackViewOnClick(view);
			return;
		}

		if (view.getId() == R.id.img_mulity_check_hint) {
			// The view's selected flag is the checkbox state, so the value sent to the activity
			// below is the state after this toggle.
			view.setSelected(!view.isSelected());
			{
				BookChapterInfo dataItem = this.getPageConfig();
				EventTracker.trackCountdown(view, dataItem, 0, null, dataItem != null ? dataItem.getSensorsData() : null, TrackingConstants.halfScreenBalanceEnough2Position.positionId, false);
			}

			Activity activity = ActivityUtils.getActivity(view);
			// In any other activity the toggle changes only the checkbox and is not stored through
			// requestReadUserDo.
			if (activity instanceof TextViewerActivity) {
				((TextViewerActivity) activity).requestReadUserDo(view.isSelected());
			}
		}

		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	@Override
	public void bindViews(View view) {
		Context context = view.getContext();

		// Uses the panel's own findView, unlike the other holders, which search the passed view.
		this.hintCheckBox = (ImageView) findView(R.id.img_mulity_check_hint);
		this.hintTextView = (TextView) findView(R.id.mulity_check_hint);

		this.hintCheckBox.setOnClickListener(this);

		this.applyTheme();

	}

	public MultiCheckHintHolder(ViewStub stub, int mode) {
		super(stub, 0);
	}

}
