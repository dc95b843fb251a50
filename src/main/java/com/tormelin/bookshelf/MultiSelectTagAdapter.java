/*
 * Adapter over plain strings that renders each one as a tag whose text color and outlined
 * background switch with its selected state. The holder builds the state-list colors and drawables
 * once, at construction. bindData then only asks the owning adapter whether the string is selected
 * and sets the view's selected flag, and the state lists pick the matching look.
 */
package com.tormelin.bookshelf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.recycle.ColorUtils;
import app.recycle.DrawableUtils;
import app.util.core.TextFormatter;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.zone.adapter.ViewHolderAdapter;

import java.util.List;

public class MultiSelectTagAdapter extends ViewHolderAdapter<String, MultiSelectTagAdapter.StringTagViewHolder> {

    public MultiSelectTagAdapter(Context context) {
        super(context, null);
    }

    public MultiSelectTagAdapter(Context context, List<String> dataArray) {
        super(context, dataArray);
    }

    @Override
    public StringTagViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return new StringTagViewHolder(inflate(R.layout.item_message_reply_string_tag), this);
    }

    public static class StringTagViewHolder extends ViewHolderAdapter.ViewHolder<String> {
        public TextView textView;

        /**
         * Kept so that bindData can ask the adapter whether each string is selected;
         * createViewHolder passes the adapter itself in.
         */
        public ViewHolderAdapter owner;

        public StringTagViewHolder(View itemView, ViewHolderAdapter owner) {
            super(itemView);

            textView = itemView.findViewById(R.id.text);
            textView.setTextColor(ColorUtils.createSelectedStateList(Color.parseColor("#999999"), Color.parseColor("#3399ff")));
            // Both state drawables come from DrawableUtils.createDrawable with the same
            // transparent first color and the same size arguments. They differ only in their
            // second color, so that color is the only thing that changes on selection.
            Drawable val = DrawableUtils.createSelectedStateDrawable(
                    DrawableUtils.createDrawable(getContext(), Color.TRANSPARENT, Color.parseColor("#e5e5e5"), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext,1), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext,3)),
                    DrawableUtils.createDrawable(getContext(), Color.TRANSPARENT, Color.parseColor("#3399ff"), AppUtils.dpToPxPlain(1f), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext,3)));

            ViewCompat.setBackground(textView, val);

            this.owner = owner;
        }

        @Override
        public void bindData(String item) {
            boolean selected = owner.isSelected(item);

            // The text goes through TextFormatter.translateIfNeeded, but selection is decided by
            // the raw string, not by the displayed text.
            textView.setText(TextFormatter.translateIfNeeded(item));
            textView.setSelected(selected);
        }
    }
}
