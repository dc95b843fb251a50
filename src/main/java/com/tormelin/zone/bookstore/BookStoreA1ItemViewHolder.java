/*
 * Shows a single book as a store list row, with cover, title, introduction and tags, inflated into
 * an async wrapper created with a 127dp size. The outer holder passes itself as the click listener
 * to ItemContentSection, which attaches it to the inflated view in setupView. bindData and expose
 * both go straight to the section. The section reads the book through BookListItem.getBookInfo()
 * and reports views with BookClickHandler.trackBookView.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.AsyncRecycleViewHolder;

import app.data.AppUtils;
import app.reader.widget.BookListItem;

public class BookStoreA1ItemViewHolder extends BookStoreChannelAdapter.ViewHolder2<BookListItem> {
    public ItemContentSection itemSection;

    public BookStoreA1ItemViewHolder(Context context) {
        super(AsyncRecycleViewHolder.createWrappedView(context, R.layout.layout_book_store_a1_book, 0, AppUtils.dpToPxPlain(127),false), 0);
        // Child clipping is turned off on the wrapper so the content can draw past its bounds.
        AsyncRecycleViewHolder.setClipFlags(itemView,false,false);

        // Passing this as the View.OnClickListener means taps on the inflated row are handled by
        // this holder.
        itemSection = new ItemContentSection((AsyncViewStub) findViewById(R.id.content), this);
    }

    @Override
    public void bindData(BookListItem value, int position) {
        itemSection.updateData(value);
    }

    @Override
    public void expose() {
        itemSection.expose();
    }

    public static class ItemContentSection extends AsyncViewStubHolder<BookListItem> {
        public StoreBookCoverView coverView;

        public TextView nameView;

        public TextView introView;

        public RecyclerView tagsView;

        public StoreTagAdapter tagAdapter;

        public final View.OnClickListener clickListener;

        public ItemContentSection(AsyncViewStub asyncViewStub, View.OnClickListener clickListener) {
            super(asyncViewStub);
            this.clickListener = clickListener;
            enableKeepAlive();
        }

        @Override
        public void bindData2(@NonNull View itemView, BookListItem item) {
            // An item without book info leaves the previously bound content in place.
            ProtocolData.BookInfoViewDto data = item.getBookInfo();

            if (data == null) {
                return;
            }

            coverView.bindBookInfoView(data);
            nameView.setText(data.title);
            introView.setText(data.introduce);
            // Tags are replaced on every bind, so a recycled row does not keep tags from an
            // earlier book.
            tagAdapter.setDataArray(data.tags);
        }

        @Override
        public void onVisible() {
            // Views are tracked only when both the item and its book info exist; the host view,
            // the book and the item all go to trackBookView.
            BookListItem item = getData();
            if (item == null) {
                return;
            }

            ProtocolData.BookInfoViewDto data = item.getBookInfo();
            if (data == null) {
                return;
            }

            BookClickHandler.trackBookView(getHostView(), data, item);
        }

        @Override
        public void setupView(@NonNull View inflatedView) {
            // The click listener is attached only after inflation, because the inflated view does
            // not exist before setupView.
            inflatedView.setOnClickListener(clickListener);
            coverView = inflatedView.findViewById(R.id.cover);
            nameView = inflatedView.findViewById(R.id.name);
            introView = inflatedView.findViewById(R.id.msg);
            tagsView = inflatedView.findViewById(R.id.tags);
            // The tag adapter needs the section's context and is set up once on the tags
            // RecyclerView.
            tagAdapter = new StoreTagAdapter(getContext3());
            tagAdapter.setupRecyclerView(tagsView);
        }
    }
}
