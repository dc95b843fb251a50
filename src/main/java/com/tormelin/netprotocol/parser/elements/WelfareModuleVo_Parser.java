/*
 * Decodes one welfare module: type and sort ints, task and banner lists, a nested sign-in block, a
 * count, a string and a nested book list view, each pulled from the same reader in sequence.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.TaskVo;
import com.tormelin.netprotocol.data.WelfareCenterSignInfoVo;
import com.tormelin.netprotocol.data.WelfareModuleVo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class WelfareModuleVo_Parser extends AbsProtocolParser<WelfareModuleVo>
{
	public void parse(NetReader nReader, WelfareModuleVo dto)
	{
		dto.moduleType = nReader.readInt();
		dto.sort = nReader.readInt();
		dto.tasks = ProtocolParserFactory.createArrayParser(TaskVo.class).parse(nReader);
		dto.banners = ProtocolParserFactory.createArrayParser(ProtocolData.BannerDto.class).parse(nReader);
		// The sign-in block is read unconditionally, whatever moduleType holds.
		dto.signInfo = ProtocolParserFactory.createParser(WelfareCenterSignInfoVo.class).parse(nReader);
		dto.num = nReader.readInt();
		dto.sensorsData = nReader.readString();
		dto.bookListViewDto = ProtocolParserFactory.createParser(ProtocolData.BookListViewDto.class).parse(nReader);
	}
}
