/*
 * Shows a plain book row (cover, title, description, author, tags) in a 127dp wrapper. The outer
 * holder passes itself as the click listener; setupView attaches it to the inflated host and
 * creates the tag adapter. bindData2 fills the views only when both the item and its book info are
 * present, and onVisible reports exposure under the same condition.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.view.View;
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

public class BookStoreA5ItemViewHolder extends BookStoreChannelAdapter.ViewHolder2<BookListItem> {
    public SimpleBookHolder contentHolder;

    public BookStoreA5ItemViewHolder(Context context) {
        super(AsyncRecycleViewHolder.createWrappedView(context, R.layout.layout_book_store_a5_book, 0, AppUtils.dpToPxPlain(127f), false), 0);
        AsyncRecycleViewHolder.setClipFlags(itemView, false, false);

        // Clicks on the inflated host go to this outer holder, which is passed as the listener.
        contentHolder = new SimpleBookHolder((AsyncViewStub) findViewById(R.id.content), this);
    }

    @Override
    public void bindData(BookListItem data, int position) {
        contentHolder.updateData(data);
    }

    @Override
    public void expose() {
        contentHolder.expose();
    }

    public static class SimpleBookHolder extends AsyncViewStubHolder<BookListItem> {
        public StoreBookCoverView coverView;
        public TextView nameView;
        public TextView descView;
        public TextView authorView;

        public StoreTagAdapter tagAdapter;

        public final View.OnClickListener clickListener;

        /**
         * The listener is stored before enableKeepAlive(), so setupView, which reads it, sees the real
         * value.
         */
        public SimpleBookHolder(AsyncViewStub viewStub, View.OnClickListener listener) {
            super(viewStub);
            clickListener = listener;
            enableKeepAlive();
        }

        @Override
        public void bindData2(@NonNull View host, BookListItem data) {
            // A null item or null book info returns early and leaves the previous contents on
            // screen.
            if (data == null)
                return;

            ProtocolData.BookInfoViewDto book = data.getBookInfo();
            if (book == null)
                return;

            coverView.bindBookInfoView(book);
            nameView.setText(book.title);

            descView.setText(book.introduce);

            authorView.setText(book.author);

            // The book's tags are used directly, with no extra word-count chip.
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
            descView = host.findViewById(R.id.book_desc);
            authorView = host.findViewById(R.id.author);

            // The list view is needed only to attach the adapter, so no field keeps it.
            RecyclerView tagsRecycler = host.findViewById(R.id.book_tags);

            tagAdapter = new StoreTagAdapter(getContext3());
            tagAdapter.setupRecyclerView(tagsRecycler);
        }
    }
}
