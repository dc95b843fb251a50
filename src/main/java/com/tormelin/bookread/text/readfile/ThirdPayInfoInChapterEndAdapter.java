/*
 * Payment-option list used at chapter end. It reuses the base binding but inflates its own row
 * layout, hides the check mark, draws tip text in one fixed color whatever the theme, and picks
 * the day background from both selection and the day-mode flag.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.tormelin.R;
import com.tormelin.netprotocol.data.ThirdPayInfo;

public class ThirdPayInfoInChapterEndAdapter extends ThirdPayInfoAdapter {
    public ThirdPayInfoInChapterEndAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(PayTabViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.check.setVisibility(View.GONE);
    }

    @Override
    @NonNull
    public PayTabViewHolder createAbsViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new PayTabViewHolder(inflateView(R.layout.list_item_pay_tab_chapter_end), isDayModeWork(), this);
    }

    @Override
    public int getTextColor(boolean isSelected) {
        return Color.parseColor("#dd377b");
    }

    @Override
    public int getDayBackgroundColor(boolean isSelected, boolean isDayModeWork){
        return isSelected ? Color.parseColor(isDayModeWork ? "#fb5a9c" : "#dd377b") : Color.parseColor(isDayModeWork ? "#e7e7e7" : "#333333");
    }

    @Override
    public void onBindViewHolder(PayTabViewHolder holder, ThirdPayInfo data, int position, int viewType) {
        // After the full base binding, sets the row's selected state again from isSelected(data).
        super.onBindViewHolder(holder, data, position, viewType);
        boolean isSelected = isSelected(data);
        holder.itemView.setSelected(isSelected);
    }

    public ThirdPayInfoInChapterEndAdapter(Context context, int flag) {
        super(context);
    }
}
