/*
 * Popup title, its list of rows and tracking data.
 */
package com.tormelin.netprotocol.data;

import java.util.ArrayList;

public class BuyNowPopVo {
    public String popTitle;
    public ArrayList<BuyNowPopListVo> popBuyNowList;
    public String sensorsData;

}
