/*
 * List item holding the pagination helper, the form being paged and whether more pages remain.
 */
package com.tormelin.zone.adapter;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.style.StylePagination;

public class PaginationItem extends StyleItem {

    /**
     * 数据提取器
     */
    public StylePagination pagination;

    public boolean hasMore;

    public ProtocolData.PortalForm form;
}
