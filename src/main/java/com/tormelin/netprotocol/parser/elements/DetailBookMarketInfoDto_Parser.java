/*
 * Reads a book's pricing and promotion block field by field from a NetReader. It also derives
 * localEndTime from the countdown seconds, using the device clock at the moment of parsing. The
 * clock is read between the priceTitleFloat and actualPrice reads.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.DetailBookMarketInfoDto;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class DetailBookMarketInfoDto_Parser extends AbsProtocolParser<DetailBookMarketInfoDto> {
    @Override
    public void parse(NetReader netReader, DetailBookMarketInfoDto obj) {
        obj.type = netReader.readInt();
        obj.text = netReader.readString();
        obj.seconds = netReader.readInt();
        obj.price = netReader.readInt();

        obj.buyoutPrice = netReader.readInt();
        obj.disCount = netReader.readString();
        obj.hrefText = netReader.readString();
        obj.href = netReader.readString();
        obj.subText = netReader.readString();
        obj.days = netReader.readInt();
        obj.itemId = netReader.readString();

        obj.adFreeTip = netReader.readString();
        obj.priceTitleFloat = netReader.readFloat();

        // turn the remaining seconds into an absolute local end time
        long localTime = System.currentTimeMillis();
        // 1000L makes this a long multiplication; an int product would overflow above about
        // 2,147,483 seconds. For example, seconds 3600 gives now + 3,600,000 ms.
        obj.localEndTime = obj.seconds * 1000L + localTime;


        obj.actualPrice = netReader.readInt();
    }
}
