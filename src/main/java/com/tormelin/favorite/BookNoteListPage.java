/*
 * Shows saved reading notes for either a list of ids or one book, and lets the user open, edit or
 * delete them. onInit inflates the layout, binds the views through initViews and then calls
 * onDestroyView. In this class that method is the reload routine: it queries the HistoryManager,
 * sorts the notes by last read time and hands them to a single shared NoteAdapter. Deletes, saved
 * edits and the cancel menu item end by calling onDestroyView again, so the list follows the
 * database after a change. Tapping a note outside edit mode opens it in a reader chosen by file
 * extension, or as an online note, and may finish this and other activities.
 */
package com.tormelin.favorite;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import com.tormelin.ActivityType;
import com.tormelin.ApplicationInit;
import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.bookread.text.ReadIntentHelper;
import com.tormelin.bookshelf.BookShelfHelper;
import com.tormelin.common.ActivityStackHelper;
import com.tormelin.common.ThemeResources;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.widget.dialog.CommonDialog;
import com.tormelin.favorite.data.BookNoteBean;
import com.tormelin.favorite.data.BookNoteData;
import com.tormelin.frame.activity.ActivityGuard;
import com.tormelin.mainutil.DateConstants;
import com.tormelin.mainutil.RarBrowserLauncher;
import com.tormelin.utils.dialog.SimpleDialog;
import com.tormelin.zone.ndaction.NdActionHelper;
import com.tormelin.zone.elsaza.ROChapterActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.adapter.NoteAdapter;
import app.bookdb.DatabaseHolder;
import app.bookdb.HistoryManager;
import app.util.core.ErrorLogger;
import app.data.AppUtils;
import app.filebrowser.BookFile;
import ui.inflate.ViewUtil;
import app.sort.FileNameComparator;
import app.text2.AppUtil2;
import app.umd.UmdFileReader;
import app.zip.Archive;
import app.zip.ArchiveFactory;

public class BookNoteListPage extends FavoriteBaseFragment {
    /**
     * Argument keys read from the bundle given to onInit. editMode makes a row tap open the edit
     * dialog instead of the note, and type picks which loader fills the list.
     */
    public static final String EDIT_MODE_KEY = "editMode";
    public static final String TYPE_KEY = "type";

    /**
     * Operation codes for showNoteDialog. The case for OP_EDIT_NOTE is written as the literal 3,
     * both in the switch and in the item-click listener.
     */
    public static final int OP_DELETE_NOTE = 0;
    public static final int OP_DELETE_ALL = 1;
    public static final int OP_OPERATION_MENU = 2;
    public static final int OP_EDIT_NOTE = 3;
    public static final int OP_LONG_PRESS_MENU = 4;

    /**
     * Values stored under TYPE_KEY. A missing key defaults to TYPE_IDS, and only TYPE_BOOK lets
     * deleteAllNotes remove anything.
     */
    public static final int TYPE_IDS = 0;
    public static final int TYPE_BOOK = 1;

    /**
     * View states for updateViewState; any other value leaves both panels as they are.
     */
    public static final int STATE_EMPTY = 1;
    public static final int STATE_HAS_DATA = 2;

    public View rootView;
    public TextView rightView;
    public TextView titleText;
    public TextView detailText;
    public View noneView;
    public ImageView emptyImage;
    public View hasContentView;
    public ListView listView;

    /**
     * Bundle kept from onCreated or onInit and read again on every reload, so changing it changes
     * what the next onDestroyView call loads.
     */
    public Bundle arguments;
    /**
     * selectable is set by the edit and cancel menu items and cleared by resetState.
     * deleteSelectedNotes reads each note's own isSelected flag rather than this field.
     */
    public boolean selectable;
    public boolean editMode;
    public NoteAdapter adapter;

    /**
     * The list currently handed to the adapter. It is replaced on every reload and passed to
     * deleteSelectedNotes, and it is null when loading by book fails.
     */
    public ArrayList<BookNoteData> bookNotes;

    public BookNoteListPage() {
        super(0);
    }

    /**
     * Called from onInit before the first load, so the page starts outside select and edit mode;
     * the load then sets editMode from the arguments again.
     */
    private void resetState() {
        selectable = false;
        editMode = false;
    }

