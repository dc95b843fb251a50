/*
 * A LinearLayout subclass that adds no behavior, only the two-argument constructor used for XML
 * inflation.
 */
package com.tormelin.bookshelf.usergrade;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ResizeLayout extends LinearLayout {
	public ResizeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
