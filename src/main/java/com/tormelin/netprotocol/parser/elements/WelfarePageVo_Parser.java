/*
 * Assembles the whole welfare page by delegating to nested parsers for the header, the navigators,
 * the modules and two suspension tasks, with plain reads between them. Every call consumes from
 * the same reader, so the order of these lines is the wire layout.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.NavigatorVo;
import com.tormelin.netprotocol.data.SuspensionTaskVo;
import com.tormelin.netprotocol.data.WelfareModuleVo;
import com.tormelin.netprotocol.data.WelfarePageHeaderVo;
import com.tormelin.netprotocol.data.WelfarePageVo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class WelfarePageVo_Parser extends AbsProtocolParser<WelfarePageVo>
{
	public void parse(NetReader nReader, WelfarePageVo dto)
	{
		dto.header = ProtocolParserFactory.createParser(WelfarePageHeaderVo.class).parse(nReader);
		dto.navigators = ProtocolParserFactory.createArrayParser(NavigatorVo.class).parse(nReader);
		dto.modules = ProtocolParserFactory.createArrayParser(WelfareModuleVo.class).parse(nReader);
		dto.taskListId = nReader.readInt();
		dto.suspensionTask = ProtocolParserFactory.createParser(SuspensionTaskVo.class).parse(nReader);
		dto.watchVideoTaskNdaction = nReader.readString();
		// The same SuspensionTaskVo parser type is used twice: first for suspensionTask, then for
		// waitClaimTask.
		dto.waitClaimTask = ProtocolParserFactory.createParser(SuspensionTaskVo.class).parse(nReader);
		dto.appleComponentsGuideCfg = ProtocolParserFactory.createParser(Void.class).parse(nReader);
		dto.welfareGift = nReader.readInt();
	}
}
