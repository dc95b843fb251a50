/*
 * Payment-option list for a shelf VIP dialog. It shares the VIP-dialog row layout but hides the
 * check mark. Day-mode-work is enabled only inside a TextViewerActivity, and it keeps the base
 * getDayBackgroundColor for that case.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.tormelin.R;
import com.tormelin.bookread.text.TextViewerActivity;

import com.tormelin.ActivityUtils;
import app.data.AppUtils;

public class ThirdPayShelfVipAdapter extends ThirdPayInfoAdapter {
    public ThirdPayShelfVipAdapter(Context context) {
        super(context);
        this.setDayModeWork(ActivityUtils.getActivity(context) instanceof TextViewerActivity);
    }

    @Override
    @NonNull
    public PayTabViewHolder createAbsViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        PayTabViewHolder holder = new PayTabViewHolder(inflateView(R.layout.list_item_pay_tab_vip_dialog), isDayModeWork(), this);
        holder.check.setVisibility(View.GONE);
        return holder;
    }

    @Override
    public int getTextColor(boolean isSelected) {
        return  Color.parseColor("#e07c39");
    }

    @Override
    public int getUnselectedBackgroundColor(boolean isSelected) {
        // Used for the background only when the adapter is not in day-mode-work; otherwise the
        // inherited day color applies.
        return  Color.parseColor(isSelected ? "#a8f5c679" : "#3de8c17c");
    }

    @Override
    public int getItemHeight() {
        // Uses an 11dp icon height instead of the base 15dp.
        return AppUtils.dpToPxPlain(11f);
    }
}
