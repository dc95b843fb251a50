/*
 * Server payload for a timed pop-up, holding its title, price-reduction text, pay source, custom
 * and tracking data, and whether it shows.
 */
package com.tormelin.netprotocol.data;

public class LimitTimePopVo {
    public static final int LIMIT_TIME_TYPE_4 = 4;   // 限时折扣

    public String title;
    public String reducePriceText;
    public String paySource;
    public String customData;
    public String rechargeSensorsData;
    public boolean showPop;
}
