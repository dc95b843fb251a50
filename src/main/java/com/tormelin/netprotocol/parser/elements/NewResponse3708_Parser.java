/*
 * Decodes a NewResponse3708 from a NetReader in one forward pass: title fields, a card array
 * through the array parser factory, the remaining activity time, three count-prefixed lists and an
 * optional sign-card bundle, then trailing strings and a flag. Each list element is read between
 * recordBegin and recordEnd calls on the reader. At the end the remaining seconds are turned into
 * a local end time in milliseconds.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.ProtocolData.BundleMsgInfo;
import com.tormelin.netprotocol.ProtocolData.BuyCardInfo;
import com.tormelin.netprotocol.ProtocolData.NewResponse3708;
import com.tormelin.netprotocol.ProtocolData.Response_1030_Rule;
import com.tormelin.netprotocol.ProtocolData.SignCardBundleInfo;
import com.tormelin.netprotocol.data.CardInfo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;

import java.util.ArrayList;

public class NewResponse3708_Parser extends AbsProtocolParser<NewResponse3708> {
	@Override
	public void parse(NetReader netReader, NewResponse3708 responseObj) {
		responseObj.title = netReader.readString();
		responseObj.subTitle = netReader.readString();
		responseObj.cards = ProtocolParserFactory.createArrayParser(CardInfo.class).parse(netReader);
		responseObj.actLeftTime = netReader.readInt();
		
		// The list is set on responseObj before it is filled, so the response holds an empty list
		// when the count is zero or negative.
		ArrayList<BuyCardInfo> buyCardInfos = new ArrayList<BuyCardInfo>();
		responseObj.buyCards = buyCardInfos;
		{
			 int length_0=netReader.readInt();
			 for(int i0 = 0, ii0 = length_0; i0 < ii0; i0++)
			 {
				 BuyCardInfo buyCardInfo = ProtocolData.getInstance().new BuyCardInfo();
				 netReader.recordBegin();		
				
				 buyCardInfo.cardId = netReader.readInt();
				 buyCardInfo.title = netReader.readString();
				 buyCardInfo.expireTime = netReader.readString();
					
				 netReader.recordEnd();
				 // Inserting at index i0 is the same as appending, because i0 always equals the
				 // list's current size.
				 buyCardInfos.add(i0, buyCardInfo);
			 }
		}
		
		ArrayList<Response_1030_Rule> rules = new ArrayList<Response_1030_Rule>();
		responseObj.rules = rules;
		{
			 int length_0=netReader.readInt();
			 for(int i0 = 0, ii0 = length_0; i0 < ii0; i0++)
			 {
				Response_1030_Rule rule = ProtocolData.getInstance().new Response_1030_Rule();
				netReader.recordBegin();		
				
				rule.Title = netReader.readString();
				rule.Content = netReader.readString();
					
				netReader.recordEnd();
				rules.add(i0, rule);
			 }
		}
		
		 int signCardLength=netReader.readInt();
		 // A positive count means one bundle record follows; zero or a negative count reads
		 // nothing and leaves signCardBundleInfoGain as it was.
		 if (signCardLength>0) {
			 SignCardBundleInfo signCardBundleInfo = ProtocolData.getInstance().new SignCardBundleInfo();
			 responseObj.signCardBundleInfoGain = signCardBundleInfo;
			 netReader.recordBegin();		
			
			 signCardBundleInfo.buyNum = netReader.readInt();
			 signCardBundleInfo.extBonusNum = netReader.readInt();
			 signCardBundleInfo.days = netReader.readInt();
			 signCardBundleInfo.atOnceGetGift = netReader.readInt();
			 signCardBundleInfo.dailyGetGift = netReader.readInt();
			 signCardBundleInfo.needBuyNum= netReader.readInt();
				
			 netReader.recordEnd();	
		 }
		
		ArrayList<BundleMsgInfo> msgInfos = new ArrayList<BundleMsgInfo>();
		responseObj.msgInfos = msgInfos;
		{
			 int length_0=netReader.readInt();
			 for(int i0 = 0, ii0 = length_0; i0 < ii0; i0++)
			 {
				 BundleMsgInfo msgInfo = ProtocolData.getInstance().new BundleMsgInfo();
				 netReader.recordBegin();		
				
				 msgInfo.content = netReader.readString();
				 // True only when the read value is exactly 1.
				 msgInfo.showIcon = netReader.readBool()==1;
					
				 netReader.recordEnd();
				 msgInfos.add(i0, msgInfo);
			 }
		}
		
		responseObj.itemId = netReader.readString();
		responseObj.subTitleKey = netReader.readString();
		responseObj.subTitleIsPrice = netReader.readBool()==1;
		
		long curtime = System.currentTimeMillis();
		// Multiplying by 1000L widens to long before the product, so large second counts don't
		// overflow int; for example, 90 seconds left at time T gives an end time of T + 90000 ms.
		responseObj.localActEndTime = curtime + responseObj.actLeftTime * 1000L;
	}
}
