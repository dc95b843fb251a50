/*
 * Shows a book list as a header plus a three-column grid of book cells, each with a cover, a title
 * and a read count. bindData sends the list's books to the grid adapter and the whole list to the
 * header. When the header's countdown ends, the holder asks its data listener to reload this list.
 * Exposure covers the header first and then the grid's visible cells.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator;
import com.tormelin.common.view.CountdownView;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.common.view.ImageLoader2;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.AsyncRecycleViewHolder2;
import com.tormelin.zone.adapter.BookInfoViewDtoAdapter;
import com.tormelin.zone.adapter.creator.RecyclerViewHelper;

import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.reader.widget.BookListHeaderHolder;
import app.reader.widget.BookListItem;
import app.viewholder.AdapterItemHolder;

public class BookStoreS6ViewHolder extends BookStoreChannelAdapter.ViewHolder2<BookListItem> {
    public RecyclerView bookList;
    public BookListHeaderHolder headerHolder;

    public BookAdapter bookAdapter;

    /**
     * Builds the grid and header once per holder; later binds only swap data into them.
     */
    public BookStoreS6ViewHolder(Context context) {
        super(context, R.layout.layout_book_store_s6);

        bookList = itemView.findViewById(R.id.book_list);

        headerHolder = new BookListHeaderHolder(findViewById(R.id.header), null);

        bookAdapter = new BookAdapter(context);
        bookList.setAdapter(bookAdapter);

        // Three columns, scrolling vertically; the number of rows follows from the number of
        // books.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3, RecyclerView.VERTICAL, false);
        bookList.setLayoutManager(layoutManager);

        // Adds a 23dp spacing value and a 19dp top gap to every cell.
        SimpleHGapItemDecorator hGap = new SimpleHGapItemDecorator(0, AppUtils.dpToPxPlain(23), 0);
        hGap.topGap = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 19);
        bookList.addItemDecoration(hGap);

        // Every cell shares the single click handler from the data helper. A cell's onVisible also
        // looks this handler up through the adapter.
        BookClickHandler clickHandler = getDataHelper();
        bookAdapter.setItemClickListener(clickHandler);

        // When the countdown ends, the header's current list is reloaded. Nothing happens if no
        // data listener has been set.
        headerHolder.setCountdownListener(new CountdownView.CountdownEndListener<CustomCountDowView>() {
            @Override
            public void onEnd(CustomCountDowView view) {
                if (dataListener != null) {
                    dataListener.loadBookListPage(headerHolder.getData());
                }
            }
        });
    }

    @Override
    public void bindData(BookListItem data, int position) {
        // Assumes data is non-null; listData.books goes to the grid and listData to the header.
        ProtocolData.BookListViewDto listData = data.listData;
        bookAdapter.setDataArray(listData.books);
        headerHolder.updateData(listData);
    }

    @Override
    public void expose() {
        if (headerHolder != null) {
            headerHolder.expose();
        }
        RecyclerViewHelper.exposeRecyclerView(bookList);
    }

    public static class BookAdapter extends BookInfoViewDtoAdapter<ProtocolData.BookInfoViewDto, AsyncRecycleViewHolder2<ProtocolData.BookInfoViewDto, BookAdapter.BookItemViewHolder>> {


        public BookAdapter(Context context) {
            super(context, 0);
        }

        @NonNull
        @Override
        public AsyncRecycleViewHolder2<ProtocolData.BookInfoViewDto, BookItemViewHolder> createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each cell is an async-inflated wrapper with height -2, the WRAP_CONTENT value,
            // around a BookItemViewHolder that knows this adapter.
            AsyncRecycleViewHolder2<ProtocolData.BookInfoViewDto, BookItemViewHolder> holder = new AsyncRecycleViewHolder2<>(context, R.layout.layout_book_store_s6_book, 0, -2, false, new BookItemViewHolder(this));
            holder.setClipFlags(false, false);
            return holder;
        }

        public static class BookItemViewHolder extends AdapterItemHolder<ProtocolData.BookInfoViewDto> {
            public ImageView coverView;
            public TextView titleView;
            public ImageView tagIconView;
            public TextView tagNameView;
            /**
             * Back-reference used by onVisible to reach the adapter's click listener.
             */
            public final BookAdapter adapter8;

            public BookItemViewHolder(BookAdapter adapter) {
                super(0);
                adapter8 = adapter;
            }

            @Override
            public void bindData(View view, ProtocolData.BookInfoViewDto data) {
                // A null book hides the cell with INVISIBLE rather than GONE, so its grid slot
                // keeps its space.
                view.setVisibility(data == null ? View.INVISIBLE : View.VISIBLE);
                if (data == null)
                    return;

                titleView.setText(data.title);
                ImageLoader2.display(coverView, data.img, null);
                // Stores the book on the cell view, so code that reads the style_click_wrap_data
                // tag can get the book from the view.
                view.setTag(R.id.style_click_wrap_data, data);

                tagNameView.setText(data.readNum);
            }

            /**
             * When the cell becomes visible, calls onItemClick with the host view and data, but
             * only if the adapter's listener is a BookClickHandler.
             */
            @Override
            public void onVisible() {
                BookAdapter adapter = adapter8;
                if (adapter == null)
                    return;

                View.OnClickListener itemClickListener = adapter.getItemClickListener();

                if (itemClickListener instanceof BookClickHandler) {
                    ((BookClickHandler) itemClickListener).onItemClick(getHostView(), getData());
                }
            }

            @Override
            public void setupView(@NonNull View itemRoot) {
                Context context = itemRoot.getContext();
                coverView = itemRoot.findViewById(R.id.cover);
                titleView = itemRoot.findViewById(R.id.name);
                tagIconView = itemRoot.findViewById(R.id.tag_icon);
                tagNameView = itemRoot.findViewById(R.id.tag_name);
            }
        }
    }
}
