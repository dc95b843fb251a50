/*
 * Fills a CommentDataList by handing the reader to the factory's array parser for DataItemList.
 * That parser, with DataItemList_Parser, decides the list's length and each entry's layout.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class CommentDataList_Parser extends AbsProtocolParser<ProtocolData.CommentDataList> {
    @Override
    public void parse(NetReader netReader, ProtocolData.CommentDataList netData) {
        netData.dataItemList = ProtocolParserFactory.createArrayParser(ProtocolData.DataItemList.class).parse(netReader);
    }
}
