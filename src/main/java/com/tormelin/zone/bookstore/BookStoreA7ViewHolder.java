/*
 * Shows a fixed three-column grid of books, using the A6 BookAdapter and its cover cells. The
 * outer holder sets a minimum height from the book count and supplies GridBookHolder, which builds
 * the grid, adapter and gap decorator in bindContent. Each bind runs the base frame binding and
 * then hands the book list to the adapter.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator;
import com.tormelin.databinding.LayoutBookStoreDefault1Binding;
import com.tormelin.frame.inflate.AsyncViewStub;

import app.data.AppUtils;
import app.reader.widget.BookListItem;

/**
 * 书库类型-7
 */
public class BookStoreA7ViewHolder extends BookStoreViewHolder3<BookListItem> {
    /**
     * 19dp is converted once when the class loads and serves as the per-row gap in the height
     * estimate.
     */
    public static int gapWidth = AppUtils.dpToPxPlain(19f);
    public BookStoreA7ViewHolder(Context context) {
        super(context);
    }

    @Override
    public void onItemBound(View view, BookListItem item) {
        int spans = 3;
        // For example, 4 books give (4-1)/3+1 = 2 lines, so the estimate is 2*161dp + 1*19dp.
        int lines = (item.listData.books.size() - 1) / spans + 1;
        int itemHeight = AppUtils.dpToPxPlain(161f);
        int actualHeight = lines * itemHeight + (lines - 1) * gapWidth ;
        int displayHeight = getSpaceHeight();
        view.setMinimumHeight(displayHeight + actualHeight);
    }

    @Override
    public BookStoreDefaultFrame<BookListItem> createStubHolder(View frameView, AsyncViewStub stubView) {
        return new GridBookHolder(stubView, getDataHelper());
    }

    public static class GridBookHolder extends BookStoreDefaultFrame<BookListItem> {
        public final BookClickHandler itemListener;

        public BookStoreA6ViewHolder.BookAdapter bookAdapter;

        public GridBookHolder(AsyncViewStub stub, BookClickHandler clickHandler) {
            super(stub);
            itemListener = clickHandler;
        }

        @Override
        public void bindData2(@NonNull View root, @NonNull BookListItem data) {
            super.bindData2(root, data);

            bookAdapter.setDataArray(data.listData.books);
        }

        @Override
        public void bindContent(@NonNull LayoutBookStoreDefault1Binding contentBinding) {
            Context context = getContext3();

            // Three spans match the fixed spans in onItemBound.
            GridLayoutManager layoutManager = new GridLayoutManager(context, 3, RecyclerView.VERTICAL, false);
            contentBinding.books.setLayoutManager(layoutManager);

            // setTagHidden is never called in this file, so the flag keeps its default false and
            // every cell shows its tag group.
            bookAdapter = new BookStoreA6ViewHolder.BookAdapter(context, 0);
            contentBinding.books.setAdapter(bookAdapter);
            // Every cell's click listener is the handler taken from getDataHelper() in
            // createStubHolder.
            bookAdapter.setItemClickListener(itemListener);

            SimpleHGapItemDecorator gapDecorator = new SimpleHGapItemDecorator(0, AppUtils.dpToPxPlain(22f), 0);
            gapDecorator.topGap = defaultMargin;
            contentBinding.books.addItemDecoration(gapDecorator);
        }

        @Override
        public boolean shouldHandleClick() {
            return true;
        }
    }
}
