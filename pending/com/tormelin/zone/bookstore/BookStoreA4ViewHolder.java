/*
 * Renders a book-store block as a ranked vertical list under a header that has a countdown. The
 * holder wires a BookAdapter into the book_list RecyclerView and a HeaderHelper onto the header
 * ViewStub. bindData passes the books to the adapter and the list data to the header. When the
 * header's countdown ends, the holder reports the header's current data to the inherited
 * frameListener. Each row picks a rank icon by position, then shows the cover, title, author and
 * tags.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.R;
import com.tormelin.common.view.CountdownView;
import com.tormelin.frameutil.ResUtil;
import com.tormelin.netprotocol.ProtocolData.BookInfoViewDto;
import com.tormelin.netprotocol.ProtocolData.BookListViewDto;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.ndaction.NdAction;

public class BookStoreA4ViewHolder extends BookStoreChannelAdapter.ViewHolder<BookStoreModel> {
    public RecyclerView bookList;
    BookAdapter bookAdapter;
    HeaderHelper headerHelper;

    public BookStoreA4ViewHolder(Context context) {
        super(context, R.layout.layout_book_store_a4);
        bookList = (RecyclerView) itemView.findViewById(R.id.book_list);
        headerHelper = new HeaderHelper((ViewStub) findViewById(R.id.header), null);

        bookAdapter = new BookAdapter(context);
        bookList.setAdapter(bookAdapter);
        bookList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        bookAdapter.setItemClickListener(new BookClickListener());

        // The listener is set once in the constructor, so it applies to whatever data the header
        // was last bound with.
        headerHelper.setCountdownListener(new CountdownView.CountdownListener() {
            @Override
            public void onCountdownEnd(View countdownView) {
                // frameListener may be unset, in which case the end event is dropped instead of
                // dereferencing null.
                if (frameListener != null) {
                    frameListener.onEnd(headerHelper.getData());
                }
            }
        });
    }

    @Override
    public void bindData(BookStoreModel item, int position) {
        BookListViewDto data = item.data;
        bookAdapter.setDataArray(data.books);
        headerHelper.bind(data);
    }


    /**
     * A non-static inner class, so each adapter keeps a reference to its enclosing holder.
     */
    public class BookAdapter extends AbsRecycleViewAdapter<BookInfoViewDto, BookAdapter.BookViewHolder> {

        public BookAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public BookViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.layout_book_store_a4_book, parent, false);
            return new BookViewHolder(inflate);
        }

        public class BookViewHolder extends AbsRecycleViewHolder<BookInfoViewDto> {
            StoreBookCoverView cover;
            TextView name;
            TextView desc;
            RecyclerView tags;
            ImageView hotIcon;
            /**
             * Format for the rank icon's drawable name; the 1-based position fills the %d.
             */
            String hotIconFormat="icon_hot_%d";

            StoreTagAdapter tagAdapter;

            public BookViewHolder(@NonNull View itemView) {
                super(itemView);
                Context context = itemView.getContext();
                cover = itemView.findViewById(R.id.book_cover);
                name = itemView.findViewById(R.id.book_name);
                desc = itemView.findViewById(R.id.book_desc);
                tags = itemView.findViewById(R.id.book_tag);
                hotIcon = itemView.findViewById(R.id.hot_no);

                tagAdapter = new StoreTagAdapter(context);
                tagAdapter.attach(tags);
            }

            @Override
            public void bindData(BookInfoViewDto item, int position) {
                //替换热度图标资源
                String iconId= ResUtil.format(hotIconFormat, position + 1);
                // getIdentifier returns 0 when no drawable has that name. Position 0 looks up
                // icon_hot_1 and position 2 looks up icon_hot_3, and a rank with no matching icon
                // hides the view.
                int resId=cover.getResources().getIdentifier(iconId, "drawable",cover.getContext().getPackageName());
                if(resId!=0){
                    hotIcon.setImageResource(resId);
                    hotIcon.setVisibility(View.VISIBLE);
                }else{
                    // Visibility is set in both branches because a recycled row may still show an
                    // earlier rank's icon.
                    hotIcon.setVisibility(View.GONE);
                }

                cover.bind(item);
                name.setText(item.title);
                // The description field shows the author, not the introduction.
                desc.setText(item.author);

                tagAdapter.setDataArray(item.tags);

                NdAction.bind(itemView,item.href);
            }
        }
    }
}
