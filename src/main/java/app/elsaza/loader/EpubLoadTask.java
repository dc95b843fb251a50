/*
 * Parses an EPUB from the loader's bookInfo.intro path on the executor thread. It posts the result
 * through ActivityRunner so it can be stored and the callback run, and it also returns the result
 * as the Future's value.
 */
package app.elsaza.loader;

import com.tormelin.zone.elsaza.ChapterDownloader;

import app.device.ActivityRunner;

import app.chapter2.EpubBook;
import app.chapter2.EpubParser;

import java.util.concurrent.Callable;

public class EpubLoadTask implements Callable<EpubBook> {

    public final EpubChapterLoader loader;

    public final ChapterDownloader.FinishListener callback;

    public EpubLoadTask(EpubChapterLoader loader, ChapterDownloader.FinishListener callback) {
        this.callback = callback;
        this.loader = loader;
    }

    @Override
    public EpubBook call() {
        EpubBook epubBook = EpubParser.parse(loader.bookInfo.intro);
        ActivityRunner.post(new EpubLoadCompleteRunnable(this,epubBook));
        return epubBook;
    }
}
