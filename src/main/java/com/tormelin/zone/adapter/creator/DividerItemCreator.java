/*
 * Supplies list rows that are bare, full-width views one pixel high, with the repeating line
 * drawable as background. getView builds a new view only when the recycled view is missing or has
 * no Holder tag. Otherwise it reuses the DividerHolder stored in the tag. It then calls
 * bindDivider and returns the divider view.
 */
package com.tormelin.zone.adapter.creator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.tormelin.R;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.zone.adapter.StyleItem;

/**
 * 分割线
 *
 */
public class DividerItemCreator extends BaseCreator<StyleItem> {

	public static final String TAG = "com.tormelin.zone.adapter.creator.q";

	public class DividerHolder implements Holder {
		public View divider;
	}

	@Override
	public View getView(Context context, IDrawablePullover drawablePullover, StyleItem item, View convertView, ViewGroup parent) {
		DividerHolder holder = null;
		if (convertView == null || !(convertView.getTag() instanceof Holder)) {
			View divider = new View(context);
			holder = new DividerItemCreator.DividerHolder();
			holder.divider = divider;
			divider.setBackgroundResource(R.drawable.line_row_new_style_repeat);
			// AbsListView.LayoutParams is used because the view is returned straight to a list;
			// the height of 1 is in pixels, not dp.
			divider.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1));
			divider.setTag(holder);
		} else {
			holder = (DividerItemCreator.DividerHolder) convertView.getTag();
		}
		bindDivider(holder, item, drawablePullover, context);
		return holder.divider;
	}

	public void bindDivider(DividerHolder holder, StyleItem item, IDrawablePullover drawablePullover, Context context) {
	}
}
