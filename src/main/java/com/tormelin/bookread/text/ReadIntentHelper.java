/*
 * Builds the intents that open the reader and the chapter list, and reads the reader's launch
 * parameters back into a BookFileInfo. ReadIntentBuilder collects optional values, buildExtras
 * writes only the ones that were set into a Bundle under the KEY_ constants, and
 * applyReaderComponent points the intent at TextViewerActivity. Both the reader and chapter-list
 * intents go through putDisableExitExtra, which decides from the launching activity whether the
 * exit-reading recommendation is turned off. parseChapterParams is the reading side: it takes the
 * same keys from a bundle or the intent, fills in defaults and looks up shelf and file state.
 */
package com.tormelin.bookread.text;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import com.tormelin.bookshelf.BookShelfItem;

import app.data.AppUtils;
import app.data.BuyReporter;
import app.text2.StringUtils;
import com.tormelin.ActivityUtils;
import com.tormelin.common.guide.GuideActivity;
import com.tormelin.home.Changdu;
import com.tormelin.mvp.mirilia.EndRecommenActivity;
import com.tormelin.zone.BookFileUtils;
import com.tormelin.zone.BookStoreActivity;
import com.tormelin.zone.elsaza.ChaptersActivity;
import com.tormelin.zone.style.StyleActivity;
import storage.PathUtils;

public class ReadIntentHelper {

    /**
     * These keys are shared by buildExtras, which writes them, and parseChapterParams, which reads
     * them back; renaming one breaks that round trip.
     */
    public static final String KEY_BOOK_ID = "bookID";
    public static final String KEY_CHAPTER_INDEX = "chapterIndex";
    public static final String KEY_CHAPTER_ID = "chapterId";
    public static final String KEY_ABSOLUTE_PATH = "absolutePath";
    public static final String KEY_SITE_ID = "siteID";
    public static final String KEY_SITE_FLAG = "siteFlag";
    public static final String KEY_FILE_LOCATION = "file_location";
    public static final String KEY_SECT_OFFSET = "sectOffset";
    public static final String KEY_ACTUAL_OFFSET = "actualOffset";
    public static final String KEY_CHAPTER_NAME = "chapterName";
    public static final String KEY_PRIMEVAL_URL = "key_primeval_url";
    public static final String KEY_CHAPTER_URL = "chapterURL";
    public static final String KEY_EPUB_DSTAT = "epub_dstat";
    public static final String KEY_BOOK_NAME = "book_name";
    public static final String KEY_FROM_BOOK_READING = "key_from_book_reading";

    public static final int FLAG_ONE = 1;
    public static final int FLAG_TWO = 2;

    /**
     * Collects optional launch values; -1 in the numeric fields and empty strings mean not set and
     * are left out of the extras.
     */
    public static class ReadIntentBuilder {
        public int source;

        public String absolutePath;

        public String chapterId;

        public String chapterName;

        public String chapterUrl;

        public String primevalUrl;

        public String from;

        public String bookId;

        public String bookName;

        public int receptPage;

        public String siteId;

        public boolean fromHistory;

        public boolean autoPlay;

        public boolean readOnly;

        public boolean needJumpNext;

        /**
         * -1 marks the offset, location, index and flag fields as unset; 0 is a real value and is
         * written.
         */
        public int sectOffset = -1;

        public long fileLocation = -1;

        public int actualOffset = -1;

        public int chapterIndex = -1;

        public int siteFlag = -1;

        /**
         * Only buildStartIntent reads this context; when it is null the built intent carries
         * extras but no component.
         */
        public Context context;

        public ReadIntentBuilder() {
            this(null);
        }

        public ReadIntentBuilder(Context context) {
            this.context = context;
        }

        /**
         * 设置阅读页组件，并写入退出阅读推荐标记
         *
         * @param intent
         * @param context
         */
        public static void applyReaderComponent(Intent intent, Context context) {
            // With no intent or no context nothing is set, so the intent keeps whatever component
            // it already had.
            if (intent == null) {
                return;
            }

            if (context == null) {
                return;
            }

            intent.setComponent(new ComponentName(context, com.tormelin.bookread.text.TextViewerActivity.class));
            // When ActivityUtils.getActivity finds no activity behind context, no
            // exit-recommendation flag is written.
            putDisableExitExtra(context, intent);

        }

        public ReadIntentBuilder setActualOffset(int actualOffset) {
            this.actualOffset = actualOffset;
            return this;
        }

        public ReadIntentBuilder setBookId(String bookId) {
            this.bookId = bookId;
            return this;
        }

        /**
         * Unlike the other setters this returns nothing, so it cannot be chained.
         */
        public void setBookName(String bookName) {
            this.bookName = bookName;
        }

