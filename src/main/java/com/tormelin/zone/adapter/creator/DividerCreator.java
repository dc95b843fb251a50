/*
 * Builds a divider row in code instead of from a layout: a plain View with a layered background, a
 * 7dp minimum height and a DividerHolder as its tag. Binding makes the first_head_cover layer
 * fully opaque when the child's formType is Integer.MAX_VALUE and fully transparent otherwise, and
 * getView and bindItem share the item field across calls.
 */
package com.tormelin.zone.adapter.creator;

import android.content.Context;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.view.ViewGroup;

import app.data.AppUtils;
import com.tormelin.R;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.zone.adapter.FormChild;
import com.tormelin.zone.adapter.StyleItem;

public class DividerCreator extends BaseCreator<StyleItem> {
    public final static String CLASS_NAME = "com.tormelin.zone.adapter.creator.i0";

    public FormChild item;

    @Override
    public View getView(Context context, IDrawablePullover downloader, StyleItem styleItem, View convertView,
                           ViewGroup parent) {
        View divider_view = null;
        DividerHolder divider_holder = null;
        // A recycled view is reused only when some child was already bound and its tag is a
        // Holder; otherwise a fresh view is built.
        if (item != null && convertView != null && convertView.getTag() instanceof Holder) {
            divider_view = convertView;
            divider_holder = (DividerHolder) convertView.getTag();
        } else {
            divider_view = new View(context);
            divider_holder = new DividerHolder();
            divider_holder.view = divider_view;
            divider_view.setBackgroundResource(R.drawable.portal_out_divider_bg);
            divider_view.setMinimumHeight(AppUtils.dpToPxPlain(7));
            divider_view.setTag(divider_holder);
            // Clearing item makes the following bindItem run for the new view even when styleItem
            // is the same object as before.
            item = null;
        }

        bindItem(divider_holder, styleItem, downloader, context);
        return divider_view;
    }

    public void bindItem(DividerHolder viewHolder, StyleItem styleItem, IDrawablePullover downloader, Context context) {
        if (item == styleItem) {
            return;
        }

        // The StyleItem passed in must be a FormChild, or this cast throws.
        item = (FormChild) styleItem;

        ((LayerDrawable) viewHolder.view.getBackground()).findDrawableByLayerId(R.id.first_head_cover).setAlpha(item.formType == Integer.MAX_VALUE ? 255 : 0);
    }

    public class DividerHolder implements Holder {
        public View view;
    }
}
