/*
 * Binds a row of up to three book cells (cover, title and a play-count label) from a FormChild's
 * first three children. createHolder builds one GridCell each from the left, center and right
 * sub-views, and bindHolder picks the child for each slot and hands it to that cell. GridCell is
 * an inner class, so its click binding reads the FormChild the creator bound last; bindHolder
 * stores it before binding any cell. Binding is skipped when the same FormChild object arrives
 * again.
 */
package com.tormelin.zone.adapter.creator;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import click.ClickBinder;
import ui.ViewUtils;
import com.tormelin.frameutil.ResourceUtil;

import com.tormelin.R;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.view.BookCoverLayout;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.FormBinder;
import com.tormelin.zone.adapter.FormChild;
import com.tormelin.zone.style.view.IconView;
import com.tormelin.zone.style.view.StyleBookCoverView;

public class TopGridImageCreator extends BaseHolderCreator<TopGridImageCreator.TopGridHolder, FormChild> {
    public class GridCell {
        public StyleBookCoverView cover;
        public TextView nameView;
        public View root;
        public IconView iconView;

        public void bindItem(Context context, ProtocolData.PortalForm form, ProtocolData.PortalItem_Style52 data, int index, IDrawablePullover pullover) {
            // A positive rowCol limits how many slots show: with rowCol 2 the right cell (index 2)
            // is gone and takes no space, while zero or less shows all three.
            if (form.rowCol > 0 && index >= form.rowCol) {
                root.setVisibility(View.GONE);
                return;
            }

            // A missing child leaves the cell invisible but still taking its place, so the other
            // cells keep their positions.
            root.setVisibility(data == null ? View.INVISIBLE : View.VISIBLE);
            if (data == null) {
                return;
            }

            // The cover gets a fresh pullover on every bind, while the label icon uses the
            // pullover passed in.
            cover.setDrawablePullover(DrawablePulloverFactory.createDrawablePullover());
            cover.reset();
            cover.setImageUrl(data.imgUrl);
            cover.setMaskImageUrl(data.bookIcon);

            nameView.setText(data.title);

            // Icon width and height both come from one dimension resource, cast to whole pixels.
            int textSize = (int) ResourceUtil.getDimension(R.dimen.ximalaya_play_icon);
            iconView.setDrawablePullover(pullover);
            iconView.setLabelTextSize(13F);
            iconView.setLabelColor(context.getResources().getColorStateList(R.color.uniform_text_2));
            iconView.setIconShape(
                    textSize,
                    textSize);
            iconView.setIcon(data.playTotal);
            iconView.setVisibility(View.VISIBLE);

            FormBinder.bindFormItemClick(root, TopGridImageCreator.this.data, data);

            ClickBinder.bind(
                    root,
                    data.actionUrl,
                    null,
                    null
            );
        }

        public void findViews(View view) {
            root = view;
            cover = view.findViewById(R.id.bookCover);
            cover.setCoverStyle(BookCoverLayout.CoverStyle.LARGE);
            cover.setDefaultBookCoverResId(BookCoverLayout.CoverStyle.getCoverResID(BookCoverLayout.CoverStyle.LARGE));
            iconView = view.findViewById(R.id.message);
            nameView = view.findViewById(R.id.book_name);
            cover.setMaskWidth(ViewUtils.dpToPxPlain(22));
        }
    }

    public class TopGridHolder implements Holder {
        public View root;
        public GridCell leftCell;
        public GridCell centerCell;
        public GridCell rightCell;
    }

    public static final String TAG = "com.tormelin.zone.adapter.creator.u0";
    public FormChild data;

    public TopGridImageCreator() {
        super(R.layout.item_form_top_grid_image_xmly);
    }

    @Override
    public TopGridHolder createHolder(Context context, View root) {
        TopGridHolder holder = new TopGridHolder();
        holder.root = root;
        holder.leftCell = new GridCell();
        holder.leftCell.findViews(root.findViewById(R.id.left));
        holder.centerCell = new GridCell();
        holder.centerCell.findViews(root.findViewById(R.id.center));
        holder.rightCell = new GridCell();
        holder.rightCell.findViews(root.findViewById(R.id.right));

        // Cleared so the next bindHolder call fills this new holder even when it is given the
        // FormChild bound before.
        data = null;

        return holder;
    }

    @Override
    public void bindHolder(TopGridHolder holder, FormChild data, IDrawablePullover pullover, Context context) {
        if (holder == null) {
            return;
        }

        //防止重复绘制
        if (data == this.data) {
            return;
        }

        this.data = data;

        // Bottom padding is 0 when formType is below formIndex - 1, otherwise 15dp. For example,
        // formType 1 with formIndex 3 gives 1 < 2, so 0, and formType 2 with formIndex 3 gives
        // 15dp.
        holder.root.setPadding(
                holder.root.getPaddingLeft(),
                holder.root.getPaddingTop(),
                holder.root.getPaddingRight(),
                this.data.formType < (this.data.formIndex - 1) ? 0 : ViewUtils.dpToPxPlain(15)
        );

        // Each child is cast to PortalItem_Style52; with fewer than three children the later slots
        // get null.
        ProtocolData.PortalItem_Style52 left = this.data.children.size() > 0 ? (ProtocolData.PortalItem_Style52) this.data.children.get(0) : null;
        ProtocolData.PortalItem_Style52 center = this.data.children.size() > 1 ? (ProtocolData.PortalItem_Style52) this.data.children.get(1) : null;
        ProtocolData.PortalItem_Style52 right = this.data.children.size() > 2 ? (ProtocolData.PortalItem_Style52) this.data.children.get(2) : null;

        holder.leftCell.bindItem(context, this.data.form, left, 0, pullover);
        holder.centerCell.bindItem(context, this.data.form, center, 1, pullover);
        holder.rightCell.bindItem(context, this.data.form, right, 2, pullover);
    }
}
