/*
 * Pairs a shelf ad's protocol info with a NormalAdvertise object; release hands the advertise to
 * AdvertiseHelper and then clears the field.
 */
package com.tormelin.bookshelf;

import com.tormelin.advertise.AdvertiseHelper;
import com.tormelin.advertise.NormalAdvertise;
import com.tormelin.netprotocol.ProtocolData;

public class AdAttachData {

    public ProtocolData.ShelfAdInfo adInfo;
    public NormalAdvertise advertise;	//广告

    public void release(){
        if (null != advertise) {
            AdvertiseHelper.release(advertise);
            advertise = null;
        }
    }
}
