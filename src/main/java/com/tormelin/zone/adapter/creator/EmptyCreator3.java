package com.tormelin.zone.adapter.creator;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.zone.adapter.StyleItem;

/**
 * 不支持的类型
 */
public class EmptyCreator3 extends BaseHolderCreator<EmptyCreator3.EmptyViewHolder, StyleItem> {

    public static final String TAG = "EmptyCreator";

    public EmptyCreator3() {
        super(R.layout.common_item_empty);
    }

    @Override
    public EmptyViewHolder createHolder(Context context, View root) {
        EmptyViewHolder holder = new EmptyViewHolder();
        holder.label = (TextView) root.findViewById(R.id.tv);
        return holder;
    }

    @Override
    public void bindHolder(EmptyViewHolder holder, StyleItem item, IDrawablePullover drawablePullover, Context context) {
        // Binding is skipped when the same item comes again, so the label text is set once per
        // item; each holder keeps the item it last showed.
        if (holder.currentItem != item) {
            holder.currentItem = item;
            // The unsupported item is appended through its string form after the localized prefix,
            // so a null item shows as "null".
            holder.label.setText(context.getString(R.string.unsupport_type) + item);
        }
    }

    public static class EmptyViewHolder implements Holder {

        public TextView label;
        public StyleItem currentItem;

    }

}
