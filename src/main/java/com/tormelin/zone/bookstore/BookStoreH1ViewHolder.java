/*
 * Shows one book list as a horizontally scrolling grid with a header view above it, where the
 * header data can change the number of rows. The constructor builds the header holder, a
 * StyleH1Adapter and a horizontal GridLayoutManager. It gives the one click handler from
 * getDataHelper to both the adapter and the cells' onVisible path. bindData then applies the
 * header's row count, passes the list to the header and hands the books to the adapter. expose
 * reports the header first and then the list's cells. Each cell shows a cover, title, introduction
 * and a strip of tags.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.graphics.Color;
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
 * 横向滑动，默认2行
 */
public class BookStoreH1ViewHolder extends BookStoreChannelAdapter.ViewHolder2<BookListItem> {

    public RecyclerView bookList;
    public StyleH1Adapter adapter;
    /**
     * Kept as a field so bindData can change its span count, which for a horizontal grid is the
     * number of rows.
     */
    public GridLayoutManager layoutManager;
    public BookListHeaderHolder header;

    public BookStoreH1ViewHolder(Context context) {
        super(context, R.layout.layout_book_store_h1);

        AsyncViewStub asyncViewStub = findViewById(R.id.header);
        header = new BookListHeaderHolder(asyncViewStub, null);

        // The same handler goes into the adapter, where cells call it from onVisible, and is set
        // as the adapter's item click listener at the end of the constructor.
        BookClickHandler listener = getDataHelper();
        adapter = new StyleH1Adapter(context, listener);

        bookList = findViewById(R.id.book_list);
        // Span count 2 with HORIZONTAL orientation fills two rows column by column. For example,
        // five books give three columns: positions 0 and 1 in the first, 2 and 3 in the second,
        // and 4 alone in the third.
        layoutManager = new GridLayoutManager(context, 2, LinearLayoutManager.HORIZONTAL, false);
        SimpleHGapItemDecorator deco = new SimpleHGapItemDecorator((int)ResourceExtractor.getDimension2(R.dimen.store_margin_left),
                                                                    AppUtils.dpToPxPlain(19),
                                                                    (int)ResourceExtractor.getScaledDimension(R.dimen.store_margin_right));
        deco.topGap = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 19f);
        bookList.addItemDecoration(deco);

        bookList.setAdapter(adapter);
        bookList.setLayoutManager(layoutManager);
        attachScrollListener(bookList);
        adapter.setItemClickListener(listener);
    }

    @Override
    public void expose() {
        if (header != null)
            header.expose();

        RecyclerViewHelper.exposeRecyclerView(bookList);
    }

    @Override
    public void bindData(BookListItem item, int position) {
        // A null listData leaves the row exactly as it was last bound, so nothing is cleared.
        BookListViewDto listData = item.listData;
        if (listData != null) {

            HeaderInfoDto headerInfo = listData.header;
            // Only a positive row count is applied, because GridLayoutManager.setSpanCount throws
            // for values below 1. If there is no header, or rows is 0, the grid keeps its current
            // span count. After this holder is reused, that may be the count from an earlier list
            // rather than 2.
            if (headerInfo != null && headerInfo.rows > 0) {
                layoutManager.setSpanCount(headerInfo.rows);
            }

            header.updateData(item.listData);

            // The header is updated before the books, and both read from the same listData.
            adapter.setDataArray(listData.books);
        }
    }

    /**
     * Builds every grid cell the same way and gives each cell's holder this adapter, so the holder
     * can reach the shared handler.
     */
    public static class StyleH1Adapter extends BookInfoViewDtoAdapter<BookInfoViewDto, AsyncRecycleViewHolder2<BookInfoViewDto, StyleH1Adapter.StyleH1BookHolder>> {

        public final BookClickHandler listener;

        public StyleH1Adapter(Context context, BookClickHandler listener) {
            super(context, 0);
            this.listener = listener;
        }

        @NonNull
        @Override
        public AsyncRecycleViewHolder2<BookInfoViewDto, StyleH1BookHolder> createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each cell inflates the h1 book layout with the 290dp and 153dp size values and gets
            // its own StyleH1BookHolder.
            AsyncRecycleViewHolder2<BookInfoViewDto, StyleH1BookHolder> viewHolder = new AsyncRecycleViewHolder2<BookInfoViewDto, StyleH1BookHolder>(context, R.layout.layout_book_store_h1_book, AppUtils.dpToPxPlain(290f), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 153f), false, new StyleH1BookHolder(this));
            viewHolder.setClipFlags(false, false);
            viewHolder.applySize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0);
            return viewHolder;
        }

        public static class StyleH1BookHolder extends AdapterItemHolder<BookInfoViewDto> {

            public final StyleH1Adapter owner;
            public StoreBookCoverView cover;
            public TextView nameView;
            public TextView descView;
            public StoreTagAdapter tagAdapter;
            public RecyclerView tagList;

            public StyleH1BookHolder(StyleH1Adapter owner) {
                super(0);
                this.owner = owner;
                enableKeepAlive();
            }

            /**
             * When the cell becomes visible, its host view and book are passed to the handler's
             * onItemClick. It returns quietly if the owner adapter or its handler is null.
             */
            @Override
            public void onVisible() {
                StyleH1Adapter innerOwner = owner;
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
                descView = itemView.findViewById(R.id.book_desc);
                tagList = itemView.findViewById(R.id.book_tag);

                tagAdapter = new StoreTagAdapter(itemView.getContext());
                // Only this style gives the tag adapter its own colours: two arrays of two colours
                // each, set before the tag list is attached.
                tagAdapter.setColors(new int[] { Color.parseColor("#ae9ac8"), Color.parseColor("#a28054")}, new int[] { Color.parseColor("#26253a"), Color.parseColor("#312e35")});
                tagAdapter.setupRecyclerView(tagList);
            }

            @Override
            public void bindData2(View view, BookInfoViewDto data) {
                // This depends on setupView having run first, because cover, nameView, descView
                // and tagAdapter are only assigned there.
                cover.bindBookInfoView(data);
                nameView.setText(data.title);
                descView.setText(data.introduce);
                tagAdapter.setDataArray(data.tags);
            }
        }
    }
}
