/*
 * Shows a horizontally scrolling row of books. createHolder builds one RecyclerView with a
 * horizontal LinearLayoutManager and a BookAdapter, and bindHolder hands the whole children list
 * of the FormChild to that adapter. Each book holder owns a nested TagAdapter inside a flow-layout
 * RecyclerView that lists the book's category tags. A book click goes through the adapter's item
 * click listener, which reads the PortalItem_Style106 stored under the style_click_wrap_data tag
 * and routes its bookHref. BookAdapter and its ViewHolder are inner classes, so they exist only
 * through a Style106Creator instance, while TagAdapter is static.
 */
package com.tormelin.zone.adapter.creator;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.setting.SettingManager;
import com.tormelin.widgets.DrawableFactory;
import com.tormelin.widgets.RecyclerSetup;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.adapter.FormChild;
import com.tormelin.zone.ndaction.NdAction;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager;
import com.xiaofeng.flowlayoutmanager.Alignment;
import font.TypefaceUtil;

import java.util.List;

/***
 * 横向滚动的书籍列表
 */
public class Style106Creator extends BaseHolderCreator<Style106Creator.BookListHolder, FormChild> {
    /**
     * State for one row, filled in createHolder; bindHolder later feeds the adapter field.
     */
    public class BookListHolder implements Holder {
        public RecyclerView books;
        public LinearLayoutManager layoutManager;
        public BookAdapter adapter;
    }

    public Style106Creator() {
        super(R.layout.style_106);
    }

    @Override
    public BookListHolder createHolder(Context context, View itemView) {
        BookListHolder holder = new BookListHolder();
        // The assignment inside the call stores the found RecyclerView in the holder before
        // RecyclerSetup.setup receives it, so the following lines can use holder.books.
        RecyclerSetup.setup(holder.books = itemView.findViewById(R.id.books));
        holder.adapter = new BookAdapter(context);
        holder.books.setAdapter(holder.adapter);
        holder.layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        holder.books.setLayoutManager(holder.layoutManager);
        // Gaps are given in dp and converted to pixels, so they grow on denser screens. 15dp goes
        // to both outer decorator arguments and 17dp to the middle one.
        final int spaceWidth = CommonUtil.dipToPx(15F);
        holder.books.addItemDecoration(new SimpleHGapItemDecorator(spaceWidth, CommonUtil.dipToPx(17F), spaceWidth));

        // One listener serves every book in the row. It casts the tag to PortalItem_Style106, so
        // the tag on the clicked view must hold that type.
        holder.adapter.setItemClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ProtocolData.PortalItem_Style106 data = (ProtocolData.PortalItem_Style106) v.getTag(R.id.style_click_wrap_data);
                ActionRouter.handleHref(v, data.bookHref);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return holder;
    }

    @Override
    public void bindHolder(BookListHolder holder, FormChild item, IDrawablePullover puller, final Context context) {
        // The whole children list goes to the adapter with no count limit, so every child becomes
        // a scrollable book.
        List items = item.children;
        holder.adapter.setDataArray(items);
    }

    public class BookAdapter extends AbsRecycleViewAdapter<ProtocolData.PortalItem_Style106, BookAdapter.ViewHolder> {

