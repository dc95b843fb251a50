package com.tormelin.netprotocol.data;

import com.tormelin.netprotocol.ProtocolData;

import java.util.ArrayList;

public class DetailBookInfoDto {
	public long bookId;
	public String ageTag;
	public String title;
	public String img;
	public String introduce;
	public String star;
	public String score;
	public String readNum;
	public String wordCount;
	public String category;
	public String categoryUrl;
	public String author;
	public String authorUrl;
	public DetailBookMarketInfoDto marketInfo;
	public BookRewardDto bookReward;
	public String bookRemark;
	public ArrayList<DetailTagInfoDto> tags;
	public DetailCatalogDto catalog;
	public CopyrightDto copyrightInfo;
	/**
	 * The corner mark is a nested object here, while charge items carry it as a plain string.
	 */
	public ProtocolData.CornerMarkDto cornerMark;
	public String tagSensorsData;//标签上报字段
}
