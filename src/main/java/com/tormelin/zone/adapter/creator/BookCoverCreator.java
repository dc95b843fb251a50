/*
 * Builds and fills a list row that shows one book cover with its book name, an anchor line and a
 * chapter count, using the style_form58 layout. createHolder looks up the views once and gives the
 * cover its default style, placeholder and image loader. bindHolder then takes the first child of
 * the FormChild as a style-58 item and pushes its fields into those views. The creator remembers
 * the last FormChild it bound and skips the work when the same object arrives again.
 */
package com.tormelin.zone.adapter.creator;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.view.BookCoverLayout;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.FormChild;
import com.tormelin.zone.style.view.StyleBookCoverView;

public class BookCoverCreator extends BaseHolderCreator<BookCoverCreator.BookCoverViewHolder, FormChild> {

    public BookCoverCreator() {
        super(R.layout.style_form58);
    }

    /**
     * Last FormChild bound, compared by identity. It is a single value for the creator, not one
     * per holder.
     */
    public FormChild currentItem;

    @Override
    public BookCoverViewHolder createHolder(Context context, View has) {
        BookCoverViewHolder holder = new BookCoverViewHolder();
        holder.bindViews(has);

        // Clearing the last bound item makes the next bindHolder fill this new holder even if
        // the item is unchanged.
        currentItem = null;

        return holder;
    }

    public class BookCoverViewHolder implements Holder {
        public StyleBookCoverView coverView;
        public TextView bookNameView;
        public TextView anchorView;
        public TextView numView;

        public void bindViews(View convertView) {
            coverView = (StyleBookCoverView)convertView.findViewById(R.id.cover);
            coverView.setCoverStyle(BookCoverLayout.CoverStyle.DEFAULT);
            // The placeholder resource is looked up for the same DEFAULT style set on the line
            // above.
            coverView.setDefaultBookCoverResId(BookCoverLayout.CoverStyle.getCoverResID(BookCoverLayout.CoverStyle.DEFAULT));
            // Each holder gets its own loader from the factory; the loader passed to bindHolder is
            // not used for this cover.
            coverView.setDrawablePullover(DrawablePulloverFactory.createDrawablePullover());
            bookNameView = (TextView)convertView.findViewById(R.id.bookName);
            anchorView = (TextView)convertView.findViewById(R.id.anchor);
            numView = (TextView)convertView.findViewById(R.id.num);
        }

        public void bindItem(ProtocolData.PortalItem_Style58 item) {
            // A null item leaves the views showing whatever they last held.
            if (item != null) {
                coverView.setImageUrl(item.Cover);
                bookNameView.setText(item.BookName);
                anchorView.setText(item.Anchor);
                numView.setText(item.ChapterNum);
            }

        }
    }

    @Override
    public void bindHolder(BookCoverViewHolder holder, FormChild formChild, IDrawablePullover drawablePullover, Context context) {
        if (holder == null) {
            return;
        }

        // A reference match, not equals, decides the skip, so an equal but distinct FormChild is
        // still rebound.
        if (formChild == currentItem) {
            return;
        }

        currentItem = formChild;
        // Only the first child is shown. The cast expects a PortalItem_Style58, and get(0) throws
        // if children is empty.
        holder.bindItem((ProtocolData.PortalItem_Style58) formChild.children.get(0));


    }
}
