/*
 * Shows a portal form's books as one horizontally scrolling row. createHolder treats the inflated
 * root as the RecyclerView, attaches a BookAdapter on a horizontal LinearLayoutManager with gap
 * decoration, and installs one click listener shared by every book item. The listener opens the
 * bookHref of the item stored on the clicked view. bindHolder only hands data.children to that
 * adapter, so createHolder must have run on the holder first. Each BookAdapter.ViewHolder styles
 * its badge views once at construction, and bindData only fills in content.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.R;
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator;
import ui.inflate.ViewUtil;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.data.ImageLoader;
import com.tormelin.common.view.ImageBinder;
import com.tormelin.frameutil.ActionRouter;
import com.tormelin.mainutil.tutil.CommonUtil;
import com.tormelin.netprotocol.ProtocolData.PortalItem_Style116;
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
 * 116-横排滚动
 */
public class Style116Creator extends BaseHolderCreator<Style116Creator.Holder, FormChild> {

    /**
     * Per-row state built once in createHolder and reused on every bindHolder call, which reads
     * only bookAdapter.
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
        // The cast requires the root of R.layout.style_116 to be a RecyclerView; any other root
        // type throws ClassCastException here.
        RecyclerView recyclerView = holder.recyclerView = (RecyclerView) convertView;
        RecyclerSetup.setup(recyclerView);

        BookAdapter bookAdapter = holder.bookAdapter = new BookAdapter(context);
        recyclerView.setAdapter(bookAdapter);
        // The holder field has the general LayoutManager type, so the assignment result is cast
        // back to narrow the object just created; orientation is horizontal and not reversed.
        LinearLayoutManager layoutManager = (LinearLayoutManager) (holder.layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setLayoutManager(layoutManager);
        int gap = CommonUtil.dpToPx(17);
        int space = CommonUtil.dpToPx(14);
        // The same space value is passed first and last, with gap in the middle.
        recyclerView.addItemDecoration(new SimpleHGapItemDecorator(space, gap, space));

        // One listener serves all book items of this holder; a clicked view without a
        // PortalItem_Style116 under R.id.style_click_wrap_data yields null and the bookHref read
        // throws NullPointerException.
        holder.bookAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                PortalItem_Style116  style = (PortalItem_Style116) v.getTag(R.id.style_click_wrap_data);
                String url = style.bookHref;
                ActionRouter.openHref(v, url);
                // The analytics click event is recorded after the navigation call returns.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return holder;
    }

    @Override
    public void bindHolder(Holder holder, FormChild data, IDrawablePullover puller, Context context) {
        // Each bind replaces the adapter's items with the form child's list; this style uses no
        // caption or more button from the form.
        holder.bookAdapter.setDataArray(data.children);

    }

    public Style116Creator() {
        super(R.layout.style_116);
    }

    /**
     * Adapter for tag chips inflated from R.layout.style_104_book_tag, each showing one Tag's icon
     * and name.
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

                // Night mode is read only when the holder is constructed, and bindData never reads
                // it again, so existing chips keep the mode that applied at creation.
                boolean isNightMode = SettingManager.getInstance().isNightMode();
                Context context = itemView.getContext();

                // The radius is given in sp, so it follows the user's font scale as well as screen
                // density.
                float cornerRadii = CommonUtil.spToPx(12);
                int bg = Color.parseColor("#99000000"), strokeWidth = 0;
                // The stroke width argument is 0, so the chip gets a filled rounded background
                // with no outline.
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

    /**
     * A non-static inner class, so every BookAdapter holds a reference to its Style116Creator.
     */
    public class BookAdapter extends AbsRecycleViewAdapter<PortalItem_Style116, BookAdapter.ViewHolder> {

        @NonNull
        @Override
        public BookAdapter.ViewHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.style_116_book, parent,false);
            return new ViewHolder(view);
        }

        public BookAdapter(Context context) {
            super(context);
        }

        /**
         * Looks up all views once; the constructor sets the fixed backgrounds and bindData only
         * sets per-book content.
         */
        public class ViewHolder extends AbsRecycleViewHolder<PortalItem_Style116> {

            ImageView coverView;
            TextView  nameView;
            TextView  authorView;

            Group tagGroup;
            ImageView tagIcon;
            View tagBackground;
            TextView tagNameView;


            TextView categoryView;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                Context context = itemView.getContext();
                coverView = itemView.findViewById(R.id.cover);
                nameView = itemView.findViewById(R.id.name);
                authorView = itemView.findViewById(R.id.author);
                tagGroup = itemView.findViewById(R.id.tag_group);

                categoryView = itemView.findViewById(R.id.category);
                tagIcon = itemView.findViewById(R.id.tag_icon);
                tagBackground = itemView.findViewById(R.id.bg_tag);
                tagNameView = itemView.findViewById(R.id.tag_name);

                tagBackground.setBackground(DrawableFactory.createRoundDrawable(context, Color.parseColor("#fff0f6"), 0, 0, (int) CommonUtil.dpToPx(8)));

                // The dimension resource keeps its float value here, so fractional pixels are not
                // lost.
                float r = com.tormelin.frameutil.ResourceUtil.getDimension(R.dimen.book_cover_corner_huge);
                GradientDrawable gb = DrawableFactory.createGradientDrawable(context, new int[] {Color.parseColor("#F966A9"), Color.parseColor("#F94698")}, GradientDrawable.Orientation.BR_TL);
                // Corner radii come in (x, y) pairs in the order top-left, top-right,
                // bottom-right, bottom-left, so only the top-left and bottom-right corners are
                // rounded.
                gb.setCornerRadii(new float[] {r,r,0,0, r,r,0,0,});
                categoryView.setBackground(gb);
            }

            @Override
            public void bindData(PortalItem_Style116 data, int index) {
                ImageBinder.bindCover(coverView, data.bookImg, null);
                nameView.setText(data.bookName);
                authorView.setText(data.author);
                categoryView.setText(data.cName);

                // Null or empty tagItems hides the whole tag group, so a recycled holder never
                // shows a previous book's tag; with three tags, only element 0 is displayed.
                boolean showTag = data.tagItems != null && data.tagItems.size() > 0;
                tagGroup.setVisibility(showTag ? View.VISIBLE : View.GONE);
                if(showTag){
                    Tag tag = data.tagItems.get(0);
                    ImageLoader.getInstance().pullForImageView(tag.icon, 0, tagIcon);
                    tagNameView.setText(tag.name);
                }

                // The href is rebound on every bind, so a recycled item view always targets the
                // book it currently shows.
                NdAction.bindHref(itemView, data.bookHref);
            }
        }
    }
}
