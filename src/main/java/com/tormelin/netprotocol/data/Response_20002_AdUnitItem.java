/*
 * One ad unit, given by its ID, its ad type and its maximum show count.
 */
package com.tormelin.netprotocol.data;

public class Response_20002_AdUnitItem {
    public String unitId;
    public int adType;
    public int maxShowNum;
}
