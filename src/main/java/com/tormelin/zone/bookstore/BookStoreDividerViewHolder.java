/*
 * Renders a blank spacer whose minimum height is the item's itemPosition made positive.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;

import com.tormelin.widgets.SpaceView;

import app.reader.widget.BookListItem;

public class BookStoreDividerViewHolder extends BookStoreChannelAdapter.ViewHolder<BookListItem> {

    public BookStoreDividerViewHolder(Context context) {
        super(new SpaceView(context));
    }

    @Override
    public void bindData(BookListItem data, int position) {
        // For example, an itemPosition of -12 gives a minimum height of 12 pixels.
        itemView.setMinimumHeight(Math.abs(data.itemPosition));
    }
}
