/*
 * Reads a Response_3503 in one long fixed sequence. It reads profile values and counters, a banner
 * list, shop and task lists from factory parsers, and a list of daily int gains. Then come an
 * optional sign-in record, date entries, a second banner-shaped list for games, ad entries and a
 * few trailing fields. Banners, games, sign info and dates are unpacked inline, with recordBegin
 * and recordEnd around each record, while the other structures are left to the factory. Since all
 * parts read from one reader, adding or dropping a read shifts everything after it.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

import java.util.ArrayList;

public class Response_3503_Parser extends ResponseParser<ProtocolData.Response_3503> {

	@Override
	public void parseResponse(NetReader reader, ProtocolData.Response_3503 response) {
		response.nick = reader.readString();
		response.headUrl = reader.readString();
		response.myJiFen = reader.readInt();
		response.expLv = reader.readInt();
		response.vipLv = reader.readInt();
		response.signDays = reader.readInt();
		response.banners = new ArrayList();
		int len__ = reader.readInt();
		for (int i = 0; i < len__; i++) {
			ProtocolData.Banner data__ = ProtocolData.getInstance().new Banner();
			reader.recordBegin();
			data__.id = reader.readInt64();
			data__.name = reader.readString();
			data__.href = reader.readString();
			data__.imgUrl = reader.readString();
			data__.webUrl = reader.readString();
			reader.recordEnd();
			response.banners.add(i, data__);
		}
		response.shopItems = ProtocolParserFactory.createArrayParser(ProtocolData.JiFenShopItem.class).parse(reader);
		response.taskItems = ProtocolParserFactory.createArrayParser(ProtocolData.JiFenTaskItem.class).parse(reader);
		response.dayGain = new ArrayList();
		int len__2 = reader.readInt();
		for (int i = 0; i < len__2; i++) {
			// Day gains are bare ints with no record bracket around each one, and each is boxed as
			// it is added.
			response.dayGain.add(i, reader.readInt());
		}
		int len__3 = reader.readInt();
		// Any count above zero reads a single SignInfo; zero or less leaves signInfo unset and
		// reads nothing for it.
		if (len__3 >0) {
			ProtocolData.SignInfo data__ = ProtocolData.getInstance().new SignInfo();
			response.signInfo = data__;
			reader.recordBegin();
			data__.gain = reader.readInt();
			data__.exGain = reader.readInt();
			data__.gainGift = reader.readInt();
			data__.gainReward = reader.readInt();
			data__.admobID = reader.readString();
			data__.remainAdTime = reader.readInt();
			reader.recordEnd();
		}
		response.dateInfos = new ArrayList();
		int len__4 = reader.readInt();
		for (int i = 0; i < len__4; i++) {
			ProtocolData.DateInfo data__ = ProtocolData.getInstance().new DateInfo();
			reader.recordBegin();
			data__.date = reader.readString();
			data__.stat = reader.readInt();
			data__.jiFenNum = reader.readInt();
			data__.isToday = reader.readBool() == 1;
			data__.hasLottery = reader.readBool() == 1;
			reader.recordEnd();
			response.dateInfos.add(i, data__);
		}
		response.games = new ArrayList();
		int len__6 = reader.readInt();
		// Games reuse the Banner type and read the same five fields in the same order as the
		// banner list above.
		for (int i = 0; i < len__6; i++) {
			ProtocolData.Banner data__ = ProtocolData.getInstance().new Banner();
			reader.recordBegin();
			data__.id = reader.readInt64();
			data__.name = reader.readString();
			data__.href = reader.readString();
			data__.imgUrl = reader.readString();
			data__.webUrl = reader.readString();
			reader.recordEnd();
			response.games.add(i, data__);
		}
		response.admobInfos = ProtocolParserFactory.createArrayParser(ProtocolData.AdmobInfo.class).parse(reader);
		response.expImg = reader.readString();
		response.vipImg = reader.readString();
		// isVip comes after the two image strings and before the base task list, and it is true
		// only when readBool returns 1.
		response.isVip = reader.readBool() == 1;
		response.baseTaskItems =
				ProtocolParserFactory.createArrayParser(ProtocolData.JiFenTaskItem.class).parse(reader);
		response.headFrameUrl = reader.readString();
		response.admobInfosAdPositionId = reader.readInt();
	}
}
