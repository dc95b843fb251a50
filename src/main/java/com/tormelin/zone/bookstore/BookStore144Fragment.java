/*
 * Shows a paged bookstore zone tab backed by response type 144. setupView wires the error page and
 * the content holder back to the fragment. The content holder asks for pages through
 * requestPageIfIdle, and the requesting flag lets only one of those run at a time. The holder also
 * adds its own parameters to each request through appendRequestParams. Loaded pages, load
 * completion and visibility changes are all forwarded to the holder.
 */
package com.tormelin.zone.bookstore;

import android.view.View;

import androidx.annotation.NonNull;

import com.tormelin.databinding.LayoutBookStoreItem4Binding;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.zone.ZonePage;
import com.tormelin.zone.ZoneTab;

import java.lang.ref.WeakReference;

public class BookStore144Fragment extends ZonePage<ProtocolData.Response144> {
    /**
     * True from requestPageIfIdle until onDataLoaded or onLoadError runs; onLoadData neither
     * checks nor sets it.
     */
    public boolean requesting = false;
    public BookStoreErrorHolder errorHolder;
    public BookStore144ViewStubHolder viewStubHolder;

    @Override
    public void onDataLoaded(ProtocolData.Response144 data, boolean isStart) {
        // Clears the in-flight flag so the holder's next requestPageIfIdle call is sent.
        requesting = false;
        if (viewStubHolder != null) {
            viewStubHolder.applyData(data, isStart);
        }
    }

    @Override
    public void bindData(View view, ZoneTab data) {
        super.bindData(view, data);
        // Expects setupView to have run already, since viewStubHolder is used here without a null
        // check.
        viewStubHolder.setZoneTab(data);
    }

    @Override
    public void appendRequestParams(NetWriter writer, boolean refresh) {
        if (viewStubHolder != null) {
            // The holder writes its own parameters into each outgoing 144 request.
            viewStubHolder.appendRequestParams(writer, refresh);
        }
    }

    @Override
    public void loadData(boolean scrollToTop) {
    }

    @Override
    public void onLoadFinished(boolean loadResult, boolean fromCache) {
        super.onLoadFinished(loadResult, fromCache);
        if (viewStubHolder != null) {
            viewStubHolder.finishLoading(loadResult, fromCache);
        }
    }

    @Override
    public void onTabChanged() {
        loadFromCache(144, ProtocolData.Response144.class);
    }

    @Override
    public void setupView(@NonNull View view) {
        LayoutBookStoreItem4Binding binding = LayoutBookStoreItem4Binding.bind(view);
        // Both listeners hold the fragment only weakly, and once it has been collected their
        // callbacks return without doing anything.
        WeakReference<BookStore144Fragment> weakFragment = new WeakReference<>(this);
        errorHolder = new BookStoreErrorHolder(binding.errorPage, new BookStoreErrorHolder.ReloadListener() {
            @Override
            public void onReload() {

                BookStore144Fragment fragment = weakFragment.get();
                if (fragment == null) {
                    return;
                }

                if (fragment.errorHolder != null) {
                    fragment.errorHolder.updateData(null);
                }

                fragment.reloadAll();
            }
        });
        viewStubHolder = new BookStore144ViewStubHolder(binding.content, new BookStore144ViewStubHolder.PageRequester() {
            @Override
            public void requestPage(boolean refresh, boolean isStart, boolean clearOld) {
                BookStore144Fragment fragment = weakFragment.get();

                if (fragment == null) {
                    return;
                }

                // Goes through the idle check, so page requests made while one is pending are
                // dropped rather than queued. For example, two calls in a row send a single
                // request.
                fragment.requestPageIfIdle(refresh, isStart, clearOld);
            }
        });
    }

    public void onLoadingStart() {
    }

    public void requestPageIfIdle(boolean refresh, boolean isStart, boolean clearOld) {
        if (requesting) {
            return;
        }
        requesting = true;
        // The flag is set first, so a second call made before a result or error arrives returns at
        // the check above.
        requestNetwork(144, refresh, isStart, clearOld, ProtocolData.Response144.class);
    }


    @Override
    public void onLoadData(boolean refresh) {
        // This path skips the requesting flag, so it can be sent while a holder page request is
        // still pending.
        requestNetwork(144, refresh, false, false, ProtocolData.Response144.class);
    }

    @Override
    public void onLoadError(boolean isLoadMore) {
        // The flag is also cleared on failure; otherwise no later page request would pass the idle
        // check.
        requesting = false;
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
}
