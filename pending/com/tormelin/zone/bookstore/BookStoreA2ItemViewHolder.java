/*
 * Binds one book entry in a channel list. The constructor finds the icon, cover, title,
 * introduction and tag views once and attaches a StoreTagAdapter to the tag list. Each bind fills
 * them from the item's book info and registers the view with BookStoreStatistics.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.R;
import com.tormelin.netprotocol.ProtocolData;

/**
 * 书籍信息
 */
public class BookStoreA2ItemViewHolder extends BookStoreChannelAdapter.ViewHolder<BookStoreA2Item> {

    ImageView hotIcon;
    public StoreBookCoverView bookCover;
    public TextView bookName;
    public TextView introduce;
    public RecyclerView tagList;
    /**
     * Created and attached once per holder; each bind replaces its data array.
     */
    StoreTagAdapter tagAdapter;

    public BookStoreA2ItemViewHolder(Context rootView) {
        super(rootView, R.layout.layout_book_store_a2_book);

        View itemView = this.itemView;

        hotIcon = (ImageView) itemView.findViewById(R.id.hot);
        bookCover = (StoreBookCoverView) itemView.findViewById(R.id.book_cover);
        bookName = (TextView) itemView.findViewById(R.id.book_name);
        introduce = (TextView) itemView.findViewById(R.id.introduce);
        tagList = (RecyclerView) itemView.findViewById(R.id.tags);

        tagAdapter = new StoreTagAdapter(rootView);
        tagAdapter.attachTo(tagList);
    }

    @Override
    public void bindData(BookStoreA2Item item, int position) {
        ProtocolData.BookInfoViewDto bookInfoViewDto = item.getBookInfo();
        if (bookInfoViewDto == null) {
            // With no book info the views keep whatever a previous bind put in them.
            return;
        }

        bookCover.setBookInfo(bookInfoViewDto);

        bookName.setText(bookInfoViewDto.title);
        introduce.setText(bookInfoViewDto.introduce);

        tagAdapter.setDataArray(bookInfoViewDto.tags);

        // The whole item view is registered for statistics with the bound book.
        BookStoreStatistics.bindView(itemView, bookInfoViewDto, 0);
    }
}
