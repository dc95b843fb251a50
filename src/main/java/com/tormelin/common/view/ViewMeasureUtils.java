/*
 * Static helpers that measure a view's natural size on one axis. Two of them temporarily set the
 * view's LayoutParams dimension to WRAP_CONTENT, call measure, read the measured size and then put
 * the original LayoutParams value back.
 */
package com.tormelin.common.view;

import android.view.View;
import android.view.ViewGroup;

public class ViewMeasureUtils {
	/**
	 * 测量view宽度不变时的高度
	 * 
	 * @param view 要测量的view
	 * @param width 固定的宽度
	 * @return 测量出的高度
	 */
	public static int measureHeightForWidth(View view, int width) {
		int wSpec = View.MeasureSpec.makeMeasureSpec(width,
				View.MeasureSpec.EXACTLY);
		int originalHeight = 0;
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (lp != null) {
			originalHeight = lp.height;
			// Height is forced to wrap so the measured height is the content height; the original
			// value is put back after measuring.
			lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		}
		// (1 << 24) - 1 equals View.MEASURED_SIZE_MASK, the largest size a measured dimension can
		// hold; in UNSPECIFIED mode it acts only as a hint.
		int hSpec = View.MeasureSpec.makeMeasureSpec((1 << 24) - 1,
				View.MeasureSpec.UNSPECIFIED);
		view.measure(wSpec, hSpec);
		int measureheight = view.getMeasuredHeight();
		if (lp != null)
			lp.height = originalHeight;
		return measureheight;
	}

	public static int measureWrapWidth(View view) {
		// A null view measures as 0 width.
		if (view == null)
			return 0;
		int measureWidth = 0;
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		int originalWidth = 0;
		if (lp != null) {
			originalWidth = lp.width;
			// Width is forced to wrap for this measure, then the original value is put back.
			lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		}
		int wSpec = View.MeasureSpec.makeMeasureSpec((1 << 24) - 1,
				View.MeasureSpec.UNSPECIFIED);
		view.measure(wSpec, ViewGroup.LayoutParams.WRAP_CONTENT);
		measureWidth = view.getMeasuredWidth();
		if (lp != null) {
			lp.width = originalWidth;
		}
		return measureWidth;
	}

	/**
	 * 测量view高度不变时的宽度
	 * 
	 * @param view 要测量的view
	 * @param height 固定的高度
	 * @return 测量出的宽度
	 */
	public static int measureWidthForHeight(View view, int height) {
		// Unlike the other helpers, this one leaves the view's LayoutParams untouched.
		int hSpec = View.MeasureSpec.makeMeasureSpec(height,
				View.MeasureSpec.EXACTLY);
		view.measure(ViewGroup.LayoutParams.WRAP_CONTENT, hSpec);
		return view.getMeasuredWidth();
	}
}
