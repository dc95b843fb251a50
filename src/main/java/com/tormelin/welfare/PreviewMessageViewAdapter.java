/*
 * Supplies the trailer announcement pager with pages built from page_item_newer_preview_msg, each
 * storing a TrailerViewHolder in its tag. bindPage retrieves that holder to fill the remark text.
 * transformPage shifts each page down by its height times its offset and cancels ViewPager's
 * horizontal offset, so pages move vertically like a ticker. For example, at position 1 a page
 * moves down by one full height and left by one width.
 */
package com.tormelin.welfare;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.tormelin.R;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.AbsPagerAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class PreviewMessageViewAdapter extends AbsPagerAdapter<ProtocolData.DayTaskTrailer> implements View.OnClickListener,ViewPager.PageTransformer {

    @Override
    public void bindPage(View v, List<ProtocolData.DayTaskTrailer> list, int position) {
        // The holder is always present, because createPageView attaches it to every page it
        // builds.
        TrailerViewHolder trailerViewHolder = (TrailerViewHolder) v.getTag();
        trailerViewHolder.bindTrailer(list, position, this);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The trailer is read from the view's style_click_wrap_data tag. The listener is called
        // only if one was set.
        ProtocolData.DayTaskTrailer trailer = (ProtocolData.DayTaskTrailer) v.getTag(R.id.style_click_wrap_data);
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, trailer);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public View createPageView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.page_item_newer_preview_msg, null);
        view.setTag(new TrailerViewHolder(view));
        return view;
    }

    @Override
    public void transformPage(@NonNull View view, float position) {
        view.setTranslationY(view.getHeight()*position);
        view.setTranslationX(-position*view.getWidth());
    }


    public static class TrailerViewHolder {
        TextView remarkView;

        public TrailerViewHolder(View itemView) {
            remarkView = itemView.findViewById(R.id.remark);
        }

        public void bindTrailer(List<ProtocolData.DayTaskTrailer> list, int position, View.OnClickListener clickListener) {
            // Only the first trailer of the page's list is shown, and the position argument is not
            // used.
            ProtocolData.DayTaskTrailer trailer = list.get(0);
            remarkView.setText(trailer.trailerRemark);
        }

    }
}
