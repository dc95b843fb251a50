/*
 * Reads a floating task record of integers and strings, then derives an absolute end time from the
 * countdown.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.SuspensionTaskVo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class SuspensionTaskVo_Parser extends AbsProtocolParser<SuspensionTaskVo> {

	@Override
	public void parse(NetReader reader, SuspensionTaskVo element) {
		element.taskStatus = reader.readInt();
		element.countDown = reader.readInt();
		element.text = reader.readString();
		element.icon = reader.readString();
		element.collapseIcon = reader.readString();
		element.btnNdaction = reader.readString();
		element.showInterval = reader.readInt();
		element.btnText = reader.readString();
		element.taskId = reader.readInt();
		element.taskType = reader.readInt();
		element.sensorsData = reader.readString();
		element.gameId = reader.readInt64();
		element.rewardNumStr = reader.readString();
		long now = System.currentTimeMillis();
		// countDown is treated as seconds and is widened to long by the 1000L multiplier before
		// adding, so large counts don't overflow int. For example, 90 read at 1,000,000 ms gives
		// 1,090,000 ms. The result depends on the local clock at parse time.
		element.countEndTime = element.countDown * 1000L + now;
	}

}
