package com.ralmetix.util;

import android.util.SparseArray;

/**
 * The pay ids configured for each pay type, as the pay server last handed them out; a type with
 * no configuration gives null.
 */
public final class PayConfigHelper {
    private static final PayConfigHelper INSTANCE = new PayConfigHelper();

    private final SparseArray<PayConfigs.PayTypeConfig> typeConfigs = new SparseArray<>();

    private PayConfigHelper() {
    }

    public static PayConfigHelper getInstance() {
        return INSTANCE;
    }

    public synchronized PayConfigs.PayTypeConfig getPayTypeConfig(int payType) {
        return typeConfigs.get(payType);
    }

    public synchronized void setPayTypeConfig(int payType, PayConfigs.PayTypeConfig config) {
        typeConfigs.put(payType, config);
    }
}
