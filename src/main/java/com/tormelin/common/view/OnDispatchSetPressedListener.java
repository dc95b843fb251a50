package com.tormelin.common.view;

import android.view.View;

public interface OnDispatchSetPressedListener {
	/**
	 * Despite the interface name, the callback reports a visibility change.
	 */
	void onVisibilityChanged(View changedView, boolean visible);
}
