package com.tormelin.activity_center.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.tormelin.common.view.CountdownView;
import com.tormelin.common.view.ImageLoader2;
import com.tormelin.databinding.ActivityCenterItemLayoutBinding;
import com.tormelin.netprotocol.data.ActivityCenterSummaryVo;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;

/**
 * The activity center's cards (5701): each card's picture, and the countdown to its end where the server asks for
 * one; the listener hears each countdown's ticks and its end.
 */
public class ActivityCenterAdapter extends AbsRecycleViewAdapter<Object, ActivityCenterAdapter.ActivityCenterViewHolder> {

    private final CountdownView.CountdownCallback<CustomCountDowView> countdownListener;

    public ActivityCenterAdapter(Context context, CountdownView.CountdownCallback<CustomCountDowView> countdownListener) {
        super(context);
        this.countdownListener = countdownListener;
    }

    @NonNull
    @Override
    public ActivityCenterViewHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ActivityCenterViewHolder(ActivityCenterItemLayoutBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    public class ActivityCenterViewHolder extends AbsRecycleViewHolder<Object> {
        private final ActivityCenterItemLayoutBinding binding;

        ActivityCenterViewHolder(ActivityCenterItemLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bindData(Object item, int position) {
            if (!(item instanceof ActivityCenterSummaryVo)) {
                return;
            }
            ActivityCenterSummaryVo summary = (ActivityCenterSummaryVo) item;
            ImageLoader2.loadImage(binding.iconView, summary.img, null);
            long left = summary.endCountTime - System.currentTimeMillis();
            boolean counting = summary.isShowCountDown && left > 0;
            binding.cdvGroup.setVisibility(counting ? View.VISIBLE : View.GONE);
            if (counting) {
                binding.countDown.setOnCountdownListener(1000, countdownListener);
                binding.countDown.startCountdown(left);
            } else {
                binding.countDown.stop();
            }
        }
    }
}
