/*
 * Reads a Response_1013 body by hand as a counted list of chapter records. Each record sits
 * between recordBegin and recordEnd and holds eight strings plus a nested CornerMarkDto.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.PandaChapterInfo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseSupperParser;

import java.util.ArrayList;

public class Response_1013_Parser extends ResponseSupperParser<ProtocolData.Response_1013> {

	@Override
	public void parseResponse(NetReader reader, ProtocolData.Response_1013 rs) {
		{
			rs.pandaChapterInfoList = new ArrayList<PandaChapterInfo>();
			// With a count of 0 the list is left empty and nothing more is read.
			int count = reader.readInt();
			for ( int i = 0;i<count;i++){
				PandaChapterInfo entry=new PandaChapterInfo();				
				reader.recordBegin();				
				entry.bookID = reader.readString();
				entry.lastChapterID = reader.readString();
				entry.lastChapterName = reader.readString();
				entry.bookName = reader.readString();
				entry.href = reader.readString();
				// isFull, and chapterNum below, are read as strings, not numbers.
				entry.isFull = reader.readString();
				entry.lastUpdateTime = reader.readString();
				entry.chapterNum = reader.readString();
				// The corner mark is read before recordEnd, so it belongs inside the current
				// chapter's record.
				entry.cornerMarkDto = ProtocolParserFactory.createParser(ProtocolData.CornerMarkDto.class).parse(reader);
				reader.recordEnd();
				rs.pandaChapterInfoList.add(i, entry);
			}
		}
	}

}
