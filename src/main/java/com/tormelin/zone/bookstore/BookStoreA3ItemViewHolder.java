/*
 * Renders one book row in a store list: the outer holder wraps a layout that is inflated later,
 * gives it a fixed 162dp height, and hands binding and exposure to ContentHolder. ContentHolder
 * looks up its views in setupView once the stub has inflated. bindData2 then fills the cover,
 * title, author, intro, an optional read count and a tag strip whose first chip is the word count.
 * The background and top strip use two-state selector drawables, and bindData2 picks the state by
 * position parity, so neighbouring rows alternate colour palettes.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.TagInfo;
import com.tormelin.zone.adapter.AsyncRecycleViewHolder;

import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.reader.widget.BookListItem;
import app.recycle.DrawableUtils;
import app.text2.StringUtils;
import app.viewholder.AdapterItemHolder;

import java.util.ArrayList;

/**
 * 书库类型-3
 */
public class BookStoreA3ItemViewHolder extends BookStoreChannelAdapter.ViewHolder<BookListItem> {
    public ContentHolder contentHolder;

    public BookStoreA3ItemViewHolder(Context context) {
        // The wrapper is built from the a3 layout with 162dp converted to pixels as its height;
        // the real content sits behind the stub under R.id.content.
        super(AsyncRecycleViewHolder.createWrappedView(context, R.layout.layout_book_store_a3_book, 0, AppUtils.dpToPxPlain(162f), false));
        AsyncRecycleViewHolder.setClipFlags(itemView, false, false);
        // The stub must already exist in the wrapped view at this point; the ContentHolder fields
        // stay null until its setupView runs.
        contentHolder = new ContentHolder((AsyncViewStub) findViewById(R.id.content));
    }

    @Override
    public void bindData(BookListItem data, int position) {
        // Binding passes the adapter position through bind2, while the A4 and A5 holders call
        // updateData without a position.
        contentHolder.bind2(data, position);
    }

    @Override
    public void expose() {
        contentHolder.expose();
    }

    public static class ContentHolder extends AdapterItemHolder<BookListItem> {

        public TextView nameView;
        public TextView authorView;
        public RecyclerView tagsView;
        public TextView readNumView;
        public ImageView readNumIcon;

        public ImageView hotIcon;
        public TextView introView;

        public StoreTagCombineAdapter adapter;
        public StoreBookCoverView coverView;

        public View topBgView;
        public View bgView;

        public ContentHolder(AsyncViewStub viewStub) {
            super(viewStub, 0);
            enableKeepAlive();
        }

        @Override
        public void bindData2(View root, BookListItem data) {
            ProtocolData.BookInfoViewDto book = data.getBookInfo();
            // Nothing is cleared before this return, so a row without book info keeps its previous
            // text, cover and selected state.
            if (book == null)
                return;

            coverView.bindBookInfoView(book);

            nameView.setText(book.title);

            // Null and empty readNum count the same, and the label and icon are hidden as a pair;
            // the text is written only when shown, so a hidden label can keep an older value.
            boolean emptyReadNum = StringUtils.isEmpty(book.readNum);

            readNumView.setVisibility(emptyReadNum ? View.GONE : View.VISIBLE);
            readNumIcon.setVisibility(emptyReadNum ? View.GONE : View.VISIBLE);

            if (!emptyReadNum)
                readNumView.setText(book.readNum);

            introView.setText(book.introduce);
            authorView.setText(book.author);

            // The tag list is rebuilt on every bind: a TagInfo that holds only the word count goes
            // first, then the book's own tags, so the strip always has at least one chip.
            ArrayList<TagInfo> tags = new ArrayList<>();
            TagInfo wordCountTag = new TagInfo();
            wordCountTag.tagName = book.wordCount;

            tags.add(wordCountTag);
            tags.addAll(book.tags);

            adapter.setDataArray(tags);

            // Positions 0, 2, 4 use one state of both selectors and 1, 3, 5 the other; a negative
            // odd position gives -1 here and counts as not selected.
            root.setSelected(data.itemPosition % 2 == 1);
        }

        @Override
        public void onVisible() {
            BookListItem content = getData();
            if (content == null) return;

            ProtocolData.BookInfoViewDto book = content.getBookInfo();
            if (book == null) return;

            // Exposure is reported with the host view, the book and the list item, and is skipped
            // silently when either data level is missing.
            BookClickHandler.trackBookView(getHostView(), book, content);
        }

        @Override
        public void setupView(@NonNull View root) {
            hotIcon = root.findViewById(R.id.hot);

            bgView = root.findViewById(R.id.bg);
            coverView = root.findViewById(R.id.book_cover);
            nameView = root.findViewById(R.id.book_name);
            introView = root.findViewById(R.id.introduce);
            readNumView = root.findViewById(R.id.read_num_tv);
            readNumIcon = root.findViewById(R.id.read_num_iv);
            authorView = root.findViewById(R.id.author);
            tagsView = root.findViewById(R.id.tags);

            topBgView = root.findViewById(R.id.top_bg_view);

            Context context = getContext3();

            // The adapter must be attached here because bindData2 writes to it without a null
            // check.
            adapter = new StoreTagCombineAdapter(context, 0);
            adapter.setupRecyclerView(tagsView);

            // One 8dp radius, in pixels, is shared by all four shapes so both selector states have
            // matching corners.
            int dp_8 = AppUtils.dpToPxPlain(8f);

            // One state of the row background: a filled rectangle with 8dp corners and a 1dp value
            // converted with the application context instead of the holder's context.
            GradientDrawable bgState1 = DrawableUtils.createDrawable(
                    context,
                    GradientDrawable.RECTANGLE,
                    Color.parseColor("#ffecf4"),
                    DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 1f),
                    dp_8
            );
            // The matching top strip fades vertically from a tint to white with the same 8dp
            // radius; it pairs with bgState1.
            GradientDrawable topState1 = DrawableUtils.createGradientDrawableWithRadius(
                    context,
                    new int[]{Color.parseColor("#fbe8f0"), Color.WHITE},
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    GradientDrawable.RECTANGLE,
                    0,
                    dp_8);

            GradientDrawable bgState2 = DrawableUtils.createDrawable(
                    context,
                    GradientDrawable.RECTANGLE,
                    Color.parseColor("#eee7f6"),
                    DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 1f),
                    dp_8
            );
            GradientDrawable topState2 = DrawableUtils.createGradientDrawableWithRadius(
                    context,
                    new int[]{Color.parseColor("#ebe0f9"), Color.WHITE},
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    GradientDrawable.RECTANGLE,
                    0,
                    dp_8);

            // Each selector pairs a state1 drawable with a state2 drawable; setSelected on the
            // root propagates to child views, so the strip and the background switch together.
            Drawable topSelector = DrawableUtils.createSelectedStateDrawable(topState1, topState2);
            topBgView.setBackground(topSelector);

            Drawable bgSelector = DrawableUtils.createSelectedStateDrawable(bgState1, bgState2);
            bgView.setBackground(bgSelector);
        }
    }
}
