/*
 * Binds a header-style row from the first child of a FormChild: a left title and icon, an optional
 * right text, a right icon or author, and an optional sort indicator. createHolder applies the
 * fixed look once for each inflated view. bindHolder fills in the content and records the bound
 * item on the holder. It attaches a click to the whole row and, when rightHref is set, a separate
 * click to the right panel.
 */
package com.tormelin.zone.adapter.creator;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.netprotocol.ProtocolData.PortalItem_Style3;
import com.tormelin.utilfile.netprotocol.ProtocolDataUtils;
import com.tormelin.zone.adapter.FormBinder;
import com.tormelin.zone.adapter.FormChild;
import com.tormelin.zone.style.view.IconView;

import display.DisplayUtils;
import ui.ViewUtils;

public class StyleTopTxtCreator extends
        BaseHolderCreator<StyleTopTxtCreator.StyleTopTxtHolder, FormChild> {

    public static final int ITEM_HEIGHT = 55;
    public FormChild item;

    public StyleTopTxtCreator() {
        super(R.layout.style_top_txt);
    }

    @Override
    public StyleTopTxtHolder createHolder(Context context, View convertView) {
        StyleTopTxtHolder holder = new StyleTopTxtHolder();
        holder.labelLeft = (TextView) convertView.findViewById(R.id.sty_label_left);
        holder.labelRight = (IconView) convertView.findViewById(R.id.sty_label_right);
        holder.panel = convertView.findViewById(R.id.panel_txt_right);
        holder.iconRight = (IconView) convertView.findViewById(R.id.icon_right);
        holder.iconLeft = (IconView) convertView.findViewById(R.id.icon_left);
        holder.sort = (TextView) convertView.findViewById(R.id.sort);
        holder.itemView = convertView;

        // Fixed styling is applied here once per holder, so bindHolder only changes content; the
        // minimum height is 55dp through ViewUtils.dpToPx.
        holder.itemView.setMinimumHeight(ViewUtils.dpToPx(ITEM_HEIGHT));
        holder.itemView.setBackgroundResource(R.drawable.bg_style_item_selector);
        ViewUtils.setBackground(holder.sort, ApplicationInit.appContext.getResources()
                .getDrawable(R.drawable.icon_sort_selector));
        holder.labelRight.setLabelColor(ApplicationInit.appContext.getResources().getColorStateList(R.color.uniform_red_gray_selector));

        holder.iconLeft.setLabelTextSize(13f, 13f);
        holder.iconRight.setLabelTextSize(12f);
        ColorStateList mixedColor = context.getResources()
                .getColorStateList(R.color.win_mix_author_color);
        holder.iconRight.setLabelColor(mixedColor);
        holder.labelRight.setLabelTextSize(13f, 13f);
        holder.labelRight.setIconShape(DisplayUtils.dipToPx(ApplicationInit.appContext, 11f
        ), DisplayUtils.dipToPx(ApplicationInit.appContext, 11f));
        holder.labelRight.setIconHorizontalAlign(false);

        // this.item is reset here and set again by each bind.
        item = null;

        return holder;
    }

    @Override
    public void bindHolder(StyleTopTxtHolder holder, FormChild item, IDrawablePullover holder1, Context context) {
        // Binds only when the FormChild instance differs from the one this holder bound last.
        if (holder.boundItem != item) {
            this.item = item;
            holder.boundItem = item;

            // boundItem is already updated before this return, so with no children the views keep
            // whatever they showed, and a repeat call with the same item is skipped.
            if (this.item.children == null || this.item.children.size() == 0)
                return;

            // Only the first child is read, and it must be a PortalItem_Style3.
            PortalItem_Style3 drawable = (PortalItem_Style3) this.item.children.get(0);

            // 排序
            boolean hasSort = ProtocolDataUtils.isFlagOn(drawable.hasSort);

            holder.sort.setVisibility(hasSort ? View.VISIBLE : View.GONE);

            if (hasSort) {
                try {
                    Drawable background = holder.sort.getBackground();
                    // The background level is formType + 1, e.g. formType 0 sets level 1; a sort
                    // view with no background throws NullPointerException, which is caught and
                    // printed.
                    background.setLevel(this.item.formType + 1);
                } catch (NullPointerException ignore) {
                    ignore.printStackTrace();
                }
            }

            // 绑定作者 or 图标 and 左侧icon
            boolean showRightIcon = !TextUtils.isEmpty(drawable.rightInfo) || !TextUtils.isEmpty(drawable.author);
            // The icon is shown if either rightInfo or author is non-empty, and rightInfo wins
            // when both are set.
            holder.iconRight.setVisibility(showRightIcon ? View.VISIBLE : View.GONE);

            if (showRightIcon) {
                holder.iconRight.setDrawablePullover(holder1);
                int miniHeight = ViewUtils.convertDp(12f);

                // Both icon dimensions come from 12dp, one through ViewUtils.convertDp and one
                // through DisplayUtils.dipToPx.
                holder.iconRight.setIconShape(miniHeight, DisplayUtils.dipToPx(ApplicationInit.appContext, 12f));

                // 图标 or author
                holder.iconRight.setIcon(!TextUtils.isEmpty(drawable.rightInfo) ? drawable.rightInfo : drawable.author);
            }

            // The left icon is always bound, at a 30dp square, even when leftIcon is empty.
            int size = ViewUtils.dpToPx(30f);
            holder.iconLeft.setDrawablePullover(holder1);
            holder.iconLeft.setIconShape(size, size);
            holder.iconLeft.setIcon(drawable.leftIcon);

            // 绑定右侧TXT
            boolean showRightText = !TextUtils.isEmpty(drawable.right);
            // Shown only for a non-empty right value.
            holder.labelRight.setVisibility(showRightText ? View.VISIBLE : View.GONE);

            if (showRightText) {
                holder.labelRight.setDrawablePullover(holder1);
                holder.labelRight.setIcon(drawable.right);
            }

            // 绑定左侧title
            boolean showLeftText = !TextUtils.isEmpty(drawable.left);
            // An empty or null left value sets empty text.
            holder.labelLeft.setText(showLeftText ? drawable.left.trim() : "");
            // The title is trimmed before display and hidden when empty.
            holder.labelLeft.setVisibility(showLeftText ? View.VISIBLE : View.GONE);

            FormBinder.bindFormItemClick(holder.itemView, this.item, drawable);

            // Without rightHref the panel's listener is removed and it is made non-clickable, so a
            // reused holder does not keep the previous item's panel click.
            if (!TextUtils.isEmpty(drawable.rightHref)) {
                FormBinder.bindFormItemClickWithText(holder.panel, this.item, drawable, drawable.rightHref);
            } else {
                holder.panel.setOnClickListener(null);
                holder.panel.setClickable(false);
            }
        }
    }

    public static class StyleTopTxtHolder implements Holder {
        /**
         * Last FormChild bound into this holder, compared by identity in bindHolder.
         */
        public FormChild boundItem;
        public TextView labelLeft;
        public IconView labelRight;
        public IconView iconRight;
        public IconView iconLeft;
        public TextView sort;
        public View panel;
        public View itemView;
    }
}
