/*
 * Adapts a store VIP view into a pay-info sub-module row. The parent holder builds the view
 * through createView, and the constructor then gives that view the panel listener and a link back
 * to this holder. Each bind passes the module's vip entry to the view, and the view's current data
 * also supplies the sensors string.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;

import androidx.annotation.LayoutRes;

import com.tormelin.common.view.CountdownView;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.netprotocol.data.StoreSvipDto;
import com.tormelin.netprotocol.data.SubscribeModule;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.zone.adapter.creator.ExposeCallback;

public class PayInfoSubModuleStoreVipHolder extends PayInfoSubModuleAdapter.PayInfoSubModuleHolder<StoreVipView> {
    public PayInfoSubModuleStoreVipHolder(Context context,
                                          @LayoutRes int layoutId,
                                          CountdownView.CountDownListener<CustomCountDowView> countDownListener,
                                          boolean needEnable,
                                          ExposeCallback<PayInfoSubModuleAdapter.PayInfoSubModuleHolder<?>> holderExposeCallback,
                                          StoreVipPanel.Listener listener) {
        // The view field is used right after super returns, so the parent constructor must already
        // have set it.
        super(context, layoutId, countDownListener, needEnable, holderExposeCallback);
        this.view.setListener(listener);
        view.setHolder(this);
    }

    @Override
    public String getSensorsData() {
        // Returns null while the view holds no data, for example before the first bind.
        StoreSvipDto data = view.getData();
        return data == null ? null : data.rechargeSensorsData;
    }

    @Override
    public void bindData(SubscribeModule data, int position) {
        // Only the vip part of the module reaches the view and position is ignored; a null data
        // argument throws here.
        view.bind(data.vip);
    }

    @Override
    protected StoreVipView createView(AsyncViewStub viewStub) {
        return new StoreVipView(viewStub, null);
    }
}
