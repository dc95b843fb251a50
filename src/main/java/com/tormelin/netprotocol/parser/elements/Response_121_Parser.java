/*
 * Builds a ProtocolData.Response_121 by mixing nested parsers from ProtocolParserFactory with
 * direct reads, all consuming one NetReader in wire order. Two lists, assetItems and btnItems, are
 * decoded inline rather than through the factory. Each is an int count followed by that many
 * records, and the reads for each record sit between recordBegin and recordEnd on the reader.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.BaseNdData;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

import java.util.ArrayList;

public class Response_121_Parser extends ResponseParser<ProtocolData.Response_121>{
	
	@Override
	public void parseResponse(NetReader netReader,ProtocolData.Response_121 responseObject) {
		// The parsers for UserInfo, Pagination and VipInfo return Object, so each result is cast
		// to its field type.
		responseObject.uInfo = (ProtocolData.UserInfo) ProtocolParserFactory.createParser(ProtocolData.UserInfo.class).parse(netReader);
		responseObject.recentBookTitle = netReader.readString();
		responseObject.recentBooks = ProtocolParserFactory.createArrayParser(ProtocolData.RecentRead.class).parse(netReader);
		responseObject.rBook_MoreTitle = netReader.readString();
		responseObject.myComentTitle = netReader.readString();
		responseObject.rBook_MoreLink = netReader.readString();
		responseObject.myComent = ProtocolParserFactory.createArrayParser(ProtocolData.BookComment_Book.class).parse(netReader);
		responseObject.pageInfo = (BaseNdData.Pagination) ProtocolParserFactory.createParser(BaseNdData.Pagination.class).parse(netReader);
		responseObject.hotTile =  netReader.readString();
		responseObject.hotBooks = ProtocolParserFactory.createArrayParser(ProtocolData.RecentRead.class).parse(netReader);
		responseObject.vip = (ProtocolData.VipInfo) ProtocolParserFactory.createParser(ProtocolData.VipInfo.class).parse(netReader);
		ProtocolData.UserAssetItem itemAsset;
		responseObject.assetItems = new ArrayList<ProtocolData.UserAssetItem>();
		// A count of zero or a negative value skips the loop, leaving assetItems empty rather than
		// null.
		int nCount = netReader.readInt();
		for (int i = 0; i < nCount; i++) {
			// UserAssetItem is an inner class of ProtocolData, so creating one needs the
			// ProtocolData instance from getInstance.
			itemAsset = ProtocolData.getInstance().new UserAssetItem();
			netReader.recordBegin();
			itemAsset.num		= netReader.readInt();
			itemAsset.text		= netReader.readString();
			itemAsset.url		= netReader.readString();
			netReader.recordEnd();
			// i always equals the list's current size at this point, so add(i, ...) simply
			// appends.
			responseObject.assetItems.add(i, itemAsset);
		}
		
		ProtocolData.BtnItem itemBtn;
		responseObject.btnItems = new ArrayList<ProtocolData.BtnItem>();
		// nCount is reused for the button list's own count, which is read only after every asset
		// record has been consumed.
		nCount = netReader.readInt();
		for (int i = 0; i < nCount; i++) {
			itemBtn = ProtocolData.getInstance().new BtnItem();
			netReader.recordBegin();
			itemBtn.imgUrl		= netReader.readString();
			itemBtn.blackImgUrl		= netReader.readString();
			itemBtn.text		= netReader.readString();
			itemBtn.url			= netReader.readString();
			netReader.recordEnd();
			responseObject.btnItems.add(i, itemBtn);
		}
		
		// bookList is read last, after both inline lists.
		responseObject.bookList   = ProtocolParserFactory.createArrayParser(ProtocolData.BookInfoViewDto.class).parse(netReader);
	}

}
