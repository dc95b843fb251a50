/*
 * Shows an end-of-chapter recommendation block in the store list. The view is an async wrapper of
 * the recommend layout with a 175dp minimum height, and a MiriLiaHolder on its content stub
 * receives each item's extra data and handles exposure.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.view.ViewGroup;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.AsyncRecycleViewHolder;

import app.data.AppUtils;
import mirilia.MiriLiaHolder;
import app.reader.widget.BookListItem;

/**
 * @description 书城章节末导流
 */
public class BookStoreMiriLiaHeadViewHolder extends BookStoreChannelAdapter.ViewHolder2<BookListItem> {

    public MiriLiaHolder infoView;

    public BookStoreMiriLiaHeadViewHolder(Context context) {
        super(AsyncRecycleViewHolder.createWrappedView(context, R.layout.text_browser_recommend_end_info, 0, ViewGroup.LayoutParams.WRAP_CONTENT, false), 0);
        itemView.setMinimumHeight(AppUtils.dpToPxPlain(175));
        // The content stub is looked up once, so infoView stays tied to this row's view across
        // rebinds.
        infoView = new MiriLiaHolder((AsyncViewStub) findViewById(R.id.content));
    }

    @Override
    public void bindData(BookListItem data, int position) {
        Object extra = data.getExtra();
        // Any extra that is not a Response145 is passed as null, and updateData receives that
        // null.
        ProtocolData.Response145 response = (extra instanceof ProtocolData.Response145) ? (ProtocolData.Response145) extra : null;
        infoView.updateData(response);
    }

    @Override
    public void expose() {
        // Exposure is handed entirely to infoView, and no child lists are exposed here.
        infoView.expose();
    }
}
