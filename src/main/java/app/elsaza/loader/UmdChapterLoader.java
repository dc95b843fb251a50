/*
 * Serves the chapters of a UMD book. reload parses the file named by bookInfo.intro on an executor
 * thread, stores the book in umdBook and posts the finish callback. loadChapterFile waits on that
 * task if no book is stored yet. Each chapter it returns points at the same book file and is told
 * apart only by index and title.
 */
package app.elsaza.loader;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import app.charge.ChargeOptions;

import app.device.ActivityRunner;

import app.umd.ChapterInfo;

import com.tormelin.bookread.text.ReadPageState;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.changdulib.parser.umd.UmdBook;
import com.tormelin.common.data.Cancellable;
import com.tormelin.net.utils.NetExecutors;
import com.tormelin.zone.elsaza.ChapterDownloader;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public class UmdChapterLoader extends ChapterDownloader {
    /**
     * Volatile because the loading task writes it on an executor thread while other threads read
     * it.
     */
    public volatile UmdBook umdBook;

    public volatile Future<UmdBook> loadTask;

    public ReadPageState bookInfo;

    public UmdChapterLoader(ReadPageState bookInfo, FinishListener callback) {
        super(bookInfo.bookName, bookInfo.category, bookInfo.cover, callback);
        this.bookInfo = bookInfo;
        this.reload(callback);
    }

    @Override
    public int getStatus() {
        return umdBook.getChapterCount();
    }

    @Override
    @WorkerThread
    public BookChapterInfo loadChapterFile(
            final int index,
            @NonNull ReadPageState book,
            ChargeOptions chargeOptions,
            Cancellable cancellable) throws Exception {

        // Blocks until parsing finishes; a failed load gives null and no chapter.
        if (umdBook == null) {
            this.umdBook =
                    loadTask == null ? null : loadTask.get();
        }

        if (this.umdBook == null) {
            return null;
        }

        int status = getStatus();
        BookChapterInfo relativeChapterFile = null;
        if (index >= 0 && index < status) {
            ChapterInfo chapterIndex = umdBook.getChapters().get(index);

            // The file path is the whole book's path, not a file for this chapter.
            relativeChapterFile = new BookChapterInfo(book.intro, book.bookName, book.cover, book.category, index, chapterIndex.getTitle());
        }
        return relativeChapterFile;
    }

    /**
     * 根据书籍路径重新加载书籍
     */
    @Override
    public void forceLoadChapterGroup(int group, FinishListener callback) {
        this.reload(callback);
    }

    /**
     * 根据书籍路径重新加载书籍
     */
    public void reload(FinishListener callback) {
        // Dropping the old book makes a later loadChapterFile wait on the Future submitted below
        // instead of reusing it.
        if (this.umdBook != null) {
            umdBook = null;
        }

        ReadPageState book = bookInfo;
        if (book == null) {
            return;
        }

        this.loadTask = NetExecutors.getExecutor().submit(new Callable<UmdBook>() {
            @Override
            public UmdBook call() {
                UmdBook umdBook = new UmdBook();
                // An IOException is logged and the load ends: the partly loaded book is not stored
                // and the callback does not run.
                try {
                    // Reads the field's intro when the task runs, not a value taken when reload
                    // was called.
                    umdBook.load(bookInfo.intro);
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
                // Stored before the callback is posted, so a finish listener can read the chapter
                // count.
                UmdChapterLoader.this.umdBook = umdBook;
                ActivityRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }
                });
                return umdBook;
            }
        });
    }

    public static ReadPageState getBookInfo(UmdChapterLoader loader) {
        return  loader.bookInfo;
    }

}
