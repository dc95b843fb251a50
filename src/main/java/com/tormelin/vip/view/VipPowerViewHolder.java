package com.tormelin.vip.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.databinding.LayoutVipPowerBinding;
import com.tormelin.databinding.LayoutVipPowerItemBinding;
import com.tormelin.netprotocol.data.VipBenefitsDto;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The VIP benefits strip: one cell (icon, text, corner mark) per benefit, scrolled sideways.
 */
public class VipPowerViewHolder {

    public final LayoutVipPowerBinding binding;

    public final ListAdapter adapter;

    public VipPowerViewHolder(View root) {
        binding = LayoutVipPowerBinding.bind(root);
        adapter = new ListAdapter(root.getContext());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(root.getContext(), RecyclerView.HORIZONTAL, false));
        binding.recyclerView.setAdapter(adapter);
    }

    public void setData(List<VipBenefitsDto> benefits) {
        adapter.setDataArray(benefits == null ? new ArrayList<VipBenefitsDto>() : benefits);
    }

    public static class ListAdapter extends AbsRecycleViewAdapter<VipBenefitsDto, ItemHolder> {

        public ListAdapter(Context context) {
            super(context);
        }

        @Override
        public ItemHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemHolder(LayoutVipPowerItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }
    }

    public static class ItemHolder extends AbsRecycleViewHolder<VipBenefitsDto> {

        public final LayoutVipPowerItemBinding binding;

        public ItemHolder(LayoutVipPowerItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bindData(VipBenefitsDto benefit, int position) {
            if (benefit == null) {
                return;
            }
            binding.tvContent.setText(benefit.text);
            DrawablePulloverFactory.createDrawablePullover().pullForImageView(benefit.img, binding.ivIcon);
            binding.cornerMarkView.bindCornerMark(benefit.cornerMark);
        }
    }
}
