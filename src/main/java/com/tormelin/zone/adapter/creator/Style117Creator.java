/*
 * Shows a portal form's books in a grid of three rows that scrolls sideways, under a caption, with
 * an optional "more" control. createHolder finds the list, caption and more views inside the
 * inflated layout and styles the more view. It then attaches a BookAdapter on a horizontal
 * GridLayoutManager and installs a click listener that opens the clicked book's bookHref.
 * bindHolder loads the books first, then uses the form for the caption and the more control. Each
 * book item owns a nested tag list driven by its own TagAdapter under a flow layout.
 */
package com.tormelin.zone.adapter.creator;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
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
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.data.ImageLoader;
import com.tormelin.common.view.ImageBinder;
import com.tormelin.frameutil.ActionRouter;
import com.tormelin.frameutil.ResourceUtil;
import com.tormelin.mainutil.tutil.CommonUtil;
import com.tormelin.netprotocol.NdDataConst;
import com.tormelin.netprotocol.ProtocolData.PortalForm;
import com.tormelin.netprotocol.ProtocolData.PortalItem_Style117;
import com.tormelin.netprotocol.ProtocolData.Tag;
import com.tormelin.setting.SettingManager;
import com.tormelin.widgets.DrawableFactory;
import com.tormelin.widgets.RecyclerSetup;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.adapter.FormChild;
import com.tormelin.zone.adapter.FormBinder;
import com.tormelin.zone.ndaction.NdAction;
import com.tormelin.zone.style.view.IconView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xiaofeng.flowlayoutmanager.Alignment;
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager;

import font.TypefaceUtil;

/**
 * 117-三行横排滚动
 */
public class Style117Creator extends BaseHolderCreator<Style117Creator.Holder, FormChild> {

    /**
     * Per-row state created in createHolder; bindHolder uses bookAdapter, moreView and
     * captionView.
     */
    public class Holder implements ChannelUtils {
        public RecyclerView bookList;
        public TextView captionView;
        IconView moreView;

        public BookAdapter bookAdapter;
        public GridLayoutManager layoutManager;
    }

    @Override
    public Holder createHolder(Context context, View convertView) {
        Holder holder = new Holder();

        // Unlike the single-list styles, the root here is a container and the list is found by id.
        RecyclerView bookList = holder.bookList = convertView.findViewById(R.id.books);
        RecyclerSetup.setup(bookList);

        holder.captionView = convertView.findViewById(R.id.caption);
        holder.moreView = convertView.findViewById(R.id.more);

        // The same colour is passed for both label colour arguments, so the label does not change
        // colour between its states.
        int moreLabelColor = com.tormelin.frameutil.ResourceUtil.getColor(R.color.uniform_text_1);
        holder.moreView.setLabelColor(moreLabelColor, moreLabelColor);
        holder.moreView.setLabelTextSize(12);
        // The icon is sized to a 10dp square.
        holder.moreView.setIconShape(CommonUtil.dpToPx(10), CommonUtil.dpToPx(10));
        holder.moreView.setHorizontalGap(0);
        holder.moreView.setIconHorizontalAlign(false);

        holder.captionView.setTypeface(TypefaceUtil.getDefaultTypeface());

        BookAdapter bookAdapter = holder.bookAdapter = new BookAdapter(context);
        bookList.setAdapter(bookAdapter);
        // With HORIZONTAL orientation, span count 3 means rows: positions fill a column top to
        // bottom before moving right, so 7 books occupy columns {0,1,2}, {3,4,5} and {6}.
        GridLayoutManager layoutManager = holder.layoutManager = new GridLayoutManager(context, 3, GridLayoutManager.HORIZONTAL, false);
        bookList.setLayoutManager(layoutManager);
        int gap = CommonUtil.dpToPx(15);
        // All three decorator arguments use the same 15dp value.
        bookList.addItemDecoration(new SimpleHGapItemDecorator(gap, gap, gap));


        holder.bookAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // A clicked view without a PortalItem_Style117 under R.id.style_click_wrap_data
                // yields null, and the bookHref read then throws NullPointerException.
                PortalItem_Style117 style = (PortalItem_Style117) v.getTag(R.id.style_click_wrap_data);
                String url = style.bookHref;
                ActionRouter.openHref(v, url);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return holder;
    }

