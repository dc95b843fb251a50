package com.ralmetix.util;

import android.content.Context;

import payment.PayChannelManager;

/**
 * The pay configuration as the pages ask it: a pay type is enabled while the configuration gives it a channel.
 * The pay channels' answer (110001) names each pay type's pay id ({@link #SetPayInfoMap}), kept in
 * {@link PayConfigHelper}.
 */
public final class PayConfig {

    private static final PayConfig INSTANCE = new PayConfig();

    private PayConfig() {
    }

    public static PayConfig getInstance() {
        return INSTANCE;
    }

    public static boolean isPayTypeEnabled(Context context, int payType) {
        return PayChannelManager.getChannel(payType, true) != null;
    }

    /** The pay id of a pay type; a pay id already listed for it is not added again. */
    public synchronized void SetPayInfoMap(int payType, int payId) {
        PayConfigs.PayTypeConfig config = PayConfigHelper.getInstance().getPayTypeConfig(payType);
        if (config == null) {
            config = new PayConfigs.PayTypeConfig();
            PayConfigHelper.getInstance().setPayTypeConfig(payType, config);
        }
        for (PayConfigs.PayTypeItem item : config.items) {
            if (item.PayId == payId) {
                return;
            }
        }
        PayConfigs.PayTypeItem item = new PayConfigs.PayTypeItem();
        item.PayType = payType;
        item.PayId = payId;
        config.items.add(item);
    }
}
