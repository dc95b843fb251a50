/*
 * Reads one reading-history entry as ten fields in stream order. The book id and chapter id use
 * 64-bit reads, while updateTime and readProcess arrive as strings.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class ReadingHistoryItem_Parser extends AbsProtocolParser<ProtocolData.ReadingHistoryItem>{
	public void parse(NetReader reader, ProtocolData.ReadingHistoryItem data) {
		// bookId needs readInt64, and using readInt instead would misalign every field after it.
		data.bookId = reader.readInt64();	
		data.bookName = reader.readString();		
		data.authorName = reader.readString();		
		data.bookCover = reader.readString();		
		data.chapterId = reader.readInt64();		
		data.updateTime = reader.readString();		
		data.isBookShelf = reader.readInt();		
		data.chapterName = reader.readString();		
		data.readProcess = reader.readString();		
		data.href = reader.readString();			
	}
}
