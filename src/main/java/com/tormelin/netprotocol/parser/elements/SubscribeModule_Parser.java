/*
 * Decodes the subscribe module by chaining factory-built parsers for nested card, offer, free-card
 * and ad objects around one inline banner. Between the first offer and the free-card limit it
 * reads a count that decides whether a three-string banner follows. The other nested objects are
 * read unconditionally, in the listed order.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.CardFreeBearLimit;
import com.tormelin.netprotocol.data.CardInfo;
import com.tormelin.netprotocol.data.LimitFreeCardAdReductionVo;
import com.tormelin.netprotocol.data.StoreSvipDto;
import com.tormelin.netprotocol.data.SubscribeModule;
import com.tormelin.netprotocol.data.SubscribeModuleAdmobAdBanner;
import com.tormelin.netprotocol.data.SubscribeModuleBanner;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

public class SubscribeModule_Parser extends AbsProtocolParser<SubscribeModule> {

	@Override
	public void parse(NetReader reader, SubscribeModule element) {
		element.style = reader.readInt();
		element.newBonus = (CardInfo) ProtocolParserFactory.createParser(CardInfo.class).parse(reader);
		element.svip = (StoreSvipDto) ProtocolParserFactory.createParser(StoreSvipDto.class).parse(reader);
		// A value above zero means a banner record follows; zero or a negative value leaves banner
		// unset and reads nothing more for it, so the next value belongs to the free-card object.
		if (reader.readInt() > 0) {
			element.banner = new SubscribeModuleBanner();
			reader.recordBegin();
			element.banner.img = reader.readString();
			element.banner.href = reader.readString();
			element.banner.sensorsData = reader.readString();
			reader.recordEnd();
		}
		element.cardFree = (CardFreeBearLimit) ProtocolParserFactory.createParser(CardFreeBearLimit.class).parse(reader);
		element.admobAdBanner = (SubscribeModuleAdmobAdBanner) ProtocolParserFactory.createParser(SubscribeModuleAdmobAdBanner.class).parse(reader);
		element.videoFreeCard = (LimitFreeCardAdReductionVo) ProtocolParserFactory.createParser(LimitFreeCardAdReductionVo.class).parse(reader);
		// A second object of the same offer type is read last, after the video free card, through
		// its own parser call.
		element.vip = (StoreSvipDto) ProtocolParserFactory.createParser(StoreSvipDto.class).parse(reader);
	}

}
