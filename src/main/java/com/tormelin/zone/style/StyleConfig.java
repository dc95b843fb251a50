package com.tormelin.zone.style;

import com.tormelin.netprotocol.netreader.NetWriter;

/**
 * Addresses of the styled (server-laid-out) pages; init is the home screen's hook to prepare them,
 * which needs nothing beyond the request writer.
 */
public final class StyleConfig {
    /** The coin shop's page (request 10011). */
    public static final int SHOP_REQUEST = 10011;

    private StyleConfig() {
    }

    public static void init() {
    }

    public static String getShopUrl() {
        return new NetWriter().url(SHOP_REQUEST);
    }
}
