/*
 * Base class for book-store items whose content is an async stub frame created by the subclass.
 * The constructor wraps a default layout, asks createStubHolder for the frame and registers this
 * holder as the frame's callback. Refresh and page-load requests from the frame are passed on to
 * dataListener, and page requests are ignored. onItemBound is a hook that runs once, after the
 * first bind.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tormelin.R;
import com.tormelin.extend.HttpCallback;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.zone.adapter.AsyncRecycleViewHolder;

import app.data.AppUtils;
import app.reader.widget.BookListItem;

public abstract class BookStoreViewHolder3<D extends BookListItem> extends BookStoreChannelAdapter.ViewHolder2<D> implements DtoFrameView.ViewHolderCallback {
    public static int defaultMargin = AppUtils.dpToPxPlain(19);
    public final int bottomSpace = AppUtils.dpToPxPlain(40);
    public BookStoreDefaultFrame<D> stubHolder;
    /**
     * Set after the first bind, so onItemBound runs only once for the life of this holder, even
     * when it is rebound with other data.
     */
    public boolean hasBound = false;

    public BookStoreViewHolder3(Context context) {
        super(AsyncRecycleViewHolder.createWrappedView(context, R.layout.layout_book_store_default_1, 0, ViewGroup.LayoutParams.WRAP_CONTENT, false), 0);
        AsyncRecycleViewHolder.setClipFlags(itemView, false, false);
        // Called from the base constructor, before the subclass's own field initializers have run.
        // Implementations must not depend on subclass fields.
        stubHolder = createStubHolder(itemView, itemView.findViewById(R.id.content));
        stubHolder.setListener(this);
    }

    @Override
    public void bindData(D data, int position) {
        if (stubHolder != null) {
            stubHolder.updateData(data);
            if (!hasBound) {
                onItemBound(itemView, data);
                hasBound = true;
            }
        }
    }

    public void onItemBound(View itemView, D data) {

    }

    /**
     * Returns 40dp when the frame reports handlesBackPress, and 0 otherwise, including when there
     * is no frame.
     */
    public int getSpaceHeight() {
        if (stubHolder == null)
            return 0;
        AsyncViewStubHolder<?> stub = stubHolder;
        if (stub != null && stub.handlesBackPress()) {
            return bottomSpace;
        }
        return 0;
    }

    public abstract BookStoreDefaultFrame<D> createStubHolder(View itemView, AsyncViewStub viewStub);

    @Override
    public void requestPage(int pageAction, NetWriter netWriter, Class classType, HttpCallback callback) {

    }

    @Override
    public void expose() {
        if (stubHolder != null)
            stubHolder.expose();
    }

    @Override
    public void refreshList() {
        if (dataListener != null) {
            dataListener.refreshList();
        }
    }

    @Override
    public void loadBookListPage(ProtocolData.BookListViewDto listData) {
        if (dataListener != null) {
            dataListener.loadBookListPage(listData);
        }
    }
}
