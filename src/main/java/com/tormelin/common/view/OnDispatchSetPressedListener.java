/*
 * Callback told when a view's pressed state is dispatched.
 */
package com.tormelin.common.view;

import android.view.View;

public interface OnDispatchSetPressedListener {
	void onDispatchSetPressed(View view, boolean pressed);
}
