/*
 * Reads an image string, a text string and then a float into a benefits object; reordering the
 * reads would make each one consume data meant for another field.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.BenefitsVo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class BenefitsVo_Parser extends AbsProtocolParser<BenefitsVo> {
	@Override
	public void parse(NetReader netReader, BenefitsVo object) {
		if(true) {
		object.img = netReader.readString();
		object.text = netReader.readString();
		object.priceFloat = netReader.readFloat();
		return;
		}
	}
}
