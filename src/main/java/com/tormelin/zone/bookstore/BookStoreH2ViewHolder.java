/*
 * Shows one book list as a horizontally scrolling grid that starts with a single row, under a
 * header view. It inflates the layout_book_store_h3 row layout, the same one BookStoreH3ViewHolder
 * uses. The constructor wires a StyleH2Adapter, a horizontal GridLayoutManager and the click
 * handler from getDataHelper. bindData applies the header's row count, updates the header and then
 * sets the books. Each cell shows a cover, title, author and tags. Unlike the other book styles,
 * the tag adapter keeps its default colours here.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.netprotocol.ProtocolData.BookInfoViewDto;
import com.tormelin.netprotocol.ProtocolData.BookListViewDto;
import com.tormelin.netprotocol.ProtocolData.HeaderInfoDto;
import com.tormelin.zone.adapter.AsyncRecycleViewHolder2;
import com.tormelin.zone.adapter.BookInfoViewDtoAdapter;
import com.tormelin.zone.adapter.creator.RecyclerViewHelper;

import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.util.ResourceExtractor;
import app.viewholder.AdapterItemHolder;
import app.reader.widget.BookListHeaderHolder;
import app.reader.widget.BookListItem;

/**
 * 每列一本书滑动平铺
 */
public class BookStoreH2ViewHolder extends BookStoreChannelAdapter.ViewHolder2<BookListItem> {

    public RecyclerView bookList;
    public StyleH2Adapter adapter;
    public GridLayoutManager layoutManager;
    public BookListHeaderHolder header;

    public BookStoreH2ViewHolder(Context context) {
        super(context, R.layout.layout_book_store_h3);

        AsyncViewStub asyncViewStub = findViewById(R.id.header);
        header = new BookListHeaderHolder(asyncViewStub, null);

        // This handler serves twice: cells call it from onVisible, and it is also set as the
        // adapter's item click listener after the list is wired.
        BookClickHandler listener = getDataHelper();
        adapter = new StyleH2Adapter(context, listener);

        bookList = findViewById(R.id.books);
        // Span count 1 gives one row by default. A header with rows 3 makes bindData stack three
        // books in each column.
        layoutManager = new GridLayoutManager(context, 1, LinearLayoutManager.HORIZONTAL, false);
        int h_gap = AppUtils.dpToPxPlain(15);
        // Both outer arguments read store_margin_left, so the two edges share one margin, with
        // 15dp as the middle value.
        SimpleHGapItemDecorator deco = new SimpleHGapItemDecorator((int)ResourceExtractor.getDimension2(R.dimen.store_margin_left), h_gap, (int)ResourceExtractor.getDimension2(R.dimen.store_margin_left));
        deco.topGap = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 19f);
        bookList.addItemDecoration(deco);

        bookList.setAdapter(adapter);
        bookList.setLayoutManager(layoutManager);
        // Passes 8 for view type 0, which is the only type this adapter's createAbsViewHolder
        // produces.
        RecyclerViewHelper.setMaxRecycledViews2(bookList, 0, 8);
        attachScrollListener(bookList);
        adapter.setItemClickListener(listener);
    }

    /**
     * Exposes the header first and then the cells currently in the list.
     */
    @Override
    public void expose() {
        if (header != null)
            header.expose();

        RecyclerViewHelper.exposeRecyclerView(bookList);
    }

    @Override
    public void bindData(BookListItem item, int position) {
        // A null listData skips binding entirely, so the previous header and books stay on screen.
        BookListViewDto listData = item.listData;
        if (listData != null) {

            HeaderInfoDto headerInfo = listData.header;
            // A non-positive or missing row count is skipped, since setSpanCount rejects values
            // below 1. The grid then keeps whatever span it had from an earlier bind.
            if (headerInfo != null && headerInfo.rows > 0) {
                layoutManager.setSpanCount(headerInfo.rows);
            }

            header.updateData(item.listData);

            adapter.setDataArray(listData.books);
        }
    }

    /**
     * Creates every cell with the same layout and sizes, and each cell's holder keeps this adapter
     * to reach its handler.
     */
    public static class StyleH2Adapter extends BookInfoViewDtoAdapter<BookInfoViewDto, AsyncRecycleViewHolder2<BookInfoViewDto, StyleH2Adapter.StyleH2BookHolder>> {

        public final BookClickHandler listener;

        public StyleH2Adapter(Context context, BookClickHandler listener) {
            super(context, 0);
            this.listener = listener;
        }

        @NonNull
        @Override
        public AsyncRecycleViewHolder2<BookInfoViewDto, StyleH2BookHolder> createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Cells use the h2 book layout with the 268dp and 106dp size values.
            AsyncRecycleViewHolder2<BookInfoViewDto, StyleH2BookHolder> viewHolder = new AsyncRecycleViewHolder2<BookInfoViewDto, StyleH2BookHolder>(context, R.layout.layout_book_store_h2_book, AppUtils.dpToPxPlain(268f), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 106f), false, new StyleH2BookHolder(this));
            viewHolder.setClipFlags(false, false);
            viewHolder.applySize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0);
            return viewHolder;
        }

        public static class StyleH2BookHolder extends AdapterItemHolder<BookInfoViewDto> {

            public final StyleH2Adapter owner;
            public StoreBookCoverView cover;
            public TextView nameView, authorView;
            public StoreTagAdapter tagAdapter;
            public RecyclerView tagList;

            public StyleH2BookHolder(StyleH2Adapter owner) {
                super(0);
                this.owner = owner;
                enableKeepAlive();
            }

            /**
             * Forwards the visible cell's host view and book to the handler's onItemClick. It
             * returns early if there is no owner or no handler.
             */
            @Override
            public void onVisible() {
                StyleH2Adapter innerOwner = owner;
                if (innerOwner == null)
                    return;

                BookClickHandler listener = innerOwner.listener;
                if (listener == null)
                    return;

                listener.onItemClick(getHostView(), getData());
            }

            @Override
            public void setupView(@NonNull View itemView) {
                cover = itemView.findViewById(R.id.book_cover);
                nameView = itemView.findViewById(R.id.book_name);
                authorView = itemView.findViewById(R.id.book_author);
                tagList = itemView.findViewById(R.id.book_tag);
                tagAdapter = new StoreTagAdapter(itemView.getContext());
                tagAdapter.setupRecyclerView(tagList);
            }

            @Override
            public void bindData2(View view, BookInfoViewDto data) {
                // Requires setupView to have assigned the views first; the author and tags come
                // straight from the book data.
                cover.bindBookInfoView(data);
                nameView.setText(data.title);
                authorView.setText(data.author);
                tagAdapter.setDataArray(data.tags);
            }
        }
    }
}
