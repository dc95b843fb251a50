/*
 * Reads the four integer fields of a BaseNdData.Pagination from a NetReader in the order
 * pageIndex, pageNum, pageSize, recordNum; the untyped and no-argument parse methods both lead
 * into the typed one.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.BaseNdData;
import com.tormelin.netprotocol.BaseNdData.Pagination;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolObjectFactory;
import com.tormelin.netprotocol.parser.ProtocolParser;

public class Pagination_Parser implements ProtocolParser {
	@Override
	public Object generateObject() {
		return ProtocolObjectFactory.objectFor(this);
	}

	@Override
	public void parse(NetReader netReader, Object responseObj) {
		parse(netReader, (Pagination) responseObj);
		
	}

	@Override
	public Pagination parse(NetReader netReader) {
		// Unlike the ProtocolData-based parsers, Pagination is a static nested class created with
		// plain new.
		BaseNdData.Pagination obj = new BaseNdData.Pagination();
		parse(netReader, obj);
		return obj;
	}

	public void parse(NetReader netReader, Pagination responseObj) {
		responseObj.pageIndex = netReader.readInt();
		responseObj.pageNum = netReader.readInt();
		responseObj.pageSize = netReader.readInt();
		responseObj.recordNum = netReader.readInt();
	}
}
