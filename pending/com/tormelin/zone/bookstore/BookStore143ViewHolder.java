/*
 * Shows item type 143 through two holders built on async view stubs, an error page and a content
 * view. A loaded response goes to both holders, and the content is redrawn at once. A retry on the
 * error page clears its data and reloads. A pull-to-refresh in the content issues a new type-143
 * query.
 */
package com.tormelin.zone.bookstore;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.BookStoreFrameViewHolder;
import com.tormelin.zone.BookStoreItemData;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class BookStore143ViewHolder extends BookStoreFrameViewHolder<ProtocolData.Response143> {

    ErrorPageHolder errorPageHolder;
    /**
     * Lifecycle, visibility and data calls are skipped while this is null.
     */
    BookStore143ViewStubHolder contentHolder;

    public BookStore143ViewHolder(ViewGroup rootView) {
        super(LayoutInflater.from(rootView.getContext()).inflate(R.layout.layout_book_store_item_3, rootView, false));

        initViews();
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
    protected void loadData(boolean isClear) {
        query(143, isClear, false, false, ProtocolData.Response143.class);
    }

    @Override
    protected void setFrameVisible(boolean visible) {
        if (!visible) {
            // Hiding the frame sets the error page to ERROR_DATA rather than hiding any view
            // directly.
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
            // Resuming redraws the content after it has been resumed.
            contentHolder.refreshView();
        }
    }

    @Override
    public void bindData(BookStoreItemData data, int position) {
        refresh(143, ProtocolData.Response143.class);
    }

    protected void initViews() {
        itemView.getContext();

        errorPageHolder = new ErrorPageHolder((AsyncViewStub) findViewById(R.id.error_page), new ErrorPageHolder.ErrorRetryListener() {
            @Override
            public void onRetry() {
                // The error data is cleared before reload so the page no longer holds the failed
                // state.
                if (errorPageHolder != null) errorPageHolder.setData(null);

                reload();
            }
        });

        contentHolder = new BookStore143ViewStubHolder((AsyncViewStub) findViewById(R.id.content),
                new OnRefreshListener() {
                    @Override
                    public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                        // Pull-to-refresh issues a type-143 query with the same flags as the other
                        // holders' refresh queries.
                        query(143, true, true, false, ProtocolData.Response143.class);
                    }
                });
    }

    @Override
    protected void onDataLoaded(ProtocolData.Response143 response, boolean isClear) {
        if (response == null) {
            return;
        }

        // Both holders receive the same response; the content view is redrawn right after its data
        // is set.
        if (errorPageHolder != null) errorPageHolder.setData(response);

        if (contentHolder != null) {
            contentHolder.setData(response);
            contentHolder.refreshView();
        }
    }
}
