/*
 * Shows a list of books where the first three positions carry a numbered hot mark. The item view
 * itself is the RecyclerView: createHolder casts it, attaches a CurrentTrendAdapter and a click
 * listener, and bindHolder gives the adapter all children of the FormChild. Each book holder owns
 * a nested TagAdapter in a flow-layout RecyclerView for the book's tags. The hot mark is chosen
 * from position alone, so the order of the children decides which books are marked. Clicks read
 * the PortalItem_Style109 stored under the style_click_wrap_data tag and route its bookHref.
 */
package com.tormelin.zone.adapter.creator;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.R;
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.data.ImageLoader;
import com.tormelin.common.view.ImageBinder;
import com.tormelin.frameutil.ActionRouter;
import com.tormelin.frameutil.ResourceUtil;
import com.tormelin.mainutil.tutil.CommonUtil;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.widgets.RecyclerSetup;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.adapter.FormChild;
import com.tormelin.zone.ndaction.NdAction;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager;
import com.xiaofeng.flowlayoutmanager.Alignment;

import java.util.List;

/***
 * 书籍列表，前三项显示热度图标
 */
public class Style109Creator extends BaseHolderCreator<Style109Creator.TrendHolder, FormChild> {
    public Style109Creator() {
        super(R.layout.style_109_layout);
    }

    @Override
    public TrendHolder createHolder(Context context, View itemView) {
        TrendHolder holder = new TrendHolder();
        // The cast requires the root of style_109_layout to be a RecyclerView; any other root
        // throws ClassCastException here. No layout manager is set in this method.
        RecyclerSetup.setup(holder.list = (RecyclerView) itemView);
        holder.adapter = new CurrentTrendAdapter(context);
        holder.list.setAdapter(holder.adapter);

        final int spaceWidth = CommonUtil.dipToPx(15F);
        // 15dp goes to both outer decorator arguments and 35dp to the middle one, each converted
        // to pixels.
        holder.list.addItemDecoration(new SimpleHGapItemDecorator(spaceWidth, CommonUtil.dipToPx(35F), spaceWidth));

        holder.adapter.setItemClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ProtocolData.PortalItem_Style109 data = (ProtocolData.PortalItem_Style109) v.getTag(R.id.style_click_wrap_data);
                ActionRouter.handleHref(v, data.bookHref);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return holder;
    }

    @Override
    public void bindHolder(TrendHolder holder, FormChild item, IDrawablePullover puller, final Context context) {
        holder.adapter.setDataArray(item.children);
    }

    public static class CurrentTrendAdapter extends AbsRecycleViewAdapter<ProtocolData.PortalItem_Style109, CurrentTrendAdapter.ViewHolder> {

        public CurrentTrendAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public ViewHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates with the parent's context rather than the adapter's stored context.
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.style_109_item_layout, parent, false));
        }

        public static class ViewHolder extends AbsRecycleViewHolder<ProtocolData.PortalItem_Style109> {
            ImageView hotMark;
            public RoundedImageView bookCover;
            public TextView bookName;
            public TextView desc;
            public RecyclerView categories;

            public TagAdapter tagAdapter;

            public ViewHolder(View itemView) {
                super(itemView);
                hotMark = itemView.findViewById(R.id.hot);
                bookCover = itemView.findViewById(R.id.book_cover);
                bookName = itemView.findViewById(R.id.book_name);
                desc = itemView.findViewById(R.id.desc);
                categories = itemView.findViewById(R.id.categories);

                tagAdapter = new TagAdapter(itemView.getContext());
                FlowLayoutManager flowLayoutManager = new FlowLayoutManager(1).setAlignment(Alignment.LEFT);
                //设置是否自动测量
                flowLayoutManager.setAutoMeasureEnabled(true);
                categories.setLayoutManager(flowLayoutManager);
                // Only the middle decorator argument is non-zero (12dp); both outer ones are zero.
                categories.addItemDecoration(new SimpleHGapItemDecorator(0, CommonUtil.dpToPx(12), CommonUtil.dpToPx(0F)));
                categories.setAdapter(tagAdapter);
            }

            @Override
            public void bindData(ProtocolData.PortalItem_Style109 item, int position) {
                // No listener is passed, so nothing runs when the cover arrives.
                ImageBinder.loadImage(bookCover, item.bookImg, null);
                tagAdapter.setDataArray(item.tagItems);
                bookName.setText(item.bookName);
                desc.setText(item.introduction);

                // Positions 0, 1 and 2 get a mark; position 3 and later hide it with GONE.
                boolean isHotMarkDisplayed = position < 3;
                hotMark.setVisibility(isHotMarkDisplayed ? View.VISIBLE : View.GONE);
                if (isHotMarkDisplayed) {
                    // The drawable is looked up by name: position 0 gives icon_hot_1, and position
                    // 2 gives icon_hot_3. An id of 0 means no drawable with that name was found.
                    int markIcon = ResourceUtil.getDrawableId("icon_hot_" + (position + 1));
                    if (markIcon != 0) {
                        Drawable drawable = ResourceUtil.getDrawable(markIcon);
                        hotMark.setImageDrawable(drawable);
                    } else {
                        // Clears any image left from an earlier bind, so a recycled holder does
                        // not show another position's mark while the view stays visible.
                        hotMark.setImageResource(0);
                    }
                }
                NdAction.bindHref(itemView, item.bookHref);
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
            View view = LayoutInflater.from(context).inflate(R.layout.style_109_book_tag, parent, false);
            return new TagAdapter.ViewHolder(view);
        }

        public static class ViewHolder extends AbsRecycleViewHolder<ProtocolData.Tag> {
            public ImageView icon;
            public TextView name;

            public ViewHolder(View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.icon);
                name = itemView.findViewById(R.id.name);
            }

            @Override
            public void bindData(ProtocolData.Tag bean, int position) {
                ImageLoader.getInstance().pullForImageView(bean.icon, icon);
                name.setText(bean.name);
            }
        }
    }

    /**
     * Holds the cast RecyclerView and its adapter, which bindHolder feeds.
     */
    public class TrendHolder implements Holder {
        public RecyclerView list;
        public CurrentTrendAdapter adapter;
    }
}
