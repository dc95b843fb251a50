/*
 * Fills one Response3726AllItemVo from the reader as four fields in fixed wire order: an item id
 * string, an integer price, a title, then an abbreviated title.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.Response3726AllItemVo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class Response3726AllItemVo_Parser extends AbsProtocolParser<Response3726AllItemVo> {

	@Override
	public void parse(NetReader reader, Response3726AllItemVo rs) {
		rs.itemId = reader.readString();
		rs.price = reader.readInt();
		rs.title = reader.readString();
		rs.abbreviationTitle = reader.readString();
	}

}
