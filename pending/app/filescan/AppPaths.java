package app.filescan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tormelin.R;
import com.tormelin.bookread.text.ReadIntentHelper;
import com.tormelin.bookread.umd.UMDContents;
import com.tormelin.bookshelf.BookShelfHelper;
import com.tormelin.browser.compressfile.CompressFileActivity;
import com.tormelin.browser.filebrowser.FileImageBrowser;
import com.tormelin.mainutil.RarBrowserLauncher;

import java.io.File;

import app.data.AppUtils;

/**
 * Classifies local files by their ending and opens a book file in the screen for its type: text, HTML
 * and EPUB in the text reader, UMD through its contents screen, ZIP through the archive's entry list,
 * RAR through the RAR browser, images in the image browser.
 */
public class AppPaths {

    /** The book file last handed to openFile/openBook. */
    public static File currentBookFile;

    public Activity activity;

    public AppPaths(Activity activity) {
        this.activity = activity;
    }

    public static AppPaths getInstance(Activity activity) {
        return new AppPaths(activity);
    }

    /** Whether a (lower-case) file name has the ending of a book this app reads. */
    public static boolean isBookFile(String name) {
        return AppUtils.endsWithAnySuffix(name, R.array.fileEndingText)
                || AppUtils.endsWithAnySuffix(name, R.array.fileEndingHTML)
                || AppUtils.endsWithAnySuffix(name, R.array.fileEndingUMD)
                || name.endsWith(".epub") || name.endsWith(".zip") || name.endsWith(".rar");
    }

    public void openFile(File file) {
        openBook(file, null);
    }

    /** Opens file in the reader for its type; url is the book's online address, or null for a local file. */
    public void openBook(File file, String url) {
        if (activity == null || file == null || !file.exists()) {
            return;
        }
        currentBookFile = file;
        String path = file.getAbsolutePath();
        String name = file.getName().toLowerCase();
        if (AppUtils.endsWithAnySuffix(name, R.array.fileEndingText)
                || AppUtils.endsWithAnySuffix(name, R.array.fileEndingHTML)
                || name.endsWith(".epub")) {
            ReadIntentHelper.ReadIntentBuilder builder = new ReadIntentHelper.ReadIntentBuilder(activity);
            Intent intent = builder.buildIntent(activity);
            Bundle extras = new Bundle();
            extras.putString("absolutePath", path);
            if (url != null) {
                extras.putString("key_primeval_url", url);
            }
            intent.putExtras(extras);
            activity.startActivity(intent);
        } else if (AppUtils.endsWithAnySuffix(name, R.array.fileEndingUMD)) {
            Intent intent = new Intent(activity, UMDContents.class);
            intent.putExtra("absolutePath", path);
            intent.putExtra("from", "FileBrowser");
            activity.startActivity(intent);
        } else if (name.endsWith(".zip")) {
            Intent intent = new Intent(activity, CompressFileActivity.class);
            intent.putExtra("absolutePath", path);
            activity.startActivity(intent);
        } else if (name.endsWith(".rar")) {
            Intent intent = RarBrowserLauncher.createReadIntent(activity, path, null, null);
            if (intent != null) {
                activity.startActivity(intent);
            }
        } else if (AppUtils.endsWithAnySuffix(name, R.array.fileEndingImage)) {
            Intent intent = new Intent(activity, FileImageBrowser.class);
            intent.putExtra(FileImageBrowser.EXTRA_PATH, file.getParent());
            activity.startActivity(intent);
        }
    }

    /** A downloaded file the user chose to read: opened like any local book. */
    public void scanFile(File file) {
        openFile(file);
    }

    /** Puts the file on the bookshelf. */
    public void importFile(File file) {
        BookShelfHelper.addItemByPath(file.getAbsolutePath());
    }
}
