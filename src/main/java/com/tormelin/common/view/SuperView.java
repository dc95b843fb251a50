/*
 * A plain View subclass whose one- and two-argument constructors chain to the three-argument one
 * with a null attribute set and a zero default style.
 */
package com.tormelin.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SuperView extends View {
	public SuperView(Context context) {
		this(context, null);
	}

	public SuperView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SuperView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

}
