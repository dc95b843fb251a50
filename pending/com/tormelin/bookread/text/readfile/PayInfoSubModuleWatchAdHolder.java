/*
 * Shows a pay-info sub-module row holding a watch-ad view. The view is built from an AsyncViewStub
 * through createView, and bindData hands each item's admob banner to it. On recycle, the base
 * cleanup runs first and then the mapping callback is told.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;

import androidx.annotation.LayoutRes;

import com.tormelin.common.view.CountdownView;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.zone.adapter.creator.HolderCallback;

public class PayInfoSubModuleWatchAdHolder extends PayInfoSubModuleAdapter.PayInfoSubModuleHolder<WatchAdView> {
    public PayInfoSubModuleWatchAdHolder(Context context, @LayoutRes int layoutId, CountdownView.Callback<CustomCountDowView> callback, boolean emIconNord, HolderCallback<PayInfoSubModuleAdapter.PayInfoSubModuleHolder<?>> holderMappingCallback) {
        super(context, layoutId, callback, emIconNord, holderMappingCallback);
    }

    @Override
    public void bindData(ProtocolData.SubscribeModule item, int position) {
        this.contentView.setAdBanner(item.admobAdBanner);
    }

    @Override
    protected WatchAdView createView(AsyncViewStub parent) {
        // The holder passes itself as the view's second argument and null as the third.
        return new WatchAdView(parent, this, null);
    }

    @Override
    public void recycle() {
        super.recycle();
        // The mapping callback is optional, so recycling with a null callback just skips the
        // notification.
        if (null != holderCallback) {
            holderCallback.onHolderRecycled(this);
        }
    }
}
