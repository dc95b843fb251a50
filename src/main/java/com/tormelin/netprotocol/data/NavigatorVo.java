/*
 * Server payload pairing a title and image with a successor type code and a successor content
 * string.
 */
package com.tormelin.netprotocol.data;

public class NavigatorVo {

	/**
	 * 称谓
	 */
	public String title;
	/**
	 * 称谓内容
	 */
	public String image;
	/**
	 * 同Navigator:类型
	 */
	public int successorType;
	public String successorContent;
}
