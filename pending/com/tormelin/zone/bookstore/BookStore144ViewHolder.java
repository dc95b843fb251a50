/*
 * Shows item type 144 through an error-page holder and a content stub holder that asks for loads
 * through a LoadListener. An isLoading flag allows only one content-driven query at a time. The
 * flag is cleared when data arrives or the frame visibility is set. Callbacks reach the holder
 * through a WeakReference, so the listeners do not keep it reachable. Request parameters and
 * responses are handed to the content holder.
 */
package com.tormelin.zone.bookstore;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.zone.BookStoreFrameViewHolder;
import com.tormelin.zone.BookStoreItemData;

import java.lang.ref.WeakReference;

public class BookStore144ViewHolder extends BookStoreFrameViewHolder<ProtocolData.Response144> {

    ErrorPageHolder errorPageHolder;

    BookStore144ViewStubHolder contentHolder;

    /**
     * Gate for loadDataIfIdle; reset by onDataLoaded and setFrameVisible.
     */
    private boolean isLoading = false;

    public BookStore144ViewHolder(ViewGroup rootView) {
        super(LayoutInflater.from(rootView.getContext()).inflate(R.layout.layout_book_store_item_4, rootView, false));

        initViews();
    }

    @Override
    protected void writeRequest(NetWriter netWriter, boolean clearArray) {
        if (contentHolder != null) {
            // Request parameters come from the content holder; with no content holder nothing is
            // written.
            contentHolder.writeRequest(netWriter, clearArray);
        }
    }

    @Override
    protected void onCheckVisibility(boolean visible) {
    }

    @Override
    protected void onVisibilityChanged(boolean visible, boolean reportVisibilityChanged) {
        super.onVisibilityChanged(visible, reportVisibilityChanged);

        if (contentHolder != null) {
            contentHolder.onVisibilityChanged(visible, reportVisibilityChanged);
        }
    }

    @Override
    public void loadData(boolean isClear) {
        query(144, isClear, false, false, ProtocolData.Response144.class);
    }

    @Override
    protected void setFrameVisible(boolean visible) {
        // The gate reopens whether the frame is being shown or hidden.
        isLoading = false;

        if (!visible) {
            if (errorPageHolder != null) errorPageHolder.setData(ErrorPageHolder.ERROR_DATA);
        }
    }

    @Override
    protected void onPause() {
        if (contentHolder != null) contentHolder.onPause();
    }

    @Override
    protected void onResume() {
        if (contentHolder != null) {
            contentHolder.onResume();
            contentHolder.refreshView();
        }
    }

    @Override
    public void bindData(BookStoreItemData data, int position) {
        refresh(144, ProtocolData.Response144.class);
    }

    public void onRelease() {
    }

    protected void initViews() {
        // The listeners hold only this weak reference to the holder.
        WeakReference<BookStore144ViewHolder> holderRef = new WeakReference<>(this);
        errorPageHolder = new ErrorPageHolder((AsyncViewStub) findViewById(R.id.error_page), new ErrorPageHolder.ErrorRetryListener() {
            @Override
            public void onRetry() {
                BookStore144ViewHolder holder = holderRef.get();
                // Once the holder has been collected, a retry does nothing.
                if (holder == null) return;

                if (holder.errorPageHolder != null) holder.errorPageHolder.setData(null);

                holder.reload();
            }
        });

        // The content holder receives getData() as it stands when the constructor runs.
        contentHolder = new BookStore144ViewStubHolder((AsyncViewStub) findViewById(R.id.content), getData(),
                new BookStore144ViewStubHolder.LoadListener() {
                    @Override
                    public void onLoad(boolean isClear, boolean forceClear, boolean loadData) {
                        BookStore144ViewHolder holder = holderRef.get();
                        if (holder == null) return;

                        holder.loadDataIfIdle(isClear, forceClear, loadData);
                    }
                });
    }

    protected void loadDataIfIdle(boolean isClear, boolean forceClear, boolean loadData) {
        // A second onLoad arriving before the first response is dropped rather than queued.
        if (isLoading) return;
        isLoading = true;
        query(144, isClear, forceClear, loadData, ProtocolData.Response144.class);
    }

    @Override
    protected void onDataLoaded(ProtocolData.Response144 response, boolean isClear) {
        isLoading = false;

        if (contentHolder != null) {
            // The response is passed on as is, including null.
            contentHolder.bindResponse(response, isClear);
        }
    }
}
