/*
 * Runs on the UI thread after PaymentTask has built the entity: it installs a new PaymentCallback
 * as the activity's workHandler, gives it the task's item key and begins payment.
 */
package com.tormelin.zone.elsaza;

import com.tormelin.payment.PaymentEntity;

public class PaymentResultRunnable implements Runnable {

    public final PaymentTask task;
    public final PaymentEntity entity;

    public PaymentResultRunnable(PaymentTask task, PaymentEntity entity) {
        this.task = task;
        this.entity = entity;
    }

    @Override
    public void run() {
        task.activity.workHandler = new PaymentCallback(this, task.activity, entity);
        task.activity.workHandler.setItemKey(task.itemKey);
        task.activity.workHandler.beginPayment();
    }
}
