/*
 * Builds the grouped recharge list off the main thread, then posts the result back through a
 * DeliverRechargeListTask. The grouping step reads only the groups and pay info captured at
 * construction. The weak presenter reference and the loading flag travel with the task so the
 * result can be delivered.
 */
package com.tormelin.pay.shop;

import app.device.ActivityRunner;

import com.tormelin.netprotocol.data.RechargeMixingAreaVo;
import com.tormelin.netprotocol.data.ThirdPayInfo;

import java.lang.ref.WeakReference;
import java.util.List;

public class LoadRechargeListTask implements Runnable {
    public final ShopRechargePresenter presenter;
    public final List rechargeGroups;
    public final ThirdPayInfo payInfo;
    public final WeakReference presenterRef;
    public final boolean loading;

    public LoadRechargeListTask(ShopRechargePresenter presenter, List rechargeGroups, ThirdPayInfo payInfo, WeakReference presenterRef, boolean loading) {
        this.presenter = presenter;
        this.rechargeGroups = rechargeGroups;
        this.payInfo = payInfo;
        this.presenterRef = presenterRef;
        this.loading = loading;
    }

    @Override
    public void run() {
        final List<RechargeMixingAreaVo> mixingAreas = ShopRechargePresenter.groupRechargeList(rechargeGroups, payInfo);
        // The view update is posted to the main thread with runOnMain instead of running here on
        // the worker.
        ActivityRunner.runOnMain(new DeliverRechargeListTask(this, mixingAreas));
    }
}
