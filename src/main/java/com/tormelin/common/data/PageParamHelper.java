/*
 * Writes paging arguments into a request writer, and checks whether an action code is a
 * book-detail code.
 */
package com.tormelin.common.data;

import com.tormelin.netprotocol.BaseNdData;
import com.tormelin.netprotocol.netreader.NetWriter;

public final class PageParamHelper
{
	/**
     * 添加分页参数
     */
    public static void appendPagination(BaseNdData.Pagination pagination, NetWriter netWriter) {
        if (netWriter == null) {
            return;
        }

        // With no pagination, the first page is requested with PAGE_SIZE, which is 20.
        if (pagination == null) {
            netWriter.append(PullConstant.ARG_PAGE_INDEX, 1);
            netWriter.append(PullConstant.ARG_PAGE_SIZE, PullConstant.PAGE_SIZE);
        } else {
            // Writes pageIndex plus one; for example, pageIndex 2 sends pi=3.
            netWriter.append(PullConstant.ARG_PAGE_INDEX, pagination.pageIndex + 1);
            netWriter.append(PullConstant.ARG_PAGE_SIZE, pagination.pageSize);
        }
    }
    
    public static boolean isBookDetailId(int act)
    {
    	return act == PullConstant.BOOK_DETAIL || act == PullConstant.BOOK_DETAIL_2;
    }
}
