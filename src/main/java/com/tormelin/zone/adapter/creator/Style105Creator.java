/*
 * Lays out two books side by side in one row, reusing BookAdapter.ViewHolder for the two fixed
 * slots in the style_105 layout instead of running a list adapter. createHolder wraps the book1
 * and book2 views and installs their click listeners once. bindHolder then feeds the first two
 * children of the FormChild to those slots. Each slot's bindData stores its item as the view tag
 * under style_click_wrap_data, and the click listeners read that tag back to route the item's
 * bookHref, so a slot's click depends on an earlier bind.
 */
package com.tormelin.zone.adapter.creator;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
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
import com.tormelin.frameutil.ResourceUtil;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.widgets.DrawableFactory;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.adapter.FormChild;
import com.tormelin.zone.ndaction.NdAction;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import font.TypefaceUtil;

import java.util.List;

/***
 * 并排显示两本书
 */
public class Style105Creator extends BaseHolderCreator<Style105Creator.BookPair, FormChild> {

    public Style105Creator() {
        super(R.layout.style_105);
    }

    /**
     * Runs once per holder. The listeners keep no item of their own and look it up from the view
     * tag at click time, so the same listener stays correct each time the holder is rebound.
     */
    @Override
    public BookPair createHolder(Context context, View itemView) {
        BookPair pair = new BookPair();

        pair.leftBook = new BookAdapter.ViewHolder(itemView.findViewById(R.id.book1));
        pair.rightBook = new BookAdapter.ViewHolder(itemView.findViewById(R.id.book2));

        pair.leftBook.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ProtocolData.PortalItem_Style105 item = (ProtocolData.PortalItem_Style105) v.getTag(R.id.style_click_wrap_data);
                ActionRouter.handleHref(v, item.bookHref);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        pair.rightBook.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ProtocolData.PortalItem_Style105 item = (ProtocolData.PortalItem_Style105) v.getTag(R.id.style_click_wrap_data);
                ActionRouter.handleHref(v, item.bookHref);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return pair;
    }

    /**
     * Only the first two children are used. A list of 1 gives the right slot null, which hides it;
     * a list of 0 hides both slots; items past index 1 are never shown.
     */
    @Override
    public void bindHolder(BookPair holder, FormChild item, IDrawablePullover puller, final Context context) {
        List items = item.children;
        holder.leftBook.bindData(items.size() > 0 ? (ProtocolData.PortalItem_Style105) items.get(0) : null, 0);
        holder.rightBook.bindData(items.size() > 1 ? (ProtocolData.PortalItem_Style105) items.get(1) : null, 1);
    }

    public static class BookAdapter extends AbsRecycleViewAdapter<ProtocolData.PortalItem_Style105, BookAdapter.ViewHolder> {

        public BookAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public BookAdapter.ViewHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.style_105_book, parent, false);
            return new BookAdapter.ViewHolder(view);
        }

        public static class ViewHolder extends AbsRecycleViewHolder<ProtocolData.PortalItem_Style105> {
            ImageView cover, tagIcon;
            TextView name;
            TextView tagName;
            View mask;

            public ViewHolder(View itemView) {
                super(itemView);
                final Context context = itemView.getContext();

                cover = itemView.findViewById(R.id.cover);
                name = itemView.findViewById(R.id.name);
                tagName = itemView.findViewById(R.id.tag_name);
                tagIcon = itemView.findViewById(R.id.tag_icon);
                mask = itemView.findViewById(R.id.mask);

                GradientDrawable maskBackground = DrawableFactory.createGradient(context, new int[]{Color.TRANSPARENT, Color.BLACK}, GradientDrawable.Orientation.TOP_BOTTOM);
                // 只圆角底部两角
                float radius = ResourceUtil.getDimension(R.dimen.book_cover_corner_large);
                // Corner radii come as x,y pairs in the order top-left, top-right, bottom-right,
                // bottom-left, so the four leading zeros square off the top corners.
                maskBackground.setCornerRadii(new float[]{0.0F, 0.0F, 0.0F, 0.0F, radius, radius, radius, radius});
                mask.setBackground(maskBackground);
                tagName.setTypeface(TypefaceUtil.getTypeface());
            }

            @Override
            public void bindData(ProtocolData.PortalItem_Style105 bean, int position) {
                // INVISIBLE rather than GONE keeps the space the slot takes up, so a missing book
                // leaves an empty slot in the row.
                itemView.setVisibility(bean == null ? View.INVISIBLE : View.VISIBLE);
                if (bean == null) {
                    return;
                }

                name.setText(bean.bookName);
                // The mask is hidden on every bind and shown only from the pull callback, whatever
                // lastResult reports, so a recycled view does not show the gradient before the new
                // cover's pull reports back.
                mask.setVisibility(View.GONE);
                ImageBinder.loadImage(cover, bean.bookImg, new IDrawablePullover.PullListener() {
                    @Override
                    public void onPulled(int lastResult, Bitmap bitmap, String tag) {
                        mask.setVisibility(View.VISIBLE);
                    }
                });

                // The click listeners set in createHolder read this tag to find the item's
                // bookHref.
                itemView.setTag(R.id.style_click_wrap_data, bean);

                // Only the first image tag is shown; a null or empty list hides both the icon and
                // its text.
                boolean isTagVisible = bean.imageTagItems != null && bean.imageTagItems.size() > 0;
                tagIcon.setVisibility(isTagVisible ? View.VISIBLE : View.GONE);
                tagName.setVisibility(isTagVisible ? View.VISIBLE : View.GONE);
                if (isTagVisible) {
                    ProtocolData.Tag tag = bean.imageTagItems.get(0);
                    tagName.setText(tag.name);
                    ImageLoader.getInstance().pullForImageView(tag.icon, 0, tagIcon);
                }

                NdAction.bindHref(itemView, bean.bookHref);
            }
        }
    }

    /**
     * Non-static inner class, so it can only be created through a Style105Creator instance, as
     * createHolder does.
     */
    public class BookPair implements Holder {
        public BookAdapter.ViewHolder leftBook, rightBook;
    }
}
