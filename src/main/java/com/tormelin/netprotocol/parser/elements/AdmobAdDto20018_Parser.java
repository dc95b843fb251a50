/*
 * Fills the ad entry nested in the 20018 response from nineteen reads in a fixed order. Unlike
 * AdmobAdDto_Parser, it reads title lines, an action link, watch counts and browsing timings. Its
 * int ID is read between the first and second title lines.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.AdmobAdDto20018;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class AdmobAdDto20018_Parser extends AbsProtocolParser<AdmobAdDto20018> {
    @Override
    public void parse(NetReader netReader, AdmobAdDto20018 data) {
        data.unitID=netReader.readString();
        data.adType=netReader.readInt();
        data.adShowType=netReader.readInt();
        data.titleFirstLine=netReader.readString();
        data.id=netReader.readInt();
        data.titleSecondLine=netReader.readString();
        data.ndactionLink=netReader.readString();
        data.awardType=netReader.readInt();
        data.showType=netReader.readInt();
        data.maxWatchNum=netReader.readInt();
        data.currentWatchNum=netReader.readInt();

        data.trackPosition = netReader.readString();
        data.sensorsData = netReader.readString();
        // True only when the value read is 1.
        data.watchable = netReader.readBool() == 1;
        data.browsingSeconds = netReader.readInt();
        data.extraParam = netReader.readString();
        data.browsingText = netReader.readString();
        data.guideSeconds = netReader.readInt();
        data.fireFlyTaskInfo = netReader.readString();
    }
}
