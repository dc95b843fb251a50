/*
 * Batch purchase entry: countdown, full price, action link, prompt, open flag and activity data.
 */
package com.tormelin.netprotocol.data;

public class DetailBatchBuyDto {
	public int discountLimitTime;//剩余秒数
	public int fullPrice;//原价
	public String actionUrl;
	public String prompt;
	public int isMulti;//是否开通:0未开通，1已开通
	public ActiveData activeData;
}
