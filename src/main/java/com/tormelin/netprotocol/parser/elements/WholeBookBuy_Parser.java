/*
 * Reads a whole-book purchase offer as three strings: description, price and original price. The
 * prices stay strings, so no numeric parsing happens here.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class WholeBookBuy_Parser extends AbsProtocolParser<ProtocolData.WholeBookBuy>
{
    public void parse(NetReader nReader, ProtocolData.WholeBookBuy wholeBuy)
    {
        wholeBuy.description = nReader.readString();
        wholeBuy.price = nReader.readString();
        wholeBuy.originalPrice = nReader.readString();
    }
}
