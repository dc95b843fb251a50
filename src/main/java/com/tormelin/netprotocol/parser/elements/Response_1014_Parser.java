/*
 * Reads a Response_1014 body by hand: a count, then that many records, each between recordBegin
 * and recordEnd and holding a book id string and an integer status.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.BookPushInfo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ResponseSupperParser;

import java.util.ArrayList;

public class Response_1014_Parser extends ResponseSupperParser<ProtocolData.Response_1014> {

	@Override
	public void parseResponse(NetReader reader, ProtocolData.Response_1014 rs) {
		{
			rs.bookPushInfoList = new ArrayList<BookPushInfo>();
			int count = reader.readInt();
			for ( int i = 0;i<count;i++){
				BookPushInfo entry=new BookPushInfo();				
				reader.recordBegin();				
				entry.bookID = reader.readString();
				entry.status = reader.readInt();
				reader.recordEnd();
				// Here i equals the current list size, so entries are appended in stream order.
				rs.bookPushInfoList.add(i, entry);
			}
		}
	}

}
