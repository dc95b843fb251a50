package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

/** A rule line (400061's rules): its text. */
public class RuleCommon_Parser extends AbsProtocolParser<ProtocolData.RuleCommon> {
    @Override
    public void parse(NetReader netReader, ProtocolData.RuleCommon data) {
        data.ruleStr = netReader.readString();
    }
}
