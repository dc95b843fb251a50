/*
 * Binds favourite books to list rows through the ViewHolderAdapter base. setEntryList hands the
 * list to pointDataArray. createViewHolder inflates each row with a selector background, and the
 * holder fills cover, name, author and category from a Favorite. The holder also reports an
 * exposure event for its bound book when expose is called.
 */
package com.tormelin.zone.personal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.common.view.ImageLoader2;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.ViewHolderAdapter;

import java.util.ArrayList;

import analytics.EventTracker;
import analytics.Exposable;
import analytics.TrackingConstants;

public class FavoriteAdapter extends ViewHolderAdapter<ProtocolData.Favorite, FavoriteAdapter.FavoriteViewHolder> {

    public FavoriteAdapter(Context context) {
        super(context);
    }

    public void setEntryList(ArrayList<ProtocolData.Favorite> entries) {
        // The list is passed to pointDataArray rather than set through setDataArray.
        pointDataArray(entries);
    }

    @Override
    public FavoriteViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.meta_favorite_item, null);
        // Selector background gives the row pressed-state feedback.
        view.setBackgroundResource(R.drawable.list_selector);
        return new FavoriteViewHolder(view);
    }

    public static class FavoriteViewHolder extends com.tormelin.zone.adapter.ViewHolderAdapter.ViewHolder<ProtocolData.Favorite> implements Exposable {

        public ImageView imageView;
        public TextView name;
        public TextView author;
        public TextView type;
        public View more;

        public FavoriteViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.imgv);
            name = itemView.findViewById(R.id.name);
            author = itemView.findViewById(R.id.author);
            type = itemView.findViewById(R.id.type);
            more = itemView.findViewById(R.id.more);
        }

        /**
         * Does nothing when no data is bound yet; otherwise it records a forced view event for the
         * book under the favourite channel's position id.
         */
        @Override
        public void expose() {
            ProtocolData.Favorite data = getData();
            if (data == null) {
                return;
            }

            EventTracker.trackViewEventForced(v, data.bookID, null, TrackingConstants.favoriteChannelBookList.positionId);
        }

        @Override
        public void bindData(ProtocolData.Favorite data) {
            ImageLoader2.loadCover(imageView, data.imageUrl, null);
            name.setText(data.bookName);
            author.setText(data.authorName);
            type.setText(data.cName);
            // The arrow is hidden but still takes space when the item has no action URL, keeping
            // row layout stable.
            more.setVisibility(TextUtils.isEmpty(data.actionUrl) ? View.INVISIBLE : View.VISIBLE);
        }
    }
}
