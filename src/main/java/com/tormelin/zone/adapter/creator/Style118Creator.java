/*
 * Shows a portal form's books in a grid of two rows that scrolls sideways. createHolder treats the
 * inflated root as the RecyclerView, attaches a BookAdapter on a horizontal GridLayoutManager with
 * gap decoration, and installs a click listener that opens the clicked book's bookHref. bindHolder
 * only passes data.children to that adapter. Each BookAdapter.ViewHolder shows the cover, name, a
 * hot icon, the first tag and an optional tip badge. Visibility of the tag group and of the tip is
 * recomputed on every bind, so recycled items stay correct.
 */
package com.tormelin.zone.adapter.creator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.R;
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator;
import com.tormelin.changdulib.util.StringUtil;
import ui.inflate.ViewUtil;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.data.ImageLoader;
import com.tormelin.common.view.ImageBinder;
import com.tormelin.frameutil.ActionRouter;
import com.tormelin.mainutil.tutil.CommonUtil;
import com.tormelin.netprotocol.ProtocolData.PortalItem_Style118;
import com.tormelin.netprotocol.ProtocolData.Tag;
import com.tormelin.setting.SettingManager;
import com.tormelin.widgets.DrawableFactory;
import com.tormelin.widgets.RecyclerSetup;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.adapter.FormChild;
import com.tormelin.zone.ndaction.NdAction;
import com.tormelin.zone.style.view.IconView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 118-横排滚动
 */
public class Style118Creator extends BaseHolderCreator<Style118Creator.Holder, FormChild> {

    /**
     * Per-row state created in createHolder and reused by bindHolder, which reads only
     * bookAdapter.
     */
    public class Holder implements ChannelUtils {
        public RecyclerView recyclerView;

        IconView moreView;

        public BookAdapter bookAdapter;
        public RecyclerView.LayoutManager layoutManager;
    }

    @Override
    public Holder createHolder(Context context, View convertView) {
        Holder holder = new Holder();
        // The root of R.layout.style_118 must be a RecyclerView, or this cast throws
        // ClassCastException.
        RecyclerView recyclerView = holder.recyclerView = (RecyclerView) convertView;
        RecyclerSetup.setup(recyclerView);

        BookAdapter bookAdapter = holder.bookAdapter = new BookAdapter(context);
        recyclerView.setAdapter(bookAdapter);
        // Span count 2 with HORIZONTAL orientation gives two rows; positions 0 and 1 form the
        // first column, so 5 books occupy three columns.
        GridLayoutManager layoutManager = (GridLayoutManager) (holder.layoutManager = new GridLayoutManager(context, 2, GridLayoutManager.HORIZONTAL, false));
        recyclerView.setLayoutManager(layoutManager);
        int gap = CommonUtil.dpToPx(14);
        int space = CommonUtil.dpToPx(14);
        // Gap and space are both 14dp, so all three decorator arguments are equal.
        recyclerView.addItemDecoration(new SimpleHGapItemDecorator(space, gap, space));

        holder.bookAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // A clicked view without a PortalItem_Style118 under R.id.style_click_wrap_data
                // yields null, and the bookHref read then throws NullPointerException.
                PortalItem_Style118 style = (PortalItem_Style118) v.getTag(R.id.style_click_wrap_data);
                String url = style.bookHref;
                ActionRouter.openHref(v, url);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return holder;
    }

    @Override
    public void bindHolder(Holder holder, FormChild data, IDrawablePullover puller, Context context) {
        // Replaces the adapter's items on each bind; no caption or more button is bound for this
        // style.
        holder.bookAdapter.setDataArray(data.children);
    }

    public Style118Creator() {
        super(R.layout.style_118);
    }

