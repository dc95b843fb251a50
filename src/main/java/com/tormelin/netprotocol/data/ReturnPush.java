/*
 * Flags and style codes for a return push: the show type, whether a reward list exists, whether it
 * shows, and the pop-up style.
 */
package com.tormelin.netprotocol.data;

public class ReturnPush {
    public int showType;

    public boolean hasRewardList;

    public boolean isShow;
    /**
     * 弹窗展示样式：
     * 0：默认样式
     * 1：大四角样版
     */
    public int PopStyle;

    /**
     * The debug string lists all four fields, with isShow first.
     */
    @Override
    public String toString() {
        return "ReturnPush{" +
                "isShow=" + isShow +
                ", showType=" + showType +
                ", hasRewardList=" + hasRewardList +
                ", PopStyle=" + PopStyle +
                '}';
    }
}
