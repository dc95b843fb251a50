/*
 * Fills a TaskRewardVo from the reader: an int reward type followed by a string reward text, read
 * in that order.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.TaskRewardVo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class TaskRewardVo_Parser extends AbsProtocolParser<TaskRewardVo> {
    @Override
    public void parse(NetReader reader, TaskRewardVo object) {
        object.rewardType = reader.readInt();
        object.rewardText = reader.readString();
    }
}
