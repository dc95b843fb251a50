/*
 * The default holder for any style not handled separately. It binds only the module's newBonus
 * CardInfo into a PayCardHolder. The constructor connects the countdown listener, the pay listener
 * and this holder as the binder's listener. It turns the binder's ItemBinder bind and recycle
 * events into the creator's onBind and onRecycle with this outer holder. The layout type and
 * sensors data are read back from the binder.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;

import androidx.annotation.LayoutRes;

import com.tormelin.common.view.CountdownView;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.frame.pay.PayManager;
import com.tormelin.netprotocol.data.CardInfo;
import com.tormelin.netprotocol.data.SubscribeModule;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.zone.adapter.creator.HolderCallback;
import com.tormelin.zone.adapter.creator.ItemBinder;

public class PayInfoSubModuleCardHolder extends PayInfoSubModuleAdapter.PayInfoSubModuleHolder<PayCardHolder>{

    public PayInfoSubModuleCardHolder(Context context,
                                  @LayoutRes int layoutId,
                                  CountdownView.CountdownCallback<CustomCountDowView> countdownView,
                                  boolean dayModeWork,
                                  HolderCallback<?, PayInfoSubModuleAdapter.PayInfoSubModuleHolder<?>> holderCreator,
                                  PayManager.PayListener payConfig
    ) {
        super(context, layoutId, countdownView, dayModeWork,holderCreator);
        binder.setCountdownListener(countdownView);
        // The inner holder argument is ignored; the creator is always given this outer holder.
        binder.clickHandler = new ItemBinder<CardInfo, AsyncViewStubHolder<CardInfo>>() {

            @Override
            public void recycleHolder(AsyncViewStubHolder<CardInfo> holder) {
                if (holderCreator != null)
                    holderCreator.onRecycle(PayInfoSubModuleCardHolder.this);
            }

            @Override
            public void bindHolder(AsyncViewStubHolder<CardInfo> holder) {
                if (holderCreator != null)
                    holderCreator.onBind(PayInfoSubModuleCardHolder.this);
            }
        };
        // This holder acts as the binder's listener, which routes pay events to the adapter's
        // callback.
        binder.setListener(this);
        binder.setPayListener(payConfig);
    }

    @Override
    public int getLayoutType() {
        // Replaces the base default of 0 with the binder's own view type.
        return binder.getViewType();
    }

    @Override
    public String getSensorsData() {
        CardInfo info = binder.getData();
        // Returns null until the binder has a CardInfo.
        return info == null ? null : info.rechargeSensorsData;
    }

    @Override
    public void bindData(SubscribeModule data, int position) {
        // Only newBonus is bound; data must not be null here.
        binder.updateData(data.newBonus);
    }

    @Override
    public PayCardHolder createBinder(AsyncViewStub viewStub) {
        // The binder's callbacks are set in the constructor, so none is passed here.
        return new PayCardHolder(viewStub,null);
    }
}
