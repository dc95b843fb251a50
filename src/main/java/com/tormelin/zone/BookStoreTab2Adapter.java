/*
 * Shows each ZoneTab as a full-page item, picking one of three page layouts from the tab's channel
 * type. Each holder wraps a page binder created for its view type. Binding attaches the shared
 * page listener and tab index to that page and times the bind through the tab. The listener and
 * tab index are set through setters and take effect on the next bind.
 */
package com.tormelin.zone;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.R;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AsyncRecycleViewHolder2;
import com.tormelin.zone.bookstore.BookStoreListFrame;
import com.tormelin.zone.bookstore.BookStore143Fragment;
import com.tormelin.zone.bookstore.BookStore144Fragment;

import app.viewholder.AdapterItemHolder;

public class BookStoreTab2Adapter extends AbsRecycleViewAdapter<ZoneTab, AsyncRecycleViewHolder2<ZoneTab, ZonePage<?>>> {
    public static final int TYPE_STYLE_1 = 141;

    public RecyclerView.RecycledViewPool viewPool;
    public BookStoreLayout.BookStoreLayoutListener bookStoreListener;
    public int tabIndex;
    public static final int TYPE_STYLE_3 = 143;
    public static final int TYPE_STYLE_4 = 144;

    public BookStoreTab2Adapter(Context context, RecyclerView.RecycledViewPool recycleViewPool) {
        super(context);
        this.viewPool = recycleViewPool;
    }

    @Override
    public int getItemViewType(int position) {
        // Channel type 2 maps to style 143, 3 maps to style 144, and any other value keeps style
        // 141.
        int type = TYPE_STYLE_1;
        ZoneTab data = getItem(position);
        int channelType = data.channel.channelType;
        switch (channelType){
            case 2:
                type = TYPE_STYLE_3;
                break;
            case 3:
                type = TYPE_STYLE_4;
                break;
        }
        return type;
    }

    @NonNull
    @Override
    public AsyncRecycleViewHolder2<ZoneTab, ZonePage<?>> createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
        AdapterItemHolder pageLayout = null;
        int resId = R.layout.layout_book_store_item_1;
        // Unknown view types fall into the style 1 case through the default label. Only the list
        // frame receives the shared view pool.
        switch (viewType) {
            default:
            case TYPE_STYLE_1:
                resId = R.layout.layout_book_store_item_1;
                pageLayout = new BookStoreListFrame(viewPool);
                break;
            case TYPE_STYLE_3:
                resId = R.layout.layout_book_store_item_3;
                pageLayout = new BookStore143Fragment(0);
                break;
            case TYPE_STYLE_4:
                resId = R.layout.layout_book_store_item_4;
                pageLayout = new BookStore144Fragment();
                break;
        }
        pageLayout.setAdapter2(this);
        AsyncRecycleViewHolder2 viewHolder = new AsyncRecycleViewHolder2<>(context, resId, -1, -1, true, pageLayout);
        viewHolder.setClipFlags(false, false);
        viewHolder.applySize(-1, -1, 0, 0);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull AsyncRecycleViewHolder2<ZoneTab, ZonePage<?>> holder, int position) {
        ZoneTab zoneTab = getItem(position);
        if (zoneTab != null) {
            // Timing starts before the page is bound and is reported after the listener and
            // padding are set, so the interval covers the whole bind. Both calls are skipped for a
            // null tab.
            zoneTab.markLoadStart();
        }
        ZonePage<?> page = holder.getBinder();
        // Callbacks are enabled before the base bind pushes the tab's data into the page.
        page.enableCallbacks();
        super.onBindViewHolder(holder, position);
        page.setPageListener(bookStoreListener);
        page.setPaddingTop(tabIndex);
        // The tag records the position this item view was last bound to.
        holder.itemView.setTag(position);
        if (zoneTab != null) {
            zoneTab.reportLoadTime();
        }
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public void setBookStoreListener(BookStoreLayout.BookStoreLayoutListener bookStoreListener) {
        this.bookStoreListener = bookStoreListener;
    }

}
