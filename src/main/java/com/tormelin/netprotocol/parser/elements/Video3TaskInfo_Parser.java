/*
 * Decodes a ProtocolData.Video3TaskInfo: header strings and progress ints, a nested array of
 * Video3TaskDetail items, then counts, balances, rule text and sensors data. The array parser
 * consumes all detail items before getCount is read, so the detail layout must stay in step with
 * the stream as well.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class Video3TaskInfo_Parser extends AbsProtocolParser<ProtocolData.Video3TaskInfo> {
  @Override
  public void parse(NetReader reader, ProtocolData.Video3TaskInfo object) {
    object.title = reader.readString();
    object.description = reader.readString();
    // progress and progressAll are read as separate ints, and no ratio is computed here.
    object.progress = reader.readInt();
    object.progressAll = reader.readInt();
    object.actionType = reader.readInt();
    object.link = reader.readString();
    object.taskItemList =
        ProtocolParserFactory.createArrayParser(ProtocolData.Video3TaskDetail.class).parse(reader);
    object.getCount = reader.readInt();
    object.taskId = reader.readInt();
    object.taskGainType = reader.readInt();
    object.balanceMoney = reader.readInt();
    object.balanceGift = reader.readInt();
    object.balanceJiFen = reader.readInt();
    object.readTaskRule = reader.readString();
    object.readMin = reader.readInt();
    object.jiFen = reader.readInt();
    object.sensorsData = reader.readString();
  }
}
