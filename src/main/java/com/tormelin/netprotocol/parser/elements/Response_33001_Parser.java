/*
 * Reads a Response_33001 that holds two parallel sets of page content. The first set is the user
 * info, reward task and icon-text items, optional category and book sections, and a banner list.
 * The second set is another user info, icon-text list and reward task, followed by an int flag.
 * Simple types go to factory parsers that read from the same reader, while the category, banner
 * and book structures are unpacked inline. Because every read advances the one reader, this
 * sequence of calls fixes the layout the data must follow.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

import java.util.ArrayList;

public class Response_33001_Parser extends ResponseParser<ProtocolData.Response_33001> {

	@Override
	public void parseResponse(NetReader reader, ProtocolData.Response_33001 response) {
		response.uInfo = ProtocolParserFactory.createParser(ProtocolData.UserInfo1.class).parse(reader);
		response.rewardTask =
				(ProtocolData.VipRewardTask) ProtocolParserFactory.createParser(ProtocolData.VipRewardTask.class)
						.parse(reader);
		response.iconTextItems =
				ProtocolParserFactory.createArrayParser(ProtocolData.IconTextItem.class).parse(reader);
		// This count only decides whether a category form is present. Any value above zero reads
		// exactly one VipCateForm; zero or less leaves cateForm unset and reads nothing for it.
		int len__ = reader.readInt();
		if (len__ >0) {
			ProtocolData.VipCateForm data__ = ProtocolData.getInstance().new VipCateForm();
			response.cateForm = data__;
			reader.recordBegin();
			data__.title = reader.readString();
			data__.moreText = reader.readString();
			data__.moreUrl = reader.readString();
			data__.vipCates = new ArrayList();
			int len__2 = reader.readInt();
			for (int i = 0; i < len__2; i++) {
				ProtocolData.VipCate data___ = ProtocolData.getInstance().new VipCate();
				reader.recordBegin();
				data___.title = reader.readString();
				data___.subTitle = reader.readString();
				data___.cateImg = new ArrayList();
				// Each category carries its own image count, read inside the category record and
				// before its url.
				int len___2 = reader.readInt();
				for (int j = 0; j < len___2; j++) {
					ProtocolData.VipCateImg data____ = ProtocolData.getInstance().new VipCateImg();
					reader.recordBegin();
					data____.img = reader.readString();
					reader.recordEnd();
					data___.cateImg.add(j, data____);
				}
				data___.url = reader.readString();
				reader.recordEnd();
				data__.vipCates.add(i, data___);
			}
			reader.recordEnd();
		}
		response.banners = new ArrayList();
		int len__2 = reader.readInt();
		for (int i = 0; i < len__2; i++) {
			ProtocolData.VipBannerItem data__ = ProtocolData.getInstance().new VipBannerItem();
			reader.recordBegin();
			data__.imgUrl = reader.readString();
			data__.url = reader.readString();
			reader.recordEnd();
			response.banners.add(i, data__);
		}
		// The book form follows the same presence rule as the category form: a count above zero
		// reads one BookForm, otherwise bookListForm is left unset.
		int len__3 = reader.readInt();
		if (len__3 >0) {
			ProtocolData.BookForm data__ = ProtocolData.getInstance().new BookForm();
			response.bookListForm = data__;
			reader.recordBegin();
			data__.title = reader.readString();
			data__.moreText = reader.readString();
			data__.moreUrl = reader.readString();
			data__.books = new ArrayList();
			int len__4 = reader.readInt();
			for (int i = 0; i < len__4; i++) {
				ProtocolData.VipBookItem data____ = ProtocolData.getInstance().new VipBookItem();
				reader.recordBegin();
				data____.bookId = reader.readInt64();
				data____.cover = reader.readString();
				data____.bookName = reader.readString();
				data____.url = reader.readString();
				reader.recordEnd();
				data__.books.add(i, data____);
			}
			reader.recordEnd();
		}


		//vip页面，和普通用户页面一样的内容。
		response.vipUInfo = ProtocolParserFactory.createParser(ProtocolData.UserInfo1.class).parse(reader);
		response.iconVipTextItems =
				ProtocolParserFactory.createArrayParser(ProtocolData.IconTextItem.class).parse(reader);
		response.rewardTaskVip =
				(ProtocolData.VipRewardTask) ProtocolParserFactory.createParser(ProtocolData.VipRewardTask.class)
						.parse(reader);
		// showVipView is the last field, and it is read as a plain int, not turned into a boolean.
		response.showVipView = reader.readInt();
	}
}
