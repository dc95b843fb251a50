/*
 * Payment-option list for a coin dialog. Day-mode-work is enabled only when the context's activity
 * is a TextViewerActivity. Rows use the coin-dialog layout with the check mark hidden, a smaller
 * icon height, and selection-dependent text and background colors.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.tormelin.R;
import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.common.StyleApplier;
import com.tormelin.setting.ReadSettings;

import com.tormelin.ActivityUtils;
import app.data.AppUtils;

public class ThirdPayReturnCoinAdapter extends ThirdPayInfoAdapter {
    public ThirdPayReturnCoinAdapter(Context context) {
        super(context);
        // This flag decides whether onBindViewHolder uses getDayBackgroundColor or
        // getUnselectedBackgroundColor.
        this.setDayModeWork(ActivityUtils.getActivity(context) instanceof TextViewerActivity);
    }

    @Override
    @NonNull
    public ThirdPayInfoAdapter.PayTabViewHolder createAbsViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        ThirdPayInfoAdapter.PayTabViewHolder holder = new ThirdPayInfoAdapter.PayTabViewHolder(inflateView(R.layout.list_item_pay_tab_coin_dialog), isDayModeWork(), this);
        holder.check.setVisibility(View.GONE);
        // Applies the current night setting once at creation; the base bind then restyles the row
        // on every bind.
        if (isDayModeWork()) {
            StyleApplier.applyNightStyle(holder.itemView, ReadSettings.getInstance().isNightMode());
        }
        return holder;
    }

    @Override
    public int getTextColor(boolean isSelected) {
        return  Color.parseColor(isSelected ? "#FB5A9C" : "#dd377b");
    }

    @Override
    public int getUnselectedBackgroundColor(boolean isSelected) {
        return  Color.parseColor(isSelected ? "#fb5a9c" : "#e7e7e7");
    }

    @Override
    public int getDayBackgroundColor(boolean isSelected, boolean isDayModeWork){
        return isSelected ? Color.parseColor( isDayModeWork ? "#fb5a9c" : "#dd377b") : Color.parseColor(isDayModeWork ? "#e7e7e7" :"#333333");
    }

    @Override
    public int getItemHeight() {
        // 11dp icon height instead of the base 15dp; bindData scales the icon width from this.
        return AppUtils.dpToPxPlain(11f);
    }
}
