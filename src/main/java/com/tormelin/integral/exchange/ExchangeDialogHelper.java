package com.tormelin.integral.exchange;

import android.app.Activity;

import com.tormelin.integral.address.AddressInfo;
import com.tormelin.netprotocol.ProtocolData;

/**
 * The exchange dialogs of the sign-in page: ExchangeDialogs with its result reported to one
 * ExchangeDialog.ExchangeListener.
 */
public class ExchangeDialogHelper {

    public final ExchangeDialogs dialogs = new ExchangeDialogs();

    public void setExchangeListener(final ExchangeDialog.ExchangeListener listener) {
        dialogs.setExchangeCallback(new JiFenShopApi.ExchangeCallback() {
            @Override
            public void onResult(boolean success, boolean needJiFen, String msg) {
                listener.onExchangeResult(false, success, msg);
            }
        });
    }

    public void setAddress(AddressInfo address) {
        dialogs.setAddress(address);
    }

    public void show(Activity host, ProtocolData.JiFenShopItem item) {
        dialogs.showExchangeDialog(host, item);
    }
}
