/*
 * Keeps the latest gift-list response for the presenter; getData returns null until setData has
 * stored one.
 */
package com.tormelin.mvp.gift;

import com.tormelin.netprotocol.ProtocolData;

public class GiftDataHolder implements GiftContract.GiftDataView {
    public ProtocolData.Response400101 data;

    @Override
    public void setData(ProtocolData.Response400101 data) {
        this.data = data;
    }

    @Override
    public ProtocolData.Response400101 getData() {
        return data;
    }
}
