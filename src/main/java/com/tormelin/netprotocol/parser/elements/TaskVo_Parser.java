/*
 * Decodes a TaskVo in one fixed sequence of scalar reads and nested arrays, then derives its
 * countdown fields locally. Each array parser made by the factory consumes all of its elements, so
 * the next scalar starts where that array ended. countDownEndTime and hasCountDown are computed
 * here and are not read from the stream.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.GameTaskInfoVo;
import com.tormelin.netprotocol.data.LadderTaskProgressVo;
import com.tormelin.netprotocol.data.TaskRewardVo;
import com.tormelin.netprotocol.data.TaskVo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class TaskVo_Parser extends AbsProtocolParser<TaskVo> {

  @Override
  public void parse(NetReader reader, TaskVo object) {
    object.name = reader.readString();
    object.taskType = reader.readInt();
    object.taskStyleType = reader.readInt();
    object.title = reader.readString();
    object.subhead = reader.readString();
    object.cornerMark = reader.readString();
    object.btnText = reader.readString();
    object.taskConditionValue = reader.readInt();
    object.taskProgress = reader.readInt();

    object.taskStatus = reader.readInt();
    // getTime is the one 64-bit read in this layout; the other numbers here are 32-bit ints.
    object.getTime = reader.readInt64();

    object.rewards = ProtocolParserFactory.createArrayParser(TaskRewardVo.class).parse(reader);

    object.ladderTaskProgress =
        ProtocolParserFactory.createArrayParser(LadderTaskProgressVo.class).parse(reader);

    object.books =
        ProtocolParserFactory.createArrayParser(ProtocolData.BookInfoViewDto.class).parse(reader);

    object.sort = reader.readInt();

    object.countDown = reader.readInt();

    object.taskId = reader.readInt();
    object.btnNdaction = reader.readString();
    object.gameTasks =
        ProtocolParserFactory.createArrayParser(GameTaskInfoVo.class).parse(reader);

    object.sensorsData = reader.readString();

    object.getCount = reader.readInt();
    object.browsingSeconds = reader.readInt();
    object.guideSeconds = reader.readInt();
    object.fireFlyTaskInfo = reader.readString();

    // countDown counts seconds: parsed at time T with countDown 30, the end time is T + 30000 ms,
    // while zero or negative leaves it 0. The 1000L keeps the product in long arithmetic, so a
    // large count cannot overflow int.
    long countDownEndTime = 0;
    if (object.countDown > 0) {
      countDownEndTime = System.currentTimeMillis() + object.countDown * 1000L;
    }
    object.countDownEndTime = countDownEndTime;

    object.hasCountDown = (object.countDown > 0);
  }
}
