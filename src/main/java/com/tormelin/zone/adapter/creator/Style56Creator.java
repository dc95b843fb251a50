/*
 * Builds a row with two side-by-side cells, each showing an icon, a title and a subtitle.
 * createHolder wraps the style56_left and style56_tight views in their own Style56ItemHolder.
 * bindHolder takes the first two children of the FormChild, binds one to each cell, and attaches
 * click handling through FormBinder for each child that is present. A cell with no child is made
 * INVISIBLE, so it keeps its layout space and the other cell's position does not shift.
 */
package com.tormelin.zone.adapter.creator;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.FormBinder;
import com.tormelin.zone.adapter.FormChild;

public class Style56Creator extends BaseHolderCreator<Style56Creator.Style56Holder, FormChild> {

    /**
     * Last FormChild bound by this creator; it is shared by every holder the creator makes, while
     * boundChild tracks the item per holder.
     */
    public FormChild portalItem;

    public Style56Creator() {
        super(R.layout.style56_item_layout);
    }

    @Override
    public Style56Holder createHolder(Context context, View view) {
        Style56Holder holder = new Style56Holder();

        holder.leftItem = new Style56ItemHolder();
        holder.leftItem.bindViews(view.findViewById(R.id.style56_left));

        holder.rightItem = new Style56ItemHolder();
        holder.rightItem.bindViews(view.findViewById(R.id.style56_tight));
        return holder;
    }

    @Override
    public void bindHolder(Style56Holder holder, FormChild formChild, IDrawablePullover drawablePullover, Context context) {
        if (holder == null) {
            return;
        }

        // Skips rebinding when the same FormChild instance is bound again to the same holder, so
        // views and click actions are not reset on every refresh.
        if (formChild == holder.boundChild) {
            return;
        }

        portalItem = formChild;
        holder.boundChild = formChild;

        // Size checks guard against short lists. Example: with one child, the left cell gets child
        // 0 and rightItem is null, so the right cell is hidden and gets no click binding.
        ProtocolData.PortalItem_Style56 leftItem = portalItem.children.size() > 0 ? (ProtocolData.PortalItem_Style56) portalItem.children.get(0) : null;
        ProtocolData.PortalItem_Style56 rightItem = portalItem.children.size() > 1 ? (ProtocolData.PortalItem_Style56) portalItem.children.get(1) : null;
        holder.leftItem.bind(leftItem);
        if (leftItem != null) {
            FormBinder.bindFormItemClickWithText(holder.leftItem.root, portalItem, leftItem, leftItem.url);
        }
        holder.rightItem.bind(rightItem);
        if (rightItem != null) {
            FormBinder.bindFormItemClickWithText(holder.rightItem.root, portalItem, rightItem, rightItem.url);
        }
    }

    public class Style56Holder implements Holder {
        /**
         * Private, but readable by the enclosing creator because the holder is nested; bindHolder
         * uses it for its per-holder identity check.
         */
        private FormChild boundChild;
        public Style56ItemHolder leftItem;
        public Style56ItemHolder rightItem;
    }

    public class Style56ItemHolder {
        public ImageView icon;
        public TextView title;
        public TextView subTitle;

        public View root;

        /**
         * Must run before bind, because bind dereferences root, icon, title and subTitle.
         */
        public void bindViews(View view) {
            icon = view.findViewById(R.id.image);
            title = view.findViewById(R.id.tv_title);
            subTitle = view.findViewById(R.id.tv_sub_title);
            root = view;
        }

        public void bind(ProtocolData.PortalItem_Style56 item) {
            // INVISIBLE rather than GONE keeps the cell's layout space, so an empty right cell
            // leaves the left cell's width unchanged.
            root.setVisibility((item == null)? View.INVISIBLE: View.VISIBLE);
            if (item == null) {
                return;
            }

            // Creates a new pullover on each bind to load the icon URL into the ImageView.
            DrawablePulloverFactory.createDrawablePullover().pullForImageView(item.icon, icon);
            title.setText(item.title);
            subTitle.setText(item.subTitle);
        }

    }
}
