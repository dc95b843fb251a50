/*
 * Fills a ProtocolData.TicketReturn from six strings read in order. Counts such as baseNum and
 * freeCardNum arrive as strings, not ints, so no number parsing happens here.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

/**
 * 返券信息
 *
 */
public class TicketReturn_Parser extends AbsProtocolParser<ProtocolData.TicketReturn> {

    @Override
    public void parse(NetReader reader, ProtocolData.TicketReturn tr) {
        tr.title = reader.readString();
        tr.baseNum = reader.readString();
        tr.extTitle = reader.readString();
        tr.extNum = reader.readString();

        tr.freeCardNum = reader.readString();
        tr.freeCardTitle = reader.readString();
    }

}
