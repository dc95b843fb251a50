/*
 * Reads a buy-now popup option: five strings, a default flag, sensor data and a trailing float for
 * the button name.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.BuyNowPopListVo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class BuyNowPopListVo_Parser extends AbsProtocolParser<BuyNowPopListVo> {
	@Override
	public void parse(NetReader netReader, BuyNowPopListVo object) {
		if(true) {
		object.extraTitle = netReader.readString();
		object.nowChapter = netReader.readString();
		object.originalChapter = netReader.readString();
		object.href = netReader.readString();
		object.btnName = netReader.readString();
		// isDefault is true only when readBool returns exactly 1.
		object.isDefault = netReader.readBool() == 1;
		object.eleSensorsData = netReader.readString();
		object.btnNameFloat = netReader.readFloat();
		return;
		}
	}
}
