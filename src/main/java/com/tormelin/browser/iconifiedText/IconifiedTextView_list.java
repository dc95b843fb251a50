/*
 * Builds a horizontal list row in code: the IconItem's icon on the left at its own size, then a
 * label with the item's name that is 60dp tall, at most two lines, 17sp, with marquee ellipsizing.
 * The setters change the label's text, colour or size, or swap the icon, on a row that already
 * exists; reset and recycle do nothing.
 */
package com.tormelin.browser.iconifiedText;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.data.AppUtils;
import app.filebrowser.IconItem;

public class IconifiedTextView_list extends LinearLayout {

	public TextView label;
	public ImageView icon;

	public IconifiedTextView_list(Context context, IconItem aIconifiedText) {
		super(context);
		this.setOrientation(HORIZONTAL);
		this.setGravity(Gravity.CENTER_VERTICAL);

		icon = new ImageView(context);
		icon.setImageDrawable(aIconifiedText.getIcon());
		// Left icon
		LinearLayout.LayoutParams lp0 = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		this.addView(icon, lp0);

		// 60dp converted to pixels for the label height, so rows keep the same physical height
		// across screen densities.
		int h = AppUtils.dpToPxInt(60.0F);

		label = new TextView(context);
		AbsListView.LayoutParams abslp = new AbsListView.LayoutParams(
				LayoutParams.FILL_PARENT, h);
		label.setLayoutParams(abslp);

		String text = aIconifiedText.getName();
		label.setText(text);
		label.setTextSize(17);
		label.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		label.setGravity(Gravity.CENTER_VERTICAL);

		label.setMaxLines(2);
		this.addView(label);
	}

	public void setText(String words) {
		label.setText(words);
	}

	public void setColor(int color) {
		label.setTextColor(color);
	}

	public void setTextSize(int size) {
		label.setTextSize(size);
	}

	public void setIcon(Drawable bullet) {
		icon.setImageDrawable(bullet);
	}

	public void reset() {
	}

	public void recycle() {
	}

	public void setColor(ColorStateList colorStateList) {
		label.setTextColor(colorStateList);
	}

}
