/*
 * Reads a 40076 response as seven strings in fixed wire order: book name, author name, cover URL,
 * description, small app id, QR code URL and path. Moving any line would assign later strings to
 * the wrong fields.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ResponseParser;

/**
 *  [40076]
 */
public class Response_40076_Parser extends ResponseParser<ProtocolData.Response_40076> {

    @Override
    public void parseResponse(NetReader netReader, ProtocolData.Response_40076 data) {

        data.bookName = netReader.readString();
        data.authorName = netReader.readString();
        data.coverUrl = netReader.readString();
        data.description = netReader.readString();
        data.smallAppId = netReader.readString();
        data.qrCodeUrl = netReader.readString();
        data.path = netReader.readString();
    }
}
