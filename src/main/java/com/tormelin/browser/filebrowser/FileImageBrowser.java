/*
 * Lets the user browse device folders as a list, starting from a path passed in the intent, a
 * remembered folder or the default folder. Folder listing runs off the main thread through the
 * AppPaths scanner, which then posts MSG_LOADED to BrowserHandler; the handler calls
 * processMessage on the main thread to rebuild the adapter rows and the title. onResume posts
 * MSG_REFRESH to reload the current folder, so the first listing happens there and not in
 * onCreate. The busy flag is shared between the loader thread and the UI: it blocks item clicks
 * while a load runs and turns key presses into scan cancellation. Backing out at ROOT_DIR returns
 * the optional book shelf item as the activity result.
 */
package com.tormelin.browser.filebrowser;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.bookshelf.BookShelfItem;
import com.tormelin.storage.Prefs;
import com.tormelin.browser.iconifiedText.FileListAdapter;
import app.filebrowser.BookFile;
import app.filescan.AppPaths;
import app.filescan.ChoiceValue;
import app.util.core.TextFormatter;
import storage.StoragePaths;
import com.tormelin.common.CommonToast;
import com.tormelin.common.ServiceManager;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.common.widget.dialog.CommonDialog;
import com.tormelin.download.DownloadServiceConnection;
import com.tormelin.download.DownloadService;
import com.tormelin.download.DownloadManagerService;
import com.tormelin.download.DownloadManager;
import app.data.AppUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

@NBSInstrumented
public class FileImageBrowser extends BaseActivity {

    private static final int MSG_REFRESH = 7030;
    private static final int MSG_LOADED = 7040;
    public static final String EXTRA_PATH = "Path";
    private static final int DIALOG_IMPORT = 6030;
    private static final int DIALOG_DELETE = 6040;
    private static final int DIALOG_TYPE = 6050;
    private static final int DIALOG_SIZE = 6060;
    private static final int DIALOG_SORT = 6070;
    public static final String DOWNLOAD_DIR = "download/";
    public static final String TEMP_DIR = "temp/";
    public static final String SKIN_DIR = "skin/";
    public static final String ROOT_PATH = StoragePaths.getDefaultDir();
    /**
     * Keeps the path up to the second slash, which is the first top-level folder; for a default
     * dir such as /storage/emulated/0/x this gives /storage, and isAtRoot compares against it.
     */
    private final static String ROOT_DIR = ROOT_PATH.substring(0, ROOT_PATH.indexOf("/", 1));
    private File currentDir;
    private NavigationBar navigationBar;
    private boolean serviceBound;
    private DownloadServiceConnection downloadCallback;
    private static final int MSG_UNUSED = 7050;//占位
    private BookShelfItem bookShelfItem;
    private FileListAdapter adapter;
    private ArrayList<ArrayList<BookFile>> groupedItems = new ArrayList<ArrayList<BookFile>>();
    private ArrayList<BookFile> dirItems = new ArrayList<BookFile>();
    private ArrayList<BookFile> fileItems = new ArrayList<BookFile>();
    /**
     * Merged folder and file rows handed to the adapter; onDestroy sets it to null, which makes
     * processMessage ignore late messages.
     */
    private ArrayList<BookFile> items = new ArrayList<BookFile>();
    /**
     * Folder shown before the last browseDir call; goUp returns to it when leaving search mode,
     * and refreshList passes it to the summarize steps.
     */
    private File previousDir = null;
    /**
     * Row last opened or picked by countResults; onResume scrolls back to it.
     */
    private int selectedPosition = -1;
    private ArrayList<String> historyPaths = new ArrayList<String>();
    /**
     * Set while a listing or an item open is in progress; it is written from the loader thread as
     * well as the main thread.
     */
    boolean busy = false;
    /**
     * Comes from the "noBack" extra; when set, going up finishes the activity instead of changing
     * folder.
     */
    private boolean noBackNav = false;
    AppPaths scanner;
    int typeIndex = 0;
    int sizeIndex = 0;
    String filter = "";
    private boolean searchMode = false;
    private Activity activity = this;
    private DownloadService downloadHandle = null;
    /**
     * Result of the last listing, passed from the loader thread to processMessage and cleared once
     * MSG_LOADED has been handled.
     */
    File[] files = null;
    String[] typeNames = null;
    private String[] sizeNames = null;
    ChoiceValue loadTask = null;
    EditText searchInput = null;
    private TextView leftText = null;
    private TextView rightText = null;
    private ListView listView = null;
    private TextView typeText = null;
    private TextView sizeText = null;
    TextView titleText = null;
    TextView footerText = null;
    ProgressBar progressBar = null;
    /**
     * Created together with the activity on the main thread, so its messages are handled there,
     * where the views may be touched.
     */
    BrowserHandler handler = new BrowserHandler(this);

