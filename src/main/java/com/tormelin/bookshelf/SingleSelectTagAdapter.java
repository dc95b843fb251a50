/*
 * Adapter over JSONObject tags, each shown as an icon plus a name whose look follows the selection
 * kept by the owning adapter. bindData reads the Name, IconUrl and HoverIconUrl keys from the
 * object and loads the hover icon only for a selected tag.
 */
package com.tormelin.bookshelf;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.core.TextFormatter;
import app.util.ResourceExtractor;
import app.recycle.ColorUtils;

import com.tormelin.R;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.zone.adapter.ViewHolderAdapter;

import java.util.List;

import org.json.JSONObject;

public class SingleSelectTagAdapter extends ViewHolderAdapter<JSONObject, SingleSelectTagAdapter.TagViewHolder> {

    public SingleSelectTagAdapter(Context context) {
        super(context, null);
    }

    public SingleSelectTagAdapter(Context context, List<JSONObject> dataArray) {
        super(context, dataArray);
    }

    @Override
    public TagViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return new TagViewHolder(inflate(R.layout.item_message_reply_tag), this);
    }

    public static class TagViewHolder extends ViewHolderAdapter.ViewHolder<JSONObject> {
        public ImageView iconView;

        public TextView nameView;

        public ViewHolderAdapter owner;

        public TagViewHolder(View itemView, ViewHolderAdapter owner) {
            super(itemView);

            nameView = (itemView.findViewById(R.id.text));
            // The name color switches with the selected state through a color state list; one of
            // its two colors comes from the classify_item_font color resource.
            nameView.setTextColor(ColorUtils.createSelectedStateList(Color.parseColor("#666666"), ResourceExtractor.getColor(R.color.classify_item_font)));

            iconView = itemView.findViewById(R.id.icon);

            this.owner = owner;
        }

        @Override
        public void bindData(JSONObject item) {
            boolean selected = owner.isSelected(item);

            DrawablePulloverFactory.createDrawablePullover()
                    .pullForImageView(item.optString(selected ? "HoverIconUrl" : "IconUrl"), iconView);
            nameView.setText(TextFormatter.translateIfNeeded(item.optString("Name")));
            nameView.setSelected(selected);
            // The bound JSONObject is stored on the root view under style_click_wrap_data, so a
            // click handler that holds only the view can read the data.
            getRoot().setTag(R.id.style_click_wrap_data, item);
        }
    }
}