    /**
     * Needs rootView inflated and activity set, so onInit calls it after inflating. rightView is
     * looked up in the activity rather than in rootView, then hidden with its text cleared. The
     * empty panel starts visible and the list panel gone until the first load picks a state.
     */
    private void initViews() {
        rightView = (TextView) activity.findViewById(com.tormelin.R.id.right_view);
        rightView.setBackgroundResource(com.tormelin.R.drawable.shelf_menu_selector);
        ViewUtil.setBackgroundDrawable(rightView, ApplicationInit.appContext.getResources().getDrawable(com.tormelin.R.drawable.shelf_menu_selector));
        rightView.setText("");
        rightView.setVisibility(View.GONE);

        noneView = rootView.findViewById(com.tormelin.R.id.layout_none);
        noneView.setVisibility(View.VISIBLE);
        emptyImage = (ImageView) rootView.findViewById(com.tormelin.R.id.image);
        titleText = (TextView) rootView.findViewById(com.tormelin.R.id.text);
        titleText.setText(com.tormelin.R.string.booknote_none);
        detailText = (TextView) rootView.findViewById(com.tormelin.R.id.detail);
        detailText.setText(com.tormelin.R.string.booknote_detail);
        detailText.setVisibility(View.VISIBLE);

        hasContentView = rootView.findViewById(com.tormelin.R.id.layout_has);
        hasContentView.setVisibility(View.GONE);
        listView = (ListView) rootView.findViewById(com.tormelin.R.id.listView);

        listView.setDrawSelectorOnTop(false);
        listView.setScrollingCacheEnabled(false);
        listView.setBackgroundResource(com.tormelin.R.color.transparent);
        listView.setSelector(activity.getResources().getDrawable(com.tormelin.R.color.transparent));
        listView.setSelector(com.tormelin.R.color.transparent);
        listView.setCacheColorHint(activity.getResources().getColor(com.tormelin.R.color.transparent));
        listView.setFadingEdgeLength(0);
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnItemLongClickListener(itemLongClickListener);
        // The result of ActivityGuard.isViewFinishAllowed serves as the day-theme flag. It picks
        // day or night resources for the background, the empty image and the divider.
        boolean dayTheme = ActivityGuard.isViewFinishAllowed(listView);
        rootView.setBackgroundResource(ThemeResources.getResourceId("color", "content_background", 0, dayTheme));
        emptyImage.setImageResource(dayTheme ? R.drawable.book_mark_none : R.drawable.book_mark_none_night);

        listView.setDivider(ThemeResources.getDrawable3("blank", com.tormelin.R.drawable.blank, dayTheme));

        titleText.setTextColor(activity.getResources().getColor(R.color.dn_night_content_title_color_unsel));

        detailText.setTextColor(activity.getResources().getColor(R.color.dn_night_content_list_item_color_second));

        // Set after setDivider because ListView takes the divider height from the new drawable
        // when the divider is set, which would otherwise replace this one-pixel height.
        listView.setDividerHeight(1);
    }

