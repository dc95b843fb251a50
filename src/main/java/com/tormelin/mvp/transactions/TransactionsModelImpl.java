/*
 * Keeps the page counter: nextPageIndex returns the current page and then advances it, so after a
 * reset calls give 1, 2, 3, at a fixed 20 records per page.
 */
package com.tormelin.mvp.transactions;

public class TransactionsModelImpl implements TransactionsContract.TransactionsModel {

    public int initialPage =1;
    public int pageIndex =1;

    @Override
    public int getPageSize() {
        return 20;
    }

    @Override
    public int resetPageIndex() {
        pageIndex = initialPage;
        return pageIndex;
    }

    @Override
    public int nextPageIndex() {
        return pageIndex++;
    }
}
