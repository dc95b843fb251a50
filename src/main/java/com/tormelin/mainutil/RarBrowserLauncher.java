/*
 * Opens a chapter stored inside an archive in the reader, either by returning a ready Intent or by
 * starting the activity from a saved bookmark or note. Each entry point opens the archive, sorts
 * its full entry list, keeps only HTML and text entries, sorts those by name and finds the
 * chapter's index among them. The chapter's own suffix then picks a branch. That branch fills a
 * Bundle with the archive path, the chapter name, that index, the sorted name lists and a reading
 * offset taken from history, the bookmark or the note. The HTML branches also write a default read
 * record through the shared DatabaseHolder instance.
 */
package com.tormelin.mainutil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tormelin.R;
import com.tormelin.bookread.text.ReadIntentHelper;
import com.tormelin.favorite.data.BookMarkData;
import com.tormelin.favorite.data.BookNoteData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.bookdb.DatabaseHolder;
import app.bookdb.HistoryManager;
import app.data.AppUtils;
import app.db.entity.HistoryRecord;
import app.filebrowser.BookFile;
import app.sort.FileNameComparator;
import app.zip.Archive;
import app.zip.ArchiveFactory;
import storage.PathUtils;

/**
 * Holds only static helpers and keeps nothing between calls, so each call opens and scans the
 * archive again.
 */
public class RarBrowserLauncher {

    /**
     * Reports whether the history store holds at least one record; any exception from the database
     * lookup leaves the result false.
     */
    public static boolean hasCache() {
        boolean result = false;
        try {
            result = DatabaseHolder.getInstance().getHistoryCount() > 0;
        } catch (Exception e) {
            e.getMessage();
        }
        return result;
    }