    /**
     * Rows carry their BookNoteData as the view tag; a tap on a row with any other tag only
     * reaches the tracking call.
     */
    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Object tag = view.getTag();
            if (tag != null && tag instanceof BookNoteData) {
                BookNoteData note = (BookNoteData) tag;
                // In edit mode the tap opens the edit dialog (case 3 of showNoteDialog). This is
                // skipped while the activity is finishing or destroyed, so no dialog is attached
                // to a closing window.
                if (editMode) {
                    if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                        showNoteDialog(3, note);
                    }
                } else {
                    openNoteAndFinish(note);
                }
            }
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        }
    };

    /**
     * Always returns true, which consumes the long press so no click follows. A row without a
     * BookNoteData tag gets no menu.
     */
    public AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            Object tag = view.getTag();
            if (tag != null && tag instanceof BookNoteData) {
                BookNoteData note = (BookNoteData) tag;
                if (activity == null || activity.isFinishing() || activity.isDestroyed())
                    return true;

                showNoteDialog(OP_LONG_PRESS_MENU, note);
            }
            return true;
        }
    };

    /**
     * Switches between the empty panel and the list panel; the null checks let it run before the
     * views are bound.
     */
    private void updateViewState(int state) {
        switch (state) {
            case STATE_EMPTY:
                if (noneView != null) {
                    noneView.setVisibility(View.VISIBLE);
                }
                if (hasContentView != null) {
                    hasContentView.setVisibility(View.GONE);
                }
                break;
            case STATE_HAS_DATA:
                if (noneView != null) {
                    noneView.setVisibility(View.GONE);
                }
                if (hasContentView != null) {
                    hasContentView.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onCreated(Bundle bundle) {
        // Only stores the bundle; loading happens in onInit and in later reloads.
        arguments = bundle;
    }

    @Override
    public View getContentView() {
        return rootView;
    }

    /**
     * Reloads the list. It is called from onInit, from the adapter's change listener, from each
     * delete that reaches its database step, from a saved edit and from the cancel menu item. It
     * picks the loader from the type argument, then either creates the adapter once or hands it
     * the new list and notifies it.
     */
    @Override
    public void onDestroyView() {
        // Drops the previous list first, so a type value other than TYPE_IDS or TYPE_BOOK leaves
        // bookNotes null rather than stale.
        if (bookNotes != null) {
            bookNotes.clear();
            bookNotes = null;
        }
        if (arguments != null) {
            int type = arguments.getInt(TYPE_KEY, TYPE_IDS);
            editMode = arguments.getBoolean(EDIT_MODE_KEY, false);
            switch (type) {
                case TYPE_IDS: {
                    bookNotes = loadNotesByIds(arguments.getString("ids"));
                    break;
                }
                case TYPE_BOOK: {
                    bookNotes = loadNotesByBook(arguments.getString("bookName"),
                            arguments.getString("bookID"), arguments.getString("url"),
                            arguments.getInt("chapterIndex", -1), arguments.getString("chapterName"));
                    break;
                }
            }
            // The adapter is created only once, and its change listener calls back into this
            // method so a change reported by a row triggers a full reload. If listView is still
            // null here the adapter is never attached, because later calls take the else branch.
            if (adapter == null) {
                adapter = new NoteAdapter(activity);
                adapter.setListener(new NoteAdapter.NoteChangeListener() {
                    @Override
                    public void onNoteChanged() {
                        BookNoteListPage.this.onDestroyView();
                    }
                });
                adapter.setNotes(bookNotes);
                if (listView != null) {
                    listView.setAdapter(adapter);
                }
            } else {
                adapter.setNotes(bookNotes);
                adapter.notifyDataSetChanged();
            }
            // Picks the panel from the adapter's row count, so a failed or empty load shows the
            // empty message.
            updateViewState((adapter != null && adapter.getCount() > 0) ? STATE_HAS_DATA : STATE_EMPTY);
        } else {
            // Without arguments there is nothing to query, so edit mode is turned off and the
            // empty panel is shown.
            editMode = false;
            updateViewState(STATE_EMPTY);
        }
    }

    @Override
    public void onInit(Bundle bundle) {
        // Order matters here: rootView must exist before initViews looks up views in it, and the
        // list view must be bound before the reload attaches the adapter.
        arguments = bundle;
        rootView = View.inflate(activity,
                R.layout.label_nddata, null);
        resetState();
        initViews();
        onDestroyView();
    }

    @Override
    public void onResume() {

    }

    /**
     * Only the TYPE_BOOK case deletes, using the same book name, id, url, chapter index and
     * chapter name that describe the listed book. For TYPE_IDS or missing arguments nothing is
     * removed. The finally block reloads the list whether or not the delete threw.
     */
    public void deleteAllNotes() {
        try {
            HistoryManager historyManager = DatabaseHolder.getRecordDao();
            if (arguments != null) {
                int type = arguments.getInt(TYPE_KEY, TYPE_IDS);
                switch (type) {
                    case TYPE_BOOK: {
                        historyManager.deleteBookNoteByPath(arguments.getString("bookName"),
                                arguments.getString("bookID"), arguments.getString("url"),
                                arguments.getInt("chapterIndex", -1), arguments.getString("chapterName"));
                    }
                }
            }
        } catch (Exception e) {
            // Database exceptions are swallowed; the reload in finally still runs.
            e.getMessage();
        } finally {
            onDestroyView();
        }
    }

    /**
     * Deletes one note by its id after the confirmation dialog. A null note skips the delete but
     * the list is still reloaded.
     */
    public void deleteNote(BookNoteData note) {
        try {
            HistoryManager historyManager = DatabaseHolder.getRecordDao();
            if (note != null) {
                historyManager.deleteBookNoteById(note.getId());
            }
        } catch (Exception e) {
            e.getMessage();
        } finally {
            onDestroyView();
        }
    }

    /**
     * Collects the ids of notes whose isSelected flag is set into a comma list and deletes them in
     * one call. For selected ids 4 and 9 the loop builds "4" and then "4,9". With a null or empty
     * list, or nothing selected, it returns without touching the database or reloading.
     */
    public void deleteSelectedNotes(ArrayList<BookNoteData> notes) {
        if (notes == null || notes.isEmpty())
            return;

        String ids = "";
        for (int i = 0, size = notes.size(); i < size; i++) {
            if (!notes.get(i).isSelected())
                continue;
            ids = ids.equals("") ? String.valueOf(notes.get(i).getId()) : ids + "," + notes.get(i).getId();
        }
        if (!TextUtils.isEmpty(ids)) {
            try {
                HistoryManager historyManager = DatabaseHolder.getRecordDao();
                historyManager.deleteBookNotes(ids);
            } catch (Exception e) {
                e.getMessage();
            } finally {
                onDestroyView();
            }
        }
    }

    /**
     * Loads the notes for the id string passed under "ids", newest read first. Unlike
     * loadNotesByBook it has no try block, so a failing query propagates to the caller.
     */
    public final ArrayList<BookNoteData> loadNotesByIds(String ids) {
        HistoryManager historyManager = DatabaseHolder.getRecordDao();
        ArrayList<BookNoteData> datas = new ArrayList<>(historyManager.getBookNotesByIds(ids));
        sortByReadTime(datas);
        return datas;
    }

    /**
     * The query uses book name, book id and url only; chapterIndex and chapterName are accepted
     * but not passed on. If the query throws or returns null the result is null, which
     * sortByReadTime tolerates.
     */
    public final ArrayList<BookNoteData> loadNotesByBook(String bookName, String bookId,
                                                         String url, int chapterIndex, String chapterName) {
        ArrayList<BookNoteData> datas = null;
        try {
            HistoryManager historyManager = DatabaseHolder.getRecordDao();
            List<BookNoteData> bookNotes = historyManager.getBookNotesByKey(
                    bookName, bookId, url);
            if (bookNotes != null) {
                datas = new ArrayList<>(bookNotes);
            }
        } catch (Exception e) {
            e.getMessage();
        } finally {
            sortByReadTime(datas);
        }
        return datas;
    }

    /**
     * Opens one note in the matching reader. A non-empty chapter URL marks an online note, which
     * is handed to NdActionHelper. Otherwise the book name is treated as a local file path that
     * must exist, or a toast is shown instead.
     */
    public final void openBookNote(BookNoteData noteData) {
        if (noteData != null) {
            if (!TextUtils.isEmpty(noteData.getChapterURL())) {
                // 在线书籍
                NdActionHelper.forActivity(activity).openNote(noteData);
                return;
            }
            if (!new File(noteData.getBookName()).exists()) {
                ToastUtil.show(R.string.common_message_fileNotExist);
                return;
            }
            Bundle bundle = new Bundle();
            String fileName = noteData.getBookName();
            // Takes the extension from the last dot, lower-cased: "/sdcard/Book.TXT" gives ".txt".
            // A name without a dot yields the whole name, which matches no branch, so nothing
            // opens.
            String ext = fileName.substring(Math.max(0, fileName.lastIndexOf('.'))).toLowerCase();
            // Plain text is started for a result, carrying the saved file position, the section
            // offset and the note's start location narrowed to int.
            if (ext.equals(".txt")) {
                ReadIntentHelper.ReadIntentBuilder builder = new ReadIntentHelper.ReadIntentBuilder(activity);
                Intent intent = builder.buildIntent(builder.context);
                bundle.putString("absolutePath", noteData.getBookName());
                bundle.putLong("file_location", noteData.getMarkExcursion());
                bundle.putInt("sectOffset", noteData.getSectOffset());
                bundle.putInt("actualOffset", (int) noteData.getNoteBeginLocation());
                intent.putExtras(bundle);
                activity.startActivityForResult(intent, 0);
            } else if (ext.equals(".zip")) {
                // On this one device model the zip branch returns without opening anything.
                if ("SM-N7507".equalsIgnoreCase(Build.MODEL))
                    return;

                // For zip books the note's chapterIndex is matched against positions in
                // archive.getEntries().
                Archive archive = ArchiveFactory.open(fileName);

                ArrayList<BookFile> arrayLists = new ArrayList<BookFile>();
                ArrayList<String> filePathList = new ArrayList<String>();
                ArrayList<String> entryIdList = new ArrayList<String>();
                ArrayList<String> fileNameList = archive.listEntries();
                ArrayList<String> entryNames = archive.getEntries();
                if (fileNameList == null) {
                    return;
                }
                if (entryNames == null) {
                    return;
                }
                Collections.sort(fileNameList, new FileNameComparator(activity));

                // Keeps only entries whose names end with an HTML or text suffix. Each one
                // remembers its original index in getEntries so it can still be matched after
                // sorting.
                for (int i = 0; i < entryNames.size(); i++) {
                    String entryName = entryNames.get(i);
                    if (AppUtils.endsWithAnySuffix(entryName, R.array.fileEndingHTML)
                            || AppUtils.endsWithAnySuffix(entryName, R.array.fileEndingText)) {
                        BookFile bookFile = new BookFile(entryName);
                        bookFile.index = i;
                        arrayLists.add(bookFile);
                    }
                }
                Collections.sort(arrayLists, new FileNameComparator(activity));
                int position = -1;
                // Builds parallel lists of sorted names and original indexes, and finds where the
                // note's chapter landed. Example: entries [cover.jpg, b.txt, a.txt] give b.txt(1)
                // and a.txt(2); if sorting puts a.txt first, a note with chapterIndex 1 gets
                // position 1. position stays -1 when no kept entry has that index.
                for (int i = 0; i < arrayLists.size(); i++) {
                    filePathList.add(arrayLists.get(i).getName());
                    int index = arrayLists.get(i).getIndex();
                    entryIdList.add(Integer.toString(index));
                    // 表示的是当前页在list中的位置
                    if (index == noteData.getChapterIndex()) {
                        position = i;
                    }
                }
                ReadIntentHelper.ReadIntentBuilder builder = new ReadIntentHelper.ReadIntentBuilder(activity);
                Intent intent = builder.buildIntent(builder.context);
                bundle.putString("chapterName", noteData.getChapterName());
                bundle.putString("absolutePath", noteData.getBookName());
                bundle.putLong("file_location", noteData.getMarkExcursion());
                bundle.putInt("sectOffset", noteData.getSectOffset());
                bundle.putInt("actualOffset", (int) noteData.getNoteBeginLocation());
                bundle.putInt("chapterIndex", noteData.getChapterIndex());
                // Tags the request with "RARBrowser" as its source and passes the sorted names,
                // the sorted full listing, the original entry ids and the found position together.
                bundle.putString("from", "RARBrowser");
                bundle.putStringArrayList("filePathList", filePathList);
                bundle.putStringArrayList("fileList", fileNameList);
                bundle.putStringArrayList("compressEntryIdList", entryIdList);
                bundle.putInt("filePosition", position);
                bundle.putString("compressFileAbsolutePath", fileName);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            } else if (ext.equals(".rar")) {
                // RAR books are opened through RarBrowserLauncher; both callbacks have empty
                // bodies.
                RarBrowserLauncher.openBookNote(activity, noteData, new RarBrowserLauncher.Callback(0) {
                    @Override
                    public void onPrepare() {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
            } else if (ext.equals(".html") || ext.equals(".htm")) {
                ReadIntentHelper.ReadIntentBuilder builder = new ReadIntentHelper.ReadIntentBuilder(activity);
                Intent intent = builder.buildIntent(builder.context);
                bundle.putString("absolutePath", noteData.getBookName());
                bundle.putLong("file_location", noteData.getMarkExcursion());
                bundle.putInt("sectOffset", noteData.getSectOffset());
                bundle.putInt("actualOffset", (int) noteData.getNoteBeginLocation());
                intent.putExtras(bundle);
                activity.startActivity(intent);
            } else if (ext.endsWith(".umd")) {
                UmdFileReader umdFileReader = new UmdFileReader(noteData.getBookName());
                int type = umdFileReader.getType();
                switch (type) {
                    case 1:
                        ReadIntentHelper.ReadIntentBuilder builder = new ReadIntentHelper.ReadIntentBuilder(activity);
                        Intent intent = builder.buildIntent(builder.context);
                        bundle.putString("chapterName", noteData.getChapterName());
                        bundle.putString("absolutePath", noteData.getBookName());
                        bundle.putLong("file_location", noteData.getMarkExcursion());
                        bundle.putInt("sectOffset", noteData.getSectOffset());
                        bundle.putInt("actualOffset", (int) noteData.getNoteBeginLocation());
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                        break;
                    case 2:
                        break;
                }
            } else if (ext.endsWith(".epub")) {
                // EPUB also passes the note's chapter index, as the zip branch does.
                ReadIntentHelper.ReadIntentBuilder builder = new ReadIntentHelper.ReadIntentBuilder(activity);
                Intent intent = builder.buildIntent(builder.context);
                bundle.putString("absolutePath", noteData.getBookName());
                bundle.putLong("file_location", noteData.getMarkExcursion());
                bundle.putInt("sectOffset", noteData.getSectOffset());
                bundle.putInt("chapterIndex", noteData.getChapterIndex());
                bundle.putInt("actualOffset", (int) noteData.getNoteBeginLocation());
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Opens a note and usually closes this screen. Inside a text_chapter activity the book is
     * first put on the shelf, by moveItemToClass when the book id is empty or addBook otherwise.
     * For a .txt book the position then goes back to the caller as an intent with result code 45,
     * and no new reader starts.
     */
    public final void openNoteAndFinish(BookNoteData note) {
        if (note == null)
            return;

        if (((BaseActivity) activity).getActivityType().equals(ActivityType.text_chapter)) {
            String bookId = note.getBookID();
            if (TextUtils.isEmpty(bookId)) {
                BookShelfHelper.moveItemToClass(note.getBookName(), bookId);
            } else {
                BookShelfHelper.addBook(note.getBookName(), false);
            }
            Bundle bundle = new Bundle();
            String fileName = note.getBookName();
            String ext = fileName.substring(Math.max(0, fileName.lastIndexOf('.'))).toLowerCase();
            if (ext.equals(".txt")) {
                ReadIntentHelper.ReadIntentBuilder builder = new ReadIntentHelper.ReadIntentBuilder(activity);
                Intent intent = builder.buildIntent(builder.context);
                note.getChapterURL();
                bundle.putString("absolutePath", note.getBookName());
                bundle.putLong("file_location", note.getMarkExcursion());
                bundle.putInt("sectOffset", note.getSectOffset());
                bundle.putInt("chapterIndex", note.getChapterIndex());
                bundle.putInt("actualOffset", (int) note.getNoteBeginLocation());
                intent.putExtras(bundle);
                activity.setResult(45, intent);
                activity.finish();
                return;
            }
        }

        // Outside ROChapterActivity, an already open text_view activity found in the stack is
        // finished before the note opens in a new one.
        if (!(activity instanceof ROChapterActivity)) {
            BaseActivity activity2 = ActivityStackHelper.getInstance().findActivity(new ActivityStackHelper.ActivityPredicate() {
                @Override
                public boolean test(BaseActivity activity) {
                    return ActivityType.text_view.equals(activity.getActivityType());
                }
            });
            if (activity2 != null) {
                activity2.finish();
            }
        }
        openBookNote(note);

        // openBookNote may start other activities, so the activity is checked again before this
        // screen finishes.
        if (activity == null)
            return;

        // The screen stays open in ndbtype1, ro_chapter and ndbtype1_online activities; any other
        // type finishes it.
        if (!((BaseActivity) activity).getActivityType().equals(ActivityType.ndbtype1)
                && !((BaseActivity) activity).getActivityType().equals(ActivityType.ro_chapter)
                && !((BaseActivity) activity).getActivityType().equals(ActivityType.ndbtype1_online)) {
            activity.finish();
        }
    }

    /**
     * Shows the dialog chosen by op, each shown only while the activity is alive. Confirmed
     * deletes and saved edits end in a reload through deleteNote, deleteAllNotes or onDestroyView.
     */
    public void showNoteDialog(int op, final BookNoteData data) {
        switch (op) {
            case OP_DELETE_NOTE: {
                SimpleDialog dialog = new SimpleDialog(activity, 0,
                        com.tormelin.R.string.bookMark_message_isDelTheBookNote,
                        com.tormelin.R.string.cancel,
                        com.tormelin.R.string.common_btn_confirm);
                // The dialog is shown before its callback is assigned; the buttons act only on a
                // click, and the callback is in place by then.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    dialog.show();
                }
                dialog.callback = new SimpleDialog.ButtonCallback() {
                    @Override
                    public void doButton1() {
                        dialog.dismiss();
                    }

                    @Override
                    public void doButton2() {
                        // Button 2 is the confirm button given last to the constructor. It
                        // dismisses the dialog first and then deletes, which reloads the list.
                        dialog.dismiss();
                        deleteNote(data);
                    }
                };
                dialog.setCanceledOnTouchOutside(true);
                break;
            }
            // Reached from both item menus and from the delete-all menu item, the last with null
            // data; data is not read in this case.
            case OP_DELETE_ALL: {
                SimpleDialog dialog = new SimpleDialog(activity, 0,
                        com.tormelin.R.string.bookMark_message_isDelAllBookNote,
                        com.tormelin.R.string.cancel,
                        com.tormelin.R.string.common_btn_confirm);
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    dialog.show();
                }
                dialog.callback = new SimpleDialog.ButtonCallback() {
                    @Override
                    public void doButton1() {
                        dialog.dismiss();
                    }

                    @Override
                    public void doButton2() {
                        dialog.dismiss();
                        deleteAllNotes();
                    }
                };
                dialog.setCanceledOnTouchOutside(true);
                break;
            }
            case OP_OPERATION_MENU: {
                CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(activity);
                builder.setTitle(com.tormelin.R.string.fileoperationtitle);
                // history_operation items map by position: 0 opens the note and finishes, 1 asks
                // to delete this note, 2 asks to delete all notes.
                builder.setItems(com.tormelin.R.array.history_operation, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int item) {
                        dialog.dismiss();
                        switch (item) {
                            case 0: {
                                openNoteAndFinish(data);
                                break;
                            }
                            case 1: {
                                showNoteDialog(OP_DELETE_NOTE, data);
                                break;
                            }
                            case 2: {
                                showNoteDialog(OP_DELETE_ALL, data);
                                break;
                            }
                        }
                        SensorsDataAutoTrackHelper.trackDialog(dialog, item);
                    }
                });
                builder.setNegativeButton(com.tormelin.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int item) {
                        onStart();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, item);
                    }
                });
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    builder.create().show();
                }
                break;
            }
            case OP_LONG_PRESS_MENU: {
                CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(
                        activity, com.tormelin.R.style.new_dialog, true);
                builder.setItems(com.tormelin.R.array.history_operation_2, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int item) {
                        dialog.dismiss();
                        // The item index is shifted by one, so the first entry of
                        // history_operation_2 asks to delete this note and the second asks to
                        // delete all notes.
                        switch (item + 1) {
                            case 0: {
                                openBookNote(data);
                                break;
                            }
                            case 1: {
                                showNoteDialog(OP_DELETE_NOTE, data);
                                break;
                            }
                            case 2: {
                                showNoteDialog(OP_DELETE_ALL, data);
                                break;
                            }
                        }
                        SensorsDataAutoTrackHelper.trackDialog(dialog, item);
                    }
                });
                CommonDialog dialog = builder.create();
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    dialog.show();
                }
                break;
            }
            // Edit dialog for OP_EDIT_NOTE, opened by a row tap in edit mode.
            case 3: {
                if (data == null)
                    return;

                final EditText editText = new EditText(activity);
                editText.setLines(3);
                editText.setGravity(Gravity.TOP);
                editText.setHint(activity.getString(R.string.hint_booknote));

                final InputFilter[] filters = new InputFilter[1];
                // Limits the edited text to 250 characters.
                filters[0] = new InputFilter.LengthFilter(250);
                editText.setFilters(filters);

                // The stored content is trimmed before editing, so the saved text is the plain form.
                editText.setText(data.getNoteContent().trim());
                CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(activity)
                        .setTitle(com.tormelin.R.string.note_mark);
                builder.setView(editText);
                builder.setPositiveButton(com.tormelin.R.string.common_btn_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int item) {
                        dialog.dismiss();
                        // The bean copies the id, start and end locations and color from the
                        // existing note, so only the content changes. The typed text is saved
                        // without trimming. The list is reloaded even if the update throws.
                        BookNoteBean booknoteBean = new BookNoteBean();
                        booknoteBean.setId(data.getId());
                        booknoteBean.setNoteBeginLocation(data.getNoteBeginLocation());
                        booknoteBean.setNoteEndLocation(data.getNoteEndLocation());
                        booknoteBean.setColor(data.getColor());
                        booknoteBean.setNoteContent(editText.getText().toString());
                        try {
                            DatabaseHolder.getRecordDao().updateNoteContent(booknoteBean);
                        } catch (Exception e) {
                            e.getMessage();
                        }
                        onDestroyView();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, item);
                    }
                });
                builder.setNegativeButton(com.tormelin.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int item) {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, item);
                    }
                });
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    builder.show();
                }
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
    }

    @Override
    @SensorsDataInstrumented
    public boolean onMenuItemSelected(MenuItem item) {
        // Returns true for the four handled ids 996 to 999 and false for any other item.
        boolean ret = false;
        switch (item.getItemId()) {
            case 996: { // menu_cancel
                selectable = false;
                if (adapter != null) {
                    adapter.setSelectMode(false);
                }
                // Leaving select mode reloads the list from the database.
                onDestroyView();
                ret = true;
                break;
            }
            case 997: { // menu_edit
                selectable = true;
                if (adapter != null) {
                    // Entering select mode only redraws the rows; nothing is reloaded.
                    adapter.setSelectMode(true);
                    adapter.notifyDataSetChanged();
                }
                ret = true;
                break;
            }
            case 998: { // menu_delete
                // Deletes the notes flagged as selected in the current list; nothing happens if
                // none are flagged.
                deleteSelectedNotes(bookNotes);
                ret = true;
                break;
            }
            case 999: { // menu_deleteall
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    // Passes null because the delete-all dialog does not use a note.
                    showNoteDialog(OP_DELETE_ALL, null);
                }
                ret = true;
                break;
            }
            default:
                SensorsDataAutoTrackHelper.trackMenuItem(this, item);
                break;
        }
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return ret;
    }

    /**
     * Sorts in place, latest last-read time first, with equal times falling back to the higher id
     * first. Example: notes read at 12:00 and 10:00 put the 12:00 one first, and two notes at
     * 10:00 with ids 3 and 7 come out as 7 then 3. If parsing either time throws, the error is
     * logged and that pair compares equal. A null list is left alone.
     */
    public final void sortByReadTime(ArrayList<BookNoteData> list) {
        Comparator<BookNoteData> comparator = new Comparator<BookNoteData>() {
            @Override
            public int compare(BookNoteData lhs, BookNoteData rhs) {
                try {
                    // 明白最后一次阅读时间降序排列
                    SimpleDateFormat format = DateConstants.dateFormatter;
                    long lhsLastReadTime = AppUtil2.parseDate(format, lhs.getLastReadTime()).getTime();
                    long rhsLastReadTime = AppUtil2.parseDate(format, rhs.getLastReadTime()).getTime();
                    if (lhsLastReadTime != rhsLastReadTime) {
                        return Long.compare(rhsLastReadTime, lhsLastReadTime);
                    }
                    return rhs.getId() - lhs.getId();
                } catch (Throwable e) {
                    ErrorLogger.logError(e);
                }
                return 0;
            }
        };
        if (list != null) {
            Collections.sort(list, comparator);
        }
    }
}
