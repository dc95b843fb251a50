/*
 * Data for one zone: its ActiveData, ChargeItem_3707 entries, name and surplusSeconds.
 */
package com.tormelin.netprotocol.data;

import java.util.ArrayList;

public class ZoneInfoVo {
    public ActiveData activeData;
    public ArrayList<ChargeItem_3707> zoneItems;
    public String zoneName;
    public long surplusSeconds;
}