        public ReadIntentBuilder setChapterId(String chapterId) {
            this.chapterId = chapterId;
            return this;
        }

        public ReadIntentBuilder setChapterIndex(int chapterIndex) {
            this.chapterIndex = chapterIndex;
            return this;
        }

        public ReadIntentBuilder setChapterName(String chapterName) {
            this.chapterName = chapterName;
            return this;
        }

        public ReadIntentBuilder setChapterUrl(String chapterUrl) {
            this.chapterUrl = chapterUrl;
            return this;
        }

        public ReadIntentBuilder setFrom(String from) {
            this.from = from;
            return this;
        }

        public ReadIntentBuilder setFromHistory(boolean fromHistory) {
            this.fromHistory = fromHistory;
            return this;
        }

        public ReadIntentBuilder setPrimevalUrl(String primevalUrl) {
            this.primevalUrl = primevalUrl;
            return this;
        }

        public ReadIntentBuilder setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            return this;
        }

        public ReadIntentBuilder setFileLocation(long fileLocation) {
            this.fileLocation = fileLocation;
            return this;
        }

        public ReadIntentBuilder setNeedJumpNext(boolean needJumpNext) {
            this.needJumpNext = needJumpNext;
            return this;
        }

        public ReadIntentBuilder setAbsolutePath(String absolutePath) {
            this.absolutePath = absolutePath;
            return this;
        }

        public ReadIntentBuilder setReceptPage(int receptPage) {
            this.receptPage = receptPage;
            return this;
        }

        public ReadIntentBuilder setReadOnly(boolean readOnly) {
            this.readOnly = readOnly;
            return this;
        }

        public ReadIntentBuilder setSectOffset(int sectOffset) {
            this.sectOffset = sectOffset;
            return this;
        }

        public ReadIntentBuilder setSiteFlag(int siteFlag) {
            this.siteFlag = siteFlag;
            return this;
        }

        public ReadIntentBuilder setSiteId(String siteId) {
            this.siteId = siteId;
            return this;
        }

        public ReadIntentBuilder setSource(int source) {
            this.source = source;
            return this;
        }

        /**
         * Writes only values that differ from their unset state; for example chapterIndex 5 with
         * an empty chapterId yields a chapterIndex entry of 5 and no chapterId key.
         */
        public Intent buildExtras() {
            Bundle bundle = new Bundle();
            if (!StringUtils.isEmpty(bookId)) {
                bundle.putString(KEY_BOOK_ID, bookId);
            }

            if (!StringUtils.isEmpty(chapterName)) {
                bundle.putString(KEY_CHAPTER_NAME, chapterName);
            }

            if (!StringUtils.isEmpty(chapterUrl)) {
                bundle.putString(KEY_CHAPTER_URL, chapterUrl);
            }

            if (chapterIndex != -1) {
                bundle.putInt(KEY_CHAPTER_INDEX, chapterIndex);
            }

            if (!StringUtils.isEmpty(chapterId)) {
                bundle.putString(KEY_CHAPTER_ID, chapterId);
            }

            if (!StringUtils.isEmpty(absolutePath)) {
                bundle.putString(KEY_ABSOLUTE_PATH, absolutePath);
            }

            if (!StringUtils.isEmpty(siteId)) {
                bundle.putString(KEY_SITE_ID, siteId);
            }

            if (!StringUtils.isEmpty(bookName)) {
                bundle.putString(KEY_BOOK_NAME, bookName);
            }

            if (fileLocation != -1) {
                bundle.putLong(KEY_FILE_LOCATION, fileLocation);
            }

            if (sectOffset != -1) {
                bundle.putInt(KEY_SECT_OFFSET, sectOffset);
            }

            if (actualOffset != -1) {
                bundle.putInt(KEY_ACTUAL_OFFSET, actualOffset);
            }

            if (!StringUtils.isEmpty(from)) {
                bundle.putString("from", from);
            }

            if (!StringUtils.isEmpty(primevalUrl)) {
                bundle.putString(KEY_PRIMEVAL_URL, primevalUrl);
            }

            if (siteFlag != -1) {
                bundle.putInt(KEY_SITE_FLAG, siteFlag);
            }

            if (needJumpNext) {
                bundle.putBoolean("need_to_jump_next", true);
            }

            if (fromHistory) {
                bundle.putBoolean("from_history", true);
            }

            // source is always written, as 0 when never set, unlike every other field here.
            bundle.putInt("source", source);
            if (readOnly) {
                bundle.putBoolean("ro", true);
            }

            // Zero and negative page numbers are treated as absent.
            if (receptPage > 0) {
                bundle.putInt("receptpage", receptPage);
            }

            if (autoPlay) {
                // autoPlay is stored as the int 2 rather than a boolean, so readers of this key
                // must use getInt.
                bundle.putInt("key_auto_playbook", 2);
            }

            // The extras go onto a fresh intent that has no component yet; buildIntent adds it.
            Intent intent1 = new Intent();
            // With REORDER_TO_FRONT, an already running reader activity in the task is brought
            // forward instead of a new one being stacked.
            intent1.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent1.putExtras(bundle);

            return intent1;
        }