    @Override
    public void bindHolder(Holder holder, FormChild data, IDrawablePullover puller, Context context) {
        // Books are set before the null check, so the list still updates when form is null; in
        // that case the caption and more view keep whatever an earlier bind left on this recycled
        // holder.
        holder.bookAdapter.setDataArray(data.children);

        PortalForm form = data.form;
        if(form==null) return;

        // TextUtils.isEmpty treats null and "" alike, so either value hides the more view.
        boolean hasCaption = !TextUtils.isEmpty(form.tabButtonCaption);
        holder.moreView.setVisibility(hasCaption ? View.VISIBLE : View.GONE);

        if (hasCaption) {
            // Inside this branch the conditional always resolves to form.tabButtonAction.
            String formMoreTransUrl = (hasCaption ? form.tabButtonAction : "");
            holder.moreView.setIcon(form.tabButtonCaption);
            // The click target gets the row's clickListener, the form's style converted by
            // toFormStyle, and the action string as the last argument.
            FormBinder.bindClickWithText(holder.moreView, data.clickListener, NdDataConst.FormStyle.toFormStyle(form.style), null, null, formMoreTransUrl);
        }

        // The caption is set whether or not the more view is shown.
        holder.captionView.setText(form.caption);
    }

    public Style117Creator() {
        super(R.layout.style_117);
    }

    /**
     * Adapter for tag chips inflated from R.layout.style_117_book_tag; unlike the filled chips of
     * the other styles, these have a transparent fill with an outline.
     */
    public static class TagAdapter extends AbsRecycleViewAdapter<Tag, TagAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.style_117_book_tag, parent,false);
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

                // Night mode is read only here; chips created before a mode change keep the
                // earlier mode.
                boolean isNightMode = SettingManager.getInstance().isNightMode();
                Context context = itemView.getContext();

                float cornerRadii = CommonUtil.spToPx(13);
                // The outline is 1dp wide, in the uniform_text_2 colour, around a 13sp corner
                // radius.
                int bg = Color.TRANSPARENT, stroke = com.tormelin.frameutil.ResourceUtil.getColor(R.color.uniform_text_2), strokeWidth = CommonUtil.dpToPx(1);
                itemView.setBackground(DrawableFactory.createRoundDrawable(context, bg, stroke, strokeWidth, (int) cornerRadii));

                ViewUtil.applyDayMode(itemView, !isNightMode);
            }

            @Override
            public void bindData(Tag tag, int index) {
                ImageLoader.getInstance().pullForImageView(tag.icon, iconView);
                nameView.setText(tag.name);
            }
        }

    }

    public class BookAdapter extends AbsRecycleViewAdapter<PortalItem_Style117, BookAdapter.ViewHolder> {

        @NonNull
        @Override
        public BookAdapter.ViewHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.style_117_book, parent,false);
            return new ViewHolder(view);
        }

        public BookAdapter(Context context) {
            super(context);
        }

        /**
         * Each book item builds its own nested tag list and adapter once; bindData only swaps data
         * into it.
         */
        public class ViewHolder extends AbsRecycleViewHolder<PortalItem_Style117> {
            ImageView coverView;
            View backgroundView;

            TextView  nameView;
            TextView  authorView;
            View pointView;
            RecyclerView tagsList;

            TagAdapter tagAdapter;

            TextView categoryView;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                Context context = itemView.getContext();
                coverView = itemView.findViewById(R.id.book_cover);
                backgroundView = itemView.findViewById(R.id.bg);

                nameView = itemView.findViewById(R.id.book_name);
                authorView = itemView.findViewById(R.id.author);
                pointView = itemView.findViewById(R.id.point);
                // The point view gets a 3dp rounded background.
                pointView.setBackground(DrawableFactory.createRoundDrawable(context, Color.parseColor("#b0b0b0"), 0, 0, (int) CommonUtil.dpToPx(3)));

                categoryView = itemView.findViewById(R.id.category);
                tagsList = itemView.findViewById(R.id.tags);

                // Tags wrap across lines and are aligned to the left edge.
                FlowLayoutManager layoutManager = new FlowLayoutManager(1).setAlignment(Alignment.LEFT);
                layoutManager.setAutoMeasureEnabled(true);//自适应
                tagsList.setLayoutManager(layoutManager);

                // Only the middle argument is non-zero, giving a 6sp gap between tags.
                tagsList.addItemDecoration(new SimpleHGapItemDecorator(0,CommonUtil.spToPx(6),0));

                tagAdapter = new TagAdapter(context);
                tagsList.setAdapter(tagAdapter);


                // The item background is rounded with the book_cover_corner_large dimension.
                backgroundView.setBackground(DrawableFactory.createRoundDrawable(context, Color.parseColor("#26253a"), 0, 0, (int) ResourceUtil.getDimension(R.dimen.book_cover_corner_large)));

            }

            @Override
            public void bindData(PortalItem_Style117 data, int index) {
                ImageBinder.bindCover(coverView, data.bookImg, null);
                nameView.setText(data.bookName);
                authorView.setText(data.author);
                categoryView.setText(data.cName);

                // The book's whole tag list goes to the nested adapter, whereas the other two
                // styles show only the first tag.
                tagAdapter.setDataArray(data.tagItems);

                // The href is rebound on every bind, so a recycled item view targets the book it
                // now shows.
                NdAction.bindHref(itemView, data.bookHref);
            }
        }
    }
}
