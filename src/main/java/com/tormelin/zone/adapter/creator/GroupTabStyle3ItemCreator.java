/*
 * Shows a row of portal-form tabs whose selected tab is outlined, coloured and given an icon by
 * its caption type, with an optional message under the row. createHolder builds a grid
 * RecyclerView backed by FormTabAdapter and installs a click listener, and bindHolder loads the
 * forms from the item's styleInfo and selects the one at styleInfo.currentIndex. The itemData
 * field links the two: bindHolder stores the bound item, and the click listener writes the newly
 * chosen index back into that item's styleInfo. The listener then calls groupListener.group() only
 * when the index has changed. The grid uses one column per form, up to three.
 */
package com.tormelin.zone.adapter.creator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.recycle.DrawableUtils;
import app.text2.StringUtils;
import app.util.ResourceExtractor;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.adapter.StyleSectionItem;
import com.tormelin.zone.style.StyleHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 * 男生、女生、出版
 */
public class GroupTabStyle3ItemCreator extends BaseHolderCreator<GroupTabStyle3ItemCreator.TabHolder, StyleSectionItem> {

    /**
     * Set by each bindHolder call and read by the tab click listener, so the listener acts on the
     * item this creator bound last; before any bind it is null and a click only moves the
     * highlight.
     */
    public StyleSectionItem itemData;

    public GroupTabStyle3ItemCreator() {
        super(R.layout.group_style3_tab);
    }

    @Override
    public TabHolder createHolder(Context context, View view) {
        TabHolder holder = new TabHolder();
        holder.root = view;
        holder.tabList = view.findViewById(R.id.tabs);
        holder.msgGroup = view.findViewById(R.id.group_msg);

        // Both radii are converted to pixels once here, and the same eight-value radii array is
        // built again in ViewHolder, so the tab strip and the selected-tab outline share one
        // corner shape.
        final float r3pt5 = AppUtils.dpToPxPlain(3f);
        final float r17 = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 17);
        holder.msgText = view.findViewById(R.id.msg);

        holder.tabList.setBackground(DrawableUtils.createCornerRadiiDrawable(context, Color.parseColor("#f7f7f7"), 0, 0, new float[]{
                r3pt5, r3pt5, r17, r17, r3pt5, r3pt5, r17, r17,
        }));
        holder.adapter = new FormTabAdapter(context);
        holder.tabList.setAdapter(holder.adapter);
        // Span count 3 with orientation 1, which is RecyclerView.VERTICAL; the span count is a
        // starting value that bindHolder resets for each item.
        holder.layoutManager = new GridLayoutManager(context, 3, 1, false);
        holder.tabList.setLayoutManager(holder.layoutManager);

        holder.adapter.setItemClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The clicked form is read from the item view's style_click_wrap_data tag. The
                // highlight is moved and the list redrawn before itemData is checked, so the
                // visual selection changes even when nothing is bound.
                ProtocolData.PortalForm clickItem = (ProtocolData.PortalForm) v.getTag(R.id.style_click_wrap_data);
                holder.adapter.setSelectItem(clickItem);
                holder.adapter.notifyDataSetChanged();

