/*
 * Button data: title, link, discount, title key, a price flag and tracking string.
 */
package com.tormelin.netprotocol.data;

public class ForbiddenCrossBtnVo {
    public String title;
    public String link;
    public String discount;
    public String titleKey;
    public boolean titleIsPrice;
    public String sensorsData;
}
