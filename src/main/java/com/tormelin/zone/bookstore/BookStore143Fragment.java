/*
 * Shows one bookstore zone tab backed by response type 143. setupView binds the layout and builds
 * an error holder and a view-stub holder. Data comes from loadFromCache on tab change, or from
 * requestNetwork on load and pull-to-refresh, and the ZonePage callbacks pass each response to
 * both holders. The holders exist only after setupView runs, so every callback null-checks them
 * first.
 */
package com.tormelin.zone.bookstore;

import android.view.View;

import androidx.annotation.NonNull;

import com.tormelin.databinding.LayoutBookStoreItem3Binding;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.ZonePage;

public class BookStore143Fragment extends ZonePage<ProtocolData.Response143> {
    public LayoutBookStoreItem3Binding binding;

    public BookStoreErrorHolder errorHolder;
    public BookStore143ViewStubHolder viewStubHolder;

    public BookStore143Fragment() {
    }

    /**
     * The int argument is ignored, so this builds the same empty state as the no-argument
     * constructor.
     */
    public BookStore143Fragment(int i) {
    }

    @Override
    public void loadData(boolean scrollToTop) {
    }

    @Override
    public void onLoadFinished(boolean loadResult, boolean fromCache) {
        super.onLoadFinished(loadResult, fromCache);
        if (viewStubHolder != null) {
            viewStubHolder.updateRefreshState(loadResult, fromCache);
        }
    }

    @Override
    public void onTabChanged() {
        // Switching tabs reads the cached 143 response instead of requesting it from the network.
        loadFromCache(143, ProtocolData.Response143.class);
    }

    @Override
    public void setupView(@NonNull View view) {
        binding = LayoutBookStoreItem3Binding.bind(view);
        errorHolder = new BookStoreErrorHolder(binding.errorPage, new BookStoreErrorHolder.ReloadListener() {
            @Override
            public void onReload() {
                // The holder gets null, which its isDataValid treats as invalid, before reloadAll
                // runs.
                if (errorHolder != null) {
                    errorHolder.updateData(null);
                }

                reloadAll();
            }
        });

        viewStubHolder = new BookStore143ViewStubHolder(binding.content, new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                // Pull-to-refresh passes true for both refresh and the third flag, where
                // onLoadData passes false for the third.
                requestNetwork(143, true, true, false, ProtocolData.Response143.class);
            }
        });
    }

    @Override
    public void onLoadData(boolean refresh) {
        requestNetwork(143, refresh, false, false, ProtocolData.Response143.class);
    }

    @Override
    public void onLoadError(boolean isLoadMore) {
        // Only a failed first load shows the error page; a failed load-more changes nothing here.
        if (!isLoadMore) {
            if (errorHolder != null) {
                errorHolder.updateData(BookStoreErrorHolder.placeholderData);
            }
        }
    }

    @Override
    public void onShown() {
        if (viewStubHolder != null) {
            viewStubHolder.show6();
        }
    }

    @Override
    public void onHidden() {
        super.onHidden();
        if (viewStubHolder != null) {
            viewStubHolder.hide();
            viewStubHolder.expose();
        }
    }

    @Override
    public void onDataLoaded(ProtocolData.Response143 data, boolean refresh) {
        // A null response reaches neither holder. Otherwise the error holder gets the real
        // response, which its isDataValid accepts unless resultState is 10000.
        if (data == null) return;

        if (errorHolder != null) {
            errorHolder.updateData(data);
        }

        if (viewStubHolder != null) {
            viewStubHolder.updateData(data);
            viewStubHolder.expose();
        }
    }
}
