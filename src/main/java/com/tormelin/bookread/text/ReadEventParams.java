package com.tormelin.bookread.text;

import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.tormelin.HttpRequestFactory;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;

import java.lang.ref.WeakReference;

/**
 * The reader's reading-event task: counts how long the open book is read (ad pages and paused
 * time left out), and asks the server (500431) for the return push and special task that the
 * read time earns.
 */
public class ReadEventParams {

    public interface Callback {
        void onResponse(ProtocolData.Response_500431 response);
    }

    public final WeakReference<TextViewerActivity> activityRef;
    public Callback callback;
    public String bookId;
    public String eventExtra;
    public BookChapterInfo currentChapter;
    public boolean paused;
    public boolean onAdPage;
    /** Milliseconds read so far, and when the running span started (0 while stopped). */
    public long readMillis;
    public long spanStart;
    /** Name of the page the book was opened from, as the server (50051) tells it. */
    public String sourcePageName;

    public ReadEventParams(TextViewerActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** Starts counting for a newly opened book. */
    public void bind(String bookId, String eventExtra) {
        this.bookId = bookId;
        this.eventExtra = eventExtra;
        this.sourcePageName = null;
        clear();
        startSpan();
        loadReadSource();
    }

    public String getSourcePageName() {
        return sourcePageName == null ? "" : sourcePageName;
    }

    /** Asks the server (50051) where the open book was read from. */
    private void loadReadSource() {
        if (bookId == null) {
            return;
        }
        NetWriter netWriter = new NetWriter();
        netWriter.append("BookId", bookId);
        final String requestBookId = bookId;
        WeakReference<ReadEventParams> ref = new WeakReference<>(this);
        HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
        builder.dataClass = ProtocolData.Response_50051.class;
        HttpHelper.Builder urlBuilder = builder.setUrlBuilder(netWriter);
        urlBuilder.tag = 50051;
        urlBuilder.callback = new HttpCallback<ProtocolData.Response_50051>(0) {
            @Override
            public void onError(int errorCode, @Nullable Throwable error) {
            }

            @Override
            public void onPulled(@Nullable ProtocolData.Response_50051 response) {
                ReadEventParams params = ref.get();
                if (response == null || response.resultState != 10000 || params == null
                        || !requestBookId.equals(params.bookId)) {
                    return;
                }
                params.sourcePageName = response.readSourcePageName;
            }
        };
        urlBuilder.get();
    }

    public void setCurrentChapter(BookChapterInfo chapter) {
        this.currentChapter = chapter;
    }

    /** The page now shown: time on an ad page does not count. */
    public void update(BookChapterInfo chapter, boolean isAd) {
        setCurrentChapter(chapter);
        if (isAd && !onAdPage) {
            stopSpan();
        }
        onAdPage = isAd;
        if (!isAd) {
            startSpan();
        }
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
        if (paused) {
            stopSpan();
        } else {
            startSpan();
        }
    }

    public void pause() {
        setPaused(true);
    }

    public void resume() {
        setPaused(false);
    }

    public void clear() {
        readMillis = 0;
        spanStart = 0;
        onAdPage = false;
    }

    public long getReadMillis() {
        return readMillis + (spanStart == 0 ? 0 : SystemClock.elapsedRealtime() - spanStart);
    }

    private void startSpan() {
        if (spanStart == 0 && !paused && !onAdPage && bookId != null) {
            spanStart = SystemClock.elapsedRealtime();
        }
    }

    private void stopSpan() {
        if (spanStart != 0) {
            readMillis += SystemClock.elapsedRealtime() - spanStart;
            spanStart = 0;
        }
    }

    /** Sends the read time of the book and hands the server's answer to the callback. */
    public void refresh(boolean force) {
        if (bookId == null) {
            return;
        }
        NetWriter netWriter = new NetWriter();
        netWriter.append("BookId", bookId);
        if (currentChapter != null) {
            netWriter.append("ChapterId", currentChapter.getChapterId());
        }
        netWriter.append("ReadTime", String.valueOf(getReadMillis() / 1000));
        if (eventExtra != null) {
            netWriter.append("Extra", eventExtra);
        }
        WeakReference<ReadEventParams> ref = new WeakReference<>(this);
        HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
        builder.dataClass = ProtocolData.Response_500431.class;
        HttpHelper.Builder urlBuilder = builder.setUrlBuilder(netWriter);
        urlBuilder.tag = 500431;
        urlBuilder.forcePull = force;
        urlBuilder.callback = new HttpCallback<ProtocolData.Response_500431>(0) {
            @Override
            public void onError(int errorCode, @Nullable Throwable error) {
            }

            @Override
            public void onPulled(@Nullable ProtocolData.Response_500431 response) {
                ReadEventParams params = ref.get();
                if (response == null || response.resultState != 10000 || params == null
                        || params.callback == null) {
                    return;
                }
                params.callback.onResponse(response);
            }
        };
        urlBuilder.get();
    }

    /**
     * Adds the last click's tracking fields (element, page ...) to a read-click event; the event's
     * own book, chapter and sort stay as they are.
     */
    public static void appendClickInfo(com.alibaba.fastjson.JSONObject params, com.alibaba.fastjson.JSONObject clickInfo) {
        if (params == null || clickInfo == null) {
            return;
        }
        for (java.util.Map.Entry<String, Object> entry : clickInfo.entrySet()) {
            if (!params.containsKey(entry.getKey())) {
                params.put(entry.getKey(), entry.getValue());
            }
        }
    }
}