                if (itemData == null) {
                    // Every exit path calls trackViewOnClick before returning, so analytics
                    // records each click once.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // Position of the clicked form in the adapter's list. For example, with forms [A,
                // B, C] and currentIndex 0, clicking C gives index 2, which is stored and fires
                // group(); clicking the already-selected tab changes nothing and fires nothing.
                int index = holder.adapter.getItems().indexOf(clickItem);
                StyleSectionItem sectionItem = GroupTabStyle3ItemCreator.this.itemData;
                if (sectionItem != null) {
                    StyleHelper.FormGroup group = sectionItem.styleInfo;

                    if (group.currentIndex != index) {
                        group.currentIndex = index;

                        if (sectionItem.groupListener != null)
                            sectionItem.groupListener.group();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return holder;
    }

    @Override
    public void bindHolder(TabHolder holder, StyleSectionItem data, IDrawablePullover dp, Context context) {
        // Kept so that the click listener writes the chosen index into this item's styleInfo.
        this.itemData = data;
        ArrayList<ProtocolData.PortalForm> forms = data.styleInfo.getForms();
        holder.adapter.setDataArray(forms);

        // The initial selection comes from the index stored in styleInfo, which the click listener
        // updates, so a rebind restores the last chosen tab.
        ProtocolData.PortalForm selectItem = data.styleInfo.getFormAt(data.styleInfo.currentIndex);
        holder.adapter.setSelectItem(selectItem);
        holder.adapter.notifyDataSetChanged();

        // The message row is shown only when the selected form's tabButtonCaption is non-empty;
        // otherwise it is GONE and takes no space.
        boolean hasMsg = !StringUtils.isEmpty(selectItem.tabButtonCaption);
        holder.msgGroup.setVisibility(hasMsg ? View.VISIBLE : View.GONE);

        if (hasMsg) {
            holder.msgText.setText(selectItem.tabButtonCaption);
        }

        // One column per form, capped at three: 2 forms give 2 columns across the width, and 5
        // forms give 3 columns over 2 rows.
        int spanSize = Math.min(3, forms.size());
        holder.layoutManager.setSpanCount(spanSize);
    }

    /**
     * Views, adapter and layout manager are created once in createHolder and reused by every
     * bindHolder call.
     */
    public static class TabHolder implements Holder {
        public View root;
        public RecyclerView tabList;
        public Group msgGroup;
        public TextView msgText;
        public FormTabAdapter adapter;
        public GridLayoutManager layoutManager;
    }

    /**
     * Lists the forms as tabs. The selection is kept through setSelectItem and isSelected from
     * AbsRecycleViewAdapter, and every bound tab is styled by whether it is selected.
     */
    public static class FormTabAdapter extends AbsRecycleViewAdapter<ProtocolData.PortalForm, FormTabAdapter.ViewHolder> {

        public FormTabAdapter(Context context) {
            super(context);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, ProtocolData.PortalForm item, int position, int viewType) {
            super.onBindViewHolder(viewHolder, item, position, viewType);

            boolean isSelectItem = isSelected(item);

            viewHolder.nameText.getPaint().setFakeBoldText(isSelectItem);
            Drawable background;
            // Default text colour, which is replaced only for a selected tab whose captionType is
            // 1, 2 or 3.
            int textColor = ResourceExtractor.getColor(R.color.uniform_text_21);
            int icon = 0;

            if (isSelectItem) {
                // captionType picks one of the three prebuilt outline drawables, its icon and its
                // matching text colour. Any other value leaves no background, icon id 0 (no image)
                // and the default colour.
                switch (item.captionType) {
                    case 1://女生
                        background = viewHolder.femaleBackground;
                        icon = R.drawable.icon_genres_female;
                        textColor = viewHolder.femaleTextColor;
                        break;
                    case 2://男生
                        background = viewHolder.maleBackground;
                        icon = R.drawable.icon_genres_male;
                        textColor = viewHolder.maleTextColor;
                        break;
                    case 3://出版
                        background = viewHolder.bookBackground;
                        icon = R.drawable.icon_genres_book;
                        textColor = viewHolder.bookTextColor;
                        break;
                    default:
                        background = null;
                        break;
                }

                viewHolder.iconView.setImageResource(icon);
                viewHolder.nameText.setBackground(background);
                viewHolder.nameText.setTextColor(textColor);
            } else {
                viewHolder.nameText.setBackground(null);
                viewHolder.nameText.setTextColor(ResourceExtractor.getColor(R.color.uniform_text_21));
                viewHolder.iconView.setImageResource(0);
            }

            // Selection also enlarges the text from 13 to 14 and turns on the fake-bold paint flag
            // set above.
            viewHolder.nameText.setTextSize(isSelectItem ? 14f : 13f);
        }

        @NonNull
        @Override
        public ViewHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.group_style3_tab_item, parent, false);
            return new ViewHolder(view);
        }

        /**
         * Builds the three caption-type outlines, each with a 1.5dp stroke in its own text colour
         * and a transparent fill, once per view holder, so binding only swaps references.
         */
        public static class ViewHolder extends AbsRecycleViewHolder<ProtocolData.PortalForm> {

            public int maleTextColor;
            public Drawable maleBackground;
            public int femaleTextColor;
            public Drawable femaleBackground;
            public int bookTextColor;
            public Drawable bookBackground;
            public TextView nameText;
            public ImageView iconView;

            public ViewHolder(View itemView) {
                super(itemView, 0);
                Context context = itemView.getContext();
                nameText = itemView.findViewById(R.id.name);
                iconView = itemView.findViewById(R.id.icon);

                final float r3pt5 = AppUtils.dpToPxPlain(3f);
                final float r17 = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 17);
                maleTextColor = Color.parseColor("#4c89ff");
                maleBackground = DrawableUtils.createCornerRadiiDrawable(context, Color.TRANSPARENT, maleTextColor, DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 1.5f), new float[]{
                        r3pt5, r3pt5, r17, r17, r3pt5, r3pt5, r17, r17,
                });
                femaleTextColor = Color.parseColor("#fb5a9c");
                femaleBackground = DrawableUtils.createCornerRadiiDrawable(context, Color.TRANSPARENT, femaleTextColor, DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 1.5f), new float[]{
                        r3pt5, r3pt5, r17, r17, r3pt5, r3pt5, r17, r17,
                });
                bookTextColor = Color.parseColor("#ffaa00");
                bookBackground = DrawableUtils.createCornerRadiiDrawable(context, Color.TRANSPARENT, bookTextColor, DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 1.5f), new float[]{
                        r3pt5, r3pt5, r17, r17, r3pt5, r3pt5, r17, r17,
                });
            }

            @Override
            public void bindData(ProtocolData.PortalForm item, int position) {
                // Sets only the caption; the selection styling is applied in
                // FormTabAdapter.onBindViewHolder.
                nameText.setText(item.caption);
            }
        }
    }
}
