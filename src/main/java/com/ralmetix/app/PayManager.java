package com.ralmetix.app;

/** Holds the order being paid (one at a time) between the page that asks for it and the pay screen. */
public final class PayManager {
    private static final PayManager INSTANCE = new PayManager();

    public final PayOrderParams orderParams = new PayOrderParams();

    private PayManager() {
    }

    public static PayManager getInstance() {
        return INSTANCE;
    }
}
