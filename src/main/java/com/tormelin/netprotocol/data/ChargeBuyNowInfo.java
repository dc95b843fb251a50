/*
 * Payload for a buy-now offer: tracking strings, the list of purchasable entries and a popup
 * wording.
 */
package com.tormelin.netprotocol.data;

import java.util.ArrayList;

public class ChargeBuyNowInfo {
	public String sensorsData;
	public String trackPosition;
	public ArrayList<BuyNowItemInfo> buyList;
	public BuyNowPopWord popWord;
}
