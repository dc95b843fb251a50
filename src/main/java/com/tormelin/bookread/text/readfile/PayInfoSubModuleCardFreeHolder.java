/*
 * Wraps a CardFreeParagraphView binder and passes it the whole module. The binder gets this holder
 * as its pay callback, so its pay events reach the adapter through the base holder. The
 * constructor sets the binder's action listener, and each exposure reports the holder to the
 * creator's onRecycle.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.view.View;

import androidx.annotation.LayoutRes;

import com.tormelin.common.view.CountdownView;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.netprotocol.data.SubscribeModule;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.zone.adapter.creator.HolderCallback;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Holder for style 3; clicks on the card are reported to the creator through onBind.
 */
public class PayInfoSubModuleCardFreeHolder extends PayInfoSubModuleAdapter.PayInfoSubModuleHolder<CardFreeParagraphView> {

    public PayInfoSubModuleCardFreeHolder(Context context,
                                          @LayoutRes int layoutId,
                                          CountdownView.CountdownCallback<CustomCountDowView> countdownView,
                                          boolean dayModeWork,
                                          HolderCallback<?, PayInfoSubModuleAdapter.PayInfoSubModuleHolder<?>> creator
    ) {
        super(context, layoutId, countdownView, dayModeWork,creator);
        // Set once in the constructor, so a holder reused for new data keeps the same listener;
        // binder must already exist when super returns.
        binder.setActionListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if(creator!=null) creator.onBind(PayInfoSubModuleCardFreeHolder.this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void bindData(SubscribeModule data, int position) {
        // position is not used.
        binder.updateData(data);
    }

    @Override
    public CardFreeParagraphView createBinder(AsyncViewStub viewStub) {
        // Passing this as the second argument makes the outer holder the binder's pay callback.
        return new CardFreeParagraphView(viewStub, this);
    }

    @Override
    public void expose() {
        super.expose();
        // The creator receives this outer holder, not the binder.
        if(holderCreator!=null) holderCreator.onRecycle(this);
    }
}
