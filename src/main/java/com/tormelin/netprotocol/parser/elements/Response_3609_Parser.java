/*
 * Decodes the rebate wallet response: balance amounts, an order list, a cash-button flag,
 * Pagination, a two-level list of rule questions and answers, and a withdraw URL. The total
 * balance is read with readInt64, while the withdrawable and pending amounts use readInt, so each
 * field's read width must match what is written. Lists are count-prefixed, and every element is
 * bracketed by recordBegin/recordEnd.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.BaseNdData.Pagination;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.ProtocolData.AnwserClass;
import com.tormelin.netprotocol.ProtocolData.OrderInfo;
import com.tormelin.netprotocol.ProtocolData.Response_3609;
import com.tormelin.netprotocol.ProtocolData.ShopRebateTipContents;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.ProtocolParserFactory;
import com.tormelin.netprotocol.parser.ResponseParser;

import java.util.ArrayList;

public class Response_3609_Parser extends ResponseParser<Response_3609>
{

	@Override
	public void parseResponse(NetReader netReader, Response_3609 ndData)
	{
		//我的红包总额
		ndData.rebateBalance = netReader.readInt64();
		//可提现余额
		ndData.entryAmount = netReader.readInt();
		//待到账余额
		ndData.pendingEntryAmount = netReader.readInt();
		//订单信息
		ndData.orderInfos = new ArrayList<OrderInfo>();
		// A count of zero or less yields an empty order list, and the next read is isShowCash.
		int orderInfos_size = netReader.readInt();
		for (int i = 0; i < orderInfos_size; i++)
		{
			OrderInfo orderInfo = ProtocolData.getInstance().new OrderInfo();
			// The per-order rebate is read as a 64-bit value and the money type as an int, before
			// five strings.
			netReader.recordBegin();
			//每个订单返利金额
			orderInfo.rebate = netReader.readInt64();
			//1到账金额 2待到账 3未到账 4未显示
			orderInfo.orderMoneyType = netReader.readInt();
			//订单状态文本
			orderInfo.orderStatusRm = netReader.readString();
			//商品图片
			orderInfo.orderImgurl = netReader.readString();
			//商品名称
			orderInfo.orderGoodsName = netReader.readString();
			//订单号码
			orderInfo.orderNum = netReader.readString();
			//订单时间
			orderInfo.orderTime = netReader.readString();
			netReader.recordEnd();
			ndData.orderInfos.add(i, orderInfo);
		}

		//是否显示提现按钮
		ndData.isShowCash = netReader.readBool() == 1;
		//订单的分页信息
		{
			ndData.pageinfo = (Pagination) ProtocolParserFactory.createParser(Pagination.class).parse(netReader);
		}
		//红包规则文字内容
		ndData.shopRebateTipContents = new ArrayList<ShopRebateTipContents>();
		int shopRebateTipContents_size = netReader.readInt();
		for (int i = 0; i < shopRebateTipContents_size; i++)
		{
			ShopRebateTipContents shopRebateTipContent = ProtocolData.getInstance().new ShopRebateTipContents();
			netReader.recordBegin();
			//规则文件问题题目
			shopRebateTipContent.question = netReader.readString();
			// Each rule question carries its own answer list, and the record pair for each answer
			// closes before the question's recordEnd. A question with 2 answers issues 3
			// recordBegin calls in total.
			shopRebateTipContent.anwser = new ArrayList<AnwserClass>();
			int anwser_size = netReader.readInt();
			for (int j = 0; j < anwser_size; j++)
			{
				AnwserClass anwserClass = ProtocolData.getInstance().new AnwserClass();
				netReader.recordBegin();
				//文件问题的答案的序列（一条答案文本解析到占一行）
				anwserClass.rM = netReader.readString();
				netReader.recordEnd();
				shopRebateTipContent.anwser.add(j, anwserClass);
			}

			netReader.recordEnd();
			ndData.shopRebateTipContents.add(i, shopRebateTipContent);
		}

		//去提现Url
		ndData.goGetCashUrl = netReader.readString();
	}

}
