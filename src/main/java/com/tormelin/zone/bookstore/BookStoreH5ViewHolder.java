/*
 * Recycler row for the H5 book-store block. The constructor wraps the row layout in a view 330 dp
 * tall and hands its async stub to a BookStoreH5ViewStubHolder. Binding and exposure are forwarded
 * to that stub holder, which does all the work. The callback it receives ignores page requests,
 * refreshes and list loads.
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

public class BookStoreH5ViewHolder extends BookStoreChannelAdapter.ViewHolder2<BookListItem> {
    public BookStoreH5ViewStubHolder stubHolder;

    public BookStoreH5ViewHolder(Context context) {
        super(AsyncRecycleViewHolder.createWrappedView(context, R.layout.layout_book_store_h5, 0, AppUtils.dpToPxPlain(330F), false), 0);
        // getDataHelper() becomes the stub holder's click handler, which receives the carousel's
        // cover clicks and exposures.
        stubHolder = new BookStoreH5ViewStubHolder((AsyncViewStub) findViewById(R.id.content), new DtoFrameView.ViewHolderCallback() {
            @Override
            public void requestPage(int argPageIndex, NetWriter src, Class clazz, HttpCallback cb) {
            }

            @Override
            public void refreshList() {

            }

            @Override
            public void loadBookListPage(ProtocolData.BookListViewDto dto) {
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