    public NBSTraceUnit nbsTraceUnit;

    /**
     * Case-insensitive match, so a path that differs from ROOT_DIR only in letter case still
     * counts as the root.
     */
    private boolean isAtRoot() {
        return currentDir.getAbsolutePath().equalsIgnoreCase(ROOT_DIR);
    }

    /**
     * With saveResult true the activity returns bookShelfItem and closes; otherwise it moves one
     * step up through goUp.
     */
    private void handleBack(boolean saveResult) {
        if (saveResult) {
            saveResult();
            finish();
        } else {
            goUp();
        }
    }

    /**
     * Search results hold full paths, while normal rows hold only names, which are resolved
     * against currentDir. When a folder is opened, busy stays set until the loader's MSG_LOADED
     * clears it; browseDir clears it at once when the entry is a plain file.
     */
    private void openItem(int position) {
        if (busy)
            return;
        busy = true;
        File selectedFile;
        if (searchMode)
            selectedFile = new File(items.get(position).getPath());
        else
            selectedFile = new File(currentDir.getAbsolutePath() + "/" + items.get(position).getName());
        if (selectedFile.exists()) {
            selectedPosition = position;
            browseDir(selectedFile);
        } else {
            // A missing entry at row 0 only clears busy; any later row also shows a not-found
            // toast.
            if (position > 0) {
                CommonToast.show(R.string.file_not_exist);
                busy = false;
            } else {
                busy = false;
            }
        }
    }

