/*
 * Adapter that fills a horizontal list of books: each row is inflated from list_item_other_book,
 * and its holder binds a cover image, title and star score. Both constructors pass 0 to the parent
 * adapter; the second ignores its flag argument.
 */
package com.tormelin.mvp.personal.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tormelin.R;
import com.tormelin.common.view.ImageLoader2;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.adapter.BookInfoViewDtoAdapter;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

import app.util.FormatUtils;

public class OtherBookAdapter extends BookInfoViewDtoAdapter<ProtocolData.BookInfoViewDto, OtherBookAdapter.OtherBookViewHolder> {

    public OtherBookAdapter(Context context) {
        super(context, 0);
    }

    @Override
    @NonNull
    public OtherBookViewHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflateView(R.layout.list_item_other_book, parent);
        return new OtherBookViewHolder(view);
    }

    public OtherBookAdapter(Context context, int flag) {
        super(context, 0);
    }

    public static class OtherBookViewHolder extends AbsRecycleViewHolder<ProtocolData.BookInfoViewDto> {

        public RoundedImageView coverView;
        public TextView nameView;
        public TextView scoreView;

        /**
         * The three child views are looked up once here rather than on every bind.
         */
        public OtherBookViewHolder(View itemView) {
            super(itemView, 0);
            coverView = itemView.findViewById(R.id.iv_book_cover);
            nameView = itemView.findViewById(R.id.tv_name);
            scoreView = itemView.findViewById(R.id.tv_score);
        }

        @Override
        public void bindData(ProtocolData.BookInfoViewDto data, int posInList) {
            // A null entry returns early, so a reused holder keeps what it showed before.
            if (null == data)
                return;

            ImageLoader2.loadCover(coverView, data.img, null);
            nameView.setText(data.title);
            // The score is formatted with "%s", so it appears as its string form whatever its
            // numeric type.
            scoreView.setText(FormatUtils.format("%s", data.star));

        }
    }
}
