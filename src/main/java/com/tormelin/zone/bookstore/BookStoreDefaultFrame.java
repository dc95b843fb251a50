/*
 * Base class for book-store list cards inflated from an async stub. Once the view exists,
 * setupView binds the shared layout, wires the header click, sets 15dp side margins on the books
 * list, and then hands the binding to the subclass through bindContent. A header click goes to
 * listener.loadBookListPage when the subclass opts in and a listener is set; otherwise it opens
 * the header's buttonHref. bindData2 and onVisible do nothing until setupView has set binding.
 * After that they push the item's listData to the header helper and report exposure for the header
 * and the books RecyclerView.
 */
package com.tormelin.zone.bookstore;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import app.data.AppUtils;
import app.reader.widget.BookListHeaderHolder;
import app.reader.widget.BookListItem;
import app.text2.StringUtils;
import app.util.ActionDispatcher;

import com.tormelin.R;
import com.tormelin.databinding.LayoutBookStoreDefault1Binding;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.creator.RecyclerViewHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class BookStoreDefaultFrame<D extends BookListItem> extends AsyncViewStubHolder<D> {

    public BookListHeaderHolder clickHelper;
    public DtoFrameView.ViewHolderCallback listener;
    public LayoutBookStoreDefault1Binding binding;

    public BookStoreDefaultFrame(AsyncViewStub stub) {
        super(stub);

        enableKeepAlive();
    }

    public void setListener(DtoFrameView.ViewHolderCallback listener) {
        this.listener = listener;
    }

    /**
     * Subclasses return true to send header clicks to the listener instead of the href. The base
     * class returns false.
     */
    public boolean shouldHandleClick() {
        return false;
    }

    /**
     * Declared final, so binding and clickHelper are always set before bindContent runs.
     * Subclasses customize the view only through bindContent.
     */
    @Override
    public final void setupView(@NonNull View view) {
        binding = LayoutBookStoreDefault1Binding.bind(view);

        clickHelper = new BookListHeaderHolder(binding.headerStub, new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // The tag is cast directly, so whatever sets it must store a BookListViewDto. A
                // missing tag ends the click after the auto-track call.
                ProtocolData.BookListViewDto data = (ProtocolData.BookListViewDto) v.getTag(R.id.style_click_wrap_data);
                if (data == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // When shouldHandleClick is true but no listener is set, the click falls through
                // to the href branch. A null header or an empty buttonHref then does nothing.
                if (shouldHandleClick() && listener != null) {
                    listener.loadBookListPage(data);
                } else {
                    if (data.header != null && !StringUtils.isEmpty(data.header.buttonHref)) {
                        ActionDispatcher.executeForViewWithCallback(v, data.header.buttonHref, null);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ViewGroup.LayoutParams layoutParams = binding.books.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
            // Both margins get the same 15dp value converted to pixels. Layout params of any other
            // type are left unchanged.
            params.leftMargin = params.rightMargin = AppUtils.dpToPxPlain(15);
        }

        bindContent(binding);
    }

    public abstract void bindContent(LayoutBookStoreDefault1Binding binding);

    /**
     * Overrides must call super. This returns early before setupView has run or when the item is
     * null.
     */
    @CallSuper
    @Override
    public void bindData2(View v, D item) {
        if (binding == null) {
            return;
        }

        if (item == null) {
            return;
        }

        if (clickHelper != null) {
            clickHelper.updateData(item.listData);
        }
    }

    /**
     * Reports exposure only after setupView. The header is reported first, then the visible items
     * of the books list.
     */
    @CallSuper
    @Override
    public void onVisible() {
        if (binding == null) {
            return;
        }

        if (clickHelper != null) {
            clickHelper.expose();
        }

        RecyclerViewHelper.exposeRecyclerView(binding.books);
    }
}
