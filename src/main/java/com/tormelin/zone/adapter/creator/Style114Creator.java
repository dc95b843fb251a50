/*
 * Lays out a fixed row of three book slots and fills them from the first three children of the
 * section. There is no scrolling list here. The three slots are ViewHolders wrapped around views
 * already in the layout, are bound directly by bindHolder, and share one click listener that opens
 * the bookHref of the item stored on the clicked slot. A missing book leaves its slot invisible,
 * and the row gets extra bottom padding when it ends the form.
 */
package com.tormelin.zone.adapter.creator;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tormelin.R;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.data.ImageLoader;
import com.tormelin.common.view.ImageBinder;
import com.tormelin.frameutil.ActionRouter;
import com.tormelin.mainutil.tutil.CommonUtil;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.widgets.DrawableFactory;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.adapter.FormChild;
import com.tormelin.zone.ndaction.NdAction;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class Style114Creator extends BaseHolderCreator<Style114Creator.Style114Holder, FormChild> {
    public Style114Creator() {
        super(R.layout.style_114);
    }

    @Override
    public Style114Holder createHolder(Context context, View convertView) {
        Style114Holder holder = new Style114Holder();
        holder.rootView = convertView;
        // Each slot reuses BookAdapter's ViewHolder on an existing child view, so the fixed layout
        // shares the same binding code.
        holder.book1 = new BookAdapter.ViewHolder(convertView.findViewById(R.id.book1));
        holder.book2 = new BookAdapter.ViewHolder(convertView.findViewById(R.id.book2));
        holder.book3 = new BookAdapter.ViewHolder(convertView.findViewById(R.id.book3));

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // bindData stores the item on the slot under style_click_wrap_data, and this cast
                // reads it back to get its bookHref.
                Object value = v.getTag(R.id.style_click_wrap_data);
                ActionRouter.executeHref(v,((ProtocolData.PortalItem_Style114) value).bookHref);
            }
        };
        holder.book1.itemView.setOnClickListener(clickListener);
        holder.book2.itemView.setOnClickListener(clickListener);
        holder.book3.itemView.setOnClickListener(clickListener);

        return holder;
    }

    @Override
    public void bindHolder(Style114Holder viewHolder, FormChild data, IDrawablePullover hostView, Context baseContext) {
        List itemList = data.children;
        // Slots past the list size get null and turn invisible; for example, two children fill
        // book1 and book2 and hide book3, while a fourth or later child is never shown.
        viewHolder.book1.bindData(itemList.size() > 0 ? (ProtocolData.PortalItem_Style114) itemList.get(0) : null, 0);
        viewHolder.book2.bindData(itemList.size() > 1 ? (ProtocolData.PortalItem_Style114) itemList.get(1) : null, 1);
        viewHolder.book3.bindData(itemList.size() > 2 ? (ProtocolData.PortalItem_Style114) itemList.get(2) : null, 2);

        // children must not be empty, because with no items this reads index -1 and throws.
        ProtocolData.PortalItem_Style114 lastBook = (ProtocolData.PortalItem_Style114) itemList.get(itemList.size() - 1);

        // Left, top and right padding are read back and passed through unchanged, so only the
        // bottom padding changes.
        int paddingLeft = viewHolder.rootView.getPaddingLeft();
        int paddingTop = viewHolder.rootView.getPaddingTop();
        int paddingRight = viewHolder.rootView.getPaddingRight();
        // extra bottom space when this row holds the form's last item
        int paddingBottom = data.form.dataItemList.indexOf(lastBook) == data.form.dataItemList.size() - 1
                ? CommonUtil.dipToPx(25) : 0;

        viewHolder.rootView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    public class Style114Holder implements Holder {
        public BookAdapter.ViewHolder book1;
        public BookAdapter.ViewHolder book2;
        public BookAdapter.ViewHolder book3;
        public View rootView;
    }

    public static class BookAdapter extends AbsRecycleViewAdapter<ProtocolData.PortalItem_Style114, BookAdapter.ViewHolder> {
        public BookAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public BookAdapter.ViewHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflate = LayoutInflater.from(parent.getContext());
            View root = inflate.inflate(R.layout.style_114_item, parent, false);
            BookAdapter.ViewHolder holder = new BookAdapter.ViewHolder(root);
            return holder;
        }

        public static class ViewHolder extends AbsRecycleViewHolder<ProtocolData.PortalItem_Style114> {
            public RoundedImageView cover;
            public TextView bookName;
            public ImageView tagIcon;
            public TextView tagName;
            public View tagBackground;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                cover = itemView.findViewById(R.id.book_cover);
                bookName = itemView.findViewById(R.id.book_name);
                tagIcon = itemView.findViewById(R.id.tag_icon);
                tagName = itemView.findViewById(R.id.tag_name);
                tagBackground = itemView.findViewById(R.id.bg_tag);
                // The translucent black rounded background for the tag is built once per holder,
                // not per bind.
                tagBackground.setBackground(
                        DrawableFactory.createRoundRect(
                                tagBackground.getContext(), Color.parseColor("#99000000"),
                                0,
                                0,
                                CommonUtil.dipToPx(12.0f)
                        )
                );
            }

            @Override
            public void bindData(ProtocolData.PortalItem_Style114 data, int position) {
                boolean hasData = data != null;
                // INVISIBLE rather than GONE keeps the empty slot's space, so the other books keep
                // their positions.
                itemView.setVisibility(hasData ? View.VISIBLE : View.INVISIBLE);
                if (!hasData) {
                    return;
                }

                ImageBinder.loadCover(cover, data.bookImg, null);
                bookName.setText(data.bookName);

                ArrayList<ProtocolData.Tag> tagItems = data.tagItems;
                // A null or empty tag list hides the icon, the name and their background;
                // otherwise only the first tag is shown.
                boolean hasTags = tagItems != null && tagItems.size() > 0;

                tagName.setVisibility(hasTags ? View.VISIBLE : View.GONE);
                tagIcon.setVisibility(hasTags ? View.VISIBLE : View.GONE);
                tagBackground.setVisibility(hasTags ? View.VISIBLE : View.GONE);

                if (hasTags) {
                    ProtocolData.Tag tag = data.tagItems.get(0);
                    ImageLoader.getInstance().pullForImageView(tag.icon, tagIcon);
                    tagName.setText(tag.name);
                }
                // The item is stored here so the shared click listener can read it back from the
                // clicked slot.
                itemView.setTag(R.id.style_click_wrap_data, data);
                NdAction.bindHref(itemView, data.bookHref);
            }
        }
    }
}
