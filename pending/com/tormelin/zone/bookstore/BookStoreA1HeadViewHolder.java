/*
 * Shows a book-store section header: it inflates layout_book_store_a1_head, keeps its title
 * TextView, and on each bind copies the model's data.header.title into it.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.widget.TextView;

import com.tormelin.R;

/**
 * 头部显示方式
 */
public class BookStoreA1HeadViewHolder extends BookStoreChannelAdapter.ViewHolder<BookStoreModel> {
    TextView title;
    public BookStoreA1HeadViewHolder(Context context) {
        super(context, R.layout.layout_book_store_a1_head);
        title=(TextView) findViewById(R.id.title);
    }

    @Override
    public void bindData(BookStoreModel item, int position) {
        title.setText(item.data.header.title);
    }
}
