/*
 * Shows a grid of books whose column count depends on the view type: type 0x0106 uses 2 columns
 * and tall cells, and other types use 3 columns. The outer holder sets a minimum height from the
 * book count before binding and supplies GridHolder as the stub holder. GridHolder builds the
 * grid, gap decorator, header holder and adapter in bindContent, then on each bind adjusts spans,
 * gap and tag visibility before it passes in the books. BookAdapter holds a tagHidden flag that
 * each BookCoverHolder reads when it binds.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.R;
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator;
import com.tormelin.databinding.LayoutBookStoreDefault1Binding;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.AsyncRecycleViewHolder2;
import com.tormelin.zone.adapter.BookInfoViewDtoAdapter;
import com.tormelin.zone.adapter.creator.RecyclerViewHelper;

import app.data.AppUtils;
import app.reader.widget.BookListHeaderHolder;
import app.reader.widget.BookListItem;
import app.recycle.DrawableUtils;
import app.util.ResourceExtractor;
import app.viewholder.AdapterItemHolder;

/**
 * 书库类型-6
 */
public class BookStoreA6ViewHolder extends BookStoreViewHolder3<BookListItem> {
    public BookStoreA6ViewHolder(Context context) {
        super(context);
    }

    @Override
    public void onItemBound(View view, BookListItem item) {
        int viewType = getItemViewType();

        // The type comes from getItemViewType() here but from data.getViewType() in
        // GridHolder.bindData2, and both use the 0x0106 test to choose 2 columns.
        boolean singleLine = (viewType == 0x0106);

        int spans = singleLine ? 2 : 3;
        // This is a ceiling division: 7 books in 3 columns give (7-1)/3+1 = 3 lines and 3*161dp +
        // 2*defaultMargin. An empty list gives -1/3 = 0 in Java, so one line is still counted.
        int lines = (item.listData.books.size() - 1) / spans + 1;
        int itemHeight = AppUtils.dpToPxPlain(singleLine ? 251f : 161f);
        int actualHeight = lines * itemHeight + (lines - 1) * defaultMargin;
        int displayHeight = getSpaceHeight();

        // The minimum height is the grid estimate plus whatever extra getSpaceHeight() returns.
        view.setMinimumHeight(displayHeight + actualHeight);
    }

    @Override
    public BookStoreDefaultFrame<BookListItem> createStubHolder(View frameView, AsyncViewStub stubView) {
        // The value from getDataHelper() becomes the click handler for every book cell in this
        // grid.
        return new GridHolder(stubView, getDataHelper());
    }

    public static class GridHolder extends BookStoreDefaultFrame<BookListItem> {

        public BookListHeaderHolder infoHolder;

        public final BookClickHandler itemListener;

        public BookAdapter bookAdapter;
        public GridLayoutManager layoutManager;
        public SimpleHGapItemDecorator gapDecorator;

        public GridHolder(AsyncViewStub stub, BookClickHandler clickHandler) {
            super(stub);
            itemListener = clickHandler;
        }

        @Override
        public void bindData2(@NonNull View root, @NonNull BookListItem data) {
            super.bindData2(root, data);

            int viewType = data.getViewType();
            // Column count follows the item's type: 0x0106 gives 2 and all others give 3; the
            // manager starts at 2 in bindContent.
            int spans = (viewType == 0x0106 ? 2 : 3);

            if (layoutManager.getSpanCount() != spans)
                layoutManager.setSpanCount(spans);

            // The gap is 17dp between two columns and 25dp between three.
            int gapWidth = AppUtils.dpToPxPlain(viewType == 0x0106 ? 17f : 25f);
            gapDecorator.setSpacing(gapWidth);

            // Only type 0x0108 hides tags; the flag is set before the new books go in, so cells
            // bound from this data read the current value.
            bookAdapter.setTagHidden(viewType == 0x0108);

            bookAdapter.setDataArray(data.listData.books);

            infoHolder.updateData(data.listData);
        }

        @Override
        public void bindContent(@NonNull LayoutBookStoreDefault1Binding contentBinding) {
            Context context = getContext3();

            // The grid starts with 2 spans; bindData2 corrects the count on each bind.
            layoutManager = new GridLayoutManager(context, 2, RecyclerView.VERTICAL, false);
            contentBinding.books.setLayoutManager(layoutManager);
            bookAdapter = new BookAdapter(context, 0);
            contentBinding.books.setAdapter(bookAdapter);

            // The row gap is defaultMargin, the same value onItemBound adds between lines, so the
            // reserved height matches the row spacing.
            gapDecorator = new SimpleHGapItemDecorator(0, 0, 0);
            gapDecorator.setTopGap(defaultMargin);
            contentBinding.books.addItemDecoration(gapDecorator);

            // The header holder fills from the same listData as the grid on each bind.
            infoHolder = new BookListHeaderHolder(contentBinding.headerStub, null);
            bookAdapter.setItemClickListener(itemListener);

            RecyclerViewHelper.setMaxRecycledViews2(contentBinding.books, 0, 8);
        }
    }

