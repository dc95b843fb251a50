/*
 * Decodes a ranking list as three arrays of filter entries (rank type, channel, sort), then an
 * array of book info records, then a total count. Each array gets its own array parser from
 * ProtocolParserFactory and is consumed completely before the next.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class RankingListDto_Parser extends AbsProtocolParser<ProtocolData.RankingListDto> {
	public void parse(NetReader reader, ProtocolData.RankingListDto data) {
		// The three filter arrays share the RankingFilterDto type and differ only by position, so
		// this order decides which list each one fills.
		data.rankType = ProtocolParserFactory.createArrayParser(ProtocolData.RankingFilterDto.class).parse(reader);
		data.channelType = ProtocolParserFactory.createArrayParser(ProtocolData.RankingFilterDto.class).parse(reader);
		data.sortInfo = ProtocolParserFactory.createArrayParser(ProtocolData.RankingFilterDto.class).parse(reader);
		data.books = ProtocolParserFactory.createArrayParser(ProtocolData.BookInfoViewDto.class).parse(reader);
		data.totalNum = reader.readInt();
	}
}
