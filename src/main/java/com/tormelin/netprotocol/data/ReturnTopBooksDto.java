/*
 * One page of top books, with a flag for more results, an activity ID, a total count and a
 * position ID.
 */
package com.tormelin.netprotocol.data;

import java.util.ArrayList;

public class ReturnTopBooksDto {
    public ArrayList<ReturnTopBookInfoDto> books;

    public boolean hasMore;

    public int actId;

    public int total;

    public long activityPositionId;
}
