/*
 * Shows one entry of a hot ranking list in a 124dp wrapper. The outer holder passes itself to
 * HotRankHolder as the click listener, and setupView attaches that listener to the inflated host
 * before it looks up the views. On each bind, a rank badge and number appear only for the first
 * three positions; the cover, title, author, description and tags follow when book info is
 * present. onVisible reports exposure only when both the item and its book info exist.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.AsyncRecycleViewHolder;

import app.data.AppUtils;
import app.reader.widget.BookListItem;

public class BookStoreA4ItemViewHolder extends BookStoreChannelAdapter.ViewHolder2<BookListItem> {
    public HotRankHolder contentHolder;

    public BookStoreA4ItemViewHolder(Context context) {
        super(AsyncRecycleViewHolder.createWrappedView(context, R.layout.layout_book_store_a4_book, 0, AppUtils.dpToPxPlain(124f), false), 0);
        AsyncRecycleViewHolder.setClipFlags(itemView, false, false);

        // Passing this means clicks on the inflated host reach the outer holder, which must
        // therefore implement View.OnClickListener.
        contentHolder = new HotRankHolder((AsyncViewStub) findViewById(R.id.content), this);
    }

    @Override
    public void bindData(BookListItem data, int position) {
        contentHolder.updateData(data);
    }

    @Override
    public void expose() {
        contentHolder.expose();
    }

    public static class HotRankHolder extends AsyncViewStubHolder<BookListItem> {
        public StoreBookCoverView coverView;
        public TextView nameView;
        public TextView hotIndexView;
        public TextView descView;
        public TextView authorView;
        public RecyclerView tagsView;

        public ImageView hotNoIcon;

        public StoreTagAdapter tagAdapter;

        public final View.OnClickListener clickListener;

        /**
         * enableKeepAlive() runs before clickListener is assigned; if setupView runs at this point, it
         * attaches a null listener.
         */
        public HotRankHolder(AsyncViewStub viewStub, View.OnClickListener listener) {
            super(viewStub);
            enableKeepAlive();
            this.clickListener = listener;
        }

        @Override
        public void bindData2(@NonNull View root, @NonNull BookListItem data) {
            // Only positions 0, 1 and 2 map to a badge (icon_hot_a4_1, _2, _3); any other position
            // leaves iconRes at 0, which hides both the badge and the number.
            int iconRes = 0;
            switch (data.itemPosition) {
                case 0:
                    iconRes = R.drawable.icon_hot_a4_1;
                    break;

                case 1:
                    iconRes = R.drawable.icon_hot_a4_2;
                    break;

                case 2:
                    iconRes = R.drawable.icon_hot_a4_3;
                    break;
            }

            if (iconRes != 0) {
                hotNoIcon.setImageResource(iconRes);
                hotNoIcon.setVisibility(View.VISIBLE);
                hotIndexView.setVisibility(View.VISIBLE);
            } else {
                hotNoIcon.setVisibility(View.GONE);
                hotIndexView.setVisibility(View.GONE);
            }

            // The number is 1-based and is set even when hidden; for example, itemPosition 2 shows
            // "3".
            hotIndexView.setText(String.valueOf(data.itemPosition + 1));

            ProtocolData.BookInfoViewDto book = data.getBookInfo();
            // The rank visuals are already updated at this point, so a row without book info shows
            // the right badge but keeps older book fields.
            if (book == null)
                return;

            coverView.bindBookInfoView(book);
            nameView.setText(book.title);
            authorView.setText(book.author);
            descView.setText(book.introduce);

            // Tags go in as they are, with no word-count chip as in the A3 row.
            tagAdapter.setDataArray(book.tags);
        }

        @Override
        public void onVisible() {
            BookListItem content = getData();
            if (content == null) return;

            ProtocolData.BookInfoViewDto book = content.getBookInfo();
            if (book == null) return;

            BookClickHandler.trackBookView(getHostView(), book, content);
        }

        @Override
        public void setupView(@NonNull View host) {
            host.setOnClickListener(clickListener);
            coverView = host.findViewById(R.id.book_cover);
            nameView = host.findViewById(R.id.book_name);
            hotIndexView = host.findViewById(R.id.hot_index);
            descView = host.findViewById(R.id.book_desc);
            authorView = host.findViewById(R.id.author);
            hotNoIcon = host.findViewById(R.id.hot_no);
            tagsView = host.findViewById(R.id.book_tag);

            Context context = getContext3();

            // bindData2 writes to this adapter directly, so it has to be attached to the book_tag
            // list here.
            tagAdapter = new StoreTagAdapter(context);
            tagAdapter.setupRecyclerView(tagsView);
        }
    }
}
