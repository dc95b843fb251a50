/*
 * A set of book comments with the total count and a hint text.
 */
package com.tormelin.netprotocol.data;

import java.util.ArrayList;

public class DetailCommentDto {
	public ArrayList<DetailCommentInfoDto> comments;
	public long commentCount;
	public String commentHint;
}
