/*
 * Reads the detail page's navigation data. First comes a nested batch-buy block from its factory
 * parser, then the share link, a collect flag, a 64-bit chapter id, and the reward and read links.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.DetailBatchBuyDto;
import com.tormelin.netprotocol.data.DetailNavigationDto;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class DetailNavigationDto_Parser extends AbsProtocolParser<DetailNavigationDto> {
    @Override
    public void parse(NetReader netReader, DetailNavigationDto obj) {
        obj.batchBuy =  ProtocolParserFactory.createParser(DetailBatchBuyDto.class).parse(netReader);
        obj.bookShareLink = netReader.readString();
        // Only a value of exactly 1 marks the book as collected.
        obj.hasCollect = netReader.readBool() == 1;
        obj.chapterId = netReader.readInt64();
        obj.rewardLink = netReader.readString();
        obj.readLink = netReader.readString();
    }
}