    /**
     * Returns the item under the key "newItem" with RESULT_OK; with no item, the result is left as
     * it was.
     */
    private void saveResult() {
        if (bookShelfItem != null) {
            Intent retData = new Intent();
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("newItem", bookShelfItem);
            retData.putExtras(mBundle);
            this.setResult(RESULT_OK, retData);
        }
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                 int position, long id) {
            if (busy)
                return;
            openItem(position);
        }
    };

    /**
     * Search mode shows how many files the last result holds, so files must still be set; that is
     * why MSG_LOADED calls this before clearing files. Normal mode shows the current path and
     * offers the up-level link everywhere except at ROOT_DIR.
     */
    private void updateTitle() {
        if (searchMode) {
            rightText.setVisibility(View.GONE);
            int len = files.length;
            if (len <= 0)
                leftText.setText(getString(R.string.title_hint_result_none));
            else {
                int typeIdx = typeIndex;
                // Index 0 uses the generic file word; for example, 3 results with typeIndex 2 show
                // the count 3 together with typeNames[2].
                String type = typeIdx > 0 ? typeNames[typeIdx] : getString(R.string.file);
                leftText.setText(getString(R.string.title_hint_result, len, TextFormatter.format(type)));
            }
        } else {
            try {
                String name = currentDir.getAbsolutePath();
                leftText.setText(TextFormatter.format(name));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (isAtRoot()) {
                rightText.setVisibility(View.GONE);
            } else {
                rightText.setVisibility(View.VISIBLE);
                rightText.setText(R.string.menu_up_level);
            }
        }
    }

    /**
     * Checks run in this order: noBackNav finishes first; then search mode returns to previousDir;
     * then a folder with no parent finishes; the root returns the result and finishes; any other
     * folder moves to its parent.
     */
    private void goUp() {
        if (noBackNav)
            finish();
        else {
            if (searchMode) {
                searchMode = false;
                browseDir(previousDir);
            } else {
                if (currentDir.getParent() != null) {
                    if (isAtRoot()) {
                        saveResult();
                        finish();
                    } else
                        browseDir(currentDir.getParentFile());
                } else
                    finish();
            }
        }
    }

    /**
     * Only existing folders start a load, and previousDir is recorded before currentDir changes.
     * In search mode currentDir stays where it was while FileListTask scans dir on the shared
     * thread pool. A plain file only clears busy, and a missing path shows a toast.
     */
    private void browseDir(final File dir) {
        if (dir != null && dir.exists()) {
            String lowerName = dir.getName().toLowerCase();
            if (dir.isDirectory()) {
                previousDir = currentDir;
                currentDir = !searchMode ? dir : currentDir;
                if (searchMode) {
                    new FileListTask(this, dir).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new File[]{dir});
                } else {
                    // Local copy, so the thread keeps the scanner even if onDestroy nulls the
                    // field.
                    final AppPaths loader = scanner;
                    Thread loadThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            busy = true;
                            files = loader.listDirectory(dir, 0, searchMode);
                            // Null becomes an empty array so that refreshList and updateTitle can
                            // read files.length.
                            if (files == null)
                                files = new File[0];
                            // Hands the result back to the main thread, where processMessage
                            // clears busy.
                            handler.sendEmptyMessage(MSG_LOADED);
                        }
                    });
                    loadThread.start();
                }
            } else
                busy = false;

        } else
            CommonToast.show(R.string.file_not_exist);
    }

    /**
     * Appends folders to dirArrayList and everything else to fileArrayList without clearing either
     * list; does nothing if the array is null or empty or if either list is null.
     */
    private void splitFiles(File[] files, ArrayList<File> fileArrayList, ArrayList<File> dirArrayList) {
        if (files != null && files.length > 0 && fileArrayList != null && dirArrayList != null) {
            File file;
            for (File value : files) {
                file = value;
                if (file.isDirectory()) {
                    dirArrayList.add(file);
                } else {
                    fileArrayList.add(file);
                }
            }
        }
    }

    //主线程更新UI, 加载完成后初始化listview的值
    private void processMessage(Message msg) {
        // items is null only after onDestroy, so messages that arrive after teardown are dropped.
        if (items == null)
            return;
        switch (msg.what) {
            case MSG_REFRESH:
                updateTitle();
                File dir = currentDir;
                // In search mode the refresh lists the primary storage root instead of currentDir.
                if (searchMode)
                    dir = new File(StoragePaths.primaryRoot);
                browseDir(dir);
                break;
            case MSG_LOADED:
                busy = false;
                refreshList(files);
                updateTitle();
                //最后刷新当前位置
                listView.setSelection(listView.getSelectedItemPosition());
                // Releases the array once the list holds its rows.
                files = null;
                break;
        }

    }

    /**
     * Rebuilds every row list from scratch on each call. Folders and files are summarized
     * separately and then merged into items. The folder message wins, else the file message, else
     * null, and countResults uses it to pick a row index, or -1 for none.
     */
    private void refreshList(File[] files) {
        if (historyPaths == null) {
            historyPaths = new ArrayList<String>();
            historyPaths.clear();
        }
        int index;
        dirItems.clear();
        fileItems.clear();
        groupedItems.clear();
        items.clear();
        ArrayList<File> subFileArrayList = new ArrayList<File>();
        ArrayList<File> subDirArrayList = new ArrayList<File>();
        if (searchMode) {
            splitFiles(files, subFileArrayList, subDirArrayList);
        } else
            AppPaths.classifyFiles(currentDir, files, subFileArrayList,
                    subDirArrayList);
        String message = AppPaths.summarizeFolders(subDirArrayList, dirItems, previousDir, true);
        String fmessage = AppPaths.summarizeFiles(subFileArrayList, fileItems, previousDir, true);
        AppPaths.mergeItems(items, fileItems, dirItems);
        if (TextUtils.isEmpty(message)) {
            if (!TextUtils.isEmpty(fmessage))
                message = fmessage;
            else
                message = null;
        }
        index = AppPaths.countResults(items, message);
        // create the adapter on first load, otherwise refresh it
        if (adapter == null) {
            adapter = new FileListAdapter(FileImageBrowser.this,
                    bookShelfItem);
            adapter.setItems(items);
            listView.setAdapter(adapter);
        } else {
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }
        // With -1 the current scroll position is kept.
        if (index != -1) {
            selectedPosition = index;
            listView.setSelection(index);
        }
    }

    /**
     * Has no effect when no book shelf item was passed in.
     */
    public void updateBookInfo(BookShelfItem book) {
        // The assignment inside the condition copies the book id into bookShelfItem before the
        // emptiness test. The resource type and download state change only when the copied id is non-empty.
        if (bookShelfItem != null && !TextUtils.isEmpty(bookShelfItem.bookId = book.bookId)) {
            bookShelfItem.resType = 6;
            bookShelfItem.downLoadState = 2;
        }
    }

    /**
     * Shared cancel action for the choice dialogs; it only closes them.
     */
    private DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The navigation bar back target returns the result with no debounce. Other views are
            // ignored if clicked again within 1000 ms of the last click on the same id.
            if (navigationBar != null && navigationBar.isLeftTarget(v)) {
                handleBack(true);
            } else if (!AppUtils.checkClickInterval(v.getId(), 1000))
                return;
            else if (v.getId() == R.id.right_text)
                goUp();
        }
    };


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so the inflated list uses it.
        setTheme(R.style.ListScrollBar);
        setContentView(R.layout.lib_img_layout);

        scanner = AppPaths.getInstance(this);

        // Intent extras may set noBackNav, a start folder that is used only if it exists, and the
        // book shelf item returned later.
        if (getIntent().getExtras() != null) {
            noBackNav = getIntent().getExtras().getBoolean("noBack");
            String startPath = getIntent().getStringExtra(EXTRA_PATH);
            if (!TextUtils.isEmpty(startPath)) {
                File startDir = new File(startPath);
                if (startDir.exists())
                    currentDir = startDir;
            }

            bookShelfItem = (BookShelfItem) getIntent().getExtras()
                    .getSerializable("curBookShelfItem");
        }

        // With no usable start folder, the saved last_imagePath is used only when the default dir
        // equals the primary root plus its sub dir and the saved path still exists; otherwise the
        // default dir is used.
        if (currentDir == null) {
            String lastPath = StoragePaths.getDefaultDir();
            if (lastPath.equals(StoragePaths.primaryRoot + StoragePaths.getPrimarySubDir())) {
                lastPath = Prefs.getInstance().getString("last_imagePath", null);
                if (lastPath == null
                        || !(new File(lastPath)).exists())
                    lastPath = StoragePaths.getDefaultDir();
                System.gc();
            }
            currentDir = new File(lastPath);
        }

        leftText = (TextView) findViewById(R.id.left_text);
        rightText = (TextView) findViewById(R.id.right_text);
        listView = (ListView) this
                .findViewById(R.id.list);
        listView.setFastScrollEnabled(true);
        listView.setSelection(0);
        listView.setDivider(getResources()
                .getDrawable(R.color.common_background));
        listView.setDividerHeight(0);
        listView.setFadingEdgeLength(0);
        listView.setCacheColorHint(0);
        listView.setFooterDividersEnabled(true);
        listView.setOnItemClickListener(itemClickListener);

        navigationBar = (NavigationBar) super.findViewById(R.id.navigationBar);
        navigationBar.setTitle(getString(R.string.local_directory_title));
        // The back target and the up-level text share clickListener, which tells them apart by
        // view.
        navigationBar.setUpLeftListener(clickListener);

        rightText.setOnClickListener(clickListener);

        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Builds the managed dialogs by id; any other id yields null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        CommonDialog.Builder dialogBuilder = null;
        switch (id) {
            case DIALOG_IMPORT:
                dialogBuilder = new CommonDialog.Builder(this);
                dialogBuilder.setTitle(R.string.file_lib_import)
                        .setMessage(getResources().getString(R.string.file_lib_import_hit))
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                 int which) {
                                dialog.cancel();
                            }
                        })
                        .setPositiveButton(R.string.common_btn_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        });
                dialog = dialogBuilder.create();
                break;
            case DIALOG_DELETE:
                dialogBuilder = new CommonDialog.Builder(this);
                dialogBuilder.setTitle(R.string.delete_hint)
                        .setMessage(getResources().getString(R.string.hint_deletebook))
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                 int which) {
                                dialog.cancel();
                            }
                        })
                        .setPositiveButton(R.string.common_btn_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        });
                dialog = dialogBuilder.create();
                break;
            case DIALOG_TYPE:
                dialogBuilder = new CommonDialog.Builder(this);
                dialogBuilder.setTitle(
                        activity.getResources().getString(R.string.book_type_title)
                                .replace("：", ""))
                        .setSingleChoiceItems(R.array.list_image, typeIndex,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                         int which) {
                                        typeIndex = which;
                                        typeText.setText(typeNames[which]);
                                        dialog.dismiss();
                                    }
                                });
                dialogBuilder.setNegativeButton(R.string.cancel, dialogClickListener);
                dialog = dialogBuilder.create();
                break;
            case DIALOG_SIZE:
                dialogBuilder = new CommonDialog.Builder(this);
                dialogBuilder.setTitle(
                        activity.getResources().getString(R.string.book_size_title)
                                .replace("：", ""))
                        .setSingleChoiceItems(R.array.search_file_size_tip, sizeIndex,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                         int which) {
                                        sizeIndex = which;
                                        sizeText.setText(sizeNames[which]);
                                        dialog.dismiss();
                                    }
                                });
                dialogBuilder.setNegativeButton(R.string.cancel, dialogClickListener);
                dialog = dialogBuilder.create();
                break;
            case DIALOG_SORT:
                dialogBuilder = new CommonDialog.Builder(this);
                dialogBuilder.setTitle(
                        activity.getResources().getString(R.string.book_sort_title))
                        .setSingleChoiceItems(R.array.search_file_sort_tip, -1,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        if (adapter != null)
                                            adapter.setSortType(which);
                                        dialog.dismiss();
                                    }
                                });
                dialogBuilder.setNegativeButton(R.string.cancel, dialogClickListener);
                dialog = dialogBuilder.create();
                break;

        }
        return dialog;
    }

    /**
     * Remembers the final folder only under the same primary-storage condition used in onCreate,
     * and never a folder under the secondary root (compared case-insensitively).
     */
    @Override
    public void onDestroy() {
        //退出时，最终的路径
        if (StoragePaths.getDefaultDir().equals(StoragePaths.primaryRoot + StoragePaths.getPrimarySubDir())) {
            String last = currentDir.getAbsolutePath();
            if (!last.toLowerCase().startsWith((StoragePaths.secondaryRoot + StoragePaths.getSecondarySubDir()).toLowerCase()))
                Prefs.getInstance().putString("last_imagePath", last);
        }

        if (adapter != null)
            adapter.release();
        if (fileItems != null)
            fileItems.clear();
        if (dirItems != null)
            dirItems.clear();
        // Nulling items marks the activity as torn down for processMessage, and removing the
        // handler's messages drops any that are still queued.
        if (items != null) {
            items.clear();
            items = null;
        }
        if (groupedItems != null) {
            groupedItems.clear();
            groupedItems = null;
        }
        scanner = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        // While a load is running, any key cancels the scan and is consumed, so Back does not
        // navigate mid-load.
        if (busy) {
            scanner.cancelScan();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back steps up a folder through goUp instead of closing the activity.
            handleBack(false);
            return true;
        }
        return super.onKeyDown(keyCode, msg);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unbinds only if the bind in onResume succeeded; the last argument is true when no
        // download is running.
        if (serviceBound)
            ServiceManager.getInstance().unbindService(getApplicationContext(), DownloadManagerService.class,
                    downloadCallback, !DownloadManager.getInstance().isDownloading());
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // previousDir is set only after a browse, so the selection and listener are restored only
        // once the user has navigated.
        if (previousDir != null) {
            listView.setSelection(selectedPosition);
            listView.setOnItemClickListener(itemClickListener);
        }
        // Reloads the folder on every resume outside search mode, which also performs the first
        // listing after onCreate.
        if (!searchMode)
            handler.sendEmptyMessage(MSG_REFRESH);
        if (adapter != null)
            adapter.resume();
        // A new connection is made on each resume; once bound, downloadHandle holds the service.
        downloadCallback = new DownloadServiceConnection() {
            @Override
            public void onServiceBound() {
                super.onServiceBound();
                downloadHandle = getService();
            }
        };
        serviceBound = ServiceManager.getInstance().bindService(getApplicationContext(),
                DownloadManagerService.class, null, downloadCallback, 1, true);
        if (BaseActivity.isFromBrowser)
            finish();

        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies the list's current selection when focus changes.
        listView.setSelection(listView.getSelectedItemPosition());
    }


    /**
     * Holds the activity weakly so queued messages do not keep it alive; messages that arrive
     * after it has been collected are dropped.
     */
    static class BrowserHandler extends Handler{

        private final WeakReference<FileImageBrowser> browserRef;


        public BrowserHandler(FileImageBrowser browser) {
            this.browserRef = new WeakReference<>(browser);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if(browserRef.get() != null){
                browserRef.get().processMessage(msg);
            }

        }

    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
