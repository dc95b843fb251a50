/*
 * Renders a book-store block as a bare vertical list: the inflated layout's root is itself the
 * RecyclerView, so no header or title is shown. bindData only passes the model's books to
 * BookAdapter. Its rows show a cover, name, introduction and tags, and each row is linked to its
 * book's href through NdAction. Clicks on rows are handled by a BookClickListener set on the
 * adapter.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.R;
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator;
import com.tormelin.mainutil.tutil.CommonUtil;
import com.tormelin.netprotocol.ProtocolData.BookInfoViewDto;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.ndaction.NdAction;

/**
 * 垂直列表
 */
public class BookStoreA2ViewHolder extends BookStoreChannelAdapter.ViewHolder<BookStoreModel> {
    RecyclerView bookList;
    BookAdapter bookAdapter;

    public BookStoreA2ViewHolder(Context context) {
        super(context, R.layout.layout_book_store_a2);
        // This cast works only because layout_book_store_a2 has a RecyclerView as its root; any
        // other root type would throw ClassCastException here.
        bookList = (RecyclerView) itemView;
        bookList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        bookAdapter = new BookAdapter(context);
        bookList.setAdapter(bookAdapter);
        // Only the middle gap argument is non-zero: 19 dp, converted to pixels by CommonUtil.dp.
        bookList.addItemDecoration(new SimpleHGapItemDecorator(0, CommonUtil.dp(19), 0));
        bookAdapter.setItemClickListener(new BookClickListener());
    }

    @Override
    public void bindData(BookStoreModel item, int position) {
        bookAdapter.setDataArray(item.data.books);
    }

    /**
     * Being static, the adapter holds no reference to the outer holder and takes the inflater's
     * context from the parent view.
     */
    public static class BookAdapter extends AbsRecycleViewAdapter<BookInfoViewDto, BookAdapter.ViewHolder> {


        public BookAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_book_store_a2_book, parent, false);
            return new ViewHolder(itemView);
        }

        public static class ViewHolder extends AbsRecycleViewHolder<BookInfoViewDto> {
            ImageView hot;
            public StoreBookCoverView cover;
            public TextView name;
            public TextView introduce;
            public RecyclerView tags;
            StoreTagAdapter tagAdapter;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                Context context = itemView.getContext();
                hot = itemView.findViewById(R.id.hot);
                cover = itemView.findViewById(R.id.book_cover);
                name = itemView.findViewById(R.id.book_name);
                introduce = itemView.findViewById(R.id.introduce);
                tags = itemView.findViewById(R.id.tags);
                tagAdapter = new StoreTagAdapter(context);
                tagAdapter.attach(tags);
            }

            @Override
            public void bindData(BookInfoViewDto item, int position) {
                cover.bind(item);
                name.setText(item.title);
                introduce.setText(item.introduce);
                // Tags are refilled on every bind because rows are recycled between books.
                tagAdapter.setDataArray(item.tags);
                // Links the row view to the book's href through NdAction on each bind.
                NdAction.bind(itemView,item.href);
            }
        }

    }
}
