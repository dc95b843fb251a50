/*
 * Header of a detail-page list: title, button, tracking string, list id and type, a style code and
 * grid size. The STYLE_ constants name the style codes this class defines.
 */
package com.tormelin.netprotocol.data;

public class DetailListHeaderInfoDto {
	public static final String STYLE_S9 = "S9";
	public static final String STYLE_H8 = "H8";
	public static final String STYLE_H9 = "H9";
	public static final String STYLE_S10 = "S10";
	public static final String STYLE_S11 = "S11";
	public static final String STYLE_S12 = "S12";
	public static final String STYLE_S13 = "S13";

	public String title;
	public String buttonIcon;
	public String buttonText;
	public String trackPosition;
    public int id;
    public String style;
    public int listType;
    public String sensorsData;
	public int rows;//列表有多少行
	public int columns;//列表有多少列
}
