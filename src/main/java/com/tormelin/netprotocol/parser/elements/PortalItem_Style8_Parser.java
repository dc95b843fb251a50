/*
 * Decodes a style-8 portal item in three stages. First come twenty-one scalar fields in a fixed
 * order, then an optional VIP label block, then three nested records read through
 * ProtocolParserFactory. Each field starts where the previous one ended, so every read must match
 * the stream's order and type exactly.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolObjectFactory;
import com.tormelin.netprotocol.parser.ProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class PortalItem_Style8_Parser implements ProtocolParser {

	public PortalItem_Style8_Parser() {
	}

	public Object generateObject() {
		return ProtocolObjectFactory.createObject(this);
	}

	public void parse(NetReader reader, Object obj) {
		parse(reader, (ProtocolData.PortalItem_Style8) obj);
	}

	public ProtocolData.PortalItem_Style8 parse(NetReader reader) {
		ProtocolData.PortalItem_Style8 data = ProtocolData.getInstance().new PortalItem_Style8();
		parse(reader, data);
		return data;
	}

	public void parse(NetReader reader, ProtocolData.PortalItem_Style8 data) {
		data.resID = reader.readString();
		data.resType = reader.readString();
		data.oldPandaResType = reader.readString();
		data.img = reader.readString();
		data.title = reader.readString();
		data.priceIcon = reader.readString();
		data.star = reader.readString();
		data.hasCollect = reader.readInt();
		data.flowerNum = reader.readString();
		data.eggNum = reader.readString();
		data.collectAction = reader.readString();
		data.shareBookUrl = reader.readString();
		data.bookOtherInfo = reader.readString();
		data.hasFlower = reader.readInt();
		data.hasEgg = reader.readInt();
		data.iD = reader.readString();
		data.titleMessage = reader.readString();
		data.maskImg = reader.readString();
		data.flowerAction = reader.readString();
		data.collectNum = reader.readString();
		data.readNum = reader.readString();

		// This int serves only as a presence flag. Any value above zero means one VIP record
		// follows. Zero or a negative value leaves vipInfo unset and reads nothing further for it.
		int length = reader.readInt();
		if (length > 0) { // optional VIP label record
			data.vipInfo = ProtocolData.getInstance().new VipLabelInfo();
			// recordBegin and recordEnd bracket the six VIP fields and must stay paired, or later
			// reads shift.
			reader.recordBegin();

			data.vipInfo.bgImgUrl = reader.readString();
			data.vipInfo.title = reader.readString();
			data.vipInfo.subTitle = reader.readString();
			data.vipInfo.arrowImgurl = reader.readString();
			data.vipInfo.ndaction = reader.readString();
			// readBool yields a number that is compared with 1, so only exactly 1 makes isVip
			// true. A value of 0 or 2 gives false.
			data.vipInfo.isVip = reader.readBool() == 1;
			reader.recordEnd();
		}
		
		// The three nested records are always parsed, in this order, by the generic factory parser
		// and then cast to their types. Reordering them would feed one record's bytes to another
		// record's parser.
		data.bonusCardLabelInfo = (ProtocolData.BonusCardLabelInfo) ProtocolParserFactory.createParser(ProtocolData.BonusCardLabelInfo.class).parse(reader);
		data.cornerMark = (ProtocolData.CornerMarkDto) ProtocolParserFactory.createParser(ProtocolData.CornerMarkDto.class).parse(reader);
		data.buyOutPriceInfo = (ProtocolData.BuyOutPriceInfo) ProtocolParserFactory.createParser(ProtocolData.BuyOutPriceInfo.class).parse(reader);
	}

}
