/*
 * Holds a banner's image, link target and tracking data strings.
 */
package com.tormelin.netprotocol.data;

public class SubscribeModuleBanner {
    public String img;
    public String href;
    public String sensorsData;
}
