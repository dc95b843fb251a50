/*
 * Renders a portal section as a two-row, horizontally scrolling grid of book cards, each with a
 * shaded cover, title, introduction, a flowing row of tag chips and an optional image tag.
 * createHolder wires a BookAdapter, a fixed two-span horizontal GridLayoutManager and a click
 * listener into the books RecyclerView. bindHolder only hands the section's children to the
 * adapter. Each card holder owns a nested RecyclerView driven by its own TagAdapter, which lays
 * out the item's tagItems as chips, while the separate imageTagItems list supplies the single tag
 * shown next to the icon.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.R;
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator;
import ui.inflate.ViewUtil;
import com.tormelin.common.data.ImageLoader;
import com.tormelin.common.data.IDrawablePullover;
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
import com.xiaofeng.flowlayoutmanager.Alignment;
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager;
import font.TypefaceUtil;

import java.util.List;

public class Style102Creator extends BaseHolderCreator<Style102Creator.Views, FormChild> {

    public Style102Creator() {
        super(R.layout.style_102);
    }

    @Override
    public Views createHolder(Context context, View parent) {
        Views views = new Views();

        RecyclerView recyclerView = parent.findViewById(R.id.books);
        RecyclerSetup.setup(recyclerView);
        views.recycler = recyclerView;
        BookAdapter bookAdapter = new BookAdapter(context);
        views.adapter = bookAdapter;
        views.recycler.setAdapter(bookAdapter);

        // The span count stays 2 for every section because bindHolder never changes it; in a
        // horizontal grid this means two rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2, RecyclerView.HORIZONTAL, false);
        views.layoutManager = gridLayoutManager;
        views.recycler.setLayoutManager(gridLayoutManager);
        int space = CommonUtil.dp(15);
        views.recycler.addItemDecoration(new SimpleHGapItemDecorator(space, space, space));

        views.adapter.setItemClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Casts the view's style_click_wrap_data tag, so that tag must hold a
                // PortalItem_Style102. The book link is opened before the click is tracked.
                Object tag = v.getTag(R.id.style_click_wrap_data);
                ActionRouter.open(v, ((ProtocolData.PortalItem_Style102) tag).bookHref);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return views;
    }

    @Override
    public void bindHolder(Views views, FormChild creatorData, IDrawablePullover drawablePuller, Context context) {
        views.adapter.setDataArray(creatorData.children);
    }

    public class Views implements Holder {
        public RecyclerView recycler;
        public BookAdapter adapter;
        public GridLayoutManager layoutManager;
    }

    public class BookAdapter extends AbsRecycleViewAdapter<ProtocolData.PortalItem_Style102, BookAdapter.ViewHolder> {

        public BookAdapter(Context ctx) {
            super(ctx);
        }

        public class ViewHolder extends AbsRecycleViewHolder<ProtocolData.PortalItem_Style102> {
            ImageView cover;
            TextView name;
            TextView msg;
            View mask;
            public TextView tagName;
            public ImageView tagIcon;
            RecyclerView tags;
            TagAdapter tagAdapter;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);

                Context ctx = itemView.getContext();

                cover = itemView.findViewById(R.id.cover);
                name = itemView.findViewById(R.id.name);
                msg = itemView.findViewById(R.id.msg);
                mask = itemView.findViewById(R.id.mask);

                tagName = itemView.findViewById(R.id.tag_name);
                tagIcon = itemView.findViewById(R.id.tag_icon);

                tags = itemView.findViewById(R.id.tags);

                // Each card gets its own chip list with a left-aligned flow layout. Auto-measure
                // lets the nested RecyclerView take its size from its chips.
                FlowLayoutManager flowLayoutManager = new FlowLayoutManager(1);
                flowLayoutManager.setAlignment(Alignment.LEFT);
                flowLayoutManager.setAutoMeasureEnabled(true);
                tags.setLayoutManager(flowLayoutManager);
                // Only the middle gap is set, to 10sp; the other two are 0.
                tags.addItemDecoration(new SimpleHGapItemDecorator(0, CommonUtil.sp(10), 0));
                // One TagAdapter per card, created here once and refilled on each bindData.
                tagAdapter = new TagAdapter(ctx);
                tags.setAdapter(tagAdapter);

                // This uses the same bottom shade as Style101: transparent to black going down,
                // rounded only at the two bottom corners. The radii run top-left, top-right,
                // bottom-right, bottom-left.
                GradientDrawable drawable = DrawableFactory.gradient(ctx, new int[]{Color.TRANSPARENT, Color.BLACK}, GradientDrawable.Orientation.TOP_BOTTOM);
                float radius = ResourceUtil.dimen(R.dimen.book_cover_corner_large);
                drawable.setCornerRadii(new float[]{0, 0, 0, 0, radius, radius, radius, radius});
                mask.setBackground(drawable);

                // tagName takes the app-wide typeface from TypefaceUtil.
                tagName.setTypeface(TypefaceUtil.getTypeface());
            }

            @Override
            public void bindData(ProtocolData.PortalItem_Style102 data, int pos) {
                // the mask is only shown once the cover has loaded
                mask.setVisibility(View.GONE);
                // Here the callback captures mask directly rather than through a weak reference.
                ImageBinder.bind(cover, data.bookImg, new IDrawablePullover.PullListener() {
                    @Override
                    public void onPulled(int pos, Bitmap bitmap, String memKey) {
                        mask.setVisibility(View.VISIBLE);
                    }
                });
                name.setText(data.bookName);
                msg.setText(data.introduce);
                // The chip list is replaced on every bind so a reused card shows only this book's
                // tagItems.
                tagAdapter.setDataArray(data.tagItems);

                // The icon tag comes from imageTagItems, not tagItems. Only its first entry is
                // shown, and a null or empty list hides both tag views on this bind.
                List<ProtocolData.Tag> tags = data.imageTagItems;
                boolean tagValid = null != tags && tags.size() > 0;
                tagIcon.setVisibility(tagValid ? View.VISIBLE : View.GONE);
                tagName.setVisibility(tagValid ? View.VISIBLE : View.GONE);
                if (tagValid) {
                    ProtocolData.Tag tag = tags.get(0);
                    tagName.setText(tag.name);
                    ImageLoader.getInstance().pullForImageView(tag.icon, 0, tagIcon);
                }
                NdAction.setAction(itemView, data.bookHref);
            }
        }

        @NonNull
        @Override
        public ViewHolder createAbsViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.style_102_book, viewGroup, false);
            return new ViewHolder(itemView);
        }
    }

    /**
     * This class is static, so it holds no reference to an enclosing creator or adapter. It
     * inflates rows with the context that AbsRecycleViewAdapter keeps from the constructor.
     */
    public static class TagAdapter extends AbsRecycleViewAdapter<ProtocolData.Tag, TagAdapter.ViewHolder> {
        public static class ViewHolder extends AbsRecycleViewHolder<ProtocolData.Tag> {
            public ImageView icon;
            public TextView name;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);

                icon = itemView.findViewById(R.id.icon);
                name = itemView.findViewById(R.id.name);

                Context ctx = itemView.getContext();

                // Night mode is read once, when the chip holder is built, so a reused holder keeps
                // the value chosen then. ViewUtil.setHidden receives 0 in night mode and 1
                // otherwise.
                boolean isNightTheme = SettingManager.getInstance().isNightMode();
                // The chip outline has a transparent fill, a 0.67dp stroke in uniform_text_21 and
                // corners rounded by 13sp.
                itemView.setBackground(DrawableFactory.rounded(ctx, Color.TRANSPARENT, ResourceUtil.color(R.color.uniform_text_21), CommonUtil.dp(0.67f), CommonUtil.sp(13)));
                ViewUtil.setHidden(itemView, isNightTheme ? 0 : 1);
            }

            @Override
            public void bindData(ProtocolData.Tag data, int pos) {
                // No placeholder resource is passed here, unlike the other icon loads in this
                // file.
                ImageLoader.getInstance().pullForImageView(data.icon, icon);
                name.setText(data.name);
            }
        }

        @NonNull
        @Override
        public ViewHolder createAbsViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Inflated without attaching; the RecyclerView adds the chip view itself.
            View itemView = LayoutInflater.from(context).inflate(R.layout.style_102_book_tag, viewGroup, false);
            return new ViewHolder(itemView);
        }

        public TagAdapter(Context ctx) {
            super(ctx);
        }
    }
}
