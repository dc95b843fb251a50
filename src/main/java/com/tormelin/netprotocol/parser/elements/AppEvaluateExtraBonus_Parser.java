/*
 * Fills the extra-bonus block nested in the app evaluation response from five strings in a row:
 * tips, coin text, button text, an action string and a track position.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class AppEvaluateExtraBonus_Parser extends AbsProtocolParser<ProtocolData.AppEvaluateExtraBonus> {
    @Override
    public void parse(NetReader netReader, ProtocolData.AppEvaluateExtraBonus data) {
        data.tips=netReader.readString();
        data.coinStr=netReader.readString();
        data.btnStr=netReader.readString();
        data.ndaction=netReader.readString();
        data.trackPosition=netReader.readString();
    }
}
