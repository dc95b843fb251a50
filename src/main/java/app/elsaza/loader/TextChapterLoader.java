package app.elsaza.loader;

import androidx.annotation.NonNull;

import app.charge.ChargeOptions;
import app.device.ActivityRunner;

import com.tormelin.bookread.text.ReadPageState;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.common.data.Cancellable;
import com.tormelin.zone.elsaza.ChapterDownloader;

import java.io.File;

/**
 * A local text or HTML book (bookInfo.intro is its path): the whole file is its one chapter, and
 * the reader pages through it by offset.
 */
public class TextChapterLoader extends ChapterDownloader {
    public ReadPageState bookInfo;

    public TextChapterLoader(ReadPageState bookInfo, FinishListener backListener) {
        super(bookInfo.bookName, bookInfo.category, bookInfo.cover, backListener);
        this.bookInfo = bookInfo;
        ActivityRunner.post(() -> {
            if (backListener != null) {
                backListener.onFinish();
            }
        });
    }

    @Override
    public int getStatus() {
        return 1;
    }

    @Override
    public BookChapterInfo loadChapterFile(int index, @NonNull ReadPageState bookInfo,
            ChargeOptions chargeOptions, Cancellable cancellable) {
        File file = new File(bookInfo.intro);
        if (index != 0 || !file.isFile()) {
            return null;
        }
        return new BookChapterInfo(file.getAbsolutePath(), bookInfo.bookName, bookInfo.cover,
                bookInfo.category, 0, file.getName());
    }
}
