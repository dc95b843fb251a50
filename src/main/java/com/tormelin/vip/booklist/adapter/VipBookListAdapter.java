package com.tormelin.vip.booklist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.tormelin.analytics.AnalyticsManager;
import com.tormelin.common.view.ImageLoader2;
import com.tormelin.databinding.LayoutVipBookListLayoutBinding;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.bookstore.StoreTagAdapter;

import app.model3.TagBookInfo;

/**
 * The VIP book list's books (the server's 155), as VipBookListViewModel fills them: name, intro in cover, the
 * book's link in author, its picture in intro, its author in status; tags and corner mark.
 */
public class VipBookListAdapter extends AbsRecycleViewAdapter<TagBookInfo, VipBookListAdapter.BookViewHolder> {

    public VipBookListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public BookViewHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BookViewHolder(LayoutVipBookListLayoutBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    public class BookViewHolder extends AbsRecycleViewHolder<TagBookInfo> {
        private final LayoutVipBookListLayoutBinding binding;
        private final StoreTagAdapter tagAdapter;
        private TagBookInfo book;

        BookViewHolder(LayoutVipBookListLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            tagAdapter = new StoreTagAdapter(binding.getRoot().getContext());
            tagAdapter.setupRecyclerView(binding.bookTag);
        }

        @Override
        public void bindData(TagBookInfo item, int position) {
            book = item;
            binding.bookName.setText(item.name);
            binding.bookDesc.setText(item.cover);
            binding.author.setText(item.status);
            ImageLoader2.loadImage(binding.bookCover.cover, item.intro, null);
            binding.bookCover.cornerMark.bindCornerMark(item.cornerMark);
            tagAdapter.setDataArray(item.tags);
        }

        /** A tap on the book: reports the click on its link. */
        public void onClicked() {
            if (book != null) {
                AnalyticsManager.trackClick(book.author);
            }
        }
    }
}
