/*
 * Reads a ReturnTopBooksDto: a count-prefixed list of books parsed inline, then a total, an
 * activity position id, an activity id and a has-more flag.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.ReturnTopBookInfoDto;
import com.tormelin.netprotocol.data.ReturnTopBooksDto;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

import java.util.ArrayList;
import java.util.List;

public class ReturnTopBooksDto_Parser extends AbsProtocolParser<ReturnTopBooksDto> {
    @Override
    public void parse(NetReader netReader, ReturnTopBooksDto entity) {
        // The list is created before the count is read, so books is empty, not null, when the
        // count is zero or negative.
        List<ReturnTopBookInfoDto> books = entity.books = new ArrayList<>();
        int length = netReader.readInt();
        for (int i = 0; i < length; i++) {
            ReturnTopBookInfoDto book = new ReturnTopBookInfoDto();
            // Each book's five fields are bracketed by recordBegin and recordEnd on the reader.
            netReader.recordBegin();
            book.bookId = netReader.readInt64();
            book.introduce = netReader.readString();
            book.readOnlineHref = netReader.readString();
            book.bookName = netReader.readString();
            book.img = netReader.readString();
            netReader.recordEnd();

            // Inserting at index i appends, since the list holds exactly i books at that point.
            books.add(i, book);
        }

        // total is a separate field from the loop count and is not checked against books.size().
        entity.total = netReader.readInt();
        entity.activityPositionId = netReader.readInt64();
        entity.actId = netReader.readInt();
        entity.hasMore = (netReader.readBool() == 1 ? true : false);
    }
}
