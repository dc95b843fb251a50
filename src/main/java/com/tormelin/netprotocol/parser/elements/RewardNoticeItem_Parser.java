/*
 * Implements ProtocolParser directly for ProtocolData.RewardNoticeItem. The no-argument parse
 * creates an inner instance through the ProtocolData singleton and hands it to the typed parse.
 * The Object overload casts and forwards there too, and generateObject leaves creation to
 * ProtocolObjectFactory.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolObjectFactory;
import com.tormelin.netprotocol.parser.ProtocolParser;

public class RewardNoticeItem_Parser implements ProtocolParser {

	@Override
	public Object generateObject() {

		return ProtocolObjectFactory.create(this);
	}

	@Override
	public void parse(NetReader netReader, Object object) {

		parse(netReader, (ProtocolData.RewardNoticeItem) object);
	}

	@Override
	public ProtocolData.RewardNoticeItem parse(NetReader netReader) {

		ProtocolData.RewardNoticeItem object = ProtocolData.getInstance().new RewardNoticeItem();
		parse(netReader, object);
		return object;
	}

	public void parse(NetReader netReader, ProtocolData.RewardNoticeItem entity) {
	}

}
