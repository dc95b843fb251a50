/*
 * Carries a list of Response_31002_Item entries with a count and a hasMore flag; the no-argument
 * constructor leaves items null.
 */
package com.tormelin.bookread.text.readfile;

import com.tormelin.netprotocol.ProtocolData;

import java.util.ArrayList;

public class PayListData {
    public ArrayList<ProtocolData.Response_31002_Item> items;
    public int count = 0;
    public boolean hasMore = false;

    public PayListData() {
    }

    public PayListData(ArrayList<ProtocolData.Response_31002_Item> items, int count, boolean hasMore) {
        this.items = items;
        this.count = count;
        this.hasMore = hasMore;
    }

}
