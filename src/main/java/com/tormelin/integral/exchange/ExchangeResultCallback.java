/*
 * Receives the exchange outcome for one click listener and passes it to the outer callback in
 * ExchangeDialogs if one is set. It then closes the exchange dialog and shows the
 * insufficient-points dialog when needJiFen is true, or otherwise a toast with the message.
 */
package com.tormelin.integral.exchange;

import com.tormelin.common.ToastUtil;

public class ExchangeResultCallback implements JiFenShopApi.ExchangeCallback {

    public final ExchangeClickListener listener;

    public ExchangeResultCallback(ExchangeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(boolean success, boolean needJiFen, String msg) {

        JiFenShopApi.ExchangeCallback callback = listener.dialogs.exchangeCallback;
        if (null != callback) {
            callback.onResult(success, needJiFen, msg);
        }

        listener.dialogs.exchangeDialog.dismiss();
        if (needJiFen) {
            listener.dialogs.showNoEnoughDialog(listener.activity);
        } else {
            ToastUtil.showToast(msg);
        }
    }
}
