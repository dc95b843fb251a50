/*
 * Payment-option list for a VIP dialog. Day-mode-work is enabled only inside a TextViewerActivity.
 * Rows use the VIP-dialog layout and a fixed tip color. The check mark's visibility is left to the
 * layout.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.tormelin.R;
import com.tormelin.bookread.text.TextViewerActivity;

import com.tormelin.ActivityUtils;
import app.data.AppUtils;

public class ThirdPayReturnVipAdapter extends ThirdPayInfoAdapter {
    public ThirdPayReturnVipAdapter(Context context) {
        super(context);
        this.setDayModeWork(ActivityUtils.getActivity(context) instanceof TextViewerActivity);
    }

    @Override
    @NonNull
    public PayTabViewHolder createAbsViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new PayTabViewHolder(inflateView(R.layout.list_item_pay_tab_vip_dialog), isDayModeWork(), this);
    }

    @Override
    public int getTextColor(boolean isSelected) {
        return  Color.parseColor("#e07c39");
    }

    @Override
    public int getUnselectedBackgroundColor(boolean isSelected) {
        return  Color.parseColor(isSelected ? "#a8f5c679" : "#3de8c17c");
    }

    @Override
    public int getDayBackgroundColor(boolean isSelected, boolean isDayModeWork){
        return getUnselectedBackgroundColor(isSelected);
    }

    @Override
    public int getItemHeight() {
        // Uses an 11dp icon height instead of the base 15dp.
        return AppUtils.dpToPxPlain(11f);
    }
}
