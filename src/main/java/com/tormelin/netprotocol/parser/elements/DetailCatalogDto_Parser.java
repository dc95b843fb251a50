/*
 * Reads a catalog entry: the chapter id and chapter index as 64-bit integers, then five strings
 * (chapter name, update remark, action URL, catalog title and catalog URL) in that fixed order.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.DetailCatalogDto;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class DetailCatalogDto_Parser extends AbsProtocolParser<DetailCatalogDto> {
    @Override
    public void parse(NetReader netReader, DetailCatalogDto obj) {
        obj.chapterId = netReader.readInt64();
        obj.chapterIndex = netReader.readInt64();
        obj.chapterName = netReader.readString();
        obj.updateRemark = netReader.readString();
        obj.actionUrl = netReader.readString();
        obj.catalogTitle = netReader.readString();
        obj.catalogUrl = netReader.readString();
    }
}
