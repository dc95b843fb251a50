/*
 * Reads a GetUserFavoriteResponse body as an array of Favorite records followed by one Pagination
 * record. Both are decoded, in that stream order, by parsers obtained from ProtocolParserFactory.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.BaseNdData;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

public class GetUserFavoriteResponse_Parser extends ResponseParser<ProtocolData.GetUserFavoriteResponse> {
    @Override
    public void parseResponse(NetReader reader, ProtocolData.GetUserFavoriteResponse instance) {
        instance.content = ProtocolParserFactory.createArrayParser(ProtocolData.Favorite.class).parse(reader);
        // Pagination is read only after the whole favorites array has been consumed.
        instance.pageinfo = ProtocolParserFactory.createParser(BaseNdData.Pagination.class).parse(reader);
    }
}
