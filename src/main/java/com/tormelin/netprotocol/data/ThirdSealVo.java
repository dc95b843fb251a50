/*
 * Describes a corner seal with text, one icon or a list of icons, and a uiStyle taken from the
 * nested UiStyle constants 0 and 1.
 */
package com.tormelin.netprotocol.data;

import java.util.List;

public class ThirdSealVo {
    /**
     * 0：普通标签样式(斜切角标)
     * 1：新样式(背景图不拉伸)
     */
    public @UiStyle int uiStyle;
    public String thirdSealText;
    public String thirdSealIcon;

    public List<String> thirdSealIconList;

    /**
     * Plain int constants with no runtime checks. Nothing stops uiStyle from holding other values.
     */
    public @interface UiStyle {
        // 标签渲染角度，向斜上，切割角度为约束点
        int NORMAL = 0;
        // 标签渲染角度，向斜下，向斜下，背景图往右拉伸，接段落详情
        int NEW_STYLE = 1;
    }
}
