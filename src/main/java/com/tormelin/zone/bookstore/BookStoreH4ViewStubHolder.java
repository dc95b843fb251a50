/*
 * Fills an AsyncViewStub with a header and a horizontal grid of books, with two rows by default,
 * whose cells show a cover, title and read count. setupView finds the views and builds the
 * adapter, the item gaps, the layout manager and the scroll exposure listener, and creates the
 * header holder there too. bindData2 hides the list when there are no books. Otherwise it applies
 * the header's row count and the books, and it always updates the header. Cells reach the click
 * handler through the adapter's item click listener rather than through a stored field.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.tormelin.widgets.RecyclerViewScrollExposeCallBack;
import com.tormelin.zone.adapter.AsyncRecycleViewHolder2;
import com.tormelin.zone.adapter.BookInfoViewDtoAdapter;
import com.tormelin.zone.adapter.creator.RecyclerViewHelper;

import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.recycle.DrawableUtils;
import stat.StatHelper;
import app.util.ResourceExtractor;
import app.viewholder.AdapterItemHolder;
import app.reader.widget.BookListHeaderHolder;
import app.reader.widget.BookListItem;

import java.util.ArrayList;

/**
 * Holds the stub's content; header, bookList, adapter7 and layoutManager stay null until setupView
 * runs.
 */
public class BookStoreH4ViewStubHolder extends AdapterItemHolder<BookListItem> {
    public BookListHeaderHolder header;
    public RecyclerView bookList;
    public StyleH4Adapter adapter7;
    public GridLayoutManager layoutManager;
    /**
     * May be null; it is passed as the adapter's item click listener, and cells call it only when
     * it is a BookClickHandler.
     */
    public final BookClickHandler listener;

    public BookStoreH4ViewStubHolder(AsyncViewStub itemView, @Nullable BookClickHandler listener) {
        super(itemView, 0);
        this.listener = listener;
        enableKeepAlive();
    }

    @Override
    public void setupView(@NonNull View itemView) {
        Context context = itemView.getContext();
        bookList = itemView.findViewById(R.id.book_list);
        adapter7 = new StyleH4Adapter(context);
        bookList.setAdapter(adapter7);

        AsyncViewStub asyncViewStub = itemView.findViewById(R.id.header);
        header = new BookListHeaderHolder(asyncViewStub, null);
        SimpleHGapItemDecorator deco = new SimpleHGapItemDecorator((int)ResourceExtractor.getDimension2(R.dimen.store_margin_left),  AppUtils.dpToPxPlain(13), (int)ResourceExtractor.getScaledDimension(R.dimen.store_margin_right));
        deco.topGap = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 19f);
        bookList.addItemDecoration(deco);
        // Assigns the field in the same statement, so bindData2 can change the span count later;
        // two rows fill column by column.
        bookList.setLayoutManager(layoutManager = new GridLayoutManager(context, 2, LinearLayoutManager.HORIZONTAL, false));
        // Unlike the other styles, the exposure scroll listener is added directly rather than
        // through attachScrollListener.
        bookList.addOnScrollListener(new RecyclerViewScrollExposeCallBack());
        RecyclerViewHelper.setMaxRecycledViews2(bookList, 0, 8);

