package app.download;

import android.text.TextUtils;

import com.tormelin.zone.elsaza.ChapterCatalogCache;
import com.tormelin.zone.elsaza.ROBookChapter;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import app.charge.ChapterCharger;
import app.util.core.ErrorLogger;

/**
 * A whole-book chapter download running on its own thread. Subclasses pick the chapters page by
 * page (downloadNext while hasMore); this class fetches each chapter file to the path the reader
 * looks for (ChapterDownloader.buildChapterPath) and reports to every registered listener.
 */
public abstract class ChapterDownloadTask {

    public interface ChapterDownloadListener {
        void onStatusChanged(int status);

        void onError(String message);

        void onProgress(int progress);

        void onChapterProgress(int progress, String itemId);

        void onStart();
    }

    public static final int STATUS_FINISHED = 0;
    public static final int STATUS_STOPPED = 1;
    public static final int STATUS_FAILED = 2;

    public static final List<ChapterDownloadListener> listeners = new CopyOnWriteArrayList<>();

    public static void addListener(ChapterDownloadListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeListener(ChapterDownloadListener listener) {
        listeners.remove(listener);
    }

    /** Forwards each event to all registered listeners. */
    public final ChapterDownloadListener listener = new ChapterDownloadListener() {
        @Override
        public void onStatusChanged(int status) {
            for (ChapterDownloadListener l : listeners) l.onStatusChanged(status);
        }

        @Override
        public void onError(String message) {
            for (ChapterDownloadListener l : listeners) l.onError(message);
        }

        @Override
        public void onProgress(int progress) {
            for (ChapterDownloadListener l : listeners) l.onProgress(progress);
        }

        @Override
        public void onChapterProgress(int progress, String itemId) {
            for (ChapterDownloadListener l : listeners) l.onChapterProgress(progress, itemId);
        }

        @Override
        public void onStart() {
            for (ChapterDownloadListener l : listeners) l.onStart();
        }
    };

    public final ChapterCatalogCache source = new ChapterCatalogCache();
    public volatile boolean running;
    public volatile boolean stopped;
    public volatile boolean deleted;
    public volatile int progress;
    public String statusText;
    public String errorBookName;
    public String extraInfo;
    /** Item ids of the chapters being fetched right now. */
    public final Set<String> itemIds = new HashSet<>();

    private final String bookId;
    private final String bookName;

    public ChapterDownloadTask(String bookId, String bookName) {
        this.bookId = bookId;
        this.bookName = bookName;
    }

    protected abstract void downloadNext() throws Exception;

    protected abstract boolean hasMore();

    public String getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public boolean isRunning() {
        return running;
    }

    /** Stopped by the user with the chapters fetched so far kept. */
    public boolean isPaused() {
        return stopped && !running;
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
        if (stopped) {
            running = false;
        }
    }

    public void stop(boolean stop) {
        setStopped(stop);
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public void markError(String bookName) {
        errorBookName = bookName;
    }

    public synchronized void clearItemIds() {
        itemIds.clear();
    }

    public synchronized boolean isChapterPending(ROBookChapter chapter) {
        return chapter != null && itemIds.contains(chapter.getItemId());
    }

    public synchronized void start() {
        if (running) {
            return;
        }
        running = true;
        stopped = false;
        new Thread(this::runTask, "ChapterDownloadTask").start();
    }

    public void runTask() {
        listener.onStart();
        int status = STATUS_FINISHED;
        try {
            while (running && hasMore()) {
                downloadNext();
            }
            if (stopped) {
                status = STATUS_STOPPED;
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
            status = STATUS_FAILED;
            listener.onError(e.getMessage());
        } finally {
            running = false;
            notifyEnd();
            listener.onStatusChanged(status);
        }
    }

    /** Called once when the task ends, before the listeners hear of it. */
    protected void notifyEnd() {
        clearItemIds();
    }

    public void downloadChapter(ROBookChapter chapter) throws Exception {
        downloadChapterFromUrl(chapter, chapter.getDownloadURL());
    }

    /** A bought chapter is fetched from its own url, like a free one. */
    public void requestChapter(ROBookChapter chapter, boolean bought) throws Exception {
        if (bought) {
            downloadChapter(chapter);
        }
    }

    public void downloadChapterFromUrl(ROBookChapter chapter, String url) throws Exception {
        if (TextUtils.isEmpty(url)) {
            url = chapter.getDownloadURL();
        }
        synchronized (this) {
            itemIds.add(chapter.getItemId());
        }
        try {
            ChapterCharger.downloadChapter(chapter, url);
        } finally {
            synchronized (this) {
                itemIds.remove(chapter.getItemId());
            }
        }
    }
}
