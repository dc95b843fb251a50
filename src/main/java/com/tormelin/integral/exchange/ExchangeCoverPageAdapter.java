/*
 * Pager adapter for the detail screen's cover images, where each page is a plain ImageView
 * stretched to its bounds. createPageView stores a CoverViewHolder as the view's tag, and bindPage
 * fetches the holder back from the tag.
 */
package com.tormelin.integral.exchange;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.AbsPagerAdapter;

import java.util.List;

public class ExchangeCoverPageAdapter extends AbsPagerAdapter<ProtocolData.Response_3523_ImgItem> {
    @Override
    public void bindPage(View view, List<ProtocolData.Response_3523_ImgItem> data, int position) {
        ((CoverViewHolder) view.getTag()).bind(data);
    }

    @Override
    public View createPageView(Context host) {
        ImageView result = new ImageView(host);
        result.setTag(new CoverViewHolder(result));
        return result;
    }

    public static class CoverViewHolder {

        public ImageView coverImage;

        public CoverViewHolder(View itemView) {
            coverImage = (ImageView) itemView;
            coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        /**
         * Loads the first entry's image URL into this page, so items must hold at least one
         * element.
         */
        public void bind(List<ProtocolData.Response_3523_ImgItem> items) {
            DrawablePulloverFactory.createDrawablePullover().pullForImageView(items.get(0).response_3523_Img, coverImage);
        }

    }
}
