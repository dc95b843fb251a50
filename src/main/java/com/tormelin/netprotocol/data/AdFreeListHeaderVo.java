package com.tormelin.netprotocol.data;

/**
 * Header shown above the ad-free list.
 */
public class AdFreeListHeaderVo {
    public String adFreeTip;
    public boolean hasAdFreeNum;
}
