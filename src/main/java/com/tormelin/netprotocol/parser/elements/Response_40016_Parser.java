package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.BaseNdData;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

/** The monthly ticket record (40016): the page record, then the ticket rows, as the gift record (40017). */
public class Response_40016_Parser extends ResponseParser<ProtocolData.Response_40016> {
    @Override
    public void parseResponse(NetReader netReader, ProtocolData.Response_40016 data) {
        data.pageinfo = ProtocolParserFactory.createParser(BaseNdData.Pagination.class).parse(netReader);
        data.content = ProtocolParserFactory.<ProtocolData.TicketLog>createArrayParser(ProtocolData.TicketLog.class).parse(netReader);
    }
}
