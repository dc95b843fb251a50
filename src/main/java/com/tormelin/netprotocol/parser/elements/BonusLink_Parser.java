/*
 * Reads six link strings into a bonus link object in a fixed order. Since every field is a string,
 * a mismatch with the sender's order would not raise an error; it would silently assign links to
 * the wrong fields.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class BonusLink_Parser extends AbsProtocolParser<ProtocolData.BonusLink> {
	@Override
	public void parse(NetReader netReader, ProtocolData.BonusLink object) {
		if(true) {
		object.welfareCenterUrl = netReader.readString();
		object.bookshelfActionSigned = netReader.readString();
		object.bookshelfActionSignIn = netReader.readString();
		object.readPageTaskCenterUrl = netReader.readString();
		object.userCenterActionPointCenter = netReader.readString();
		object.bookstoreActionBonus = netReader.readString();
		return;
		}
	}
}
