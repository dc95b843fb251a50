/*
 * Navigation data: share, read and reward links, collect flag, batch buy and chapter id.
 */
package com.tormelin.netprotocol.data;

public class DetailNavigationDto {
	public String bookShareLink;
	public String readLink;
	public String rewardLink;
	public boolean hasCollect;
	public DetailBatchBuyDto batchBuy;
	public long chapterId;
}
