/*
 * Reads a book list view from nested parsers: header, books, tags, banners, ranking info and quick
 * links, in stream order. After all reads, a header with style "S14" also gets a derived s14Data
 * list built from the ranking's filter types. That step runs last because it needs both header and
 * rankInfo already parsed.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.mainutil.ListUtils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.client.S14Data;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class BookListViewDto_Parser extends AbsProtocolParser<ProtocolData.BookListViewDto> {
	@Override
	public void parse(NetReader netReader, ProtocolData.BookListViewDto object) {
		if(true) {
		// The header is parsed first; its style decides further down whether s14Data is built.
		object.header = (ProtocolData.BookListHeaderInfoDto) ProtocolParserFactory.createParser(ProtocolData.BookListHeaderInfoDto.class)
				.parse(netReader);
		object.books = ( ProtocolParserFactory.createArrayParser(ProtocolData.BookInfoViewDto.class) ).parse(netReader);
		object.tags = ( ProtocolParserFactory.createArrayParser(ProtocolData.BookListTagDto.class) ).parse(netReader);
		object.banner = ( ProtocolParserFactory.createArrayParser(ProtocolData.BannerDto.class) ).parse(netReader);
		object.rankInfo = (ProtocolData.RankingListDto) ProtocolParserFactory.createParser(ProtocolData.RankingListDto.class)
				.parse(netReader);
		object.quickLink = ( ProtocolParserFactory.createArrayParser(ProtocolData.QuickLinkVo.class) ).parse(netReader);
		// The string is compared as "S14".equals(...), so a null style does not throw and simply
		// skips the S14 step.
		if (object.header != null
				&& "S14".equals(object.header.style)) {
	object.s14Data = new java.util.ArrayList<>();
	// Inside the S14 branch, rankInfo is dereferenced without a check, so this path requires the
	// ranking parser to have returned an object.
	java.util.ArrayList<ProtocolData.RankingFilterDto> rankingFilterList = object.rankInfo.rankType;
	if (rankingFilterList != null) {
		int size = rankingFilterList.size();
		// The loop makes one S14Data per ranking filter, all sharing the same header. For example,
		// 3 filters give 3 entries.
		for (int i = 0; i < size; i++) {
			ProtocolData.RankingFilterDto filter = rankingFilterList.get(i);
			
			S14Data bookListViewDto1 = new S14Data();
			bookListViewDto1.headerInfoDto = object.header;
			bookListViewDto1.rankingFilterDto = filter;
			// Only the first filter's entry gets the ranking books; entries for later filters keep
			// originBooks and bookInfoViewDtos unset.
			if (i == 0) {
				bookListViewDto1.originBooks = object.rankInfo.books;
				// An empty or null book list gives null rather than calling ListUtils.split, which
				// is called with 3.
				bookListViewDto1.bookInfoViewDtos = object.rankInfo.books != null && !object.rankInfo.books.isEmpty() ? ListUtils.split(object.rankInfo.books, 3) : null;
			}

			object.s14Data.add(bookListViewDto1);
		}
	}
	}
		return;
		}
	}
}