        public BookAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public BookAdapter.ViewHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.style_106_book, parent, false);
            return new BookAdapter.ViewHolder(view);
        }

        public class ViewHolder extends AbsRecycleViewHolder<ProtocolData.PortalItem_Style106> {
            ImageView cover, hotIcon, tagIcon;
            TextView name;
            TextView tagName;
            RecyclerView categories;
            TagAdapter tagAdapter;
            View mask;

            public ViewHolder(View itemView) {
                super(itemView);
                final Context context = itemView.getContext();

                cover = itemView.findViewById(R.id.cover);
                name = itemView.findViewById(R.id.name);
                categories = itemView.findViewById(R.id.categories);
                mask = itemView.findViewById(R.id.mask);
                tagIcon = itemView.findViewById(R.id.tag_icon);
                tagName = itemView.findViewById(R.id.tag_name);
                hotIcon = itemView.findViewById(R.id.hot_icon);
                tagName.setTypeface(TypefaceUtil.getTypeface());

                GradientDrawable maskBackground = DrawableFactory.createGradient(context, new int[]{Color.TRANSPARENT, Color.BLACK}, GradientDrawable.Orientation.TOP_BOTTOM);
                // 只圆角底部两角
                float radius = ResourceUtil.getDimension(R.dimen.book_cover_corner_huge);
                // Radii are x,y pairs ordered top-left, top-right, bottom-right, bottom-left; here
                // they use the book_cover_corner_huge dimension.
                maskBackground.setCornerRadii(new float[]{0.0F, 0.0F, 0.0F, 0.0F, radius, radius, radius, radius});
                mask.setBackground(maskBackground);

                // Each book holder builds its own TagAdapter and flow layout once, so on recycling
                // bindData only swaps the tag list.
                tagAdapter = new TagAdapter(context);
                FlowLayoutManager flowLayoutManager = new FlowLayoutManager(1).setAlignment(Alignment.LEFT);
                //设置是否自动测量
                flowLayoutManager.setAutoMeasureEnabled(true);
                categories.setLayoutManager(flowLayoutManager);
                categories.addItemDecoration(new SimpleHGapItemDecorator(CommonUtil.dpToPx(8), CommonUtil.dpToPx(6), CommonUtil.dpToPx(8)));
                categories.setAdapter(tagAdapter);
            }

            @Override
            public void bindData(ProtocolData.PortalItem_Style106 bean, int position) {
                // bean is read without a null check, so this expects a non-null child. An empty or
                // null hotIcon string hides the hot icon, and no pull is started for it.
                boolean isHotVisible = !TextUtils.isEmpty(bean.hotIcon);
                hotIcon.setVisibility(isHotVisible ? View.VISIBLE : View.GONE);
                if (isHotVisible) {
                    ImageLoader.getInstance().pullForImageView(bean.hotIcon, 0, hotIcon);
                }

                // Hidden at the start of each bind and shown from the pull callback, so a recycled
                // holder does not keep the gradient from its previous cover.
                mask.setVisibility(View.GONE);
                ImageBinder.loadImage(cover, bean.bookImg, new IDrawablePullover.PullListener() {
                    @Override
                    public void onPulled(int lastResult, Bitmap bitmap, String tag) {
                        mask.setVisibility(View.VISIBLE);
                    }
                });

                name.setText(bean.bookName);

                // Replaces the nested tag list on every bind, so tags from a previous book do not
                // linger in a recycled holder.
                tagAdapter.setDataArray(bean.tagItems);

                // Only the first image tag is used; a null or empty list hides both views.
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

    public static class TagAdapter extends AbsRecycleViewAdapter<ProtocolData.Tag, TagAdapter.ViewHolder> {

        public TagAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public TagAdapter.ViewHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.style_106_book_tag, parent, false);
            return new TagAdapter.ViewHolder(view);
        }

        public static class ViewHolder extends AbsRecycleViewHolder<ProtocolData.Tag> {
            public ImageView icon;
            public TextView name;

            public ViewHolder(View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.icon);
                name = itemView.findViewById(R.id.name);
                final Context context = itemView.getContext();
                // Night mode is read once, when the holder is built, so a holder created before a
                // mode change keeps the earlier day or night setting until a new one is inflated.
                boolean isNightMode = SettingManager.getInstance().isNightMode();
                itemView.setBackground(DrawableFactory.createRoundRect(context, Color.TRANSPARENT, Color.parseColor("#FB5A9C"), CommonUtil.dipToPx(0.67f), CommonUtil.dpToPx(13)));
                ViewUtil.setDayMode(itemView, !isNightMode);
            }

            @Override
            public void bindData(ProtocolData.Tag bean, int position) {
                ImageLoader.getInstance().pullForImageView(bean.icon, icon);
                name.setText(bean.name);
            }
        }
    }
}
