/*
 * Binds a search-result row from the PortalClientItem_style4 held as a FormChild's first child. It
 * fills the cover and mask, corner mark, title, author, anchor, subtitle and icon, introduction
 * and stat info, then wires the row's clicks. Creating a holder resets item so the next bind runs
 * for any non-null child, while later binds of the same child object are skipped. pressListener
 * clears the pressed state of a row's right-side views when showRightInfo is set.
 */
package com.tormelin.zone.adapter.creator;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.ResourceExtractor;
import com.tormelin.R;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.view.BookCoverLayout;
import com.tormelin.common.view.OnDispatchSetPressedListener;
import com.tormelin.common.view.StriketTextView;
import com.tormelin.netprotocol.client.PortalClientItem_style4;
import com.tormelin.zone.StyleTextHelper;
import com.tormelin.zone.adapter.FormBinder;
import com.tormelin.zone.adapter.FormChild;
import com.tormelin.zone.bookstore.ConnerMarkView;
import com.tormelin.zone.style.view.IconView;
import com.tormelin.zone.style.view.StyleBookCoverView;
import click.ClickBinder;

public class WinMixSearchCreator extends BaseItemCreator<WinMixSearchCreator.WinMixSearchHolder> {

    public int coinSize;

    public boolean showRightInfo;

    public WinMixSearchCreator() {
        super(R.layout.style_win_mix_search_common, 0);
    }

    /**
     * The pressed argument is ignored: whenever a press reaches a child, rightInfo and rightIcon
     * inside it are forced to unpressed, so they never highlight along with the row.
     */
    public OnDispatchSetPressedListener pressListener = new OnDispatchSetPressedListener() {

        @Override
        public void onDispatchSetPressed(View child, boolean pressed) {
            if (!showRightInfo || child == null) {
                return;
            }
            setViewPressed(child.findViewById(R.id.rightInfo), false);
            setViewPressed(child.findViewById(R.id.rightIcon), false);
        }
    };

    /**
     * Hidden, gone or missing views are left alone.
     */
    public final void setViewPressed(View v, boolean pressed) {
        if (null == v || v.getVisibility() != View.VISIBLE) {
            return;
        }
        v.setPressed(pressed);
    }

    @Override
    public WinMixSearchHolder createHolder(Context context, View convertView) {
        WinMixSearchHolder winHolder = new WinMixSearchHolder();
        winHolder.cover = (StyleBookCoverView) convertView.findViewById(R.id.cover);
        winHolder.corner = (ConnerMarkView) convertView.findViewById(R.id.corner);
        winHolder.subTitleIcon = (IconView) convertView.findViewById(R.id.subTitleIcon);
        winHolder.subTitle = (StriketTextView) convertView.findViewById(R.id.subTitle);
        winHolder.title = (TextView) convertView.findViewById(R.id.title);
        winHolder.statInfo = (StriketTextView) convertView.findViewById(R.id.starInfo);
        winHolder.rightMore = convertView.findViewById(R.id.rightMore);
        winHolder.introduce = (TextView) convertView.findViewById(R.id.introduce);
        winHolder.root = convertView;
        winHolder.cover.setCoverStyle(BookCoverLayout.CoverStyle.DEFAULT);
        winHolder.cover.setDefaultBookCoverResId(BookCoverLayout.CoverStyle.getCoverResID(BookCoverLayout.CoverStyle.DEFAULT));
        winHolder.author = (TextView) convertView.findViewById(R.id.author);
        winHolder.anchor = (TextView) convertView.findViewById(R.id.anchor);
        winHolder.container = convertView.findViewById(R.id.container);

        // The coin size is read again on every holder creation and kept in coinSize, and the
        // subtitle icon becomes a coinSize by coinSize square.
        coinSize = (int) ResourceExtractor.getDimension2(R.dimen.book_list_coin);
        winHolder.subTitleIcon.setIconShape(coinSize, coinSize);

        // Without this reset, the identity check in bindHolder could skip a new holder if the same
        // child was bound just before.
        item = null;
        return winHolder;
    }

