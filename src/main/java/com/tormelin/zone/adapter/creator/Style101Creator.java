/*
 * Renders a portal section as a horizontally scrolling grid of book cards, each with a shaded
 * cover, a title, an optional first tag with icon and an optional tip badge. createHolder builds
 * the Views holder once, wiring a BookAdapter, a horizontal GridLayoutManager and a click listener
 * into the books RecyclerView. bindHolder then feeds the section's children to that adapter and
 * picks the row count from how many there are. The adapter's ViewHolder builds its drawables once
 * at construction and sets every conditional view on each bindData, because rows are reused for
 * different books.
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
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.data.ImageLoader;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.view.ImageBinder;
import com.tormelin.frameutil.ActionRouter;
import com.tormelin.frameutil.ResourceUtil;
import com.tormelin.mainutil.tutil.CommonUtil;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.widgets.DrawableFactory;
import com.tormelin.widgets.RecyclerSetup;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.adapter.FormChild;
import com.tormelin.zone.ndaction.NdAction;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.util.List;

public class Style101Creator extends BaseHolderCreator<Style101Creator.Views, FormChild> {
    public Style101Creator() {
        super(R.layout.style_101);
    }

    @Override
    public Views createHolder(Context context, View parent) {
        Views views = new Views();
        // The holder keeps the list, its adapter and its layout manager so bindHolder can reach
        // them without looking them up again.
        RecyclerView recyclerView = parent.findViewById(R.id.books);
        RecyclerSetup.setup(recyclerView);
        views.recycler = recyclerView;
        BookAdapter bookAdapter = new BookAdapter(context);
        views.adapter = bookAdapter;
        views.recycler.setAdapter(bookAdapter);

        // In a HORIZONTAL grid the span count is the number of rows, so this starts as two rows
        // scrolling sideways; bindHolder resets it on every bind.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2, RecyclerView.HORIZONTAL, false);
        views.layoutManager = gridLayoutManager;
        views.recycler.setLayoutManager(gridLayoutManager);
        // The same 15dp value is passed for all three gaps of the decorator.
        int space = CommonUtil.dp(15f);
        views.recycler.addItemDecoration(new SimpleHGapItemDecorator(space, space, space));

        views.adapter.setItemClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The listener reads the clicked item from the view's style_click_wrap_data tag
                // and casts it, so that tag must hold a PortalItem_Style101. The book link is
                // opened through ActionRouter before the click is reported to the analytics
                // helper.
                Object tag = v.getTag(R.id.style_click_wrap_data);
                ActionRouter.open(v, ((ProtocolData.PortalItem_Style101) tag).bookHref);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return views;
    }

    @Override
    public void bindHolder(Views views, FormChild creatorData, IDrawablePullover drawablePuller, Context context) {
        // Example: 7 children give span count 2, so the cards fill two rows of four columns. Six
        // or fewer give span count 1, a single row.
        List items = creatorData.children;
        views.adapter.setDataArray(items);
        // more than six books are laid out in two rows
        views.layoutManager.setSpanCount(items.size() > 6 ? 2 : 1);
    }

    /**
     * Per-section holder; layoutManager is kept so bindHolder can change its span count.
     */
    public class Views implements Holder {
        public RecyclerView recycler;
        public BookAdapter adapter;
        public GridLayoutManager layoutManager;
    }

    public class BookAdapter extends AbsRecycleViewAdapter<ProtocolData.PortalItem_Style101, BookAdapter.ViewHolder> {

        public BookAdapter(Context ctx) {
            super(ctx);
        }

        public class ViewHolder extends AbsRecycleViewHolder<ProtocolData.PortalItem_Style101> {
            ImageView cover;
            TextView name;
            TextView tagName;
            ImageView tagIcon;
            TextView tip;
            View mask;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);

                Context ctx = itemView.getContext();

                cover = itemView.findViewById(R.id.cover);
                name = itemView.findViewById(R.id.name);
                tagName = itemView.findViewById(R.id.tag_name);
                tagIcon = itemView.findViewById(R.id.tag_icon);
                tip = itemView.findViewById(R.id.tip);
                mask = itemView.findViewById(R.id.mask);
                // The mask fades from transparent at the top to black at the bottom. The radii
                // array runs top-left, top-right, bottom-right, bottom-left as x/y pairs, so only
                // the two bottom corners are rounded with the large cover corner radius.
                GradientDrawable drawable = DrawableFactory.gradient(ctx, new int[]{Color.TRANSPARENT, Color.BLACK}, GradientDrawable.Orientation.TOP_BOTTOM);
                float radius = ResourceUtil.dimen(R.dimen.book_cover_corner_large);
                drawable.setCornerRadii(new float[]{0, 0, 0, 0, radius, radius, radius, radius});
                mask.setBackground(drawable);
                int dp6 = CommonUtil.dp(6);
                // The tip badge gets a fixed fill color. The radii set on the next line leave only
                // the top-right and bottom-left corners rounded, by 6dp.
                drawable = DrawableFactory.rounded(ctx, Color.parseColor("#FB5A9C"), 0, 0, dp6);
                drawable.setCornerRadii(new float[]{0, 0, dp6, dp6, 0, 0, dp6, dp6});
                tip.setBackground(drawable);
            }

            @Override
            public void bindData(ProtocolData.PortalItem_Style101 data, int pos) {
                // the mask is only shown once the cover has loaded
                mask.setVisibility(View.GONE);
                // The load callback holds the mask only through a weak reference, so a pending
                // cover request does not keep the row's view alive. If the view has already been
                // collected, the callback does nothing.
                WeakReference<View> wr = new WeakReference<>(mask);
                ImageBinder.bind(cover, data.bookImg, new IDrawablePullover.PullListener() {
                    @Override
                    public void onPulled(int pos, Bitmap bitmap, String memKey) {
                        if (null != wr && null != wr.get()) {
                            wr.get().setVisibility(View.VISIBLE);
                        }
                    }
                });
                name.setText(data.bookName);

                // Only the first tag is shown, and a null or empty list hides both the icon and
                // the name. Both visibilities are set on every bind so a reused row never keeps
                // another book's tag.
                List<ProtocolData.Tag> tags = data.tagItems;
                boolean tagValid = null != tags && tags.size() > 0;
                tagIcon.setVisibility(tagValid ? View.VISIBLE : View.GONE);
                tagName.setVisibility(tagValid ? View.VISIBLE : View.GONE);
                if (tagValid) {
                    ProtocolData.Tag tag = tags.get(0);
                    tagName.setText(tag.name);
                    ImageLoader.getInstance().pullForImageView(tag.icon, 0, tagIcon);
                }

                // The tip shows only for a non-empty bookTip; otherwise it is hidden and its old
                // text is left in place.
                boolean tipValid = !StringUtil.isEmpty(data.bookTip);
                tip.setVisibility(tipValid ? View.VISIBLE : View.GONE);
                if (tipValid) {
                    tip.setText(data.bookTip);
                }

                // Registers the book link on the whole card view through NdAction.
                NdAction.setAction(itemView, data.bookHref);
            }
        }

        @NonNull
        @Override
        public ViewHolder createAbsViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Inflated against the parent to get layout params but not attached, because
            // RecyclerView attaches the row itself.
            View itemView = LayoutInflater.from(context).inflate(R.layout.style_101_book, viewGroup, false);
            return new ViewHolder(itemView);
        }
    }
}
