/*
 * A RelativeLayout that can be selected without selecting its children; its three constructors
 * mirror the standard ones, so it can be used from XML layouts.
 */
package com.tormelin.sign;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RelativeLayoutWrapper extends RelativeLayout {

	public RelativeLayoutWrapper(Context context) {
		super(context);
	}

	public RelativeLayoutWrapper(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public RelativeLayoutWrapper(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void dispatchSetSelected(boolean selected) {
		// the selected state is deliberately not passed on to the children
	}
}
