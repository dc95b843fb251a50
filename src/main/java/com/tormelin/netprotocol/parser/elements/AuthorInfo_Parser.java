/*
 * Reads an author's name, tag and image string into AuthorInfo, in that order.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.AuthorInfo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class AuthorInfo_Parser extends AbsProtocolParser<AuthorInfo> {
    @Override
    public void parse(NetReader netReader, AuthorInfo data) {
        data.authorName = netReader.readString();
        data.authorTag = netReader.readString();
        data.authorImg = netReader.readString();
    }
}
