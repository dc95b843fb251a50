/*
 * Shows one book-store section as a header above a horizontally scrolling row of book covers. The
 * constructor wires the header stub, the RecyclerView, its adapter, layout manager, item spacing
 * and click handling once. bindData then pushes the section's list data into the header and its
 * book array into the nested adapter, whose holders each load one cover image. expose forwards
 * only to the header, so the cover row reports no exposure from this class.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.R;
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.adapter.BookInfoViewDtoAdapter;

import app.data.AppUtils;
import app.util.ResourceExtractor;
import app.reader.widget.BookListHeaderHolder;
import app.reader.widget.BookListItem;

public class BookStoreS2ViewHolder extends BookStoreChannelAdapter.ViewHolder2<BookListItem> {
    public BookListHeaderHolder headerStub;
    public RecyclerView booksView;
    public BookAdapter bookAdapter;

    public LinearLayoutManager layoutManager;
    public BookStoreS2ViewHolder(Context context) {
        super(context, R.layout.layout_book_store_s2);
        headerStub = new BookListHeaderHolder((AsyncViewStub) findViewById(R.id.header), null);
        booksView = (RecyclerView) findViewById(R.id.books);
        bookAdapter = new BookAdapter(context, 0);
        booksView.setAdapter(bookAdapter);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        booksView.setLayoutManager(layoutManager);
        // The same store_margin_left dimension is passed as the first and last decorator argument,
        // with 13dp as the middle one.
        int padding = (int)ResourceExtractor.getDimension2(R.dimen.store_margin_left);
        booksView.addItemDecoration(new SimpleHGapItemDecorator(padding, AppUtils.dpToPxPlain(13), padding));
        attachScrollListener(booksView);
        // Cover clicks go to the data helper supplied by the parent holder rather than to a
        // listener defined here.
        bookAdapter.setItemClickListener(getDataHelper());
    }

    @Override
    public void bindData(BookListItem data, int position) {
        // Only the holder's own fields are null-checked; data and data.listData must be non-null,
        // or this throws a NullPointerException.
        if (headerStub != null)
            headerStub.updateData(data.listData);
        if (bookAdapter != null)
            bookAdapter.setDataArray(data.listData.books);
    }

    @Override
    public void expose() {
        if(headerStub != null)
            headerStub.expose();
    }

    public static class BookAdapter extends BookInfoViewDtoAdapter<ProtocolData.BookInfoViewDto, BookAdapter.ViewHolder>{

        public BookAdapter(Context context) {
            super(context, 0);
        }

        @NonNull
        @Override
        public ViewHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_book_store_s2_item, parent, false);
            return new ViewHolder(view);
        }

        public BookAdapter(Context context, int flag) {
            super(context, 0);
        }

        public static class ViewHolder extends AbsRecycleViewHolder<ProtocolData.BookInfoViewDto>{
            public ImageView coverView;
            public ViewHolder(View itemView) {
                super(itemView, 0);
                coverView = (ImageView)itemView.findViewById(R.id.cover);
            }

            @Override
            public void bindData(ProtocolData.BookInfoViewDto bookInfoViewDto, int position) {
                // Requests the image at bookInfoViewDto.img for coverView, with
                // default_special_cover as the default drawable; holders are recycled, so each
                // bind replaces the previous cover.
                DrawablePulloverFactory.createDrawablePullover().pullForImageView(bookInfoViewDto.img, R.drawable.default_special_cover, coverView);
            }
        }
    }
}
