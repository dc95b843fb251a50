/*
 * Row view with a chapter name on the left and a reading percentage on the right, both 17sp black
 * text centered vertically. The name view is laid out to the left of the percentage view by id, so
 * a long name wraps instead of running under the percentage. The color setters recolor both views
 * together.
 */
package com.tormelin.favorite.ndview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class NdChapterView extends RelativeLayout {

	/**
	 * 说明：章节名称
	 */
	public TextView chapterNameView = null;

	/**
	 * 说明：阅读进度
	 */
	public TextView percentView = null;

	public NdChapterView(Context context) {
		super(context);
		percentView = new TextView(context);
		percentView.setTextSize(17);
		percentView.setTextColor(Color.BLACK);
		// The name view's LEFT_OF rule below refers to this id, so the two values must stay equal.
		percentView.setId(9014);
		percentView.setClickable(false);
		percentView.setGravity(Gravity.CENTER_VERTICAL);
		percentView.setBackgroundDrawable(null);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		addView(percentView, params);

		chapterNameView = new TextView(context);
		chapterNameView.setTextSize(17);
		chapterNameView.setTextColor(Color.BLACK);
		chapterNameView.setClickable(false);
		// Long names wrap to at most two lines within the space left of the percentage.
		chapterNameView.setMaxLines(2);
		chapterNameView.setGravity(Gravity.CENTER_VERTICAL);
		chapterNameView.setBackgroundDrawable(null);
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.LEFT_OF, 9014);
		addView(chapterNameView, params);
	}

	public void setChapterName(String name) {
		chapterNameView.setText(name);
	}

	public void setColor(int color) {
		chapterNameView.setTextColor(color);
		percentView.setTextColor(color);
	}

	public void setPercentView(int progress) {
		// Only appends a percent sign, so 42 shows as 42%; the value is not clamped to 0..100.
		percentView.setText(progress + "%");
	}

	public void setColor(ColorStateList colors) {
		chapterNameView.setTextColor(colors);
		percentView.setTextColor(colors);
	}
}
