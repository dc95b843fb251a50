/*
 * Fallback holder for view types that have no registered holder; it shows the item's header style
 * and itemPosition as text.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.widget.TextView;

import com.tormelin.R;

import app.reader.widget.BookListItem;

public class BookStoreEmptyViewHolder extends BookStoreChannelAdapter.ViewHolder<BookListItem> {
    public TextView messageView;
    public BookStoreEmptyViewHolder(Context context) {
        super(context, R.layout.common_item_empty);
        messageView = findViewById(R.id.tv);
    }

    @Override
    public void bindData(BookListItem data, int position) {
        // A missing list or header prints "style:null". A null data throws inside the try, and any
        // exception is printed while the text is left unchanged.
        try {
            String style = null;
            if (data.listData != null && data.listData.header != null) {
                style = data.listData.header.style;
            }
            messageView.setText("未实现的item构造类型 style:" + style + ",datapart:" + data.itemPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