        /**
         * Uses the context given to the constructor; the no-argument constructor leaves it null,
         * which yields an intent without a component.
         */
        public Intent buildStartIntent() {
            return buildIntent(context);
        }

        public Intent buildIntent(Context context) {
            // Extras are built first, then the reader component and exit flag are applied to that
            // same intent.
            Intent intent = buildExtras();
            applyReaderComponent(intent, context);
            return intent;
        }
    }

    /**
     * The chapter list gets the same exit-recommendation flag as the reader, decided from
     * activity.
     */
    public static Intent createChaptersIntent(Activity activity) {
        Intent intent = new Intent(activity, ChaptersActivity.class);

        putDisableExitExtra(activity, intent);

        return intent;
    }

    //标记是否禁用退出阅读时的推荐
    public static final void putDisableExitExtra(Context context, Intent intent) {
        // Resolves the launching activity and writes the flag at most once: an EndRecommenActivity
        // marks its own intent true and leaves the new intent untouched, and an activity whose
        // intent already carries the flag writes nothing.
        Activity activity = ActivityUtils.getActivity(context);
        if (activity != null) {
            if (activity instanceof EndRecommenActivity) {
                activity.getIntent().putExtra("KEY_DISABLE_EXIT_READ_COMMEND", true);
                return;
            }
            if (!activity.getIntent().hasExtra("KEY_DISABLE_EXIT_READ_COMMEND")) {
                // Inside Changdu the decision follows its currently shown child activity; an
                // exception there is printed and leaves the flag false.
                boolean isChangdu = activity instanceof Changdu;
                boolean disableExitReadCommend = false;
                if (isChangdu) {
                    try {
                        Changdu changdu = (Changdu) activity;
                        Activity currentActivity = changdu.getCurrentActivity();
                        disableExitReadCommend = currentActivity instanceof BookStoreActivity;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Launches from BookStoreActivity, StyleActivity or GuideActivity disable the
                    // recommendation; any other activity writes false.
                    disableExitReadCommend = activity instanceof BookStoreActivity
                            || activity instanceof StyleActivity
                            || activity instanceof GuideActivity;
                }
                intent.putExtra("KEY_DISABLE_EXIT_READ_COMMEND", disableExitReadCommend);
            }
        }
    }

    /**
     * Returns null when intent is null or when no non-empty file path remains after normalisation.
     * A given bundle is preferred for the path, chapter name and numeric fields, while
     * primevalUrl, book name and dstat come from the intent.
     */
    public static BookFileInfo parseChapterParams(Intent intent, Bundle bundle) {
        if (intent == null) {
            return null;
        }
        // Path lookup order is the bundle's absolutePath, then the intent's data URI path, then
        // the intent's absolutePath extra.
        String filePath = bundle != null ? bundle.getString(KEY_ABSOLUTE_PATH) : null;
        if (StringUtils.isEmpty(filePath)) {
            Uri uri = intent.getData();
            filePath = uri != null ? uri.getPath() : null;
        }
        if (StringUtils.isEmpty(filePath)) {
            filePath = intent.getStringExtra(KEY_ABSOLUTE_PATH);
        }
        if (StringUtils.isEmpty(filePath)) {
            return null;
        }

        // Normalisation can itself yield an empty path, which is treated like a missing one.
        filePath = PathUtils.normalizePath(filePath);
        if (StringUtils.isEmpty(filePath)) {
            return null;
        }

        String primevalUrl = intent.getStringExtra(KEY_PRIMEVAL_URL);
        String bookId = intent.getStringExtra(KEY_BOOK_ID);
        // Without an explicit bookId it is derived from primevalUrl, and becomes an empty string
        // when there is no URL.
        if (StringUtils.isEmpty(bookId)) {
            bookId = StringUtils.isEmpty(primevalUrl) ? "" : ViewerActivity.getBookId(primevalUrl);
        }

        String bookName = intent.getStringExtra(KEY_BOOK_NAME);
        // The book name falls back from the intent extra to the name carried in primevalUrl, then
        // to BookFileUtils using the bookId and path.
        if (StringUtils.isEmpty(bookName)) {
            bookName = AppUtils.getBookName(primevalUrl);
        }

        if (StringUtils.isEmpty(bookName)) {
            bookName = BookFileUtils.resolveBookName(bookId, filePath);
        }

        // The extension keeps the dot and is lower-cased, e.g. /sdcard/books/Story.TXT gives .txt;
        // a path with no dot gives null.
        int index = filePath.lastIndexOf('.');
        String fileExtension = index >= 0 ? filePath.toLowerCase().substring(index) : null;

        // The chapter name prefers the bundle and falls back to the intent extra before its time
        // prefix is trimmed.
        String chapterName = bundle != null ? bundle.getString(KEY_CHAPTER_NAME) : null;
        if (StringUtils.isEmpty(chapterName)) {
            chapterName = intent.getStringExtra(KEY_CHAPTER_NAME);
        }

        BookFileInfo bookFileInfo = new BookFileInfo();
        bookFileInfo.bookId = bookId;
        bookFileInfo.primevalUrl = primevalUrl;
        bookFileInfo.bookName = bookName;
        bookFileInfo.filePath = filePath;
        bookFileInfo.chapterName = AppUtils.trimTimePrefix(chapterName);
        bookFileInfo.fromBookReading = getFromBookReading(primevalUrl);
        // The dstat value is read from primevalUrl first and from the intent extra only when the
        // URL yields none.
        String epubDstat = AppUtils.getUrlParam(primevalUrl, BuyReporter.DSTAT_KEY);
        if (StringUtils.isEmpty(epubDstat) && TextUtils.isEmpty(epubDstat)) {
            epubDstat = intent.getStringExtra(KEY_EPUB_DSTAT);
        }
        bookFileInfo.epubDstat = epubDstat;

        bookFileInfo.fileExtension = fileExtension;

        // When a bundle is given it overrides bookId with the bundle's value when it carries one,
        // and its missing ints read as 0. The intent branch instead uses -1 for siteFlag.
        if (bundle != null) {
            bookFileInfo.chapterIndex = bundle.getInt(KEY_CHAPTER_INDEX, -1);
            bookFileInfo.chapterId = bundle.getString(KEY_CHAPTER_ID);
            bookFileInfo.siteId = bundle.getString(KEY_SITE_ID);
            bookFileInfo.bookId = bundle.getString(KEY_BOOK_ID, bookFileInfo.bookId);
            bookFileInfo.siteFlag = bundle.getInt(KEY_SITE_FLAG);
            bookFileInfo.fileLocation = bundle.getLong(KEY_FILE_LOCATION);
            bookFileInfo.sectOffset = bundle.getInt(KEY_SECT_OFFSET);
            bookFileInfo.actualOffset = bundle.getInt(KEY_ACTUAL_OFFSET);
            bookFileInfo.setReceptPage(bundle.getInt("receptpage", 0));
        } else {
            bookFileInfo.chapterIndex = intent.getIntExtra(KEY_CHAPTER_INDEX, -1);
            bookFileInfo.chapterId = intent.getStringExtra(KEY_CHAPTER_ID);
            bookFileInfo.siteId = intent.getStringExtra(KEY_SITE_ID);
            bookFileInfo.siteFlag = intent.getIntExtra(KEY_SITE_FLAG, -1);
            bookFileInfo.fileLocation = intent.getLongExtra(KEY_FILE_LOCATION, 0);
            bookFileInfo.sectOffset = intent.getIntExtra(KEY_SECT_OFFSET, 0);
            bookFileInfo.actualOffset = intent.getIntExtra(KEY_ACTUAL_OFFSET, 0);
            bookFileInfo.setReceptPage(intent.getIntExtra("receptpage", 0));
        }

        // A missing chapter index from either source ends as 0, so -1 never reaches callers.
        if (bookFileInfo.chapterIndex == -1) {
            bookFileInfo.chapterIndex = 0;
        }
        // The shelf state is looked up with the final bookId, which comes from the bundle when it
        // carries one; the book counts as downloaded when its file is on disk.
        java.util.List<BookShelfItem> shelfItems = TextUtils.isEmpty(bookFileInfo.bookId) ? null
                : app.db.support.BackgroundExecutor.getBookShelfItemDao().getAllByBookId(bookFileInfo.bookId);
        bookFileInfo.isOnShelf = shelfItems != null && !shelfItems.isEmpty();
        bookFileInfo.isDownloaded = !TextUtils.isEmpty(bookFileInfo.filePath) && new java.io.File(bookFileInfo.filePath).isFile();

        return bookFileInfo;
    }

    /**
     * Returns the task id parameter of the given URL, or null for an empty URL; an absent
     * parameter yields whatever AppUtils.getUrlParam returns.
     */
    public static String getFromBookReading(String pvalUrl) {
        if (StringUtils.isEmpty(pvalUrl)) return null;
        String fromBookReading = AppUtils.getUrlParam(pvalUrl, BuyReporter.TASK_ID_KEY);
        TextUtils.isEmpty(fromBookReading);
        return fromBookReading;
    }
}
