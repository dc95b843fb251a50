/*
 * Fills a reward popup value object from the network reader, reading texts, an embedded array of
 * reward items and three integers, in a fixed wire order.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.RewardPopupItemVo;
import com.tormelin.netprotocol.data.RewardPopupVo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class RewardPopupVo_Parser extends AbsProtocolParser<RewardPopupVo> {

	@Override
	public void parse(NetReader reader, RewardPopupVo element) {
		element.btnText = reader.readString();
		element.adHref = reader.readString();
		element.tipText = reader.readString();
		// The reward list is read here by an array parser for the item type, so its entries sit in
		// the stream between the tip text and the title.
		element.rewards = ProtocolParserFactory.createArrayParser(RewardPopupItemVo.class).parse(reader);
		element.title = reader.readString();
		element.adsType = reader.readInt();
		element.browsingSeconds = reader.readInt();
		element.sensorsData = reader.readString();
		element.fireFlyTaskInfo = reader.readString();
	}

}
