/*
 * Recycler row for the H6 book-store block. The constructor wraps the row layout in a view 372 dp
 * tall and hands its async stub to a BookStoreH6ViewStubHolder. Binding and exposure are forwarded
 * to that stub holder. The callback it receives passes list-page loads on to dataListener and
 * ignores page requests and refreshes.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;

import com.tormelin.R;
import com.tormelin.extend.HttpCallback;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.zone.adapter.AsyncRecycleViewHolder;

import app.data.AppUtils;
import app.reader.widget.BookListItem;

public class BookStoreH6ViewHolder extends BookStoreChannelAdapter.ViewHolder2<BookListItem> {
    public BookStoreH6ViewStubHolder stubHolder;

    public BookStoreH6ViewHolder(Context context) {
        super(AsyncRecycleViewHolder.createWrappedView(context, R.layout.layout_book_store_h6, 0, AppUtils.dpToPxPlain(372F), false), 0);
        // getDataHelper() is given to the stub holder as its third argument.
        stubHolder = new BookStoreH6ViewStubHolder((AsyncViewStub) findViewById(R.id.content), new DtoFrameView.ViewHolderCallback() {
            @Override
            public void requestPage(int argPageIndex, NetWriter src, Class clazz, HttpCallback cb) {
            }

            @Override
            public void refreshList() {

            }

            @Override
            public void loadBookListPage(ProtocolData.BookListViewDto dto) {
                // Without a dataListener the loaded page is dropped.
                if (dataListener != null) {
                    dataListener.loadBookListPage(dto);
                }
            }
        }, getDataHelper());
    }

    @Override
    public void bindData(BookListItem item, int flag) {
        // The stub holder binds the item itself, including the case where its view is still
        // inflating.
        stubHolder.updateData(item);
    }

    @Override
    public void expose() {
        stubHolder.expose();
    }
}
