/*
 * Binds one native ad cell in the bookshelf grid. setupView must run first: it sizes the cell from
 * the grid metrics, inflates the ad layout and builds adHolder, which gives the ad loader the ad
 * views and the container to fill. bindData2 does nothing until that inflated binding exists. It
 * then takes the ad info and ad object from the item's AdAttachData, shows or hides the cell and
 * starts loading the ad. onVisible reports an exposure for the bound position, and the remove
 * button dispatches the ad's removal URL.
 */
package com.tormelin.bookshelf;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tormelin.ActivityUtils;
import com.tormelin.advertise.AdContainerProvider;
import com.tormelin.advertise.ChangduNormalAdvertiseAdapter;
import com.tormelin.advertise.NativeAdView2;
import com.tormelin.common.view.TextViewHelper;
import com.tormelin.databinding.LayoutShelfNativeAdBinding;
import com.tormelin.databinding.ShelfAdvertiseLayoutBinding;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.ndaction.ActionHandler;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.ActionDispatcher;
import analytics.AdEventReporter;
import app.device.DeviceUtils2;

public class ShelfAdViewHolder2 extends BookShelfRecyclerViewAdapter.ShelfViewHolder {
    public LayoutShelfNativeAdBinding nativeAdBinding;
    public AdContainerProvider adHolder;
    public ProtocolData.ShelfAdInfo shelfAdInfo;
    public ShelfAdvertiseLayoutBinding shelfAdBinding;

    /**
     * Supplies itemHeight, which setupView applies to the cell.
     */
    public final BookShelfActivity.GridMetrics callback;

    public ShelfAdViewHolder2(BookShelfRecyclerViewAdapter adapter, BookShelfActivity.GridMetrics callback) {
        super(adapter);
        this.callback = callback;
    }

    @Override
    public void bindData2(View adView, BookShelfItem bookShelfAdItem) {
        if (nativeAdBinding == null) {
            return;
        }

        // An item whose attachData is not an AdAttachData gives null for both the attach data and
        // shelfAdInfo, so the cell is hidden below.
        AdAttachData adAttachData = bookShelfAdItem.attachData instanceof AdAttachData ? (AdAttachData) bookShelfAdItem.attachData : null;
        this.shelfAdInfo = adAttachData != null ? adAttachData.adInfo : null;

        boolean bound = false;
        // The short-circuit on shelfAdInfo keeps a null adAttachData from being dereferenced; a
        // cell counts as bound only when it has both ad info and an ad object.
        if (this.shelfAdInfo != null && adAttachData.advertise != null) {
            bound = true;
        }

        adView.setVisibility(bound ? View.VISIBLE : View.GONE);
        // The remove button is hidden on every bind and shown again only after a load starts for
        // an ad whose isShowDelAd is set, so a recycled cell never keeps the previous ad's button.
        nativeAdBinding.removeAd.setVisibility(View.GONE);
        if (bound) {
            // Options passed to loadAd along with adHolder and an adapter built from the host
            // activity and the ad's position id.
            Bundle bundle = new Bundle();
            bundle.putBoolean("ADVERTISE_PORTRAIT", true);
            bundle.putString("KEY_SOURCE", "Core1");
            int adPositionId = shelfAdInfo.shelfAdInfoAdPositionId;
            adAttachData.advertise.loadAd(adHolder, bundle, new ChangduNormalAdvertiseAdapter(ActivityUtils.getActivity(adView), adPositionId, "bookshelfNativeAdShow"));
            nativeAdBinding.removeAd.setVisibility(shelfAdInfo.isShowDelAd ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onVisible() {
        // Reads the info stored by the latest bindData2, so nothing is reported when that bind
        // found no ad info.
        ProtocolData.ShelfAdInfo shelfAdInfo = this.shelfAdInfo;
        if (shelfAdInfo != null) {
            AdEventReporter.reportPositionExposure(ActivityUtils.getActivity(getView()), shelfAdInfo.shelfAdInfoAdPositionId);
        }
    }

    @Override
    public void setupView(@NonNull View bookView) {
        Context context = bookView.getContext();

        this.shelfAdBinding = ShelfAdvertiseLayoutBinding.bind(bookView);

        // The cell height comes from the grid metrics' itemHeight instead of the layout's own
        // value.
        bookView.getLayoutParams().height = callback.itemHeight;

        // The native ad layout is inflated without a parent and is not attached here; its root is
        // handed out as the advertiser view below.
        nativeAdBinding = LayoutShelfNativeAdBinding.inflate(LayoutInflater.from(context), null, false);
        nativeAdBinding.cta.setBackground(TextViewHelper.createButtonDrawable(context, true, DeviceUtils2.dipToPx(19.0F)));
        nativeAdBinding.removeAd.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // When isClickAllowed, keyed on this view's hash code with a 1000 argument,
                // rejects the click, only the tracking call runs; every exit path tracks the
                // click.
                if (!DeviceUtils2.isClickAllowed(v.hashCode(),1000))
                {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // The ad info is read again from the holder's current data item rather than from
                // the shelfAdInfo field. A click on an item without AdAttachData does nothing
                // beyond tracking.
                BookShelfItem item = (BookShelfItem) data;
                ProtocolData.ShelfAdInfo shelfAdInfo = item.attachData instanceof AdAttachData ? ((AdAttachData) item.attachData).adInfo : null;
                if (shelfAdInfo == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                String url = shelfAdInfo.delAdUrl;
                // Adds request_code=178 to the removal URL before dispatching it for this view
                // with no callback.
                url = ActionHandler.appendUrlParam(url, "request_code", 178);
                ActionDispatcher.executeForViewWithCallback(v, url, null);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Maps the ad's view roles onto the inflated layout: headline to primary, icon to body,
        // price to cta and media to mediaView. The body, image and star-rating views are left
        // null.
        NativeAdView2 nativeaAdView = new NativeAdView2() {
            @Override
            public TextView getHeadlineView() {
                return nativeAdBinding.primary;
            }

            @Override
            public TextView getBodyView() {
                return null;
            }

            @Override
            public ViewGroup getAdvertiserView() {
                return nativeAdBinding.getRoot();
            }

            @Override
            public TextView getIconView() {
                return nativeAdBinding.body;
            }

            @Override
            public ImageView getImageView() {
                return null;
            }

            @Override
            public TextView getPriceView() {
                return nativeAdBinding.cta;
            }

            @Override
            public ViewGroup getMediaContent() {
                return nativeAdBinding.mediaView;
            }

            @Nullable
            @Override
            public ViewGroup getStarRating() {
                return null;
            }
        };

        // Created once per holder and reused on every bindData2 call. It pairs the native ad view
        // with the cell's container from the shelf binding.
        adHolder = new AdContainerProvider() {
            @Override
            public NativeAdView2 getNativeAd() {
                return nativeaAdView;
            }

            @Override
            public ViewGroup getContainer() {
                return shelfAdBinding.container;
            }
        };
    }
}
