/*
 * Reads a book list header from the stream, including a nested ad-free header read by its own
 * parser. It then derives a local end time from the countdown. The derived field is not read from
 * the stream, so it depends on countDown being set earlier in the same call.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.AdFreeListHeaderVo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class BookListHeaderInfoDto_Parser
		extends
		AbsProtocolParser<ProtocolData.BookListHeaderInfoDto> {
	@Override
	public void parse(NetReader netReader,
			ProtocolData.BookListHeaderInfoDto object) {
		if(true) {
		object.id = netReader.readInt();
		object.title = netReader.readString();
		object.listType = netReader.readInt();
		object.style = netReader.readString();
		object.buttonHref = netReader.readString();
		object.buttonText = netReader.readString();
		object.buttonIcon = netReader.readString();
		object.countDown = netReader.readInt();
		object.rows = netReader.readInt();
		object.columns = netReader.readInt();
		object.trackPosition = netReader.readString();
		object.sensorsData = netReader.readString();
		object.adFreeHeader = (AdFreeListHeaderVo) ProtocolParserFactory.createParser(AdFreeListHeaderVo.class)
				.parse(netReader);
		// countDown is treated as seconds from now. For example, 60 gives the current millis plus
		// 60000, while 0 or a negative value gives 0. Multiplying by 1000L does the math in long,
		// so large counts do not overflow int.
		object.appCountDownEndTime = object.countDown <= 0 ? 0 :System.currentTimeMillis() + object.countDown * 1000L;
		return;
		}
	}
}
