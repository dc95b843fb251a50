/*
 * Binds a header from the list data, then fills one of two content sections: a1Item when the list
 * holds exactly one book, otherwise a13Item. The unused section receives null. Exposure is
 * forwarded to the header and to both sections.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.netprotocol.ProtocolData;

import app.reader.widget.BookListHeaderHolder;
import app.reader.widget.BookListItem;

public class BookStoreS17ViewHolder extends BookStoreChannelAdapter.ViewHolder2<BookListItem> {
    public BookListHeaderHolder header = new BookListHeaderHolder((AsyncViewStub) findViewById(R.id.header), null);
    public BookStoreA1ItemViewHolder.ItemContentSection a1Item = new BookStoreA1ItemViewHolder.ItemContentSection((AsyncViewStub)findViewById(R.id.a1_item), this);
    public BookStoreA12ViewHolder.ContentSection a13Item = new BookStoreA12ViewHolder.ContentSection((AsyncViewStub)findViewById(R.id.a13_item), getDataHelper());

    public BookStoreS17ViewHolder(Context context) {
        super(context, R.layout.layout_book_store_s17);
    }

    @Override
    public void bindData(BookListItem value, int position) {
        header.updateData(value.listData);

        final ProtocolData.BookListViewDto listData = value.listData;
        // A null list or book list, an empty list or several books all route the item to a13Item.
        final boolean hasChild = listData != null && listData.books != null && listData.books.size() == 1;

        a1Item.updateData(hasChild ? value : null);

        a13Item.updateData(hasChild ? null : value);
    }

    @Override
    public void expose() {
        header.expose();

        a1Item.expose();
        a13Item.expose();
    }
}
