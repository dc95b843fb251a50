package com.tormelin.vip.booklist.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.tormelin.databinding.VipBookListTabItemLayoutBinding;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;

import app.model3.SimpleItem;

/** The VIP book list's tabs (the server's 154): each tab's title, the selected one in white. */
public class VipListTabAdapter extends AbsRecycleViewAdapter<SimpleItem, VipListTabAdapter.TabViewHolder> {

    /** selectedPosition: the tab selected once the tabs are set (the screen passes 0, the first). */
    public VipListTabAdapter(Context context, int selectedPosition) {
        super(context);
        setSelectPosition(selectedPosition);
    }

    @NonNull
    @Override
    public TabViewHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TabViewHolder(VipBookListTabItemLayoutBinding.inflate(android.view.LayoutInflater.from(context), parent, false));
    }

    public class TabViewHolder extends AbsRecycleViewHolder<SimpleItem> {
        private final VipBookListTabItemLayoutBinding binding;

        TabViewHolder(VipBookListTabItemLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bindData(SimpleItem item, int position) {
            binding.titleTv.setText(item.title);
            binding.titleTv.setTextColor(isSelected(item) ? Color.WHITE : Color.parseColor("#99FFFFFF"));
        }
    }
}
