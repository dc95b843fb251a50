/*
 * Runnable that requests a book's details from the server when no local cover URL was found, and
 * posts a successful response to CoverApplyTask on the background executor. Its final fields carry
 * what ViewerActivity.loadCover worked out: which records need a cover, the DAO, and the shelf and
 * history rows. The apply step can then update those records without looking anything up again.
 */
package com.tormelin.bookread.text;

import com.tormelin.extend.HttpHelper;
import com.tormelin.favorite.data.HistoryData;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import app.bookdb.HistoryManager;
import app.bookshelf.db.NdlInfoDao;
import app.db.support.BackgroundExecutor;
import app.store.NdlInfo;

public class CoverFetchTask implements Runnable {

    public final String bookId;

    public final boolean updateShelfCover;

    public final NdlInfoDao ndlInfoDao;

    public final NdlInfo ndlInfo;

    public final boolean updateHistoryCover;

    public final HistoryData data;

    public final HistoryManager historyManager;

    public CoverFetchTask(String bookId, boolean updateShelfCover, NdlInfoDao ndlInfoDao, NdlInfo ndlInfo, boolean updateHistoryCover, HistoryData data,HistoryManager historyManager) {
        this.bookId = bookId;
        this.updateShelfCover = updateShelfCover;
        this.ndlInfoDao = ndlInfoDao;
        this.ndlInfo = ndlInfo;
        this.updateHistoryCover = updateHistoryCover;
        this.data = data;
        this.historyManager = historyManager;
    }

    @Override
    public void run() {
        NetWriter netWriter = new NetWriter();
        netWriter.append("BookId", this.bookId);
        String url = netWriter.url(8004);

        HttpHelper.Builder builder = new HttpHelper().builder();
        // get() below returns the response parsed as Response_8004_Book, and this task reads it
        // directly on its own thread.
        builder.forcePull = true;
        builder.sync = true;
        builder.dataClass = ProtocolData.Response_8004_Book.class;
        builder.tag = 8004;
        builder.url = url;
        ProtocolData.Response_8004_Book comicGroupInfo = (ProtocolData.Response_8004_Book) builder.get();

        // A null response ends the task without touching either record.
        if (comicGroupInfo == null)
            return;

        // Only result state 10000 posts the apply step; any other state is dropped without notice.
        if (comicGroupInfo.resultState == 10000) {
            BackgroundExecutor.post(new CoverApplyTask(CoverFetchTask.this, comicGroupInfo));
        }
    }
}
