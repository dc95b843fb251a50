/*
 * Reward ranking: a link plus the list of users who gave rewards.
 */
package com.tormelin.netprotocol.data;

import java.util.ArrayList;

/**
 * 打赏排行
 */
public class BookRewardDto {
    public String actionUrl;

    public ArrayList<BookUserRewardDto> bookUserRewards;
}
