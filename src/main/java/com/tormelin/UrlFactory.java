package com.tormelin;

import com.tormelin.netprotocol.netreader.NetWriter;

/**
 * The URL of an action without parameters of its own: the API base with the public params,
 * actionid=code and the signature (NetWriter).
 */
public final class UrlFactory {
    private UrlFactory() {
    }

    public static String buildUrl(int actionCode) {
        return new NetWriter().url(actionCode);
    }
}
