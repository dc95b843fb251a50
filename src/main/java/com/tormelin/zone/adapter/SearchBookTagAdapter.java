/*
 * Shows a horizontal row of tags, each made of an icon loaded from the tag's icon field and a text
 * label. Every item after the first is given a left gap.
 */
package com.tormelin.zone.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.data.AppUtils;

import com.tormelin.R;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.netprotocol.ProtocolData;

public class SearchBookTagAdapter extends AbsRecycleViewAdapter<ProtocolData.SearchClassTagInfo, SearchBookTagAdapter.OtherInfoViewHolder> {

    public SearchBookTagAdapter(Context context) {
        super(context);
    }

    public SearchBookTagAdapter(Context context, int i) {
        super(context);
    }

    @NonNull
    @Override
    public OtherInfoViewHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates the tag layout through the base adapter's inflateView.
        View view = inflateView(R.layout.layout_search_book_tag);
        return new OtherInfoViewHolder(view);
    }

    public static class OtherInfoViewHolder extends AbsRecycleViewHolder<ProtocolData.SearchClassTagInfo>{
        public ImageView iconView;
        public TextView textView;

        public OtherInfoViewHolder(View itemView) {
            super(itemView, 0);
            iconView = itemView.findViewById(R.id.icon);
            textView = itemView.findViewById(R.id.text);
        }

        @Override
        public void bindData(ProtocolData.SearchClassTagInfo searchTagDto, int position) {
            // The icon is loaded into the ImageView by a pullover created from the factory for
            // each bind.
            DrawablePulloverFactory.createDrawablePullover().pullForImageView(searchTagDto.icon, iconView);
            textView.setText(searchTagDto.name_);
            // Position 0 gets no padding and later positions get 7 dp converted to pixels on the
            // left. The other three sides are set to 0, which overrides any padding from the
            // layout.
            itemView.setPadding(position > 0 ? AppUtils.dpToPxPlain(7f) : 0, 0, 0, 0);
        }
    }
}