    /**
     * Adapter for tag chips built from the same R.layout.style_104_book_tag layout as Style116's.
     */
    public static class TagAdapter extends AbsRecycleViewAdapter<Tag, TagAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.style_104_book_tag, parent,false);
            return new ViewHolder(view);
        }

        public TagAdapter(Context context) {
            super(context);
        }

        public static class ViewHolder extends AbsRecycleViewHolder<Tag> {
            public ImageView iconView;
            public TextView nameView;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                iconView = itemView.findViewById(R.id.icon);
                nameView = itemView.findViewById(R.id.name);

                // Night mode is read once at construction; bindData does not reapply it.
                boolean isNightMode = SettingManager.getInstance().isNightMode();
                Context context = itemView.getContext();

                float cornerRadii = CommonUtil.spToPx(12);
                int bg = Color.parseColor("#99000000"), strokeWidth = 0;
                // The stroke width argument is 0, so the chip has a rounded fill and no outline.
                itemView.setBackground(DrawableFactory.createRoundDrawable(context, bg, strokeWidth, 0, (int) cornerRadii));

                ViewUtil.applyDayMode(itemView, !isNightMode);
            }

            @Override
            public void bindData(Tag tag, int index) {
                ImageLoader.getInstance().pullForImageView(tag.icon, iconView);
                nameView.setText(tag.name);
            }
        }

    }

    public class BookAdapter extends AbsRecycleViewAdapter<PortalItem_Style118, BookAdapter.ViewHolder> {

        @NonNull
        @Override
        public BookAdapter.ViewHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.style_118_book, parent,false);
            return new ViewHolder(view);
        }

        public BookAdapter(Context context) {
            super(context);
        }

        /**
         * Looks up all views once and sets the fixed tag and tip backgrounds in the constructor;
         * bindData sets content and visibility.
         */
        public class ViewHolder extends AbsRecycleViewHolder<PortalItem_Style118> {

            ImageView coverView;
            TextView  nameView;
            TextView  authorView;

            Group tagGroup;
            ImageView tagIcon;
            View tagBackground;
            TextView tagNameView;

            TextView tipView;
            ImageView hotIcon;


            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                Context context = itemView.getContext();
                coverView = itemView.findViewById(R.id.cover);
                nameView = itemView.findViewById(R.id.name);
                authorView = itemView.findViewById(R.id.author);
                tagGroup = itemView.findViewById(R.id.tag_group);

                tipView = itemView.findViewById(R.id.tip);
                hotIcon = itemView.findViewById(R.id.hot);
                tagIcon = itemView.findViewById(R.id.tag_icon);
                tagBackground = itemView.findViewById(R.id.bg_tag);
                tagNameView = itemView.findViewById(R.id.tag_name);

                // The tag background has an 8dp corner radius.
                tagBackground.setBackground(DrawableFactory.createRoundDrawable(context, Color.parseColor("#99000000"), 0, 0, (int) CommonUtil.dpToPx(8)));

                // Casting to int drops fractional pixels before r is used as a float, so a 5.5px
                // dimension becomes 5.0.
                float r = (int) com.tormelin.frameutil.ResourceUtil.getDimension(R.dimen.book_cover_corner_large);
                GradientDrawable gb = DrawableFactory.createRoundDrawable(context, Color.parseColor("#FB5A9C"), 0, 0, (int) r);
                // setCornerRadii replaces the single radius given above; the pairs run top-left,
                // top-right, bottom-right, bottom-left, so only the top-right and bottom-left
                // corners are rounded.
                gb.setCornerRadii(new float[] {0,0, r,r, 0,0, r,r,});
                tipView.setBackground(gb);
            }

            @Override
            public void bindData(PortalItem_Style118 data, int index) {
                ImageBinder.bindCover(coverView, data.bookImg, null);
                nameView.setText(data.bookName);
                // The hot icon is reloaded on every bind, so a recycled holder takes the current
                // book's icon.
                ImageLoader.getInstance().pullForImageView(data.hotIcon, hotIcon);

                // Null or empty tagItems hides the tag group; otherwise only element 0 is shown.
                boolean showTag = data.tagItems != null && data.tagItems.size() > 0;
                tagGroup.setVisibility(showTag ? View.VISIBLE : View.GONE);
                if(showTag){
                    Tag tag = data.tagItems.get(0);
                    ImageLoader.getInstance().pullForImageView(tag.icon, tagIcon);
                    tagNameView.setText(tag.name);
                }

                // The tip is GONE when StringUtil.isEmpty reports bookTip empty; its text is set
                // only when shown, so a hidden tip may keep an older, invisible text.
                boolean showTip = !StringUtil.isEmpty(data.bookTip);
                tipView.setVisibility(showTip ? View.VISIBLE : View.GONE);
                if (showTip) {
                    tipView.setText(data.bookTip);
                }

                // Rebinding the href on every bind keeps a recycled item view pointed at its
                // current book.
                NdAction.bindHref(itemView, data.bookHref);
            }
        }
    }
}