        adapter7.setItemClickListener(listener);
    }

    @Override
    public void onVisible() {
        // header is created only in setupView, so the null check covers calls made before the stub
        // content exists.
        if (header != null)
            header.expose();

        RecyclerViewHelper.exposeRecyclerView(bookList);
    }

    @Override
    public void bindData2(View view, BookListItem item) {
        BookListViewDto listData = item.listData;
        ArrayList<BookInfoViewDto> books = listData.books;
        // A null or empty book list counts as 0, which hides the grid. The adapter keeps its
        // previous items, but they are not shown.
        int total = books == null ? 0 : books.size();
        bookList.setVisibility(total <= 0? View.GONE : View.VISIBLE);
        if (total > 0) {
            HeaderInfoDto headerInfo = listData.header;
            if (headerInfo != null) {
                // A header is enough to set the span count; rows of 0 or less becomes 1, so
                // setSpanCount never receives an invalid value. Without a header, the earlier span
                // stays.
                layoutManager.setSpanCount(Math.max(1, headerInfo.rows));
            }

            adapter7.setDataArray(listData.books);
        }

        // Runs even when there are no books, so the header can still show on its own.
        header.updateData(listData);
    }


    /**
     * Cells for the H4 grid. It stores no handler; cells read the adapter's item click listener
     * instead.
     */
    public static class StyleH4Adapter extends BookInfoViewDtoAdapter<BookInfoViewDto, AsyncRecycleViewHolder2<BookInfoViewDto, StyleH4BookHolder>> {
        public StyleH4Adapter(Context context) {
            super(context, 0);
        }

        @NonNull
        @Override
        public AsyncRecycleViewHolder2<BookInfoViewDto, StyleH4BookHolder> createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each cell uses the h4 book layout with the 115dp and 194dp size values.
            AsyncRecycleViewHolder2<BookInfoViewDto, StyleH4BookHolder> viewHolder = new AsyncRecycleViewHolder2<BookInfoViewDto, StyleH4BookHolder>(context, R.layout.layout_book_store_h4_book, AppUtils.dpToPxPlain(115f), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 194f), false, new StyleH4BookHolder(this));
            viewHolder.setClipFlags(false, false);
            viewHolder.applySize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0);
            return viewHolder;
        }

        /**
         * Builds the same adapter as the one-argument constructor; style is not stored.
         */
        public StyleH4Adapter(Context context, int style) {
            super(context, 0);
        }
    }

    public static class StyleH4BookHolder extends AdapterItemHolder<BookInfoViewDto> {
        public final StyleH4Adapter owner;
        public StoreBookCoverView cover;
        public TextView nameView, readNumView;
        public ImageView readNumIcon;

        public StyleH4BookHolder(StyleH4Adapter owner) {
            super(0);
            this.owner = owner;
            enableKeepAlive();
        }

        @Override
        public void onVisible() {
            // For a cell that becomes visible, the item click listener is used only if it is a
            // BookClickHandler. A null listener fails the instanceof test, so nothing is called.
            StyleH4Adapter innerOwner = owner;
            if (innerOwner == null)
                return;

            View.OnClickListener listener = innerOwner.getItemClickListener();
            if (listener instanceof BookClickHandler) {
                ((BookClickHandler) listener).onItemClick(getHostView(), getData());
            }
        }

        @Override
        public void setupView(@NonNull View itemView) {
            Context context = itemView.getContext();
            // 底部阴影
            View shadowView = itemView.findViewById(R.id.shadow);
            GradientDrawable drawable = DrawableUtils.createGradientDrawableWithRadius(itemView.getContext(),
                    new int[]{Color.parseColor("#000000"), Color.parseColor("#00000000")},
                    GradientDrawable.Orientation.BOTTOM_TOP,
                    0, 0, 0);
            // Only the bottom two corner pairs are non-zero, rounding the bottom corners by 8dp
            // under the read count area.
            drawable.setCornerRadii(new float[] { 0, 0, 0, 0, AppUtils.dpToPxPlain(8), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 8), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 8), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 8) });
            StatHelper.setBackground(shadowView, drawable);

            cover = itemView.findViewById(R.id.book_cover);
            nameView = itemView.findViewById(R.id.book_name);
            readNumIcon = itemView.findViewById(R.id.read_num_iv);
            readNumView = itemView.findViewById(R.id.read_num_tv);
        }

        @Override
        public void bindData2(View view, BookInfoViewDto data) {
            cover.bindBookInfoView(data);
            nameView.setText(data.title);
            // The read count is always set here with no empty check, and readNumIcon is found but
            // its visibility is never changed.
            readNumView.setText(data.readNum);
        }
    }



}
