/*
 * Reads one 40053 list item as two strings in order, the display word and then the activity link,
 * into a caller-supplied object.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.Response_40053_Item;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class Response_40053_Item_Parser extends AbsProtocolParser<Response_40053_Item> {
    @Override
    public void parse(NetReader reader, Response_40053_Item data) {
        data.word = reader.readString();
        data.activityLink = reader.readString();
    }
}
