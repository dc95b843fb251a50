/*
 * Fills an ad-watch entry from a title line, an action link and the maximum and current watch
 * counts, read in that order.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.AdmobAdWatchDto;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class AdmobAdWatchDto_Parser extends AbsProtocolParser<AdmobAdWatchDto> {
    @Override
    public void parse(NetReader netReader, AdmobAdWatchDto data) {
        data.titleFirstLine=netReader.readString();
        data.ndactionLink=netReader.readString();
        data.maxWatchNum=netReader.readInt();
        data.currentWatchNum=netReader.readInt();
    }
}
