/*
 * Reads a favorite entry as six consecutive strings: action URL, author name, book ID, book name,
 * cName and image URL. Here the book ID is a string, unlike the 64-bit bookId read by the
 * book-detail parsers.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class Favorite_Parser extends AbsProtocolParser<ProtocolData.Favorite> {
    @Override
    public void parse(NetReader netReader, ProtocolData.Favorite obj) {
        obj.actionUrl = netReader.readString();
        obj.authorName = netReader.readString();
        obj.bookID = netReader.readString();
        obj.bookName = netReader.readString();
        obj.cName = netReader.readString();
        obj.imageUrl = netReader.readString();
    }
}
