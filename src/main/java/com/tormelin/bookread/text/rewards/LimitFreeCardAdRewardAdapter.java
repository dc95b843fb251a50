/*
 * Backs a row of progress steps where each item is one of two sentinel objects that marks whether
 * that step is filled. Callers append steps in batches with addSteps, and each item gets a fixed
 * 30 by 3 dp cell. Binding colors the step and shows the left image only on the first one.
 */
package com.tormelin.bookread.text.rewards;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.databinding.LimitFreeProgressItemLayoutBinding;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;

import app.data.AppUtils;
import app.device.DeviceUtils2;

public class LimitFreeCardAdRewardAdapter extends AbsRecycleViewAdapter<Object, LimitFreeCardAdRewardAdapter.StepViewHolder> {

    /**
     * Items are matched by identity against UNFILLED_STEP only, so FILLED_STEP or any other object
     * is drawn in the filled color.
     */
    public static Object UNFILLED_STEP = new Object();

    public static Object FILLED_STEP = new Object();

    public LimitFreeCardAdRewardAdapter(Context context) {
        super(context);
    }

    /**
     * 添加子项
     *
     * @param notifyDataChange 是否刷新
     */
    public void addSteps(int num, boolean isfilled, boolean notifyDataChange) {
        // A zero or negative count adds nothing but still refreshes if asked. For example,
        // addSteps(3, true, false) followed by addSteps(2, false, true) gives three filled steps,
        // then two unfilled ones, with a single refresh.
        if (num <= 0) {
            if (notifyDataChange) {
                notifyDataSetChanged();
            }
            return;
        }

        for (int i = 0; i < num; i++) {
            getItems().add(isfilled ? FILLED_STEP : UNFILLED_STEP);
        }

        if (notifyDataChange) {
            notifyDataSetChanged();
        }
    }


    @NonNull
    @Override
    public LimitFreeCardAdRewardAdapter.StepViewHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflateView(R.layout.limit_free_progress_item_layout);
        // Replaces whatever root layout params the inflated layout had with the fixed step size.
        view.setLayoutParams(createStepLayoutParams());
        return new StepViewHolder(view);
    }

    public static class StepViewHolder extends AbsRecycleViewHolder<Object> {

        public LimitFreeProgressItemLayoutBinding binding;

        public StepViewHolder(@NonNull View itemView) {
            super(itemView, 0);
            binding = LimitFreeProgressItemLayoutBinding.bind(itemView);
        }

        @Override
        public void bindData(Object object, int position) {
            // 第一个icon才显示
            if (position == 0) {
                binding.leftImage.setVisibility(View.VISIBLE);
            } else {
                binding.leftImage.setVisibility(View.GONE);
            }
            // The same color paints both images and the connecting line.
            int mCurrentColor = object == UNFILLED_STEP ? Color.parseColor("#f3d988") : Color.parseColor("#ff7258");
            binding.leftImage.setImageDrawable(new ColorDrawable(mCurrentColor));
            binding.rightImage.setImageDrawable(new ColorDrawable(mCurrentColor));
            binding.progressLine.setBackgroundColor(mCurrentColor);
        }
    }


    public ViewGroup.LayoutParams createStepLayoutParams() {
        int width = AppUtils.dpToPxPlain(30);
        int height = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 3);
        return new ViewGroup.LayoutParams(width, height);
    }

    public LimitFreeCardAdRewardAdapter(Context context, int flags) {
        super(context);
    }

}
