/*
 * Holds a Response_30010 with a loaded flag and a volatile state.
 */
package com.tormelin.bookread.text.readfile;

import com.tormelin.netprotocol.ProtocolData;

public class PayInfoState {
    public ProtocolData.Response_30010 response;
    public volatile int state;
    public boolean loaded = false;
}
