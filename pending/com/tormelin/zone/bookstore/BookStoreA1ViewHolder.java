/*
 * Renders a book-store block as a titled vertical list of books. The outer holder inflates
 * layout_book_store_a1 and builds a nested RecyclerView with a vertical LinearLayoutManager and a
 * BookAdapter. bindData hands the model's books to that adapter and sets the header title. Each
 * row, built by BookViewHolder, shows a cover, name, introduction and a tag list, and links its
 * view to the book's href through NdAction. A click listener on the adapter also routes to the
 * href stored on the tapped view.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.R;
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator;
import com.tormelin.mainutil.tutil.CommonUtil;
import com.tormelin.netprotocol.ProtocolData.BookInfoViewDto;
import com.tormelin.netprotocol.ProtocolData.BookListViewDto;
import com.tormelin.widgets.RecyclerSetup;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.ndaction.NdAction;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 垂直列表展示
 */
public class BookStoreA1ViewHolder extends BookStoreChannelAdapter.ViewHolder<BookStoreModel> {
    public RecyclerView books;
    public BookAdapter bookAdapter;
    public RecyclerView.LayoutManager layoutManager;
    /**
     * Field initializers run after the superclass constructor, so itemView already holds the
     * inflated layout when this lookup runs.
     */
    TextView title = itemView.findViewById(R.id.title);

    public BookStoreA1ViewHolder(Context context) {
        super(context, R.layout.layout_book_store_a1);
        books = itemView.findViewById(R.id.books);
        // Shared RecyclerView setup is applied before the adapter, layout manager and decoration
        // are added below.
        RecyclerSetup.setup(books);
        bookAdapter = new BookAdapter(context);
        books.setAdapter(bookAdapter);
        layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        books.setLayoutManager(layoutManager);
        int padding = CommonUtil.dp(17);
        // The same 17 dp value, converted to pixels by CommonUtil.dp, is passed for all three gap
        // arguments of the decorator.
        books.addItemDecoration(new SimpleHGapItemDecorator(padding, padding, padding));
        bookAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Routing runs only when isFastClick returns true for this view's hash code with
                // the 1000 argument.
                if (CommonUtil.isFastClick(v.hashCode(), 1000)) {
                    // Reads the BookInfoViewDto stored on the tapped view under the
                    // style_click_wrap_data tag.
                    BookInfoViewDto item = (BookInfoViewDto) v.getTag(R.id.style_click_wrap_data);
                    com.tormelin.frameutil.ActionRouter.route(v, item.href);
                }
                // The click is reported to analytics whether or not the route ran.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void bindData(BookStoreModel item, int position) {
        BookListViewDto data = item.data;
        // Replaces the list rows with this block's books; the title comes from the same
        // BookListViewDto.
        bookAdapter.setDataArray(data.books);
        title.setText(data.header.title);
    }

    public class BookAdapter extends AbsRecycleViewAdapter<BookInfoViewDto, BookAdapter.BookViewHolder> {
        public BookAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public BookViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.layout_book_store_a1_book, parent, false);
            return new BookViewHolder(inflate);
        }

        public class BookViewHolder extends AbsRecycleViewHolder<BookInfoViewDto> {
            StoreBookCoverView cover;
            TextView name;
            TextView introduce;
            RecyclerView tags;
            StoreTagAdapter tagAdapter;

            public BookViewHolder(@NonNull View itemView) {
                super(itemView);
                Context context = itemView.getContext();
                cover = itemView.findViewById(R.id.cover);
                name = itemView.findViewById(R.id.name);
                introduce = itemView.findViewById(R.id.msg);
                tags = itemView.findViewById(R.id.tags);
                tagAdapter = new StoreTagAdapter(context);
                // Each row owns its own tag adapter, attached once here and refilled with the
                // book's tags on every bind.
                tagAdapter.attach(tags);
            }

            @Override
            public void bindData(BookInfoViewDto item, int position) {
                cover.bind(item);
                name.setText(item.title);
                introduce.setText(item.introduce);
                tagAdapter.setDataArray(item.tags);
                // Links the row view to the book's href through NdAction each time the row is
                // rebound.
                NdAction.bind(itemView,item.href);
            }
        }
    }

}
