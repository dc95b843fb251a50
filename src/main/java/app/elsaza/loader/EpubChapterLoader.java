/*
 * Serves an EPUB book's chapters to the reader, parsing the book in the background and turning
 * each chapter into a plain-text file under the temp directory. The constructor and each reload
 * submit an EpubLoadTask and keep its Future in loadTask. When parsing ends, the task posts
 * EpubLoadCompleteRunnable, which stores the book and calls the finish callback. loadChapterFile
 * blocks on that Future if no book is stored yet. Changing the path through updateFilePath or the
 * recharge flow starts loading again.
 */
package app.elsaza.loader;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import app.charge.ChargeOptions;

import com.tormelin.bookread.epub.RechargeHelper;
import com.tormelin.bookread.text.ReadPageState;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.browser.filebrowser.FileBrowser;
import com.tormelin.common.data.Cancellable;
import com.tormelin.net.utils.NetExecutors;
import com.tormelin.zone.elsaza.ChapterDownloader;


import app.chapter2.ChapterItem;
import app.chapter2.EpubBook;
import app.chapter2.EpubParser;

import storage.PathUtils;

import app.text2.FileUtils;
import app.text2.StringUtils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.Future;

public class EpubChapterLoader extends ChapterDownloader {
    public EpubBook book;
    public ReadPageState bookInfo;
    /**
     * Holds the newest parse; loadChapterFile waits on it while book is still null.
     */
    public Future<EpubBook> loadTask;

    public EpubChapterLoader(ReadPageState bookInfo, FinishListener backListener) {
        super(bookInfo.bookName, bookInfo.category, bookInfo.cover, backListener);
        this.bookInfo = bookInfo;
        reload(backListener);
    }

    /**
     * Reports 0 chapters until a parsed book is stored, so the book looks empty while loading.
     */
    @Override
    public int getStatus() {
        EpubBook epubBook = this.book;
        return epubBook == null ? 0 : epubBook.getCount();
    }

    @Override
    @WorkerThread
    public BookChapterInfo loadChapterFile(
            final int index,
            @NonNull ReadPageState bookInfo,
            ChargeOptions option,
            Cancellable cancellable) throws Exception {

        // May block this worker until parsing finishes; a null result means no chapter loads.
        if (this.book == null) {
            Future<EpubBook> future = loadTask;
            this.book = future == null ? null : future.get();
        }

        EpubBook epubBook = this.book;
        if (epubBook == null) {
            return null;
        }

        int status = epubBook.getCount();
        BookChapterInfo relativeChapterFile = null;
        if (index >= 0 && index < status) {
            // A chapter that needs recharging gets a placeholder with an empty text path and
            // chapter id; no file is read.
            if (RechargeHelper.needsRecharge(this.book, index)) {
                return new RelativeChapterFile("", bookInfo.bookName, bookInfo.cover, bookInfo.category, index, "");
            }
            ChapterItem chapterIndex = this.book.getItem(index);
            if (chapterIndex == null) {
                return null;
            }
            String chapterPath = PathUtils.normalize(FileBrowser.TEMP_DIR + this.book.getCurrentName() + chapterIndex.getPath());
            // String.replace changes every ".xml" in the path, not only the extension: "a/ch1.xml"
            // becomes "a/ch1.txt".
            String textPath = chapterPath.replace(".xml", ".txt");
            String tempDir = PathUtils.normalize(FileBrowser.TEMP_DIR);
            // Both resolved paths must stay under the temp directory, so a chapter path containing
            // ".." can neither read nor write outside it.
            if (!isInsideDir(tempDir, chapterPath) || !isInsideDir(tempDir, textPath)) {
                return null;
            }
            File file = new File(textPath);
            // The text file is built once and reused; an empty one is built again. Empty chapter
            // text falls back to the chapter id, then to "......", so the written file is never
            // empty.
            if (!file.exists() || file.length() == 0) {
                String text = FileUtils.readFileText(new File(chapterPath));
                if (StringUtils.isEmpty(text)) {
                    text = chapterIndex.getId();
                }
                if (StringUtils.isEmpty(text)) {
                    text = "......";
                }
                FileUtils.writeTextFile(file, text);
            }
            relativeChapterFile = new RelativeChapterFile(textPath, bookInfo.bookName, bookInfo.cover, bookInfo.category, index, chapterIndex.getId());
            // Chapter ids are 1-based: index 0 gets id "1".
            relativeChapterFile.setChapterId(String.valueOf(index + 1));
            relativeChapterFile.bookId = bookInfo.bookId;
        }
        return relativeChapterFile;
    }

    @Override
    public void forceLoadChapterGroup(int group, FinishListener callback) {
        reload(callback);
    }

    /**
     * 启动书籍充值流程
     */
    public void startRechargeFlow(Activity activity, EpubBook book, int chapterIndex, RechargeHelper.RechargeCallback callback) {
        if (book == null) {
            return;
        }
        RechargeHelper.startRecharge(activity, book, chapterIndex, callback);
    }

    /**
     * 根据书籍路径重新加载书籍
     */
    public void reload(FinishListener callback) {
        // Releases the parser and drops the old book, so getStatus reports 0 until the new parse
        // is stored.
        if (this.book != null) {
            EpubParser.release();
            this.book = null;
        }

        ReadPageState book = bookInfo;
        if (book == null) {
            return;
        }

        this.loadTask = NetExecutors.getExecutor().submit(new EpubLoadTask(this,callback));
    }



    /**
     * 刷新书籍
     */
    public final void updateFilePath(String filePath) {
        ReadPageState book = bookInfo;
        if (book != null) {
            // intro holds the path that EpubLoadTask parses, so changing it and reloading opens
            // the new file.
            book.intro = filePath;
            reload(null);
        }
    }

    /**
     * 打开章节
     */
    @Override
    public void onChapterOpen(Activity activity, BookChapterInfo chapter, IndexCallback callback) {
        if (chapter == null) return;

        // The recharge callback reaches the loader only through a weak reference, so a pending
        // recharge does not keep the loader reachable; onIndex still runs if the loader is gone.
        WeakReference ref = new WeakReference(this);
        startRechargeFlow(activity, this.book, chapter.chapterIndex, new RechargeHelper.RechargeCallback() {
            @Override
            public void onPathReceived(String filePath) {
                EpubChapterLoader loader = (EpubChapterLoader) ref.get();
                if (loader != null) {
                    loader.updateFilePath(filePath);
                }
                if (callback != null) {
                    callback.onIndex(chapter.chapterIndex);
                }
            }
        });
    }


    private static boolean isInsideDir(String baseDir, String path) throws IOException {
        File base = new File(baseDir).getCanonicalFile();
        File target = new File(path).getCanonicalFile();
        // Canonical forms resolve ".." and symbolic links first; Path.startsWith then compares
        // whole name elements, so "/tmp/ab" is not inside "/tmp/a".
        return target.toPath().startsWith(base.toPath());
    }

    public static ReadPageState getBookInfo(EpubChapterLoader loader) {
        return  loader.bookInfo;
    }

    public static void setFilePath(EpubChapterLoader loader, String filePath) {
        loader.updateFilePath(filePath);
    }

}
