/*
 * Downloads one chapter on a background thread and returns it as a list of text paragraphs.
 * doInBackground first looks for a cached .txt file under the book's download folder. If none
 * exists, it fetches the zip at firstChapterUrl synchronously and asks ChapterDownloader to
 * resolve the text path. It then loads and parses that file through BookChapterItem and
 * TextParagraphs. The callback gets onStart before the work and onResult with the list, or with
 * null when the download, path resolution or parsing fails.
 */
package com.tormelin.bookread.text;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.tormelin.HttpRequestFactory;
import com.tormelin.bookread.text.readfile.BookChapterItem;
import com.tormelin.common.ResultMessage;
import com.tormelin.common.ResultMessage2;
import com.tormelin.extend.DownResponseData;
import com.tormelin.extend.HttpHelper;
import com.tormelin.mainutil.ReadLanguageUtil;
import com.tormelin.net.ResultCode;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.elsaza.ChapterDownloader;

import java.util.ArrayList;

import app.device.ActivityStack;
import analytics.CrashReporter;
import text.encoding.TextParagraphs;
import app.file.FileUtils;
import storage.PathUtils;
import app.text2.StringUtils;

public class ChapterDownloadTask extends AsyncTask<String, String, ArrayList<TextParagraphs.TextParagraph>> {

    /**
     * May be null; both UI-thread hooks check it before calling it.
     */
    public NullableBookListCallback callback;
    public final String bookName;
    public final String chapterName;
    public final String firstChapterUrl;

    public ChapterDownloadTask(ProtocolData.Response_40026_BookInfo bookInfo, NullableBookListCallback callback) {
        this(bookInfo.bookName, bookInfo.chapterName, bookInfo.firstChapterUrl, callback);
    }

    public ChapterDownloadTask(String bookName, String chapterName, String firstChapterUrl, NullableBookListCallback callback) {
        this.bookName = bookName;
        this.chapterName = chapterName;
        this.firstChapterUrl = firstChapterUrl;
        this.callback = callback;
    }

    @Override
    public ArrayList<TextParagraphs.TextParagraph> doInBackground(String... params) {
        // Takes the first execute argument, or an empty string when none is given. It goes to
        // BookChapterItem and the crash reports, while the file names below are built from the
        // chapterName field instead.
        String chapterName = params != null && params.length > 0 ? params[0] : "";
        String zipFileName = "/download/" + bookName + "/" + this.chapterName + ".zip";
        // Cache path: the sanitized zip path with .zip replaced by .txt. For example, book "A" and
        // chapter "c1" give /download/A/c1.txt before sanitizing.
        String textFileName = FileUtils.sanitizeFileName(zipFileName.replace(".zip", ".txt"));

        if (PathUtils.exists(textFileName) == false) {
            // 20 * 1024 * 1024 = 20,971,520 bytes, passed to buildSafePath as its maxsize
            // argument.
            long maxsize = 20 * 1024 * 1024;

            String downloadPath = PathUtils.buildSafePath(FileUtils.sanitizeFileName(zipFileName), maxsize);

            ResultMessage2 resultMessage2 = null;
            // setSync(true) blocks until the download ends, which is allowed here because
            // doInBackground runs off the UI thread.
            DownResponseData reposne = HttpRequestFactory.<String>create(HttpHelper.Companion).setUrl(firstChapterUrl)
                    .setFilePath(downloadPath)
                    .setSync(true)
                    .download();
            // A null response leaves resultMessage2 null, which takes the failure branch below
            // with a null throwable. A non-OK code is recorded as -9, with the response's getT()
            // as the error.
            if (reposne != null) {
                if (ResultCode.OK_0.getCode() == reposne.getCode()) {
                    resultMessage2 = new ResultMessage(0);
                } else {
                    resultMessage2 = new ResultMessage(-9);
                    resultMessage2.error = reposne.getT();
                }
            }

            if (resultMessage2 != null && resultMessage2.getCode() == 0) {
                try {
                    // On success the resolved path replaces the cache path; an exception is
                    // reported and turns the result into null.
                    textFileName = ChapterDownloader.resolveChapterPath(firstChapterUrl, zipFileName, this.chapterName);
                } catch (Exception e) {
                    textFileName = null;
                    CrashReporter.reportException(firstChapterUrl, zipFileName, e, chapterName, "", "", this.chapterName);
                }

                // When no text path came out, the temp path derived from the zip name is deleted.
                if (TextUtils.isEmpty(textFileName)) {
                    FileUtils.deletePath(PathUtils.getTempPath(zipFileName));
                }
            } else {
                textFileName = null;
                Throwable throwable = resultMessage2 == null ? null : resultMessage2.error;
                // Download failures are reported with the serialized activity stack, and
                // textFileName is nulled so the method returns null below.
                CrashReporter.reportFailure(firstChapterUrl, zipFileName, throwable, chapterName, "", "", this.chapterName, ActivityStack.serialize());
            }
        } else {
            // When the file is cached, its full path on the storage root goes to BookChapterItem.
            textFileName = PathUtils.getExistingPath(textFileName);
        }

        // A null returned here reaches onPostExecute, so the callback's onResult receives null.
        if (StringUtils.isEmpty(textFileName)) {
            return null;
        }

        ArrayList<TextParagraphs.TextParagraph> textParagraphs = null;

        BookChapterItem book = new BookChapterItem(textFileName, 0, firstChapterUrl, chapterName, bookName,  0, this.chapterName);
        // Any Throwable from loading or parsing is printed and leaves textParagraphs null.
        try {
            book.load();

            textParagraphs = TextParagraphs.parse(book);

        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // 加载完毕释放资源
            app.text2.FileUtils.closeQuietly(book);
        }

        if (textParagraphs != null) {
            for (int i = 0, size = textParagraphs.size(); i < size; i++) {
                // Each paragraph's text goes through ReadLanguageUtil.convertBuffer; the call's
                // return value is discarded.
                ReadLanguageUtil.convertBuffer(textParagraphs.get(i).text);
            }
        }

        return textParagraphs;
    }

    @Override
    public void onPostExecute(ArrayList<TextParagraphs.TextParagraph> textParagraphs) {
        if (callback != null) {
            callback.onResult(textParagraphs);
        }
    }

    @Override
    public void onPreExecute() {
        if (callback != null) {
            callback.onStart();
        }
    }
}
