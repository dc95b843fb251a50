/*
 * Shows a titled section with a pink-to-white gradient backdrop, an optional "more" button and a
 * horizontally scrolling two-row grid of books, each listing its tags vertically. createHolder
 * styles the header and builds the grid once. bindHolder swaps in the books and, when the
 * section's form is present, sets the caption and shows the more button with its action. Each book
 * holder owns its own TagAdapter, and each tag row gets a translucent rounded background plus day
 * or night styling chosen when the row is built.
 */
package com.tormelin.zone.adapter.creator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.R;
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator;
import ui.inflate.ViewUtil;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.data.ImageLoader;
import com.tormelin.common.view.ImageBinder;
import com.tormelin.frameutil.ActionRouter;
import com.tormelin.frameutil.ResourceUtil;
import com.tormelin.mainutil.tutil.CommonUtil;
import com.tormelin.netprotocol.NdDataConst;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.setting.SettingManager;
import com.tormelin.widgets.ColorUtil;
import com.tormelin.widgets.DrawableFactory;
import com.tormelin.widgets.RecyclerSetup;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.adapter.FormChild;
import com.tormelin.zone.adapter.FormBinder;
import com.tormelin.zone.ndaction.NdAction;
import com.tormelin.zone.style.view.IconView;

import font.TypefaceUtil;

import java.util.List;

public class Style115Creator extends BaseHolderCreator<Style115Creator.Style115Holder, FormChild> {
    public Style115Creator() {
        super(R.layout.style_115);
    }

