/*
 * Displays the layout_send_present screen and holds a click listener that finishes the activity
 * when the common_back view is clicked.
 */
package com.tormelin.bookshelf.usergrade;

import android.os.Bundle;
import android.view.View;

import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.data.AppUtils;

public class SendPresentActivity extends BaseActivity {
	public View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		@SensorsDataInstrumented
		public void onClick(View v) {
			// When AppUtils.checkDeviceFlag returns false for this view's hash code and 1000, the
			// click is only tracked and otherwise ignored. Every path tracks the click once.
			if (!AppUtils.checkDeviceFlag(v.hashCode(), 1000)) {
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			if (v.getId() == R.id.common_back) {
				finish();
			}

			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	};

	@Override
	public boolean isNeedExecuteFlingExit() {
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_send_present);
	}
}
