/*
 * A shared header section for book-store lists: it binds each list to the header stub and forwards
 * exposure to it. When the header countdown ends, it asks the inherited dataListener to load a
 * book-list page using the header's current data.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.view.View;

import analytics.Exposable;
import app.reader.widget.BookListHeaderHolder;
import app.reader.widget.BookListItem;

import com.tormelin.R;
import com.tormelin.common.view.CountdownView;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.frame.inflate.AsyncViewStub;

public class BookStoreHeadViewHolder extends BookStoreChannelAdapter.ViewHolder<BookListItem> implements Exposable {
    public BookListHeaderHolder headerStub;

    public BookStoreHeadViewHolder(Context context) {
        super(context, R.layout.layout_book_store_common_head);
        this.headerStub = new BookListHeaderHolder((AsyncViewStub) this.findViewById(R.id.header), null);
        this.headerStub.setCountdownListener(new CountdownView.CountdownEndListener<CustomCountDowView>() {
            @Override
            public void onTick(CustomCountDowView view, long remainder) {

            }

            @Override
            public void onEnd(CustomCountDowView view) {
                // The listener refers to this holder directly, so getData returns the list the
                // header holds when the countdown ends, not the one it had at construction.
                if (dataListener != null) {
                    dataListener.loadBookListPage(headerStub.getData());
                }
            }
        });
    }

    @Override
    public void bindData(BookListItem data, int position) {
        headerStub.updateData(data.listData);
    }

    @Override
    public void expose() {
        if (headerStub != null) {
            headerStub.expose();
        }
    }
}
