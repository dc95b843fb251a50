/*
 * Supplies banner pages to a ViewPager through AbsPagerAdapter, and also acts as the click
 * listener and page transformer. createPageView stores a BannerViewHolder in each page's tag,
 * bindPage reads it back to load the image and tag it with its banner, onClick opens that banner's
 * href, and transformPage scales, shifts and fades pages by their offset.
 */
package com.tormelin.sign;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.tormelin.R;
import com.tormelin.common.data.ImageLoader;
import com.tormelin.frameutil.ActionRouter;
import com.tormelin.mainutil.tutil.CommonUtil;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.AbsPagerAdapter;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 滚动banner adapter
 */
public class BannerPageViewAdapter extends AbsPagerAdapter<ProtocolData.Banner> implements View.OnClickListener, ViewPager.PageTransformer {

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The banner tag is set in BannerViewHolder.bind; an untagged view opens nothing, but the
        // click is still tracked.
        ProtocolData.Banner wrapData = (ProtocolData.Banner) v.getTag(R.id.style_click_wrap_data);
        if (null != wrapData) {
            ActionRouter.openHref(v, wrapData.href);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void bindPage(View view, List<ProtocolData.Banner> list, int position) {
        // The cast relies on createPageView having stored the holder as the view tag.
        BannerViewHolder holder = (BannerViewHolder) view.getTag();
        holder.bind(list, position, this);
    }


    @Override
    public View createPageView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.page_item_banner, null);
        BannerViewHolder holder = new BannerViewHolder(view);
        view.setTag(holder);
        return view;
    }

    public static class BannerViewHolder {
        RoundedImageView imageView;
        public int position;

        public BannerViewHolder(View view) {
            imageView = (RoundedImageView) view.findViewById(R.id.image);

            Context context = imageView.getContext();
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            int margin = CommonUtil.dipToPx(20.0f);
            // Width is screen width minus a 20dp margin per side; height keeps a 966:260 ratio,
            // e.g. a 960px width gives 960*260/966 = 258px after integer division.
            int width = context.getResources().getDisplayMetrics().widthPixels - margin * 2;
            int height = width * 260 / 966;
            params.width = width;
            params.height = height;
            imageView.setLayoutParams(params);

            int radius = CommonUtil.dipToPx(6.0f);
            imageView.setCornerRadius(radius);
        }

        public void bind(List<ProtocolData.Banner> list, int position, View.OnClickListener listener) {
            this.position = position;
            ProtocolData.Banner item = list.get(0);
            ImageLoader.getInstance().pullForImageView(item.imgUrl, imageView);
            imageView.setOnClickListener(listener);
            // This tag is what onClick reads back to find the href.
            imageView.setTag(R.id.style_click_wrap_data, item);
        }
    }


    @Override
    public void transformPage(@NonNull View page, float position) {
        BannerViewHolder viewHolder = (BannerViewHolder) page.getTag();
                float v = Math.abs(position);
        try {
            // Offset 0 is the centered page at full height; at offset ±1 height scales to 0.85.
            page.setScaleY(Math.min(1, 1 - Math.abs(position) * 0.15f)
            );
            // Shifts pages against their offset by 20dp times 5/3, pulling neighbours toward the
            // center.
            page.setTranslationX(- position * (CommonUtil.dipToPx(20.0f)* 5f/3f));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Alpha falls to 0.65 at offset ±1 and is set even if the scaling above throws.
        page.setAlpha(Math.min(1, 1 - Math.abs(position) * 0.35f));
    }
}
