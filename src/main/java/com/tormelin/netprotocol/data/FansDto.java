/*
 * One fan's avatar, avatar frame, VIP flag and level icon.
 */
package com.tormelin.netprotocol.data;

public class FansDto {
	public String headUrl;
	public String headFrameUrl;
	public int isVip;//是否是vip
	public String levelUrl;//等级icon
}
