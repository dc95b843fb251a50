/*
 * Click listener that flips the clicked view's selected state, then reports the click to
 * analytics.
 */
package com.tormelin.common;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ToggleSelectListener implements View.OnClickListener {

	public ToggleSelectListener() {
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View view) {
		view.setSelected(!view.isSelected());
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	/**
	 * The int argument is not stored or read; this constructor behaves like the no-argument one.
	 */
	public ToggleSelectListener(int i) {
	}
}
