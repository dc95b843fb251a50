/*
 * Handles the exchange dialog's buttons for one shop item. The left button dismisses the dialog
 * for virtual items and opens the address screen otherwise. The right button sends the exchange
 * through the owning ExchangeDialogs' shopApi and routes the outcome to an ExchangeResultCallback,
 * which reads back this listener's dialogs and activity.
 */
package com.tormelin.integral.exchange;

import android.app.Activity;

import com.tormelin.integral.address.ExchangeAddressActivity;
import com.tormelin.netprotocol.ProtocolData;

import app.data.AppUtils;
import dialog.BottomDialog;

public class ExchangeClickListener implements BottomDialog.ConfirmDialogListener {

    public final boolean virtual;
    public final ProtocolData.JiFenShopItem item;
    public final Activity activity;
    public final ExchangeDialogs dialogs;

    public ExchangeClickListener(ExchangeDialogs dialogs, boolean isVirtual, Activity activity, ProtocolData.JiFenShopItem item) {
        this.dialogs = dialogs;
        this.virtual = isVirtual;
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onLeftClick(int viewId) { // 取消
        // Both handlers stop here when AppUtils.checkDeviceFlag rejects the view id with 1000.
        if (!AppUtils.checkDeviceFlag(viewId, 1000)) return;
        if (this.virtual) {
            dialogs.exchangeDialog.dismiss();
        } else {
            ExchangeAddressActivity.startForResult(activity, 10001);
        }
    }

    @Override
    public void onRightClick(int viewId) { // 确认兑换
        if (!AppUtils.checkDeviceFlag(viewId, 1000)) return;
        // The dialog stays open while this request runs, because its creator set
        // setDismissOnClick(false).
        dialogs.shopApi.exchangeItem(item, new ExchangeResultCallback(this));
    }

}
