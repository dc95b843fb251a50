package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

/** Six strings in fixed order; ticketCount is text, which the ticket record reads as a number. */
public class TicketLog_Parser extends AbsProtocolParser<ProtocolData.TicketLog> {

    @Override
    public void parse(NetReader netReader, ProtocolData.TicketLog entity) {
        entity.resName = netReader.readString();
        entity.ticketCount = netReader.readString();
        entity.resImg = netReader.readString();
        entity.addTime = netReader.readString();
        entity.actionUrl = netReader.readString();
        entity.authorName = netReader.readString();
    }
}
