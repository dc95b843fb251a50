/*
 * Shows one book list as a single-row horizontal strip under a header. bindData can still raise
 * the row count from the header. StyleH3Adapter can be reused with another layout and height, or
 * with its built-in layout when given layout 0. Each cell shows a cover, title and tags. A read
 * count, with its icon and a rounded bottom shadow, is shown only when the book has a non-empty,
 * non-zero value. The constructor wires the adapter, the layout manager and the handler from
 * getDataHelper. expose reports the header and then the visible cells.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import app.recycle.DrawableUtils;
import stat.StatHelper;
import app.text2.StringUtils;
import app.util.ResourceExtractor;
import app.viewholder.AdapterItemHolder;
import app.reader.widget.BookListHeaderHolder;
import app.reader.widget.BookListItem;

/**
 * 每列1本书滑动平铺
 */
public class BookStoreH3ViewHolder extends BookStoreChannelAdapter.ViewHolder2<BookListItem> {

    public RecyclerView bookList;
    public StyleH3Adapter adapter;
    public GridLayoutManager layoutManager;
    public BookListHeaderHolder header;

    public BookStoreH3ViewHolder(Context context) {
        super(context, R.layout.layout_book_store_h3);

        AsyncViewStub asyncViewStub = findViewById(R.id.header);
        header = new BookListHeaderHolder(asyncViewStub, null);

        BookClickHandler listener = getDataHelper();
        // Layout 0 and height 0 make createAbsViewHolder fall back to the built-in h3 book layout
        // and its fixed sizes.
        adapter = new StyleH3Adapter(context, 0, 0, listener);

        bookList = findViewById(R.id.books);
        layoutManager = new GridLayoutManager(context, 1, LinearLayoutManager.HORIZONTAL, false);
        int margin = (int)ResourceExtractor.getDimension2(R.dimen.store_margin_left);
        // The store left margin is used for all three values, so the edges and the middle value
        // are equal.
        SimpleHGapItemDecorator deco = new SimpleHGapItemDecorator(margin, margin, margin);
        deco.topGap = AppUtils.dpToPxPlain(19);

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
        // Nothing is rebound when listData is null.
        BookListViewDto listData = item.listData;
        if (listData != null) {

            HeaderInfoDto headerInfo = listData.header;
            // Only a positive rows value changes the span count, because setSpanCount throws below
            // 1. Otherwise the earlier span stays.
            if (headerInfo != null && headerInfo.rows > 0) {
                layoutManager.setSpanCount(headerInfo.rows);
            }

            header.updateData(item.listData);

            adapter.setDataArray(listData.books);
        }
    }

    /**
     * Book cells for the H3 style, which other callers can reuse with their own layout and height.
     */
    public static class StyleH3Adapter extends BookInfoViewDtoAdapter<BookInfoViewDto, AsyncRecycleViewHolder2<BookInfoViewDto, StyleH3Adapter.StyleH3BookHolder>> {

        /**
         * May be null; cells then skip their onVisible callback.
         */
        public final BookClickHandler listener;
        /**
         * Read only when layoutRes is non-zero; the built-in layout uses 175dp in its place.
         */
        public final int height;
        /**
         * 0 selects the built-in layout. Any other resource is inflated with height and with 0 as
         * the last applySize argument.
         */
        public int layoutRes;

        public StyleH3Adapter(Context context, @LayoutRes int layoutRes, int height,
                @Nullable BookClickHandler listener) {
            super(context, 0);
            this.layoutRes = layoutRes;
            this.listener = listener;
            this.height = height;
        }

        /**
         * Builds an adapter with no handler, so onVisible in its cells always returns early.
         */
        public StyleH3Adapter(Context context, @LayoutRes int layoutRes, int height) {
            this(context, layoutRes, height, null);
        }

