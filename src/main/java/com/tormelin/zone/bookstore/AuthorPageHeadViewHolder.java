package com.tormelin.zone.bookstore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.tormelin.common.view.ImageBinder;
import com.tormelin.databinding.LayoutAuthorActHeadBinding;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.AuthorInfo;

import app.reader.widget.BookListItem;

/** The head row of an author's page: the author's picture, name and tag (a Response149's author). */
public class AuthorPageHeadViewHolder extends BookStoreChannelAdapter.ViewHolder2<BookListItem> {

    public final LayoutAuthorActHeadBinding binding;

    public AuthorPageHeadViewHolder(Context context) {
        this(LayoutAuthorActHeadBinding.inflate(LayoutInflater.from(context)));
    }

    private AuthorPageHeadViewHolder(LayoutAuthorActHeadBinding binding) {
        super(binding.rootView);
        this.binding = binding;
    }

    @Override
    public void bindData(BookListItem data, int position) {
        Object extra = data == null ? null : data.getExtra();
        AuthorInfo author = extra instanceof ProtocolData.Response149 ? ((ProtocolData.Response149) extra).author : null;
        binding.name.setText(author == null ? "" : author.authorName);
        binding.tag.setText(author == null ? "" : author.authorTag);
        binding.tag.setVisibility(author == null || author.authorTag == null || author.authorTag.isEmpty() ? View.GONE : View.VISIBLE);
        ImageBinder.loadImage(binding.avatar, author == null ? null : author.authorImg, null);
    }
}
