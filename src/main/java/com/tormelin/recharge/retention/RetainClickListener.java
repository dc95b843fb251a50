/*
 * Handles the buy button of the recharge retention dialog. It registers the pay listener and sets
 * static pending fields on RequestPayNdAction. It then runs the server's pay action, or one built
 * from the helper's stored order fields when the server sent none. The click is reported to
 * Sensors Data last, whether or not an action ran.
 */
package com.tormelin.recharge.retention;

import android.text.TextUtils;
import android.view.View;

import com.tormelin.frame.pay.PayManager;
import com.tormelin.zone.ndaction.RequestPayNdAction;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import analytics.TrackingConstants;
import app.util.core.ErrorLogger;
import app.text2.StringUtils;

public class RetainClickListener implements View.OnClickListener {

    public final RechargeRetentionCallback callback;

    public RetainClickListener(RechargeRetentionCallback callback) {
        this.callback = callback;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // addListener adds to the registered listeners, while the type 1 dialog's button replaces
        // them with setListener.
        PayManager.addListener(callback.payListener);
        // Both pending values are set before the action runs.
        RequestPayNdAction.pendingReferrer = "retain";
        RequestPayNdAction.pendingOrderId = TrackingConstants.rechargeRetentionBuyButton.positionId;
        String utl = callback.response.ndAction;
        try {
            // An action is built only when the server sent none. It is not written back to
            // response.ndAction, so each click builds it again.
            if (TextUtils.isEmpty(utl)) {
                // type为2时用ticketId作为couponId
                String couponId;
                if (callback.response.type == 2) {
                    couponId = callback.response.ticketId + "";
                } else {
                    // Other types use the coupon captured when the dialog was created.
                    couponId = callback.coupon;
                }
                RequestPayNdAction.RechargeParams params = new RequestPayNdAction.RechargeParams();
                params.code = callback.helper.actionType;
                params.shopItemId = callback.helper.shopItemId;
                params.itemId = callback.helper.itemId;
                params.money = PayRetentionHelper.parseIntSafe(callback.money);
                params.id = PayRetentionHelper.parseIntSafe(callback.helper.activityId);
                params.paySource = callback.response.paySource;
                params.couponId = couponId;
                params.rechargeSensorsData = callback.response.recharegeSensorsData;
                params.customData = StringUtils.isEmpty(callback.response.customData) ? callback.helper.customData : callback.response.customData;
                params.elementId = TrackingConstants.rechargeRetentionBuyButton.positionId;
                try {
                    // A null or non-numeric actualPrice leaves the RechargeParams default in
                    // place.
                    params.actualPrice = Integer.parseInt(callback.actualPrice);
                } catch (Throwable e) {

                }
                utl = params.buildQuery();
            }
        } catch (Exception e) {
            // On failure, utl stays empty, so the check below skips the action.
            ErrorLogger.log(e);
        }
        // The action runs only if the activity is still alive and an action string exists.
        if (callback.helper.activityRef.get() != null && !TextUtils.isEmpty(utl)) {
            callback.helper.activityRef.get().executeNdAction(utl);
        }
        // Reports the click to Sensors Data auto-tracking, matching the @SensorsDataInstrumented
        // annotation.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
