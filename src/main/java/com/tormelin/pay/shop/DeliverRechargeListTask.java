/*
 * Hands a built recharge list to the presenter, with the load task's pay info and loading flag.
 */
package com.tormelin.pay.shop;

import java.util.List;

public class DeliverRechargeListTask implements Runnable {
    public final LoadRechargeListTask loadTask;
    public final List mixingAreas;

    public DeliverRechargeListTask(LoadRechargeListTask loadTask, List mixingAreas) {
        this.loadTask = loadTask;
        this.mixingAreas = mixingAreas;
    }

    @Override
    public void run() {
        ShopRechargePresenter p = (ShopRechargePresenter) loadTask.presenterRef.get();
        // The result is dropped when the weakly held presenter has been collected.
        if (p == null) {
            return;
        }
        p.showRechargeData(mixingAreas, loadTask.payInfo, loadTask.loading);
    }
}