    public static class BookAdapter extends BookInfoViewDtoAdapter<ProtocolData.BookInfoViewDto, AsyncRecycleViewHolder2<ProtocolData.BookInfoViewDto, BookAdapter.BookCoverHolder>> {
        public boolean tagHidden;

        public BookAdapter(Context context) {
            super(context, 0);
        }

        @Override
        public @NonNull AsyncRecycleViewHolder2<ProtocolData.BookInfoViewDto, BookCoverHolder> createAbsViewHolder
                (@NonNull ViewGroup parent, int viewType) {
            // Each cell is full width and wraps its height; it gets its own BookCoverHolder tied
            // to this adapter so it can read tagHidden and the click listener.
            AsyncRecycleViewHolder2<ProtocolData.BookInfoViewDto, BookCoverHolder> holder = new AsyncRecycleViewHolder2<>
                    (context, R.layout.layout_book_store_a6_book, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, false, new BookCoverHolder(this));

            holder.setClipFlags(false, false);
            return holder;
        }

        /**
         * The flag is only read when a cell binds, so cells already on screen keep their tag
         * visibility until they are rebound.
         */
        public void setTagHidden(boolean tagHidden) {
            this.tagHidden = tagHidden;
        }

        public BookAdapter(Context context, int type) {
            super(context, 0);
        }

        public static class BookCoverHolder extends AdapterItemHolder<ProtocolData.BookInfoViewDto> {
            public StoreBookCoverView coverView;
            public TextView tagNameView, nameView;
            public View maskView;

            public ImageView tagIcon;
            public Group tagGroup;

            public BookAdapter adapter;

            public BookCoverHolder(BookAdapter adapter) {
                super(0);
                this.adapter = adapter;
                enableKeepAlive();
            }

            @Override
            public void bindData2(View view, ProtocolData.BookInfoViewDto item) {
                // A null slot stays INVISIBLE rather than GONE, so the cells after it do not move;
                // the tag group visibility is applied before the early return.
                view.setVisibility(item == null ? View.INVISIBLE : View.VISIBLE);
                tagGroup.setVisibility(adapter.tagHidden ? View.GONE : View.VISIBLE);

                if (item == null)
                    return;

                nameView.setText(item.title);
                coverView.bindBookInfoView(item);

                // When the read count is empty, the icon and text are hidden together, and the
                // icon resource is set only when they are shown.
                boolean emptyReadNum = TextUtils.isEmpty(item.readNum);
                tagIcon.setVisibility(emptyReadNum ? View.GONE : View.VISIBLE);
                tagNameView.setVisibility(emptyReadNum ? View.GONE : View.VISIBLE);

                if (!emptyReadNum) {
                    tagNameView.setText(item.readNum);
                    tagIcon.setImageResource(R.drawable.icon_read_num);
                }
            }

            @Override
            public void onVisible() {
                // This goes through the adapter's click listener only when it is a
                // BookClickHandler; with no adapter or another listener type, nothing happens.
                BookAdapter adapter = this.adapter;
                if (adapter == null)
                    return;

                View.OnClickListener listener = adapter.getItemClickListener();
                if (listener instanceof BookClickHandler) {
                    ((BookClickHandler) listener).onItemClick(getHostView(), getData());
                }
            }

            @Override
            public void setupView(@NonNull View view) {
                Context context = view.getContext();

                coverView = view.findViewById(R.id.cover);
                nameView = view.findViewById(R.id.name);
                tagNameView = view.findViewById(R.id.tag_name);
                tagIcon = view.findViewById(R.id.tag_icon);
                maskView = view.findViewById(R.id.mask);
                tagGroup = view.findViewById(R.id.tag_group);

                // The mask darkens the cover from transparent at the top to black at the bottom.
                GradientDrawable maskBg = DrawableUtils.createGradientDrawable(context, new int[]{Color.TRANSPARENT, Color.BLACK}, GradientDrawable.Orientation.TOP_BOTTOM);

                float corner = ResourceExtractor.getDimension2(R.dimen.book_cover_corner_large);
                // The radii are (x, y) pairs for top-left, top-right, bottom-right and
                // bottom-left, so only the two bottom corners are rounded.
                maskBg.setCornerRadii(new float[]{0, 0, 0, 0, corner, corner, corner, corner});
                maskView.setBackground(maskBg);
            }
        }
    }
}
