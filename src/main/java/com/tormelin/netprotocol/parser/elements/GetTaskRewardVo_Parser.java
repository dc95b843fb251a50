/*
 * Fills a GetTaskRewardVo by first decoding a nested RewardPopupVo with its factory parser. It
 * then reads dataType, a 64-bit gameId, taskId and taskType from the same reader.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.GetTaskRewardVo;
import com.tormelin.netprotocol.data.RewardPopupVo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class GetTaskRewardVo_Parser extends AbsProtocolParser<GetTaskRewardVo> {
    @Override
    public void parse(NetReader reader, GetTaskRewardVo getTaskRewardVo) {
        // The popup record comes first in the stream, so the scalar reads below start where its
        // parser stopped.
        getTaskRewardVo.rewardPopup = ProtocolParserFactory.createParser(RewardPopupVo.class).parse(reader);
        getTaskRewardVo.dataType = reader.readInt();
        getTaskRewardVo.gameId = reader.readInt64();
        getTaskRewardVo.taskId = reader.readInt();
        getTaskRewardVo.taskType = reader.readInt();

    }
}
