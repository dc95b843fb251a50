/*
 * One book tag with its numeric id, name and action link.
 */
package com.tormelin.netprotocol.data;

public class DetailTagInfoDto {
	public int tagId;
	public String tagName;
	public String actionUrl;
}
