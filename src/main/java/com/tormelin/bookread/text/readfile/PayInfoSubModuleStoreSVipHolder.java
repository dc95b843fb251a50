/*
 * Shows a store VIP or SVIP card as one sub-module of the pay info list, drawing it through a
 * ChapterSvipPayView binder. The constructor passes the countdown, module and pay listeners to the
 * binder once the base holder is built. bindData then picks which DTO to show from the module's
 * style, and the same binder reports both the layout type and the sensors data of what is shown.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;

import androidx.annotation.LayoutRes;

import com.tormelin.common.view.CountdownView;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.pay.PayManager;
import com.tormelin.netprotocol.data.StoreSvipDto;
import com.tormelin.netprotocol.data.SubscribeModule;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.zone.adapter.creator.HolderCallback;

public class PayInfoSubModuleStoreSVipHolder extends PayInfoSubModuleAdapter.PayInfoSubModuleHolder<ChapterSvipPayView> {
    public PayInfoSubModuleStoreSVipHolder(Context context,
                                           @LayoutRes int layoutResId,
                                           CountdownView.CountdownListener<CustomCountDowView> countdownCallback,
                                           boolean isCard,
                                           HolderCallback<?, PayInfoSubModuleAdapter.PayInfoSubModuleHolder<?>> recyclerViewExposableCallback,
                                           StoreSvipCardHolder.StoreSvipListener moduleListener,
                                           PayManager.PayListener payListener) {
        // Same as the full constructor, with excludeRoot set to false.
        this(context, layoutResId, countdownCallback, isCard, recyclerViewExposableCallback, moduleListener, payListener, false);
    }

    public PayInfoSubModuleStoreSVipHolder(Context context,
                                           @LayoutRes int layoutResId,
                                           CountdownView.CountdownListener<CustomCountDowView> countdownCallback,
                                           boolean isCard,
                                           HolderCallback<?, PayInfoSubModuleAdapter.PayInfoSubModuleHolder<?>> recyclerViewExposableCallback,
                                           StoreSvipCardHolder.StoreSvipListener moduleListener,
                                           PayManager.PayListener payListener,
                                           boolean excludeRoot) {
        super(context, layoutResId, countdownCallback, isCard, recyclerViewExposableCallback, excludeRoot);
        // The countdown callback goes both to the base holder and straight to the binder.
        binder.setCountdownListener(countdownCallback);
        binder.setListener2(moduleListener);
        binder.setPayListener(payListener);
    }

    @Override
    public int getLayoutType() {
        // The layout type follows whatever view type the binder reports.
        return binder.getViewType();
    }

    @Override
    public String getSensorsData() {
        StoreSvipDto svip = binder.getData();
        // Before any data is bound, or after null is bound, there is no sensors data and the
        // result is null.
        return svip == null ? null : svip.rechargeSensorsData;
    }

    @Override
    public void bindData(SubscribeModule module, int position) {
        // A null module, or a style selectDto does not handle, updates the binder with null.
        binder.updateData(module == null ? null : selectDto(module));
    }

    @Override
    public ChapterSvipPayView createBinder(AsyncViewStub asyncViewStub) {
        return new ChapterSvipPayView(asyncViewStub);
    }

    public final StoreSvipDto selectDto(SubscribeModule module) {
        // Style 6 shows the vip DTO and style 1 the svip DTO. Any other style, such as 3, gives
        // null.
        switch (module.style) {
            case 6:
                return module.vip;
            case 1:
                return module.svip;
            default:
                return null;
        }
    }
}
