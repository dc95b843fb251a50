/*
 * Looping pager of hot book covers. createPageView inflates a page and tags it with a
 * HotBookViewHolder that sizes the cover from the screen width. bindPage loads the first item's
 * image into the cover. It also tags the cover with that item and makes this adapter its click
 * listener, so onClick reads the book back from the tag and forwards it to itemClickListener.
 * transformPage scales each cover from its bottom edge toward the centre page, shifts and fades
 * neighbours, and stacks the centre page on top.
 */
package com.tormelin.welfare;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.tormelin.R;
import com.tormelin.common.data.ImageLoader;
import com.tormelin.mainutil.tutil.CommonUtil;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.AbsPagerAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class HotBookViewAdapter extends AbsPagerAdapter<ProtocolData.TaskBookInfo> implements View.OnClickListener, ViewPager.PageTransformer {

    public HotBookViewAdapter() {
        // Sets the inherited loop flag for every instance of this adapter.
        loop = true;
    }

    @Override
    public void bindPage(View view, List<ProtocolData.TaskBookInfo> datas, int position) {
        HotBookViewHolder holder = (HotBookViewHolder) view.getTag();
        holder.bind(datas, position, this);
    }

    @Override
    public View createPageView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.page_item_newer_books, null);
        view.setTag(new HotBookViewHolder(view));
        return view;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        ProtocolData.TaskBookInfo item = (ProtocolData.TaskBookInfo) view.getTag();
        if (itemClickListener != null) itemClickListener.onItemClick(view, item);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void transformPage(@NonNull View view, float position) {
        HotBookViewHolder holder = (HotBookViewHolder) view.getTag();
        View parentObj = (View) view.getParent();
        // Falls back to the screen width when the parent is missing or not yet measured (width 0).
        // The width is then scaled to 120/360, so a 1080px parent gives 360.
        int parentWidth = parentObj != null && parentObj.getWidth() > 0 ? parentObj.getWidth() : CommonUtil.getScreenSize()[0];
        parentWidth = parentWidth * 120 / 360;
        // The bottom pivot keeps covers on a common baseline as they shrink.
        holder.bookImage.setPivotY(holder.bookImage.getHeight());
        float scaleY = Math.min(1f, 1f - Math.abs(position) * 0.2f);
        holder.bookImage.setScaleY(scaleY);
        // A page left of centre shrinks toward its right edge, and a page right of centre toward
        // its left edge, so both lean in toward the centre page.
        holder.bookImage.setPivotX(position == 0 ? holder.bookImage.getWidth() / 2 : position < 0 ? holder.bookImage.getWidth() : 0);
        holder.bookImage.setScaleX(scaleY);
        // With a 360px scaled width, a page at position 1 drifts 2.25 × 360 = 810px and is moved
        // left by that amount.
        float drift = 2.25f * position * parentWidth;
        view.setTranslationX(-drift);
        view.setAlpha(Math.min(1, 1f - Math.abs(position) * 0.1f));
        // The centre page sits at Z 0 and neighbours go below it, so the centre cover draws on top
        // of the overlap.
        view.setTranslationZ(-Math.abs(position));
    }

    public static class HotBookViewHolder {
        ImageView bookImage;

        public HotBookViewHolder(View itemView) {
            bookImage = itemView.findViewById(R.id.book_img);
            ViewGroup.LayoutParams layoutParams = bookImage.getLayoutParams();
            // On a 1080px-wide screen the cover is 1080 × 119 / 360 = 357px wide and 357 × 158 /
            // 119 = 474px tall. Integer division keeps the 119:158 ratio.
            int bookWidth = CommonUtil.getScreenSize()[0] * 119 / 360;
            int bookHeight = bookWidth * 158 / 119;
            layoutParams.width = bookWidth;
            layoutParams.height = bookHeight;
            bookImage.setLayoutParams(layoutParams);
        }

        /**
         * Reads datas.get(0) without a check, so it expects a non-empty list.
         */
        public void bind(List<ProtocolData.TaskBookInfo> datas, int position, View.OnClickListener clickListener) {
            ProtocolData.TaskBookInfo item = datas.get(0);
            ImageLoader.getInstance().pullForImageView(item.imgLocalSrc, bookImage);
            // onClick reads this tag as a TaskBookInfo, so the cover's plain tag must stay the
            // bound item.
            bookImage.setTag(item);
            bookImage.setOnClickListener(clickListener);
        }
    }
}
