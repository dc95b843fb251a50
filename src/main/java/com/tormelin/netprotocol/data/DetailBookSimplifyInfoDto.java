/*
 * Reduced book detail keeping identity, cover, introduction, author, market info, reward and tags.
 */
package com.tormelin.netprotocol.data;

import java.util.ArrayList;

public class DetailBookSimplifyInfoDto {
	public long bookId;
	public String title;
	public String img;
	public String introduce;
	public String author;
	public DetailBookMarketInfoDto marketInfo;
	public BookRewardDto bookReward;
	public ArrayList<DetailTagInfoDto> tags;
}