    @Override
    public void bindHolder(final WinMixSearchHolder holder, FormChild formItem, IDrawablePullover downloader,
                           Context context) {
        // item is shared by all holders of this creator, so this skips only when the same child
        // object is bound twice in a row.
        if (item == formItem) {
            return;
        }
        item = formItem;
        // An empty children list or a first child of another type throws here, and nothing catches
        // it.
        PortalClientItem_style4 style4 = (PortalClientItem_style4) item.children.get(0);
        if (TextUtils.isEmpty(style4.rightInfo)) {
            TextUtils.isEmpty(style4.rightIcon);
        }

        // The cover hides only when both img and maskImg are empty; a mask alone keeps it visible.
        boolean coverEmpty = TextUtils.isEmpty(style4.img) && TextUtils.isEmpty(style4.maskImg);
        holder.cover.setVisibility(coverEmpty ? View.GONE : View.VISIBLE);
        if (!coverEmpty) {
            holder.cover.setDrawablePullover(downloader);
            holder.cover.setImageUrl(style4.img);
            holder.cover.setMaskImageUrl(style4.maskImg);
        }
        holder.corner.bindCornerMark(style4.cornerMarkDto);

        holder.title.setText(style4.title_);
        // Author and anchor share this width limit, read from the dimension resource and cast down
        // to int.
        int addAuthorTo = (int) ResourceExtractor.getDimension2(R.dimen.win_form_author_width);
        // Visibility follows the raw author field while the displayed text is author_; anchor and
        // statInfo below split the same way.
        if (!TextUtils.isEmpty(style4.author)) {
            holder.author.setText(style4.author_);
            StyleTextHelper.fitText(holder.author, style4.author_, addAuthorTo);
            holder.author.setVisibility(View.VISIBLE);
        } else {
            holder.author.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(style4.anchor)) {
            holder.anchor.setText(style4.anchor_);
            StyleTextHelper.fitText(holder.anchor, style4.anchor_, addAuthorTo);
            holder.anchor.setVisibility(View.VISIBLE);
        } else {
            holder.anchor.setVisibility(View.GONE);
        }
        // The subtitle and stat info are fitted to the scaled coin dimension rather than to the
        // author width.
        int maxWidth = (int) ResourceExtractor.getScaledDimension(R.dimen.book_list_coin);
        holder.subTitle.setText(style4.subTitle_);
        StyleTextHelper.fitText(holder.subTitle, style4.subTitle_, maxWidth);

        boolean visiable = !TextUtils.isEmpty(style4.subTitleIcon);
        holder.subTitleIcon.setVisibility(visiable ? View.VISIBLE : View.GONE);
        if (visiable) {
            holder.subTitleIcon.setDrawablePullover(downloader);
            holder.subTitleIcon.setIcon(style4.subTitleIcon);
        }

        holder.introduce.setText(style4.introduce_);

        if (!TextUtils.isEmpty(style4.statInfo)) {
            holder.statInfo.setVisibility(View.VISIBLE);
        } else {
            holder.statInfo.setVisibility(View.GONE);
        }

        // The text is set even when statInfo is empty and the view is gone.
        holder.statInfo.setText(style4.statInfo_);
        StyleTextHelper.fitText(holder.statInfo, style4.statInfo_, maxWidth);

        // With no img, the container sits below introduce; otherwise an anchor of 0 leaves it
        // without a BELOW anchor. For example, a row with only maskImg still shows the cover yet
        // places the container below introduce.
        if (TextUtils.isEmpty(style4.img)) {
            ((RelativeLayout.LayoutParams) holder.container.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.introduce);
        } else {
            ((RelativeLayout.LayoutParams) holder.container.getLayoutParams()).addRule(RelativeLayout.BELOW, 0);
        }

        // Both binders attach to the same root view, the form-item click first and the href
        // binding second.
        FormBinder.bindFormItemClick(holder.root, item, style4);
        ClickBinder.bind(holder.root, style4.href, null, null);
    }

    public class WinMixSearchHolder implements Holder {
        public View root;
        public StyleBookCoverView cover;
        public ConnerMarkView corner;
        public TextView introduce;
        public TextView title;
        public StriketTextView subTitle;
        public IconView subTitleIcon;
        public StriketTextView statInfo;
        public View container;
        public View rightMore;
        public TextView author;
        public TextView anchor;
    }

}
