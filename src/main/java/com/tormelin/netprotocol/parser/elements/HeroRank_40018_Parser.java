/*
 * Parses a ranking entry by implementing the parser interface directly. The untyped entry point
 * casts and forwards to the typed overload, and the reader-only entry point builds a fresh
 * instance and fills it the same way, so the typed overload alone fixes the wire order.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolObjectFactory;
import com.tormelin.netprotocol.parser.ProtocolParser;

public class HeroRank_40018_Parser implements ProtocolParser {
    @Override
    public Object generateObject() {
        return ProtocolObjectFactory.createObject(this);
    }

    @Override
    public void parse(NetReader reader, Object inOut) {
        // An argument of any other type makes this cast throw ClassCastException.
        parse(reader, (ProtocolData.HeroRank_40018) inOut);
    }

    @Override
    public ProtocolData.HeroRank_40018 parse(NetReader reader) {
        // The entry type is an inner class, so it needs the shared ProtocolData instance as its
        // enclosing object.
        ProtocolData.HeroRank_40018 o = ProtocolData.getInstance().new HeroRank_40018();
        parse(reader, o);
        return o;
    }

    public void parse(NetReader reader, ProtocolData.HeroRank_40018 actual) {
        actual.img = reader.readString();
        actual.heroStarImg = reader.readString();
        actual.heroLevelImg = reader.readString();
        actual.heroStar = reader.readInt();
        actual.userAccount = reader.readString();
        actual.statInfo = reader.readString();
        actual.rightInfo = reader.readString();
        actual.heroAreaType = reader.readInt();
        actual.iD = reader.readString();
        actual.userNameHref = reader.readString();
        actual.ifWorship = (1 == reader.readBool() );
        actual.worshipSum = reader.readInt();
        actual.rewardSum = reader.readInt64();
    }
}
