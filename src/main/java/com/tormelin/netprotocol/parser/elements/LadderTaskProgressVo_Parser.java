/*
 * Reads a ladder task's progress: a needed value as an integer and as display text, an integer
 * task status, then a list of rewards through the array parser.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.LadderTaskProgressVo;
import com.tormelin.netprotocol.data.TaskRewardVo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class LadderTaskProgressVo_Parser extends AbsProtocolParser<LadderTaskProgressVo> {
	@Override
	public void parse(NetReader reader, LadderTaskProgressVo actual) {
		actual.needValue = reader.readInt();
		actual.needValueText = reader.readString();
		actual.taskStatus = reader.readInt();
		actual.taskRewards = ProtocolParserFactory.createArrayParser(TaskRewardVo.class).parse(reader);
	}
}
