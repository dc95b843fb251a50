/*
 * Fills a GameTaskInfoVo from the reader in a fixed order: a 64-bit appGameId, text and image
 * strings, a hasRed flag that is set only when readBool returns 1, an int taskStatus and a final
 * button text.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.GameTaskInfoVo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class GameTaskInfoVo_Parser extends AbsProtocolParser<GameTaskInfoVo> {
    @Override
    public void parse(NetReader reader, GameTaskInfoVo gameTaskInfoVo) {
        // The id is read with readInt64, so it takes a 64-bit slot in the stream rather than a
        // 32-bit int.
        gameTaskInfoVo.appGameId = reader.readInt64();
        gameTaskInfoVo.gameName = reader.readString();
        gameTaskInfoVo.playUserStr = reader.readString();
        gameTaskInfoVo.hasRed = reader.readBool() == 1;
        gameTaskInfoVo.gameImg = reader.readString();
        gameTaskInfoVo.btnNdaction = reader.readString();
        gameTaskInfoVo.taskStatus = reader.readInt();
        gameTaskInfoVo.btnText = reader.readString();

    }
}
