/*
 * Lays out a row of up to three category titles from one FormChild, one in each of the left,
 * center and right cells of the layout this creator inflates. createHolder wires each cell's title
 * and root once. bindHolder fills the cells from the first three children and attaches the form
 * click to each cell root. The last bound item is kept on the creator itself, not on the holder,
 * so it is shared by every holder this creator binds.
 */
package com.tormelin.zone.adapter.creator;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.netprotocol.ProtocolData.PortalItem_Style54;
import com.tormelin.zone.adapter.FormBinder;
import com.tormelin.zone.adapter.FormChild;

public class CategoryTopTxtCreator extends BaseHolderCreator<CategoryTopTxtCreator.CategoryHolder, FormChild> {
    public static final String CLASS_NAME = "com.tormelin.zone.adapter.creator.b1";

    public FormChild item;

    public CategoryTopTxtCreator() {
        super(R.layout.item_form_top_txt_cell_category_xmly);
    }

    @Override
    public CategoryHolder createHolder(Context context, View convertView) {
        CategoryHolder holder = new CategoryHolder();
        holder.leftCell = new CategoryCellHolder();
        holder.leftCell.bindViews(convertView.findViewById(R.id.left));
        holder.centerCell = new CategoryCellHolder();
        holder.centerCell.bindViews(convertView.findViewById(R.id.center));
        holder.rightCell = new CategoryCellHolder();
        holder.rightCell.bindViews(convertView.findViewById(R.id.right));

        // Cleared so the first bindHolder after a new holder does not match an earlier item and
        // skip filling the fresh views.
        item = null;

        return holder;
    }

    @Override
    public void bindHolder(CategoryHolder holder, FormChild item, IDrawablePullover holder1, Context context) {
        if (holder == null)
            return;

        // The same FormChild instance as the last bind on this creator means the views are taken
        // as current and left untouched.
        if (item == this.item)
            return;

        this.item = item;

        //只显示前三个
        PortalItem_Style54 leftStyle = item.children.size() > 0 ? (PortalItem_Style54) this.item.children.get(0) : null;
        PortalItem_Style54 centerStyle = this.item.children.size() > 1 ? (PortalItem_Style54) this.item.children.get(1) : null;
        PortalItem_Style54 rightStyle = this.item.children.size() > 2 ? (PortalItem_Style54) this.item.children.get(2) : null;

        // Children past the third are ignored, and a missing slot gives a null style that hides
        // its cell; with two children the right cell goes invisible.
        holder.leftCell.bindStyle(leftStyle);
        holder.centerCell.bindStyle(centerStyle);
        holder.rightCell.bindStyle(rightStyle);

        // Cells without a child are still passed to the click binding, with a null style.
        FormBinder.bindFormItemClick(holder.leftCell.root, this.item, leftStyle);
        FormBinder.bindFormItemClick(holder.centerCell.root, this.item, centerStyle);
        FormBinder.bindFormItemClick(holder.rightCell.root, this.item, rightStyle);
    }

    public class CategoryCellHolder {
        public TextView title;
        public View root;

        public void bindViews(View convertView) {
            title = (TextView) convertView.findViewById(R.id.title);

            root = convertView;
        }

        public void bindStyle(PortalItem_Style54 style) {
            // INVISIBLE rather than GONE keeps the empty cell's space, so the remaining cells stay
            // in their left, center and right positions.
            root.setVisibility(style == null ? View.INVISIBLE : View.VISIBLE);
            if (style == null)
                return;

            title.setText(style.title);
        }
    }

    public static class CategoryHolder implements Holder {
        public CategoryCellHolder leftCell;
        public CategoryCellHolder centerCell;
        public CategoryCellHolder rightCell;
    }

}