        @NonNull
        @Override
        public AsyncRecycleViewHolder2<BookInfoViewDto, StyleH3BookHolder> createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
            // For example, layoutRes 0 inflates layout_book_store_h3_book with 175dp, wrap-content
            // height and 272dp in applySize. A custom layout with height 200 uses 200 and 0
            // instead.
            boolean defaultLayout = layoutRes == 0;
            AsyncRecycleViewHolder2<BookInfoViewDto, StyleH3BookHolder> viewHolder = new AsyncRecycleViewHolder2<BookInfoViewDto, StyleH3BookHolder>(context, defaultLayout ? R.layout.layout_book_store_h3_book : layoutRes, defaultLayout ? AppUtils.dpToPxPlain(175f) : height, ViewGroup.LayoutParams.WRAP_CONTENT, false, new StyleH3BookHolder(this));
            viewHolder.setClipFlags(false, false);
            viewHolder.applySize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, defaultLayout ? AppUtils.dpToPxPlain(272f) : 0);
            return viewHolder;
        }

        public static class StyleH3BookHolder extends AdapterItemHolder<BookInfoViewDto> {

            public final StyleH3Adapter owner;
            public StoreBookCoverView cover;
            public TextView nameView, readNumView;
            public StoreTagAdapter tagAdapter;
            public RecyclerView tagList;
            /**
             * Holds the gradient built in setupView; it is hidden together with the read count.
             */
            public View shadowView;
            public View readNumIcon;

            public StyleH3BookHolder(StyleH3Adapter owner) {
                super(0);
                this.owner = owner;
                enableKeepAlive();
            }

            /**
             * Sends the visible cell's host view and book to onItemClick only when both the owner
             * and its handler are present.
             */
            @Override
            public void onVisible() {
                StyleH3Adapter innerOwner = owner;
                if (innerOwner == null)
                    return;

                BookClickHandler listener = innerOwner.listener;
                if (listener == null)
                    return;

                listener.onItemClick(getHostView(), getData());
            }

            @Override
            public void setupView(@NonNull View itemView) {
                shadowView = itemView.findViewById(R.id.shadow);
                // The gradient runs from opaque black at the bottom to fully transparent at the
                // top, behind the read count.
                GradientDrawable drawable = DrawableUtils.createGradientDrawableWithRadius(itemView.getContext(),
                        new int[]{Color.parseColor("#000000"), Color.parseColor("#00000000")},
                        GradientDrawable.Orientation.BOTTOM_TOP,
                        0, 0, 0);
                // The radii come in x/y pairs for top-left, top-right, bottom-right and
                // bottom-left. So only the two bottom corners are rounded, by 8dp.
                drawable.setCornerRadii(new float[] { 0, 0, 0, 0, AppUtils.dpToPxPlain(8), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 8), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 8), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 8) });
                StatHelper.setBackground(shadowView, drawable);
                cover = itemView.findViewById(R.id.book_cover);
                readNumIcon = itemView.findViewById(R.id.read_num_icon);
                nameView = itemView.findViewById(R.id.book_name);
                readNumView = itemView.findViewById(R.id.read_num_tv);
                tagList = itemView.findViewById(R.id.book_tag);

                tagAdapter = new StoreTagAdapter(itemView.getContext());
                tagAdapter.setupRecyclerView(tagList);
            }

            @Override
            public void bindData2(View view, BookInfoViewDto data) {
                cover.bindBookInfoView(data);
                nameView.setText(data.title);
                // Both null-or-empty and the exact string "0" hide the count. For example, "0"
                // hides the text, shadow and icon, and leaves the old text unchanged but
                // invisible, while "12k" shows all three.
                boolean showReadNum = !StringUtils.isEmpty(data.readNum) && !"0".equals(data.readNum);
                readNumView.setVisibility(showReadNum ? View.VISIBLE : View.GONE);
                shadowView.setVisibility(showReadNum ? View.VISIBLE : View.GONE);
                // The icon is checked for null because a custom layout passed as layoutRes may not
                // contain it.
                if (readNumIcon != null)
                    readNumIcon.setVisibility(showReadNum ? View.VISIBLE : View.GONE);

                if (showReadNum)
                    readNumView.setText(data.readNum);

                // Tags are always set, whether or not the read count is shown.
                tagAdapter.setDataArray(data.tags);
            }
        }
    }
}
