/*
 * Decodes one subscription charge option: codes, texts and flags read in wire order, with two
 * nested objects, a pay info record and a seal record. Each nested object is read by its own
 * factory parser at a fixed position.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.SvipChargeInfoDto;
import com.tormelin.netprotocol.data.ThirdPayInfo;
import com.tormelin.netprotocol.data.ThirdSealVo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class SvipChargeInfoDto_Parser extends AbsProtocolParser<SvipChargeInfoDto> {

	@Override
	public void parse(NetReader reader, SvipChargeInfoDto element) {
		element.code = reader.readInt();
		element.itemId = reader.readString();
		element.btnText = reader.readString();
		element.subTitle = reader.readString();
		element.svipType = reader.readInt();
		element.toCode = reader.readInt();
		// The nested pay info sits between the target code and the float price; its parser must
		// consume its whole record before priceFloat is read.
		element.toPayInfo = (ThirdPayInfo) ProtocolParserFactory.createParser(ThirdPayInfo.class).parse(reader);
		element.priceFloat = reader.readFloat();
		element.chargeType = reader.readInt();
		element.originalTitle = reader.readString();
		element.subTitleIsPrice = reader.readBool() == 1;
		element.localizedSubTitle = reader.readString();
		element.cardValidityType = reader.readInt();
		// Flags here, as in the other parsers, are true only for a raw value of 1.
		element.isHide = reader.readBool() == 1;
		element.thirdSeal = (ThirdSealVo) ProtocolParserFactory.createParser(ThirdSealVo.class).parse(reader);
		element.toPayReport = reader.readBool() == 1;
		element.cornerMark = reader.readString();
		element.percentage = reader.readString();
	}

}
