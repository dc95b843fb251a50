/*
 * Assembles a ReturnTopBookShelfDto from a pay-source string, five nested objects, a timestamp, an
 * activity type and a final activity object. Each nested object comes from the factory's parser
 * for its class and must consume exactly its own portion, because the next read starts right after
 * it.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.CardFreeBearLimit;
import com.tormelin.netprotocol.data.CardInfo;
import com.tormelin.netprotocol.data.ChargeItem_3707;
import com.tormelin.netprotocol.data.ReturnTopBookActivityDto;
import com.tormelin.netprotocol.data.ReturnTopBookShelfDto;
import com.tormelin.netprotocol.data.ReturnTopBooksDto;
import com.tormelin.netprotocol.data.StoreSvipDto;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class ReturnTopBookShelfDto_Parser extends AbsProtocolParser<ReturnTopBookShelfDto> {
    @Override
    public void parse(NetReader netReader, ReturnTopBookShelfDto entity) {
        entity.paySource = netReader.readString();
        // The five nested objects follow in a fixed order; reordering any of them shifts every
        // later read.
        entity.chargeItem = (ChargeItem_3707) ProtocolParserFactory.createParser(ChargeItem_3707.class).parse(netReader);
        entity.cardInfo = (CardInfo) ProtocolParserFactory.createParser(CardInfo.class).parse(netReader);
        entity.svipItem = (StoreSvipDto) ProtocolParserFactory.createParser(StoreSvipDto.class).parse(netReader);
        entity.cardFreeBearLimit = (CardFreeBearLimit) ProtocolParserFactory.createParser(CardFreeBearLimit.class).parse(netReader);
        entity.topBooks = (ReturnTopBooksDto) ProtocolParserFactory.createParser(ReturnTopBooksDto.class).parse(netReader);
        // Read as a 64-bit value, between the nested books block and the activity type.
        entity.utcDateTimeStamp = netReader.readInt64();
        entity.activityType = netReader.readInt();
        // The last object read; the shelf record ends here.
        entity.topBookActivity = (ReturnTopBookActivityDto) ProtocolParserFactory.createParser(ReturnTopBookActivityDto.class).parse(netReader);
    }
}
