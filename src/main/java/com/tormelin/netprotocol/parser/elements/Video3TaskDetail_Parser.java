/*
 * Fills a ProtocolData.Video3TaskDetail from an int id, two flags and then four ints, read in that
 * order.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class Video3TaskDetail_Parser extends AbsProtocolParser<ProtocolData.Video3TaskDetail> {
  @Override
  public void parse(NetReader reader, ProtocolData.Video3TaskDetail object) {
    object.id = reader.readInt();
    // Both flags are true only when the value read equals 1.
    object.hasFinished = reader.readBool() == 1;
    object.hasGetReward = reader.readBool() == 1;
    object.needValue = reader.readInt();
    object.getJiFen = reader.readInt();
    object.taskGainType = reader.readInt();
    object.getGiftNum = reader.readInt();
  }
}
