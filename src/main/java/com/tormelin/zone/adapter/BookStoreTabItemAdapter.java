/*
 * Shows one tab per ZoneTab, with a title TextView and a state indicator view. A selected tab gets
 * larger bold text, a visible indicator and the selected color state. The text color selector
 * depends on the immersive flag and on whether the tab's channel is VIP. setImmersive refreshes
 * all rows only when the flag actually changes.
 */
package com.tormelin.zone.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util.ResourceExtractor;

import com.tormelin.R;
import com.tormelin.common.view.PagerTabIndicator;
import com.tormelin.zone.ZoneTab;

import java.util.List;

/**
 * 书城首页的导航栏
 */
public class BookStoreTabItemAdapter extends AbsRecycleViewAdapter<ZoneTab, BookStoreTabItemAdapter.ViewHolder> {

    /**
     * Switches the text color to the immersive selectors and clears the indicator's selected
     * state.
     */
    public boolean immersive = false;

    public BookStoreTabItemAdapter(Context context) {
        super(context);
    }

    public BookStoreTabItemAdapter(Context context, int i) {
        super(context);
    }

    public void setImmersive(boolean immersive) {
        if (this.immersive != immersive) {
            this.immersive = immersive;
            updateDataSetChange();
        }
    }

    @Override
    public int getSelectPosition() {
        // Only the first selected tab counts; indexOf uses equals and returns -1 when that tab is
        // not in the list, as when nothing is selected.
        List<ZoneTab> tabList = getSelectItems();
        if (!tabList.isEmpty()) {
            ZoneTab tab = tabList.get(0);
            return getItems().indexOf(tab);
        } else {
            return -1;
        }
    }

    @NonNull
    @Override
    public ViewHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_book_store_tab_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, ZoneTab item, int position, int stateIndex) {
        // Calling super first lets bindData set the title before the styling below.
        super.onBindViewHolder(holder, item, position, stateIndex);

        boolean isSelected = isSelected(item);
        // The size is given in pixels, so setTextSize does not scale it again.
        holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceExtractor.getUnscaledDimension(isSelected ? R.dimen.book_store_tab_text_size_selected : R.dimen.book_store_tab_text_size));

        holder.stateView.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        // The indicator background is set only when the tab is selected, because the indicator is
        // hidden otherwise.
        if (isSelected)
            holder.stateView.setBackgroundResource(item.channel.isVIP ? R.drawable.store_tab_state_vip_bg : R.drawable.store_tab_state_bg);

        // Picks one of four selectors; for example, immersive with a non-VIP channel gives
        // store_tab_text_immersive_selector.
        int id = immersive ? (item.channel.isVIP ? R.color.store_tab_text_immersive_vip_selector : R.color.store_tab_text_immersive_selector) : (item.channel.isVIP ? R.color.store_tab_text_vip_selector : R.color.store_tab_text_selector);
        holder.titleView.setTextColor(ResourceExtractor.getColorStateList(id));
        // The selected state picks the color from the selector set above.
        holder.titleView.setSelected(isSelected);
        holder.titleView.getPaint().setFakeBoldText(isSelected);

        // The indicator's selected flag is the opposite of immersive, separate from tab selection,
        // so its background can show a different state.
        holder.stateView.setSelected(!immersive);
    }

    public static class ViewHolder extends AbsRecycleViewHolder<ZoneTab> {
        public TextView titleView;
        public View stateView;

        public ViewHolder(View itemView) {
            super(itemView, 0);
            titleView = itemView.findViewById(R.id.tab);
            stateView = itemView.findViewById(R.id.state);
        }

        @Override
        public void bindData(ZoneTab zoneTab, int position) {
            titleView.setText(zoneTab.title);
        }
    }
}
