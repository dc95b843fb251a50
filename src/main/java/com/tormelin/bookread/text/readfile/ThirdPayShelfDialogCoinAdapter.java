/*
 * Payment-option list for a shelf coin dialog. Day-mode-work is enabled only inside a
 * TextViewerActivity, and the check mark is hidden. The row background comes from
 * getItemBackground, which returns a non-null drawable. Because of that, onBindViewHolder takes
 * the drawable path and does not reach the color hooks overridden here.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.bookread.text.TextViewerActivity;

import app.device.DeviceUtils2;
import app.recycle.DrawableUtils;
import com.tormelin.ActivityUtils;
import app.data.AppUtils;

public class ThirdPayShelfDialogCoinAdapter extends ThirdPayInfoAdapter {
    public ThirdPayShelfDialogCoinAdapter(Context context) {
        super(context);
        this.setDayModeWork(ActivityUtils.getActivity(context) instanceof TextViewerActivity);
    }

    @Override
    @NonNull
    public ThirdPayInfoAdapter.PayTabViewHolder createAbsViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        ThirdPayInfoAdapter.PayTabViewHolder holder = new ThirdPayInfoAdapter.PayTabViewHolder(inflateView(R.layout.list_item_pay_tab_shelf_coin_dialog), isDayModeWork(), this);
        holder.check.setVisibility(View.GONE);
        return holder;
    }

    @Override
    public Drawable getItemBackground() {

        GradientDrawable selectedBg = DrawableUtils.createDrawable(getContext(), Color.parseColor("#40ffffff"), Color.parseColor("#fb5a9c"),
                AppUtils.dpToPxPlain(1f),
                DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 14f));

        GradientDrawable unselectedBg = DrawableUtils.createDrawable(getContext(), Color.parseColor("#40ffffff"), Color.parseColor("#99ffffff"),
                DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 1f),
                DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 14f));

        // Takes the unselected drawable first and the selected one second; onBindViewHolder sets
        // the row's selected flag before applying it.
        return DrawableUtils.createSelectedStateDrawable(unselectedBg, selectedBg);
    }

    @Override
    public int getTextColor(boolean isSelected) {
        return  Color.parseColor("#FB5A9C");
    }

    @Override
    public int getUnselectedBackgroundColor(boolean isSelected) {
        return  Color.parseColor(isSelected ? "#fb5a9c" : "#99ffffff");
    }

    @Override
    public int getDayBackgroundColor(boolean isSelected, boolean isDayModeWork){
        return isSelected ? Color.parseColor( isDayModeWork ? "#fb5a9c" : "#dd377b") : Color.parseColor(isDayModeWork ? "#e7e7e7" :"#333333");
    }

    @Override
    public int getItemHeight() {
        // Uses an 11dp icon height instead of the base 15dp.
        return AppUtils.dpToPxPlain(11f);
    }
}
