/*
 * Serves the chapters of a book kept as an archive of HTML or text files. reload opens the archive
 * on an executor thread, builds the sorted chapter list, stores both in fields and posts the
 * finish callback. loadChapterFile waits on that task if no archive is set yet, then extracts or
 * reads the chosen entry into a file and describes it as a BookChapterInfo. The index passed to
 * loadChapterFile is the sorted position, while the chapter id keeps the entry's position in the
 * archive.
 */
package app.elsaza.loader;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import app.charge.ChargeOptions;

import app.data.AppUtils;

import app.device.ActivityRunner;

import app.filebrowser.BookFile;

import app.sort.FileNameComparator;

import app.text2.FileUtils;
import app.text2.StringUtils;

import app.zip.Archive;
import app.zip.ArchiveFactory;
import app.zip.ZipArchive;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.bookread.text.ReadPageState;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.common.data.Cancellable;
import com.tormelin.net.utils.NetExecutors;
import com.tormelin.zone.elsaza.ChapterDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public class FileChapterLoader extends ChapterDownloader {
    public ArrayList<BookFile> fileItems;
    /**
     * Volatile because the loading task writes it on an executor thread while loadChapterFile and
     * reload read it on others.
     */
    public volatile  Archive fileSource;

    public ReadPageState bookInfo;

    public volatile  Future<Archive> loadTask;
    /**
     * Reset to 0 whenever reload drops a loaded archive.
     */
    public int currentIndex = 0;


    public FileChapterLoader(ReadPageState bookInfo, FinishListener backListener) {
        super(bookInfo.bookName, bookInfo.category, bookInfo.cover, backListener);
        this.bookInfo = bookInfo;
        reload(backListener);
    }

    /**
     * Counts the filtered entries; this is 0 before the first load stores a list.
     */
    @Override
    public int getStatus() {
        ArrayList<BookFile> items = this.fileItems;
        return items == null ? 0 : items.size();
    }

    @Override
    @WorkerThread
    public BookChapterInfo loadChapterFile(
            final  int index,
            @NonNull ReadPageState bookInfo,
            ChargeOptions chargeOptions,
            Cancellable cancellable) throws Exception {

        // Blocks until the background open finishes; a null archive means no chapter can load.
        if (this.fileSource == null) {
            Future<Archive> future = loadTask;
            this.fileSource = future == null ? null : future.get();
        }
        if (this.fileSource == null) {
            return null;
        }

        int status = getStatus();
        BookChapterInfo relativeChapterFile = null;
        if (index >= 0 && index < status) {
            BookFile chapterIndex = fileItems.get(index);
            if (chapterIndex == null) {
                return null;
            }
            String fileName = chapterIndex.getName();
            String filePath = null;

            // Either branch must yield a path to an existing file, or the method returns null
            // below.
            if (this.fileSource instanceof ZipArchive) {
                filePath = ((ZipArchive) this.fileSource).extractEntryToCache(
                        fileName,
                        index);
            } else {
                filePath = this.fileSource.readEntry(fileName, false);
            }

            if (StringUtils.isEmpty(filePath)) {
                return null;
            }
            File chapterFile=new File(filePath);
            if (!chapterFile.exists()) {
                return null;
            }
            // An empty extracted file gets the entry name written into it, so the reader has some
            // text to show.
            if (chapterFile.length() == 0L) {

                FileUtils.writeTextFile(chapterFile, fileName);
            }
            relativeChapterFile = new BookChapterInfo(filePath, bookInfo.bookName, bookInfo.cover, bookInfo.category, index, fileName);
            // The id is the BookFile's own index, set in sortFileItems to the entry's position
            // before sorting, so it can differ from the index argument.
            relativeChapterFile.setChapterId(String.valueOf(chapterIndex.getIndex()));
        }
        return relativeChapterFile;
    }

    @Override
    public void forceLoadChapterGroup(final int group, final FinishListener callback) {
        this.reload(callback);
    }

    /**
     * 根据书籍路径重新加载书籍
     */
    public void reload(FinishListener callback) {
        if (this.fileSource != null) {
            fileSource = null;
            currentIndex = 0;
        }

        ReadPageState book = bookInfo;
        if (book == null) {
            return;
        }

        this.loadTask = NetExecutors.getExecutor().submit(new Callable<Archive>() {
            @Override
            public Archive call() {
                Archive archive = ArchiveFactory.open(book.intro);

                ArrayList<BookFile> items = FileChapterLoader.sortFileItems(archive);

                // Both fields are set before the callback is posted, so a finish listener already
                // sees the new list.
                FileChapterLoader.this.fileSource = archive;
                FileChapterLoader.this.fileItems = items;

                ActivityRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }
                });
                return archive;
            }
        });
    }

    public static ArrayList collectFileItems(Archive zipArchive) {
        return sortFileItems(zipArchive);
    }

    /**
     * Returns an empty list if the archive gives no name list or no entry list. Each kept entry
     * records its position in getEntries: with entries [ch2.txt, cover.jpg, ch1.html], where only
     * the two chapters match the HTML or text endings, ch2.txt keeps index 0 and ch1.html index 2,
     * and then the list is sorted.
     */
    public static ArrayList<BookFile> sortFileItems(Archive zipArchive) {
        // 处理多个文件
        ArrayList<BookFile> files = new ArrayList<>();
        ArrayList<String> fileNames = zipArchive.listEntries();
        ArrayList<String> entries = zipArchive.getEntries();

        if (fileNames == null) {
            return files;
        }
        if (entries == null) {
            return files;
        }
        try {
            Collections.sort(fileNames, new FileNameComparator(ApplicationInit.appContext));
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int i = 0; i < entries.size(); i++) {
            String value = entries.get(i);
            if (AppUtils.hasFileEnding(value,R.array.fileEndingHTML) ||
                    AppUtils.hasFileEnding(value, R.array.fileEndingText)) {

                BookFile bookFile = new BookFile(value, value);
                bookFile.index= i;
                files.add(bookFile);
            }
        }
        // If the comparator fails, the error is printed and the list keeps archive order.
        try {
            //排序
            Collections.sort(files, new FileNameComparator(ApplicationInit.appContext));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return files;
    }

    /**
     * Replaces the chapter list directly; getStatus and loadChapterFile use the new list at once.
     */
    public static void setFileItems(FileChapterLoader loader, ArrayList fileItems) {
         loader.fileItems = fileItems;
    }
}
