/*
 * Fan list summary: a text, an action link and fan avatars.
 */
package com.tormelin.netprotocol.data;

import java.util.ArrayList;

public class FanListDto {
	public String text;
	public String actionUrl;
	public ArrayList<FansDto> imgList;
}
