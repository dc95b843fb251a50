/*
 * Paging data extended with a tab index, a specify flag, a list-button action and a FormView
 * reference. toString prints these together with the base paging counters under the label
 * "ExtendPagination".
 */
package com.tormelin.zone.style;

import com.tormelin.netprotocol.BaseNdData;
import com.tormelin.zone.style.view.FormView;

public class StylePagination extends BaseNdData.Pagination {
    public boolean isSpecify = false;

    public int tabIndex;

    public String listButtonAction;
    public FormView formView;

    @Override
    public String toString() {
        return "ExtendPagination [tabIndex=" + tabIndex + ", isSpecify=" + isSpecify + ", listButtonAction=" + listButtonAction +
                ", recordNum=" + recordNum + ", pageSize=" + pageSize + ", pageIndex=" + pageIndex + ", pageNum=" + pageNum + "]";
    }
}