    /**
     * 进入阅读界面
     *
     * @param chapterName 书籍中的其中的文件项
     */
    public static Intent createReadIntent(Activity fromActivity, final String currentFilePath, String chapterName, Callback callback) {
        // When PathUtils.resolve with 0 returns non-null, that result is used to open the archive
        // and as absolutePath, while compressFileAbsolutePath and the history lookups keep the
        // caller's original path.
        String filePath = currentFilePath;
        String absolutePath = PathUtils.resolve(filePath, 0);
        if (absolutePath != null) {
            filePath = absolutePath;
        }
        // A null archive means it could not be opened, so no Intent is built and the caller gets
        // null.
        Archive archive = ArchiveFactory.open(filePath);
        if (archive == null) {
            return null;
        }
        int filePosition = -1;
        List<BookFile> fileList = new ArrayList<BookFile>();
        List<String> filePathList = new ArrayList<String>();
        // entries is the list later passed on under the fileList key, while allfileList is scanned
        // for chapters; if either is null the call ends with null.
        ArrayList<String> entries = archive.listEntries();
        List<String> allfileList = archive.getEntries();
        if (entries == null) {
            return null;
        }
        if (allfileList == null) {
            return null;
        }
        try {
            // A failing comparison is only printed, which leaves entries in the order the archive
            // returned them.
            Collections.sort(entries, new FileNameComparator(fromActivity));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Keeps only entries whose names end with an HTML or text suffix from the resource arrays;
        // each BookFile records its position in allfileList, not its position in the filtered
        // list.
        for (int i = 0; i < allfileList.size(); i++) {
            String chapter = allfileList.get(i);
            if (AppUtils.endsWithAnySuffix(chapter, R.array.fileEndingHTML) || AppUtils.endsWithAnySuffix(chapter, R.array.fileEndingText)) {
                BookFile bf = new BookFile(chapter);
                bf.index = i;
                fileList.add(bf);
            }
        }

        // filePosition refers to this sorted order, so filePathList and the index must both be
        // built after this sort.
        Collections.sort(fileList, new FileNameComparator(fromActivity));
        for (int i = 0; i < fileList.size(); i++) {
            filePathList.add(fileList.get(i).getName());

            String fileName = fileList.get(i).getName();

            // When the chapter name has no backslash, backslashes in entry names become forward
            // slashes before comparing, so an entry book\ch1.txt matches the chapter book/ch1.txt;
            // if the chapter name has a backslash, names are compared as stored.
            if (!chapterName.contains("\\")) {
                fileName = fileName.replaceAll("\\\\", "/");
            }

            // If several entries match, the last one wins; if none match, filePosition stays -1.
            if (fileName.equals(chapterName)) {
                filePosition = i;
            }
        }
        String from = "RARBrowser";

        ReadIntentHelper.ReadIntentBuilder builder = new ReadIntentHelper.ReadIntentBuilder(fromActivity);
        // The chapter's suffix decides the branch; a chapter that is neither text nor HTML,
        // including an image, falls through and null is returned.
        if (AppUtils.endsWithAnySuffix(chapterName, R.array.fileEndingText)) {
            Bundle bundle = new Bundle();
            bundle.putString("from", from);
            bundle.putString("absolutePath", filePath);
            bundle.putString("chapterName", chapterName);
            bundle.putString("compressFileAbsolutePath", currentFilePath);

            if (chapterName != null) {
                // A saved record for this archive and chapter supplies the resume offsets and
                // marks the builder as coming from history; without one, the three offset keys are
                // left out of the Bundle.
                HistoryRecord record = DatabaseHolder.getInstance().findChapterRecordByChapter(currentFilePath, chapterName);
                if (record != null) {
                    bundle.putLong("file_location", record.markExcursion);
                    bundle.putInt("sectOffset", record.sectOffset);
                    bundle.putInt("actualOffset", record.offset);
                    builder.fromHistory = true;
                }
            }
            bundle.putInt("filePosition", filePosition);
            String phoneModel = android.os.Build.MODEL;

            // On this one device model the two name lists are left out of the Bundle, while every
            // other extra is still sent.
            if (!"SM-N7507".equalsIgnoreCase(phoneModel)) {
                bundle.putStringArrayList("filePathList", (ArrayList<String>) filePathList);
                bundle.putStringArrayList("fileList", entries);
            }
            Intent intent = builder.buildIntent(builder.context);
            // putExtras runs after buildIntent, so these keys replace any same-named extras the
            // built Intent already held.
            intent.putExtras(bundle);
            return intent;
        } else if (AppUtils.endsWithAnySuffix(chapterName, R.array.fileEndingHTML)) {
            String phoneModel = android.os.Build.MODEL;

            // On this device model HTML chapters are not opened at all and the caller gets null.
            if ("SM-N7507".equalsIgnoreCase(phoneModel)) {
                return null;
            } else {
                HistoryManager manager = DatabaseHolder.getInstance();
                Intent intent = builder.buildIntent(builder.context);
                Bundle bundle = new Bundle();
                bundle.putString("from", from);
                bundle.putString("absolutePath", filePath);
                bundle.putString("chapterName", chapterName);
                bundle.putString("compressFileAbsolutePath", currentFilePath);

                if (chapterName != null) {
                    try {
                        HistoryRecord historyRecord = manager.findChapterRecordByChapter(currentFilePath, chapterName);
                        if (historyRecord != null) {
                            bundle.putLong("file_location", historyRecord.markExcursion);
                            bundle.putInt("sectOffset", historyRecord.sectOffset);
                            bundle.putInt("actualOffset", historyRecord.offset);
                        }

                        // The lookup runs before this save, so the offsets come from the record as
                        // it stood before this call; the saved default record has zero positions
                        // and this chapter, and any database exception is swallowed while the
                        // Intent is still returned.
                        manager.saveReadRecordDefault(currentFilePath, "", 0, 0, 0, 0, 0, chapterName);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }


                bundle.putInt("filePosition", filePosition);
                bundle.putStringArrayList("filePathList", (ArrayList<String>) filePathList);
                bundle.putStringArrayList("fileList", entries);
                intent.putExtras(bundle);
                return intent;
            }

        } else {
            if (AppUtils.endsWithAnySuffix(chapterName, R.array.fileEndingImage)) {
            }
        }
        return null;
    }

    /**
     * Repeats the archive scan of createReadIntent for a bookmark and starts the reader itself;
     * resume offsets come from the bookmark rather than from history, and the bookmark's book name
     * serves as the archive path without PathUtils.resolve.
     */
    public static void openBookmark(Context context, BookMarkData data, Callback callback) {
        String currentFilePath = data.getBookName();
        String chapterName = data.getChapterName();

        Archive archive = ArchiveFactory.open(currentFilePath);
        if (archive == null) {
            return;
        }
        int filePosition = -1;
        List<BookFile> fileList = new ArrayList<BookFile>();
        List<String> filePathList = new ArrayList<String>();
        ArrayList<String> entries = archive.listEntries();
        List<String> allfileList = archive.getEntries();
        if (entries == null) {
            return;
        }
        if (allfileList == null) {
            return;
        }
        // Unlike in createReadIntent, an exception from this sort is not caught and ends the
        // method.
        Collections.sort(entries, new FileNameComparator(context));
        for (int i = 0; i < allfileList.size(); i++) {
            String chapter = allfileList.get(i);
            if (AppUtils.endsWithAnySuffix(chapter, R.array.fileEndingHTML) || AppUtils.endsWithAnySuffix(chapter, R.array.fileEndingText)) {
                BookFile bf = new BookFile(chapter);
                bf.index = i;
                fileList.add(bf);
            }
        }

        Collections.sort(fileList, new FileNameComparator(context));
        for (int i = 0; i < fileList.size(); i++) {
            filePathList.add(fileList.get(i).getName());

            String fileName = fileList.get(i).getName();
            if (!chapterName.contains("\\")) {
                fileName = fileName.replaceAll("\\\\", "/");
            }
            if (fileName.equals(chapterName)) {
                filePosition = i;
            }
        }

        String from = "RARBrowser";
        if (AppUtils.endsWithAnySuffix(chapterName, R.array.fileEndingText)) {
            ReadIntentHelper.ReadIntentBuilder builder = new ReadIntentHelper.ReadIntentBuilder(context);
            Intent intent = builder.buildIntent(builder.context);
            Bundle bundle = new Bundle();
            bundle.putString("from", from);
            bundle.putString("absolutePath", currentFilePath);
            bundle.putString("chapterName", chapterName);
            bundle.putString("compressFileAbsolutePath", currentFilePath);

            // Offsets come straight from the bookmark, so the text branch makes no history lookup
            // and writes no record.
            bundle.putLong("file_location", data.getMarkExcursion());
            bundle.putInt("sectOffset", data.getSectOffset());
            bundle.putInt("actualOffset", data.getOffset());
            bundle.putInt("filePosition", filePosition);

            String phoneModel = android.os.Build.MODEL;
            if (!"SM-N7507".equalsIgnoreCase(phoneModel)) {
                bundle.putStringArrayList("filePathList", (ArrayList<String>) filePathList);
                bundle.putStringArrayList("fileList", entries);
            }
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else if (AppUtils.endsWithAnySuffix(chapterName, R.array.fileEndingHTML)) {
            String phoneModel = android.os.Build.MODEL;
            // On this device model an HTML bookmark does nothing: no activity is started and no
            // record is saved.
            if ("SM-N7507".equalsIgnoreCase(phoneModel)) {

            } else {
                HistoryManager manager = DatabaseHolder.getInstance();
                ReadIntentHelper.ReadIntentBuilder builder = new ReadIntentHelper.ReadIntentBuilder(context);
                Intent intent = builder.buildIntent(builder.context);
                Bundle bundle = new Bundle();
                bundle.putString("from", from);
                bundle.putString("absolutePath", currentFilePath);
                bundle.putString("chapterName", chapterName);
                bundle.putString("compressFileAbsolutePath", currentFilePath);
                if (chapterName != null) {
                    try {
                        // The default record is written before the activity starts; a database
                        // exception is swallowed and the activity still opens.
                        manager.saveReadRecordDefault(currentFilePath, "", 0, 0, 0, 0, 0, chapterName);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
                bundle.putLong("file_location", data.getMarkExcursion());
                bundle.putInt("sectOffset", data.getSectOffset());
                bundle.putInt("actualOffset", data.getOffset());
                bundle.putInt("filePosition", filePosition);
                bundle.putStringArrayList("filePathList", (ArrayList<String>) filePathList);
                bundle.putStringArrayList("fileList", entries);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        } else {
            if (AppUtils.endsWithAnySuffix(chapterName, R.array.fileEndingImage)) {
            }
        }
    }

    /**
     * Follows the same flow as openBookmark for a note, except that actualOffset comes from the
     * note's begin location and the device-model check guards the text branch instead of the HTML
     * one.
     */
    public static void openBookNote(Context context, BookNoteData data, Callback callback) {
        String currentFilePath = data.getBookName();
        String chapterName = data.getChapterName();

        Archive archive = ArchiveFactory.open(currentFilePath);
        if (archive == null) {
            return;
        }
        int filePosition = -1;
        List<BookFile> fileList = new ArrayList<BookFile>();
        List<String> filePathList = new ArrayList<String>();
        ArrayList<String> entries = archive.listEntries();
        List<String> allfileList = archive.getEntries();

        if (entries == null) {
            return;
        }
        if (allfileList == null) {
            return;
        }
        Collections.sort(entries, new FileNameComparator(context));
        for (int i = 0; i < allfileList.size(); i++) {
            String chapter = allfileList.get(i);
            if (AppUtils.endsWithAnySuffix(chapter, R.array.fileEndingHTML) || AppUtils.endsWithAnySuffix(chapter, R.array.fileEndingText)) {
                BookFile bf = new BookFile(chapter);
                bf.index = i;
                fileList.add(bf);
            }
        }
        Collections.sort(fileList, new FileNameComparator(context));
        for (int i = 0; i < fileList.size(); i++) {
            filePathList.add(fileList.get(i).getName());

            String fileName = fileList.get(i).getName();
            if (!chapterName.contains("\\")) {
                fileName = fileName.replaceAll("\\\\", "/");
            }
            if (fileName.equals(chapterName)) {
                filePosition = i;
            }
        }

        String from = "RARBrowser";
        if (AppUtils.endsWithAnySuffix(chapterName, R.array.fileEndingText)) {
            String phoneModel = android.os.Build.MODEL;
            // On this device model a text note opens nothing.
            if ("SM-N7507".equalsIgnoreCase(phoneModel)) {
            } else {
                ReadIntentHelper.ReadIntentBuilder builder = new ReadIntentHelper.ReadIntentBuilder(context);
                Intent intent = builder.buildIntent(builder.context);
                Bundle bundle = new Bundle();
                bundle.putString("from", from);
                bundle.putString("absolutePath", currentFilePath);
                bundle.putString("chapterName", chapterName);
                bundle.putString("compressFileAbsolutePath", currentFilePath);
                bundle.putLong("file_location", data.getMarkExcursion());
                bundle.putInt("sectOffset", data.getSectOffset());
                bundle.putInt("filePosition", filePosition);
                if (!"SM-N7507".equalsIgnoreCase(phoneModel)) {
                    bundle.putStringArrayList("filePathList", (ArrayList<String>) filePathList);
                    bundle.putStringArrayList("fileList", entries);
                }
                // The note's begin location is cast to int, so a value beyond the int range wraps
                // rather than failing.
                bundle.putInt("actualOffset", (int) data.getNoteBeginLocation());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        } else if (AppUtils.endsWithAnySuffix(chapterName, R.array.fileEndingHTML)) {
            // HTML notes open on every device model, and a default read record is saved first, as
            // in the other HTML branches.
            HistoryManager manager = DatabaseHolder.getInstance();
            ReadIntentHelper.ReadIntentBuilder builder = new ReadIntentHelper.ReadIntentBuilder(context);
            Intent intent = builder.buildIntent(builder.context);
            Bundle bundle = new Bundle();
            bundle.putString("from", from);
            bundle.putString("absolutePath", currentFilePath);
            bundle.putString("chapterName", chapterName);
            bundle.putString("compressFileAbsolutePath", currentFilePath);
            if (chapterName != null) {
                try {
                    manager.saveReadRecordDefault(currentFilePath, "", 0, 0, 0, 0, 0, chapterName);
                } catch (Exception e) {
                    e.getMessage();
                }
            }
            bundle.putInt("filePosition", filePosition);
            bundle.putStringArrayList("filePathList", (ArrayList<String>) filePathList);
            bundle.putStringArrayList("fileList", entries);
            bundle.putInt("actualOffset", (int) data.getNoteBeginLocation());
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else {
            // Image and other suffixes start nothing.
            if (AppUtils.endsWithAnySuffix(chapterName, R.array.fileEndingImage)) {
            }
        }
    }

    /**
     * Base type for callers passing completion hooks: onPrepare is a no-op unless overridden,
     * onComplete must be supplied, and the int constructor ignores its argument.
     */
    public static abstract class Callback {
        public Callback() {
        }

        public void onPrepare() {
        }

        public abstract void onComplete();

        public Callback(int i) {
        }
    }
}