    @Override
    public Style115Holder createHolder(Context context, View convertView) {
        Style115Holder holder = new Style115Holder();
        holder.recycler = convertView.findViewById(R.id.books);
        RecyclerSetup.setupRecyclerView(holder.recycler);
        holder.bgView = convertView.findViewById(R.id.bg);
        // With three evenly spaced stops the gradient runs from pink at the top to white at the
        // middle and stays white to the bottom.
        holder.bgView.setBackground(
                DrawableFactory.createGradient(context,
                        new int[]{
                                Color.parseColor("#FE8BA9"),
                                Color.WHITE,
                                Color.WHITE
                        },
                        GradientDrawable.Orientation.TOP_BOTTOM
                ));

        holder.captionView = convertView.findViewById(R.id.caption);
        holder.moreIcon = convertView.findViewById(R.id.more);
        // The more label uses the primary text colour at 40 % alpha, passed as both colour
        // arguments.
        int moreTextColor = ColorUtil.applyAlpha(ResourceUtil.getColor(R.color.uniform_text_1), 0.40f);
        holder.moreIcon.setLabelColor(moreTextColor, moreTextColor);
        holder.moreIcon.setLabelTextSize(12);
        holder.moreIcon.setIconShape(CommonUtil.dipToPx(10), CommonUtil.dipToPx(10));
        holder.moreIcon.setHorizontalGap(0);
        holder.moreIcon.setIconHorizontalAlign(false);
        holder.captionView.setTypeface(TypefaceUtil.getTypeface());
        holder.adapter = new BookAdapter(context);
        holder.recycler.setAdapter(holder.adapter);
        // A horizontal GridLayoutManager with span count 2 fills each column top to bottom, so
        // books 0 and 1 share the first column, 2 and 3 the second, and the grid scrolls sideways.
        holder.layoutManager = new GridLayoutManager(context, 2, LinearLayoutManager.HORIZONTAL, false);
        holder.recycler.setLayoutManager(holder.layoutManager);
        int hGap = CommonUtil.dipToPx(15);
        // The same 15 dp value is passed for all three gaps of the decoration.
        holder.recycler.addItemDecoration(new SimpleHGapItemDecorator(hGap, hGap, hGap));

        holder.adapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object value = v.getTag(R.id.style_click_wrap_data);
                ActionRouter.executeHref(v,((ProtocolData.PortalItem_Style115) value).bookHref);
            }
        });
        return holder;
    }

    @Override
    public void bindHolder(Style115Holder viewHolder, FormChild data, IDrawablePullover hostView, Context baseContext) {
        // The books are set before the form check, so the grid updates even when the form is null;
        // in that case the caption and more button keep what the previous bind left.
        viewHolder.adapter.setDataArray(data.children);
        ProtocolData.PortalForm portalForm = data.form;
        if (null == portalForm)
            return;

        // A null or empty button caption hides the more button, and the caption text becomes its
        // label.
        boolean hasMore = !TextUtils.isEmpty(portalForm.tabButtonCaption);

        viewHolder.moreIcon.setVisibility(
                hasMore ?
                        View.VISIBLE :
                        View.GONE
        );
        if (hasMore) {
            String href = hasMore ? portalForm.tabButtonAction : "";
            viewHolder.moreIcon.setIcon(portalForm.tabButtonCaption);
            // The form's style is converted with toFormStyle and passed, with the section's click
            // listener and the tabButtonAction href, to FormBinder.
            FormBinder.bindClickWithText(viewHolder.moreIcon, data.clickListener,
                    NdDataConst.FormStyle.toFormStyle(portalForm.style), null, null, href);
        }

        viewHolder.captionView.setText(portalForm.caption);
    }

    public class Style115Holder implements Holder {
        public RecyclerView recycler;
        public TextView captionView;
        View bgView;
        IconView moreIcon;
        public BookAdapter adapter;
        public GridLayoutManager layoutManager;
    }

    public class BookAdapter extends AbsRecycleViewAdapter<ProtocolData.PortalItem_Style115, BookAdapter.ViewHolder> {
        public BookAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public BookAdapter.ViewHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflate = LayoutInflater.from(context);
            View root = inflate.inflate(R.layout.style_115_book, parent, false);
            BookAdapter.ViewHolder holder = new BookAdapter.ViewHolder(root);
            return holder;
        }

        public class ViewHolder extends AbsRecycleViewHolder<ProtocolData.PortalItem_Style115> {
            ImageView cover;
            TextView bookName;
            RecyclerView tagRecycler;
            TagAdapter tagAdapter;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                Context context = itemView.getContext();
                cover = itemView.findViewById(R.id.cover);
                bookName = itemView.findViewById(R.id.name);

                tagRecycler = itemView.findViewById(R.id.tags);
                // Each book has its own vertical tag list and adapter, created once with the
                // holder and refilled on every bind.
                tagRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                tagRecycler.addItemDecoration(new SimpleHGapItemDecorator(0, CommonUtil.scaledPx(4), 0));
                tagAdapter = new TagAdapter(context);
                tagRecycler.setAdapter(tagAdapter);
            }

            @Override
            public void bindData(ProtocolData.PortalItem_Style115 data, int position) {
                ImageBinder.loadCover(cover, data.bookImg, null);
                bookName.setText(data.bookName);

                // The tag list is replaced on every bind, so a reused book holder never keeps a
                // previous book's tags.
                tagAdapter.setDataArray(data.tagItems);

                NdAction.bindHref(itemView, data.bookHref);
            }
        }
    }

    public static class TagAdapter extends AbsRecycleViewAdapter<ProtocolData.Tag, TagAdapter.ViewHolder> {
        public TagAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public ViewHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflate = LayoutInflater.from(context);
            View root = inflate.inflate(R.layout.style_115_book_tag, parent, false);
            ViewHolder holder = new ViewHolder(root);
            return holder;
        }

        public static class ViewHolder extends AbsRecycleViewHolder<ProtocolData.Tag> {
            public ImageView icon;
            public TextView name;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.icon);
                name = itemView.findViewById(R.id.name);
                Context context = itemView.getContext();
                // Night mode is read once when the tag holder is built, and applyDayMode receives
                // its inverse as the day flag.
                boolean nightMode = SettingManager.getInstance().isNightMode();
                itemView.setBackground(
                        DrawableFactory.createRoundRect(
                                context, Color.parseColor("#99000000"),
                                0,
                                0,
                                CommonUtil.scaledPx(12)
                        )
                );

                ViewUtil.applyDayMode(itemView, !nightMode);
            }

            @Override
            public void bindData(ProtocolData.Tag data, int position) {
                // Each tag row shows its icon through ImageLoader and its name as text.
                ImageLoader.getInstance().pullForImageView(data.icon, icon);
                name.setText(data.name);
            }
        }
    }
}
