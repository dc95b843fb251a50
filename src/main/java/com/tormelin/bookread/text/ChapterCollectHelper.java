/*
 * When the reader lands on a chapter that carries pay or hint info and that the user cannot
 * afford, sends one protocol 200183 request with the book id, chapter id and collect info. The
 * listener is told to refresh only when the server answers success with recordStatus on and
 * refreshData set. The static lastChapterId is shared through the single INSTANCE, so the same
 * chapter does not trigger a second request. A listener has to be set before the response arrives
 * to receive the refresh.
 */
package com.tormelin.bookread.text;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.tormelin.HttpRequestFactory;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.Response_20002_NewShopScreen;
import com.tormelin.netprotocol.netreader.NetWriter;

/**
 * 章节是否收藏了
 */
public class ChapterCollectHelper {

    public static final int STATE_OFF = 0;
    public static final int STATE_ON = 1;

    /**
     * Index of the chapter last passed to onChapterChanged. It is static, so every caller shares
     * it; it starts at -1, and resetLastChapter sets it to 0.
     */
    public static int lastChapterId = -1;

    public ChapterRefreshListener listener;

    public static ChapterCollectHelper INSTANCE = new ChapterCollectHelper();

    public static ChapterCollectHelper getInstance() {
        return INSTANCE;
    }

    public interface  ChapterRefreshListener {
        void  onRefresh();
    }

    public ChapterCollectHelper() {

    }


    public void  setListener(ChapterRefreshListener listener) {
        this.listener = listener;
    }

    public void clearListener() {
        this.listener = null;
    }

    public void resetLastChapter() {
        lastChapterId = 0;
    }

    /**
     * 章节切换是
     */
    public void onChapterChanged(Activity activity, BookChapterInfo chapterInfo) {
        if (chapterInfo == null) {
            return;
        }

        // Besides being unaffordable, the chapter needs uiType 0 and an index different from the
        // last one, so index 5 seen again right after 5 sends nothing.
        if (chapterInfo.hasPayOrHintInfo() && !chapterInfo.isMoneyEnough()) {
            if (chapterInfo.getUiType() == 0 && lastChapterId != chapterInfo.chapterIndex){
                Response_20002_NewShopScreen screen = chapterInfo.getNewShopScreen();
                String hsCollectInfo = (screen == null) ? null : screen.hsCollectInfo;
                requestCollect(activity, chapterInfo.bookId, chapterInfo.getChapterId(), hsCollectInfo);
            }
        }

        // Recorded for every non-null chapter, paid or free, so moving to another chapter and back
        // to a paid one asks again.
        lastChapterId = chapterInfo.chapterIndex;
    }

    public void requestCollect(Activity activity, String bookId, String chapterId, String hsCollectInfo) {
        // Only calls made from the text viewer send a request; any other activity is ignored.
        if (!(activity instanceof TextViewerActivity)) {
            return;
        }

        NetWriter netWriter = new NetWriter();
        netWriter.append("BookId", bookId);
        netWriter.append("ChapterId", chapterId);
        netWriter.append("HsCollectInfo", hsCollectInfo);
        String url = netWriter.url(200183);

        HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
        builder.dataClass = ProtocolData.Response_200183.class;
        builder.tag = 200183;
        builder.url = url;
        builder.forcePull = true;
        builder.callback = new HttpCallback<ProtocolData.Response_200183>() {
            @Override
            public void onPulled(@Nullable ProtocolData.Response_200183 response) {
                if (response == null) {
                    return;
                }
                // 10000 is the success code. The listener is read when the response arrives, so
                // one removed by clearListener in the meantime is not called.
                if (response.resultState == 10000) {
                    if (response.recordStatus == STATE_ON && response.refreshData && listener != null) {
                        listener.onRefresh();
                    }
                }
            }

            @Override
            public void onError(int errorCode, @Nullable Throwable throwable) {

            }
        };
        builder.get();
    }
}
