/*
 * Fills a ReturnPush from two flags and two ints read alternately: flag, int, flag, int.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.ReturnPush;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class ReturnPush_Parser extends AbsProtocolParser<ReturnPush> {
    @Override
    public void parse(NetReader netReader, ReturnPush entity) {
        // Both flags treat only the value 1 as true.
        entity.isShow = (netReader.readBool() == 1 ? true : false);
        entity.showType = netReader.readInt();
        entity.hasRewardList = (netReader.readBool() == 1 ? true : false);
        entity.PopStyle = netReader.readInt();
    }
}
