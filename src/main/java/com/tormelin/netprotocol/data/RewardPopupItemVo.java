/*
 * One reward line in a pop-up, made of an image and its text.
 */
package com.tormelin.netprotocol.data;

public class RewardPopupItemVo {
    public String img;
    public String rewardText;
}
