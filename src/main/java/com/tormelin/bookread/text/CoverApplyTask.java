/*
 * Runnable posted after a successful cover fetch. It takes the image URL from the fetched book
 * response and passes it to ViewerActivity.applyCoverToShelf, together with the flags, DAO,
 * records and manager the CoverFetchTask carried.
 */
package com.tormelin.bookread.text;

import com.tormelin.netprotocol.ProtocolData;

public class CoverApplyTask implements Runnable {

    public final CoverFetchTask fetchTask;

    public final ProtocolData.Response_8004_Book book;

    public CoverApplyTask(CoverFetchTask fetchTask, ProtocolData.Response_8004_Book book) {
        this.fetchTask = fetchTask;
        this.book = book;
    }

    @Override
    public void run() {
        String coverUrl = book.imgUrl;

        ViewerActivity.applyCoverToShelf(fetchTask.bookId, fetchTask.updateShelfCover, fetchTask.ndlInfoDao, coverUrl, fetchTask.ndlInfo,
                fetchTask.updateHistoryCover,fetchTask.data,fetchTask.historyManager);
    }
}
