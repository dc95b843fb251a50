/*
 * Fills a RewardPopupItemVo with two strings, the image and then the reward text, in that order.
 */
package com.tormelin.netprotocol.parser.elements;

import com.tormelin.netprotocol.data.RewardPopupItemVo;
import com.tormelin.netprotocol.netreader.NetReader;
import com.tormelin.netprotocol.parser.AbsProtocolParser;

public class RewardPopupItemVo_Parser extends AbsProtocolParser<RewardPopupItemVo>
{
	@Override
	public void parse(NetReader netReader, RewardPopupItemVo entity)
	{
		entity.img = netReader.readString();
		entity.rewardText = netReader.readString();
	}
}
