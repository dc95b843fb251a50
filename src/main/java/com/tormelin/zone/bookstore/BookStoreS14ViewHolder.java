/*
 * A ranking-style section made of a header stub and a content stub. The content stub's page
 * requests are forwarded to this holder's dataListener through a weak reference. A request is
 * dropped when the holder has been collected or its view is destroyed, and loadBookListPage and
 * refreshList do nothing here. bindData updates the header for any non-null list but updates the
 * content only when rank info is present.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.view.View;

import app.reader.widget.BookListHeaderHolder;
import app.reader.widget.BookListItem;
import app.device.DeviceUtils2;

import com.tormelin.R;
import com.tormelin.extend.HttpCallback;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;

public class BookStoreS14ViewHolder extends BookStoreChannelAdapter.ViewHolder2<BookListItem> implements View.OnClickListener {
    public BookListHeaderHolder headerStub;
    public BookStoreS14ViewStubHolder contentStub;

    public BookStoreS14ViewHolder(Context context) {
        super(context, R.layout.layout_book_store_s14);
        this.headerStub = new BookListHeaderHolder((AsyncViewStub) this.findViewById(R.id.header), null);
        WeakReference<BookStoreS14ViewHolder> holderRef = new WeakReference<>(this);
        this.contentStub = new BookStoreS14ViewStubHolder((AsyncViewStub) this.findViewById(R.id.content), new DtoFrameView.ViewHolderCallback() {
            @Override
            public void loadBookListPage(ProtocolData.BookListViewDto contentId) {
            }

            @Override
            public <T> void requestPage(int pageIndex, NetWriter netWriter, Class<T> clz, HttpCallback<T> callback) {
                // A weak reference keeps the content stub's callback from holding this holder
                // reachable.
                BookStoreS14ViewHolder holder = holderRef.get();
                if (holder == null) {
                    return;
                }

                // A request arriving after the item view is destroyed is dropped instead of
                // reaching the list.
                if (DeviceUtils2.isViewDestroyed(holder.itemView)) {
                    return;
                }

                if (holder.dataListener != null) {
                    holder.dataListener.requestPage(pageIndex, netWriter, clz, callback);
                }
            }

            @Override
            public void refreshList() {
            }
        });
    }

    @Override
    public void bindData(BookListItem data, int position) {
        if (data == null) return;
        if (data.listData == null) return;
        headerStub.updateData(data.listData);

        // A list without rank info leaves the content stub showing whatever it held before, while
        // the header is already updated.
        if (data.listData.rankInfo == null) {
            return;
        }
        contentStub.updateData(data.listData);
    }

    @Override
    public void expose() {
        // Exposure goes to the content stub first and then to the header.
        if (contentStub != null) {
            contentStub.expose();
        }
        if (headerStub != null) {
            headerStub.expose();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // This holder's own click handling only records the click for tracking.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
