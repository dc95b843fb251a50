/*
 * Creates the row for the H4 book list style. It wraps the row layout, keeps the row at least
 * 194dp tall, and hands all binding and exposure to a BookStoreH4ViewStubHolder built on the
 * content stub.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.view.ViewGroup;

import com.tormelin.R;
import com.tormelin.zone.adapter.AsyncRecycleViewHolder;

import app.data.AppUtils;
import app.reader.widget.BookListItem;

public class BookStoreH4ViewHolder extends BookStoreChannelAdapter.ViewHolder2<BookListItem> {
    public BookStoreH4ViewStubHolder viewStubHolder;

    public BookStoreH4ViewHolder(Context context) {
        super(AsyncRecycleViewHolder.createWrappedView(context, R.layout.layout_book_store_h4, 0, ViewGroup.LayoutParams.WRAP_CONTENT, false), 0);
        // The 194dp minimum matches the 194dp size value that StyleH4Adapter passes for each cell.
        itemView.setMinimumHeight(AppUtils.dpToPxPlain(194));
        viewStubHolder = new BookStoreH4ViewStubHolder(findViewById(R.id.content), getDataHelper());
    }

    @Override
    public void expose() {
        viewStubHolder.expose();
    }

    @Override
    public void bindData(BookListItem item, int position) {
        viewStubHolder.updateData(item);
    }
}
