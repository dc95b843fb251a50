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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.data.AppUtils;
import app.filebrowser.BookFile;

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

    /** Set by cancelScan; a running listing or search stops at the next folder. */
    public volatile boolean cancelled;

    public void cancelScan() {
        cancelled = true;
    }

    /** The entries of dir, hidden ones left out; null when dir cannot be read. */
    public File[] listDirectory(File dir, int flags, boolean searching) {
        cancelled = false;
        return dir.listFiles(file -> !file.isHidden());
    }

    /**
     * The files under root (all its folders) that the search filter of type typeIndex, size
     * sizeIndex and keyword accepts. progress is told each folder as text and the match count
     * as a number.
     */
    public File[] searchFiles(File root, String keyword, int typeIndex, int sizeIndex, ChoiceValue progress) {
        cancelled = false;
        SearchFileFilter filter = new SearchFileFilter(typeIndex, sizeIndex, keyword);
        List<File> found = new ArrayList<File>();
        ArrayList<File> folders = new ArrayList<File>();
        folders.add(root);
        while (!folders.isEmpty() && !cancelled) {
            File dir = folders.remove(folders.size() - 1);
            if (progress != null) {
                progress.setStringValue(dir.getAbsolutePath());
            }
            File[] entries = dir.listFiles();
            if (entries == null) {
                continue;
            }
            for (File entry : entries) {
                if (entry.isHidden()) {
                    continue;
                }
                if (entry.isDirectory()) {
                    folders.add(entry);
                } else if (filter.accept(entry)) {
                    found.add(entry);
                    if (progress != null) {
                        progress.setIntValue(found.size());
                    }
                }
            }
        }
        return found.toArray(new File[0]);
    }

    /** Splits the entries of dir into its folders and the files this app opens, each sorted by name. */
    public static void classifyFiles(File dir, File[] files, List<File> fileList, List<File> folderList) {
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                folderList.add(file);
            } else {
                String name = file.getName().toLowerCase();
                if (isBookFile(name) || AppUtils.endsWithAnySuffix(name, R.array.fileEndingImage)) {
                    fileList.add(file);
                }
            }
        }
        Collections.sort(fileList, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));
        Collections.sort(folderList, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));
    }

    /** Adds a row for each folder; returns the name of the one that is previous, or null. */
    public static String summarizeFolders(List<File> folders, List<BookFile> items, File previous, boolean withFiles) {
        return addRows(folders, items, previous);
    }

    /** Adds a row for each file; returns the name of the one that is previous, or null. */
    public static String summarizeFiles(List<File> files, List<BookFile> items, File previous, boolean withFiles) {
        return addRows(files, items, previous);
    }

    private static String addRows(List<File> files, List<BookFile> items, File previous) {
        String match = null;
        for (File file : files) {
            items.add(new BookFile(file.getName(), file.getAbsolutePath()));
            if (previous != null && file.getAbsolutePath().equals(previous.getAbsolutePath())) {
                match = file.getName();
            }
        }
        return match;
    }

    /** Folders first, then files; each row learns its place. */
    public static void mergeItems(List<BookFile> result, List<BookFile> files, List<BookFile> folders) {
        result.addAll(folders);
        result.addAll(files);
        for (int i = 0; i < result.size(); i++) {
            result.get(i).setIndex(i);
        }
    }

    /** The row of the entry named name, or -1. */
    public static int countResults(List<BookFile> result, String name) {
        if (name == null) {
            return -1;
        }
        for (int i = 0; i < result.size(); i++) {
            if (name.equals(result.get(i).getName())) {
                return i;
            }
        }
        return -1;
    }
}
