/*
 * Displays one ad cell on the bookshelf. The constructor inflates the ad layout, sizes the cover
 * and the ad container from the shelf cover size, and wires the remove-ad button. bindData then
 * either hides the whole cell or has the item's ad loader render into the container. The remove
 * button reads its action URL from a view tag that bindData sets, so a click before any ad has
 * been bound finds no tag and returns.
 */
package com.tormelin.bookshelf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.tormelin.ActivityUtils;
import com.tormelin.R;
import com.tormelin.advertise.ChangduNormalAdvertiseAdapter;
import com.tormelin.analytics.AnalyticsTracker;
import com.tormelin.frameutil.DimenUtils;
import com.tormelin.frameutil.ViewClickUtils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.widgets.DrawableUtil;
import com.tormelin.zone.ndaction.BaseNdAction;

public class BookShelfAdViewHolder extends BookShelfRecyclerViewAdapter.ViewHolder {

    /**
     * Field initializers run after the super call, so itemView is already inflated when these
     * lookups happen.
     */
    View coverView = itemView.findViewById(R.id.shelf_cover);
    View bookCoverBgView = itemView.findViewById(R.id.book_cover_bg);
    ViewGroup container;
    View removeAdView;

    public BookShelfAdViewHolder(Context context, BookShelfActivity.ShelfCoverSize coverSize) {
        super(View.inflate(context, R.layout.shelf_advertise_layout, null));

        ViewGroup.LayoutParams layoutParams = coverView.getLayoutParams();
        layoutParams.width = coverSize.width;
        layoutParams.height = coverSize.height;

        coverView.setBackground(DrawableUtil.createRoundDrawable(context, Color.parseColor("#FFF7F7F7"), 0, 0, (int) DimenUtils.getDimension(R.dimen.book_cover_corner_large)));
        container = itemView.findViewById(R.id.container);
        removeAdView = itemView.findViewById(R.id.remove_ad);
        removeAdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tag = (String) v.getTag(R.id.style_click_wrap_data);
                if (tag == null) {
                    return;
                }
                // Appends request_code=178 to the stored action URL before running it through the
                // shared click handler.
                ViewClickUtils.executeAction(v, BaseNdAction.addUrlParam(tag, "request_code", 178));
            }
        });
        container.getLayoutParams().height = coverSize.containerHeight;
    }

    @Override
    public void bindData(BookShelfItem data, int position) {
        ShelfAdData adData;

        if (data.attachData instanceof ShelfAdData) {
            adData = (ShelfAdData) data.attachData;
        } else {
            adData = null;
        }
        // The cell is shown only when the attached data is a ShelfAdData with both ad info and a
        // loader. Any other attachment, including null, collapses the cell to GONE.
        boolean showAdView = adData != null && adData.adInfo != null && adData.adLoader != null;
        itemView.setVisibility(showAdView ? View.VISIBLE : View.GONE);
        // The button is reset before the early return so that a recycled holder never shows a
        // remove button left over from an earlier ad.
        removeAdView.setVisibility(View.GONE);

        if (!showAdView) {
            return;
        }

        ProtocolData.ShelfAdInfo shelfAdInfo = adData.adInfo;
        Bundle bundle = new Bundle();
        bundle.putBoolean("ADVERTISE_PORTRAIT", true);
        // 给广告 传入一个标识
        bundle.putString("KEY_SOURCE", "Core1");
        int adPositionId = shelfAdInfo.shelfAdInfoAdPositionId;
        Activity activity = ActivityUtils.getActivity(itemView);
        // The bundle marks the ad as portrait and tags its source, and the adapter carries the ad
        // position id and an event name for the show callback.
        adData.adLoader.show(container, bundle, new ChangduNormalAdvertiseAdapter( activity, adPositionId, "bookshelfNativeAdShow"));

        // The tag is replaced on every bind, even when the button stays hidden, and the action is
        // prepared only when the button will be visible.
        removeAdView.setVisibility(shelfAdInfo.isShowDelAd ? View.VISIBLE : View.GONE);
        removeAdView.setTag(R.id.style_click_wrap_data, shelfAdInfo.delAdUrl);
        if(shelfAdInfo.isShowDelAd){
            BaseNdAction.prepareAction(shelfAdInfo.delAdUrl);
        }

        AnalyticsTracker.reportAdShow(ActivityUtils.getActivity(itemView), adPositionId);
    }
}
