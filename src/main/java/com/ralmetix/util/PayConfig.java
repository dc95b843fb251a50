package com.ralmetix.util;

import android.content.Context;

import payment.PayChannelManager;

/**
 * The pay configuration as the pages ask it: a pay type is enabled while the configuration gives it a channel.
 */
public final class PayConfig {

    private PayConfig() {
    }

    public static boolean isPayTypeEnabled(Context context, int payType) {
        return PayChannelManager.getChannel(payType, true) != null;
    }
}
