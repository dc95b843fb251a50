/*
 * Decodes a subscription store offer by reading forty-one values in strict wire order. Among them
 * are nested objects: an array of charge options, a limited-time popup and a benefits array. After
 * every read is done, it builds a derived activity object from the filled element.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.ActiveData;
import com.tormelin.netprotocol.data.LimitTimePopVo;
import com.tormelin.netprotocol.data.StoreSvipDto;
import com.tormelin.netprotocol.data.SvipChargeInfoDto;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class StoreSvipDto_Parser extends AbsProtocolParser<StoreSvipDto> {

	@Override
	public void parse(NetReader reader, StoreSvipDto element) {
		element.id = reader.readInt64();
		element.title = reader.readString();
		element.cornerMark = reader.readString();
		element.actLeftTime = reader.readInt();
		element.needExpose = reader.readBool() == 1;
		element.costKey = reader.readString();
		element.ruleText = reader.readString();
		element.itemId = reader.readString();
		element.shopItem = reader.readString();
		element.code = reader.readInt();
		element.price = reader.readInt();
		element.btnText = reader.readString();
		element.subTitle = reader.readString();
		// Each charge option is decoded by the element parser for that type, so a change to that
		// layout shifts every field read after this one.
		element.allItems = ProtocolParserFactory.createArrayParser(SvipChargeInfoDto.class).parse(reader);
		element.trackPosition = reader.readString();
		element.svipType = reader.readInt();
		element.sensorsData = reader.readString();
		element.eleSensorsData = reader.readString();
		element.rechargeSensorsData = reader.readString();
		element.originalTitle = reader.readString();
		element.customData = reader.readString();
		element.sendId = reader.readString();
		element.link = reader.readString();
		element.days = reader.readInt();
		element.originalTitleFloat = reader.readFloat();
		element.chargeType = reader.readInt();
		element.btnTextIsPrice = reader.readBool() == 1;
		element.subTitleIsPrice = reader.readBool() == 1;
		element.priceTitleFloat = reader.readFloat();
		element.actualPrice = reader.readInt();
		element.limitTimeType = reader.readInt();
		// The factory parser's result is cast to the popup type; if the factory maps this class to
		// a parser of another type, the cast fails at runtime.
		element.limitTimePop = (LimitTimePopVo) ProtocolParserFactory.createParser(LimitTimePopVo.class).parse(reader);
		element.isDefault = reader.readBool() == 1;
		element.cardValidityType = reader.readInt();
		element.exposureData = reader.readString();
		element.localizedSubTitle = reader.readString();
		element.showChannel = reader.readInt();
		element.name = reader.readString();
		element.describe = reader.readString();
		element.benefits = ProtocolParserFactory.createArrayParser(Void.class).parse(reader);
		element.vipDiscountPercentage = reader.readString();
		// Built last, once every wire field is set, because the constructor receives the whole
		// element; moving it earlier would hand it a partly filled offer.
		element.activeData = new ActiveData(element);
	}

}
