/*
 * One menu entry with icon, title, subtitle, url and source.
 */
package com.tormelin.netprotocol.data;

public class DesktopMenuVo {
    public String icon;
    public String title;
    public String subTitle;
    public String url;
    public String source;
}
