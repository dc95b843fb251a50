/*
 * One rewarding user: avatar, amount, nickname and greeting.
 */
package com.tormelin.netprotocol.data;

/**
 * 打赏人
 */
public class BookUserRewardDto {
    public String headImg;

    public int money;
    public String nick;

    public String welcomeSpeech;
}
