/*
 * Scans external storage in the background for recently modified book files and shows them as a
 * sectioned list whose rows can be selected, then imported into the bookshelf or deleted.
 * startScan submits a DirectoryScanner for the storage root to a six-thread pool. Each scanner
 * lists one directory, puts qualifying files into the today, week or month list under the
 * adapter's lock, and submits each subdirectory that passes the filter rules as a new task. After
 * every task the pool posts a scan message to ImportHandler, which calls handleScanResult until no
 * worker is running and then builds sections and allItems. Row clicks and setMode edit
 * selectedPaths, which importSelected and deleteSelected consume on a background executor.
 */
package app.filebrowser;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.SparseArrayCompat;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.bookshelf.BookShelfHelper;
import com.tormelin.browser.filebrowser.ExtraLinkedList;
import com.tormelin.browser.filebrowser.FileBrowser;
import com.tormelin.common.view.SectionListAdapter;
import com.tormelin.net.utils.NetExecutors;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import app.filescan.AppPaths;
import app.text2.FileUtils;
import app.util.FormatUtils;
import app.util.core.TextFormatter;
import storage.PathUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * Sections are the non-empty groups among todayFiles, weekFiles and monthFiles, keyed from 0
 * upward in that order once the scan ends. Until then sections has no entries, so getSectionCount
 * returns 0.
 */
public class SmartImportAdapter extends SectionListAdapter<BookFile> {

    /**
     * Core and maximum pool sizes are equal, and the queue is unbounded, so extra directory tasks
     * wait in workQueue rather than start more threads.
     */
    public static final int MAX_THREADS = 6;

    /**
     * A file must be strictly larger than 10 × 1024 = 10,240 bytes to be listed, so a file of
     * exactly 10,240 bytes is skipped.
     */
    public final int minFileSize = 10 * 1024;
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms still fits in int, but it is stored as float so the
     * multiples below are float products: 30 × 86,400,000 = 2,592,000,000 would exceed
     * Integer.MAX_VALUE.
     */
    public final float recentMillis = 24 * 60 * 60 * 1000;// ms
    public final float oneWeekMillis = 7 * recentMillis;
    /**
     * DirectoryScanner skips any entry, directories included, whose modification time is more than
     * this far before startTime.
     */
    public final float thirtyDaysMillis = 30 * recentMillis; //30 days
    /**
     * Same value as recentMillis; it is the boundary DirectoryScanner uses between the today group
     * and the week group.
     */
    public final float dayMillis = 24 * 60 * 60 * 1000;

    public final int kilobyte = 1024;
    /**
     * Message code shared by the executor's afterExecute and by handleScanResult's re-check, so
     * removeMessages can drop a pending check before a new one is queued.
     */
    public final int scanMessageWhat = 0xff00ff;
    /**
     * Static and built once from PathUtils.storagePath. The PathRule and ParentNameRule values
     * derive from it, so those rules fire only when File paths use exactly this prefix string.
     */
    public static String rootPath = PathUtils.storagePath + "/";
    // scanned files grouped by modification time
    public ExtraLinkedList<BookFile> todayFiles, weekFiles, monthFiles;

    /**
     * All three must be set through setButtons before updateButtons runs, because it dereferences
     * each one without a null check.
     */
    public Button selectAllButton, importButton, importAllButton;// control the buttons

    /**
     * shouldScan evaluates these in list order, and the first rule that returns reject or stop
     * decides.
     */
    public List<FilterRule> filterRules;

    /**
     * Set by startScan; every entry's age is measured against this one instant, so one scan uses a
     * single reference time.
     */
    public long startTime;
    public ThreadPoolExecutor executor = null;

    // all scan result files
    public ArrayList<BookFile> allItems = null;
    /**
     * Absolute paths of checked files. It is an ArrayList, so contains and remove are linear. Row
     * clicks toggle entries, setMode fills or clears it, and import or delete empties it.
     */
    public ArrayList<String> selectedPaths = new ArrayList<String>();// add when check-click, for import
    /**
     * Keys run 0 to count−1 with no gaps. If only the week and month groups have files, key 0 is
     * weekFiles and key 1 is monthFiles.
     */
    public SparseArrayCompat<ExtraLinkedList<BookFile>> sections;

    public FileBrowser fileBrowser;// the activity that host the sub views
    /**
     * startScan shows this view and handleScanResult hides it once the scan is judged complete.
     */
    public View emptyView; //shown before scanning finished

    /**
     * Written on the handler's thread when sections are built; startScan reads it so an adapter
     * scans at most once after a completed scan.
     */
    public volatile boolean scanFinished = false;

    /**
     * 0 leaves the selection as it is, 1 selects every unimported file, and 2 clears the
     * selection; see setMode.
     */
    public int mode = 0;

    /**
     * fileBrowser must be assigned before initFilters, which reads string resources from it, and
     * workQueue must exist before the executor is built around it.
     */
    public SmartImportAdapter(FileBrowser fileBrowser) {
        super();
        this.fileBrowser = fileBrowser;
        workQueue = new LinkedBlockingQueue<Runnable>();
        initFilters();
        executor = new ThreadPoolExecutor(MAX_THREADS, MAX_THREADS,
                0L, TimeUnit.MILLISECONDS,
                workQueue) {

            @Override
            public void afterExecute(Runnable r, Throwable t) {
                // Each finished task replaces any pending check with a new one, so bursts of short
                // tasks leave at most one queued. The 30 ms delay matters because the finishing
                // worker still counts as active while afterExecute runs, so a check made inline
                // would not see the pool as idle.
                handler.removeMessages(scanMessageWhat);
                handler.sendEmptyMessageDelayed(scanMessageWhat, 30);
            }
        };
    }

    /**
     * purge drops cancelled queued tasks, and shutdownNow discards the rest of the queue and
     * interrupts the workers. Scanners that later try to submit subdirectories get
     * RejectedExecutionException, which DirectoryScanner catches.
     */
    public final void shutdownExecutor() {
        executor.purge();
        executor.shutdownNow();
    }

    /**
     * Removes the file from all section lists.
     */
    public void removeItem(final BookFile file) {
        // The file is removed from all three groups because the caller does not know which age
        // group holds it.
        todayFiles.remove(file);
        monthFiles.remove(file);
        weekFiles.remove(file);
    }

    /**
     * Unbounded queue of DirectoryScanner tasks waiting for a free thread; shutdownNow empties it.
     */
    public LinkedBlockingQueue<Runnable> workQueue;

    /**
     * Rule order matters. The hidden-name and regex rules run before any path rule, so a
     * dot-folder under tencent is rejected before ParentNameRule could return stop for it.
     */
    public final void initFilters() {
        // Capacity of three, one per age group; entries are put only in handleScanResult.
        sections = new SparseArrayCompat<ExtraLinkedList<BookFile>>(3);

        todayFiles = new ExtraLinkedList(fileBrowser.getString(R.string.one_day_));
        weekFiles = new ExtraLinkedList(fileBrowser.getString(R.string.one_week));
        monthFiles = new ExtraLinkedList(fileBrowser.getString(R.string.one_month));

        // rules for files and folders that are not scanned
        filterRules = new LinkedList<FilterRule>();

        //----------------------------filter for name---------------------------------

        // hidden files and folders
        filterRules.add(new HiddenFileRule("."));

        // common cache and media folder names
        filterRules.add(new RegexRule("([\\w \\d]*)(image|cache|temp|video|music)([\\w \\d]*)"));

        //----------------------------filter for path---------------------------------
        // <sdcard>/xiami
        filterRules.add(new PathRule(rootPath + "xiami"));

        // Excludes the directory returned by PathUtils.getAppPath(), compared as an exact absolute
        // path.
        filterRules.add(new PathRule(PathUtils.getAppPath()));

        // system private dirs
        filterRules.add(new PathRule(rootPath + "Android"));

        filterRules.add(new PathRule(rootPath + "alipay"));

        filterRules.add(new PathRule(rootPath + "baidu"));

        // Each PathRule compares the whole absolute path, so only that exact folder is skipped. A
        // folder with the same name deeper in the tree is still scanned.
        filterRules.add(new PathRule(rootPath + "DCIM"));

        // inside <sdcard>/tencent only the QQ received-files folders are scanned
        filterRules.add(new ParentNameRule(rootPath + "tencent/QQ\\w*file_recv", rootPath + "tencent"));
    }

    /**
     * Must be called before the scan ends, since handleScanResult calls updateButtons.
     */
    public void setButtons(Button selectAllButton, Button importButton, Button importAllButton) {
        this.selectAllButton = selectAllButton;
        this.importButton = importButton;
        this.importAllButton = importAllButton;
    }

    public void setEmptyView(View view) {
        this.emptyView = view;
    }

    /**
     * Receives the entry's name, absolute path and parent path, and returns RESULT_ACCEPT,
     * RESULT_REJECT or RESULT_STOP.
     */
    public interface ScanFilter {
        byte matches2(String name, String path, String pPath);
    }


    /**
     * @return the current selection mode
     */
    public int getMode() {
        return mode;
    }

    /**
     * Use handler to notify UI for new messages.
     */
    public ImportHandler handler = new ImportHandler(this);

    /**
     * Holds the adapter through a WeakReference, so delayed scan messages still queued do not keep
     * it reachable. A message that arrives after the adapter is collected is dropped.
     */
    public static class ImportHandler extends Handler {
        public final WeakReference<SmartImportAdapter> owner;

        public ImportHandler(SmartImportAdapter owner) {
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (owner.get() != null)
                owner.get().handleScanResult(msg);
        }
    }

    /**
     * Accept lets the next rule decide, reject skips the directory, and stop scans it at once
     * without consulting the remaining rules.
     */
    public final byte RESULT_REJECT = 1;
    public final byte RESULT_ACCEPT = 0;
    public final byte RESULT_STOP = 16;

    /**
     * 黑名单过滤规则
     */
    public abstract class FilterRule implements ScanFilter {
        /**
         * Volatile because a PathRule clears it on one pool thread while other pool threads read
         * it in shouldScan.
         */
        public volatile boolean enabled = true;
        public String value; // value to match against

        public FilterRule(String value) {
            this.value = value;
        }
    }

    /**
     * 根据文件名进行正则匹配
     */
    public final class RegexRule extends FilterRule {
        public Pattern pattern = null;

        public RegexRule(String value) {
            super(value);
        }

        @Override
        public byte matches2(String name, String path, String pPath) {
            // String.matches requires the lowercased name to match the whole regex. "MyCache"
            // becomes "mycache" and is rejected ("my" + "cache"), while "my-cache" fails the
            // whole-string match because of the hyphen and is accepted.
            return name.toLowerCase().matches(value) ? RESULT_REJECT : RESULT_ACCEPT;
        }
    }

    /**
     * 文件名前缀检查
     */
    public class PrefixRule extends FilterRule {
        public PrefixRule(String value) {
            super(value);
        }

        @Override
        public byte matches2(String name, String path, String pPath) {
            // A name starting with value returns stop, which would force a scan. In initFilters
            // this class is added only through HiddenFileRule, which turns stop into reject.
            return name.startsWith(value) ? RESULT_STOP : RESULT_ACCEPT;
        }
    }

    /**
     * 文件名称过滤
     */
    public final class HiddenFileRule extends PrefixRule {
        public HiddenFileRule(String value) {
            super(value);
        }

        @Override
        public byte matches2(String name, String path, String pPath) {
            // With value ".", a folder such as ".thumbnails" is rejected and every other name is
            // accepted.
            return super.matches2(name, path, pPath) == RESULT_STOP ? RESULT_REJECT : RESULT_ACCEPT;
        }
    }

    public final class PathRule extends FilterRule {
        public PathRule(String value) {
            super(value);
        }

        @Override
        public byte matches2(String name, String path, String pPath) {
            // Plain string equality against the absolute path, so <root>DCIM matches but
            // <root>DCIM/Camera does not.
            if (value.equals(path)) {
                // the path is met only once, so the rule is disabled after matching
                enabled = false;
                return RESULT_REJECT;
            }
            return RESULT_ACCEPT;
        }
    }

    public final class ParentNameRule extends FilterRule {
        public String parentName;

        public ParentNameRule(String fileNameRegx, String parentNameRegx) {
            super(fileNameRegx);
            parentName = parentNameRegx;
        }


        @Override
        public byte matches2(String name, String path, String pPath) {
            // Applies only to direct children of the parent path, compared by plain equality. A
            // child whose full path matches the regex gets stop and is scanned; every other child
            // is rejected. <root>tencent/QQfile_recv matches with \w* empty, while
            // <root>tencent/MicroMsg is rejected.
            if (parentName.equals(pPath)) {
                return path.matches(value) ? RESULT_STOP : RESULT_REJECT;
            }
            return RESULT_ACCEPT;
        }

    }

    /**
     * DirectoryScanner calls this only for directories, on pool threads. For example,
     * <root>Android passes the hidden-name and regex rules and is then rejected by its PathRule. A
     * directory that no rule rejects or stops is scanned.
     */
    public final boolean shouldScan(File file) {
        String name = file.getName();
        String path = file.getAbsolutePath();
        String pPath = file.getParent();
        byte result;
        for (FilterRule rule : filterRules) {
            if (!rule.enabled)
                continue;
            result = rule.matches2(name, path, pPath);
            if (result == RESULT_REJECT) {
                return false;
            } else if (result == RESULT_STOP) {
                return true;
            }
        }
        return true;
    }

    /**
     * 将符合条件想扫描结果添加到相应列表中
     */
    public final void handleScanResult(Message message) {
        // Completion is judged by no worker currently running; otherwise the check repeats every
        // 400 ms until one passes.
        if (executor.getActiveCount() == 0) {
            Log.i("hello", (System.currentTimeMillis() - startTime) + " ms");
            // scan finished

            synchronized (this) {
            allItems = new ArrayList<BookFile>();
            // count keeps the section keys contiguous by skipping empty groups; allItems keeps the
            // order today, week, month.
            int count = 0;
            if (!todayFiles.isEmpty()) {
                sections.put(count++, todayFiles);
                allItems.addAll(todayFiles);
            }
            if (!weekFiles.isEmpty()) {
                allItems.addAll(weekFiles);
                sections.put(count++, weekFiles);
            }
            if (!monthFiles.isEmpty()) {
                allItems.addAll(monthFiles);
                sections.put(count++, monthFiles);
            }
            }

            // Setting this makes any later startScan return at once.
            scanFinished = true;
            updateButtons();
            notifyDataSetChanged();
            if (emptyView != null)
                emptyView.setVisibility(View.GONE);

        } else {
            // 扫描尚未执行完毕，稍后再检查
            handler.sendEmptyMessageDelayed(scanMessageWhat, 400);
        }
    }

    /**
     * Recursive scan runnable collecting recently modified book files.
     */
    public final class DirectoryScanner implements Runnable {
        public final File directory;

        public DirectoryScanner(File directory) {
            this.directory = directory;
        }

        @Override
        public void run() {
            // listFiles returns null for an unreadable entry or one that is not a directory; the
            // task then ends without output.
            File[] files = directory.listFiles();
            if (files == null)
                return;
            for (File file : files) {
                long modifyDate = file.lastModified();
                // A timestamp later than startTime gives a negative diff, so such a file lands in
                // the today group.
                long diff = startTime - modifyDate;// ms
                // The age check runs before the file/directory split, so a directory not modified
                // within 30 days is never descended into.
                if (diff > thirtyDaysMillis)
                    continue;

                if (file.isFile()) {
                    if (file.length() > minFileSize && AppPaths.isBookFile(file.getName().toLowerCase())) {
                        // add to list
                        BookFile bookFile = new BookFile(file.getName(), file.getAbsolutePath());
                        // The three groups are shared by all pool threads, so additions happen
                        // under the adapter's monitor.
                        synchronized (SmartImportAdapter.this) {
                            // A file modified 3 days before startTime has diff 259,200,000. That
                            // is not below 86,400,000 but is below 604,800,000, so it goes to
                            // weekFiles.
                            if (diff < dayMillis)
                                todayFiles.add(bookFile);
                            else if (diff < oneWeekMillis)
                                weekFiles.add(bookFile);
                            else
                                monthFiles.add(bookFile);
                        }
                    }
                    continue;

                }
                // directory
                if (!shouldScan(file)) {
                    // Only directories reach this point, because files always continue above.
                    continue;
                }
                try {
                    // Each subdirectory becomes its own task instead of being recursed into on
                    // this thread, so the six workers share the tree, and each completion triggers
                    // another check via afterExecute.
                    executor.execute(new DirectoryScanner(file));
                } catch (RejectedExecutionException e) {
                    // 线程池已经执行了shutdown()命令，无法再执行其他任务 java.util.concurrent.RejectedExecutionException on task
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Refreshes the labels and enabled states of all three buttons from selectedPaths and
     * allItems; row clicks, setMode and the end of the scan call it.
     */
    public void updateButtons() {
        String szAll = FormatUtils.formatResource(R.string.import_all_books, selectedPaths.size());
        // With 0 selected, "(0)" is stripped from the label. With 73 selected, the text "73" is
        // replaced by "50+". Counts from 1 to 49 are shown as formatted.
        if (selectedPaths.size() == 0)
            importAllButton.setText(szAll.replace("(0)", ""));
        else if (selectedPaths.size() >= 50)
            importAllButton.setText(szAll.replace("" + selectedPaths.size(), "50+"));
        else
            importAllButton.setText(szAll);
        // all selected
        if (isAllSelected()) {
            selectAllButton.setText(fileBrowser.getResources().getString(R.string.cancel_all_label));
        } else {
            selectAllButton.setText(fileBrowser.getResources().getString(R.string.select_all_label));
        }
        // all imported to book shelf, disable otherwise enable
        if (isAllImported()) {
            // Nothing is left to import, so all three buttons are disabled. This is also the state
            // before allItems is built, as explained in isAllImported.
            selectAllButton.setBackgroundResource(R.drawable.book_import_disable);
            selectAllButton.setEnabled(false);
            importButton.setBackgroundResource(R.drawable.book_import_disable);
            importButton.setEnabled(false);
            importAllButton.setBackgroundResource(R.drawable.book_import_disable);
            importAllButton.setEnabled(false);
        } else {
            selectAllButton.setBackgroundResource(R.drawable.book_import_button_selector);
            selectAllButton.setEnabled(true);

            // selected none
            if (isSelectionEmpty()) {
                // Both import buttons need a non-empty selection; importAllButton's label counts
                // selectedPaths, not allItems.
                importButton.setBackgroundResource(R.drawable.book_import_disable);
                importButton.setEnabled(false);
                importAllButton.setBackgroundResource(R.drawable.book_import_disable);
                importAllButton.setEnabled(false);
            } else {// enable all button and import button
                importButton.setBackgroundResource(R.drawable.book_import_button_selector);
                importButton.setEnabled(true);
                importAllButton.setBackgroundResource(R.drawable.book_import_button_selector);
                importAllButton.setEnabled(true);
            }
        }
    }

    /**
     * Is every file that is not yet imported selected
     */
    public boolean isAllSelected() {
        // ret starts false, so the result is true only when at least one file is not on the
        // bookshelf and every such file is selected. If allItems is still null, the caught
        // exception leaves false.
        boolean ret = false;
        try {
            Iterator<BookFile> it = allItems.iterator();
            while (it.hasNext()) {
                BookFile file = it.next();
                // Files already on the bookshelf are ignored, since they cannot be selected.
                if (file.isFile() && !fileBrowser.getBookshelfs().contains(file.getPath())) {
                    if (selectedPaths.contains(file.getPath()))
                        ret = true;
                    else
                        return false;
                }
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

        return ret;
    }

    /**
     * Is nothing selected
     */
    public boolean isSelectionEmpty() {
        return selectedPaths.isEmpty();
    }

    /**
     * Determine if all files in &allItems& have been imported
     */
    public boolean isAllImported() {
        // Before the scan builds allItems, iterating null throws NullPointerException, which is
        // caught so the method returns true.
        try {
            for (BookFile file : allItems) {
                if (file.isFile() && !fileBrowser.getBookshelfs().contains(file.getPath())) {
                    return false;
                }
            }
        } catch (NullPointerException ignored) {
            ignored.printStackTrace();
        }
        return true;
    }

    /**
     * scan
     */
    public void startScan() {
        // After a completed scan the earlier results stay; a new adapter is needed to rescan.
        if (scanFinished) {
            // 仅第一次允许加载
            return;
        }

        if (emptyView != null)
            emptyView.setVisibility(View.VISIBLE);

        // Set before the permission and mount checks, and read by every scanner task as the
        // reference time.
        startTime = System.currentTimeMillis();

        String state = android.os.Environment.getExternalStorageState();
        // Without read permission it returns with emptyView still visible and scanFinished false,
        // so a later call can try again.
        if (ApplicationInit.appContext.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            return;
        }
        // Nothing is submitted unless external storage reports MEDIA_MOUNTED.
        if (state.equals(android.os.Environment.MEDIA_MOUNTED)) {
            try {
                DirectoryScanner scanner = new DirectoryScanner(android.os.Environment.getExternalStorageDirectory().getAbsoluteFile());
                executor.execute(scanner);
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }

    }

    /**
     * import all selected files to reading module
     */
    public void importSelected() {
        // The waiting indicator is shown on the calling thread before the work moves to
        // NetExecutors.
        this.fileBrowser.showWaiting(R.string.import_display, true);
        NetExecutors.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // With an empty selection nothing further happens, so onImportDone is not called.
                if (selectedPaths.size() > 0) {
                    // The list is handed to BookShelfHelper.addPathsAsync and cleared right after,
                    // then refreshBookshelfPaths and onImportDone(0x01) run on the same background
                    // thread.
                    BookShelfHelper.addPathsAsync(selectedPaths);
                    selectedPaths.clear();
                    fileBrowser.refreshBookshelfPaths();

                    fileBrowser.onImportDone(0x01);
                }
            }
        });

    }

    public boolean isScanFinished() {
        return scanFinished;
    }

    /**
     * delete the selected files
     */
    public void deleteSelected() {

        // Deletion through fileBrowser and the bookshelf refresh run on a NetExecutors thread, and
        // list updates are posted back afterwards.
        fileBrowser.showWaiting(R.string.filedeleteprogresslabel, true);
        NetExecutors.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (selectedPaths.size() > 0) {

                    fileBrowser.deleteFiles(selectedPaths);

                    fileBrowser.refreshBookshelfPaths();

                    // Posted to handler, the same Handler that delivers scan results, so allItems,
                    // the groups and selectedPaths change on that handler's thread rather than the
                    // background one.
                    handler.post(new Runnable() {
                    @Override
                    public void run() {
                    try {
                        // update data and view
                        for (String str : selectedPaths) {
                            // Linear search for each selected path. Only the first match is
                            // removed from allItems and from its group via removeItem, so deleting
                            // two of three files leaves one row behind.
                            final int len = allItems.size();
                            int index = 0;
                            for (; index < len; index++) {
                                if (allItems.get(index)
                                        .getPath() != null
                                        && allItems.get(index)
                                        .getPath()
                                        .equals(str)) {
                                    BookFile remove = allItems.remove(index);
                                    removeItem(remove);
                                    break;
                                }
                            }
                            // Runs for every selected path, including a path that was not found in
                            // allItems.
                            FileUtils.deleteSafely(new File(str));
                        }
                        selectedPaths.clear();

                        fileBrowser.onImportDone(0x00);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    }
                    });
                }
            }
        });

    }

    @Override
    public final BookFile getSectionItem(int index, int numInSec) {
        // index is a section key from 0 to count−1, and numInSec is the position inside that
        // group.
        return null == sections ? null : sections.get(index).get(numInSec);
    }

    @Override
    public final int getSectionCount() {
        return sections.size();
    }

    @Override
    public final int getSectionItemCount(int index) {
        return sections.get(index).size();
    }

    @Override
    public final long getSectionItemId(int index, int numInSec) {
        // Every row reports the same id, 0.
        return 0;
    }

    public final <E> void addItem(List<E> list, E file) {
        list.add(file);
    }

    @Override
    public final View getSectionHeaderView(int index, View convertView, ViewGroup parent) {
        // The header layout is inflated only when no view is offered for reuse.
        if (convertView == null) {
            LayoutInflater li = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = li.inflate(R.layout.smart_import_header_item, null);
        }
        String sectionText = sections.get(index).getSection();

        TextView tv = ((TextView) convertView.findViewById(R.id.textItem));
        tv.setText(sectionText);

        // The title is hidden when its group is empty, for example after deleteSelected removes
        // the group's last file.
        if (sections.get(index).isEmpty()) {
            convertView.findViewById(R.id.textItem).setVisibility(View.GONE);
        } else {
            convertView.findViewById(R.id.textItem).setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Caches the row's child views and is stored as the row tag, so recycled rows skip repeated
     * findViewById calls.
     */
    public class ViewHolder {
        public TextView description;
        public TextView importedLabel;
        public TextView checkIcon;
        public TextView fileTypeLabel;
        public ImageView moreIcon;
        public ImageView fileIcon;
        public TextView nameLabel;
        public LinearLayout itemLayout;


        public void bindViews(View convertView) {
            description = (TextView) convertView.findViewById(R.id.discript);
            // importedLabel is bound to R.id.check and shows the already-imported text.
            importedLabel = (TextView) convertView.findViewById(R.id.check);
            fileTypeLabel = (TextView) convertView.findViewById(R.id.file_type);
            moreIcon = (ImageView) convertView.findViewById(R.id.more_file);
            fileIcon = (ImageView) convertView.findViewById(R.id.file_icon);
            nameLabel = (TextView) convertView.findViewById(R.id.name);
            itemLayout = (LinearLayout) convertView.findViewById(R.id.LinearLayout03);
            checkIcon = (TextView) convertView.findViewById(R.id.checkIcon);
        }
    }

    ;

    @Override
    public final View getSectionItemView(int section, int position, View convertView, ViewGroup parent) {

        ViewHolder item;
        if (convertView == null) {
            item = new ViewHolder();
            convertView = View.inflate(fileBrowser, R.layout.file_list_item, null);
            item.bindViews(convertView);
            convertView.setTag(item);
        } else {
            item = (ViewHolder) convertView.getTag();
        }

        BookFile bookFile;
        try {
            // A position past the end of the group falls back to its first item. Any exception
            // leaves bookFile null, and the row is returned unchanged.
            if (position < sections.get(section).size())
                bookFile = sections.get(section).get(position);
            else
                bookFile = sections.get(section).get(0);
        } catch (Exception e) {
            e.printStackTrace();
            bookFile = null;
        }

        if (bookFile == null)
            return convertView;

        try {
            item.fileIcon.setVisibility(View.VISIBLE);
            item.description.setVisibility(View.VISIBLE);
            item.nameLabel.setVisibility(View.VISIBLE);

            String path = bookFile.getNameWithoutExtension();
            // When the name contains "/sdcard/", the first 21 characters are replaced with the
            // bookstore label.
            if (path.contains("/sdcard/"))
                path = fileBrowser.getString(R.string.common_label_bookStore) + path.substring(21);
            item.nameLabel.setText(TextFormatter.translateIfNeeded(path));

            item.nameLabel.setTextSize(20f);
            item.nameLabel.setSingleLine();
            item.nameLabel.setEllipsize(TextUtils.TruncateAt.END);

            // The click listener captures this final copy, and every bind installs a fresh
            // listener, so a recycled row always acts on the file it currently shows.
            final BookFile file = bookFile;// save the filePath to avoid bug

            if (!bookFile.isFile()) {
                item.fileIcon.setImageResource(R.drawable.folder);
                item.fileTypeLabel.setVisibility(View.GONE);
            } else {
                item.fileIcon.setImageResource(R.drawable.file_type);
                item.fileTypeLabel.setVisibility(View.VISIBLE);
                item.fileTypeLabel.setText(bookFile.getTypeLabel());
            }

            item.moreIcon.setImageResource(R.drawable.right_more_selector);
            item.description.setText(bookFile.getSizeLabel(fileBrowser));
            item.moreIcon.setVisibility(View.GONE);

            // Files not on the bookshelf get a checkbox; files already imported get the imported
            // label and no click action.
            if (bookFile.isFile()) {
                //judge if it has been imported
                if (!fileBrowser.getBookshelfs().contains(bookFile.getPath())) {
                    item.itemLayout.setVisibility(View.VISIBLE);
                    item.checkIcon.setVisibility(View.VISIBLE);
                    item.importedLabel.setVisibility(View.GONE);
                    // The checkbox is reset from selectedPaths on every bind, so a recycled row
                    // never keeps another file's checked state.
                    if (selectedPaths.contains(bookFile.getPath()))// already chosen
                        item.checkIcon.setBackgroundResource(R.drawable.checkbox_2_sel);
                    else
                        item.checkIcon.setBackgroundResource(R.drawable.checkbox_2_unsel);

                    item.itemLayout.setOnClickListener(new View.OnClickListener() {
                        // select toggled
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            // The click toggles the path in selectedPaths, updates the checkbox in
                            // place, then calls updateButtons so counts and enabled states follow.
                            if (selectedPaths.contains(file.getPath())) {// cancel the check
                                item.checkIcon.setBackgroundResource(R.drawable.checkbox_2_unsel);
                                item.importedLabel.setText("");
                                selectedPaths.remove(file.getPath());
                            } else {// choose the check-file
                                item.importedLabel.setText("");
                                selectedPaths.add(file.getPath());
                                item.checkIcon.setBackgroundResource(R.drawable.checkbox_2_sel);
                            }
                            // update buttons
                            updateButtons();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else {
                    // Clearing the listener matters on a recycled row that earlier showed a
                    // selectable file.
                    item.checkIcon.setVisibility(View.GONE);
                    item.importedLabel.setVisibility(View.VISIBLE);
                    item.importedLabel.setBackgroundResource(R.color.android_white);
                    item.importedLabel.setText(R.string.file_been_imported);
                    item.importedLabel.setTextSize(18f);
                    item.importedLabel.setTextColor(fileBrowser.getResources().getColor(R.color.alpha_gray));
                    item.itemLayout.setOnClickListener(null);
                    item.itemLayout.setVisibility(View.VISIBLE);
                }
            } else {
                // A non-file entry is shown as imported if its path is on the bookshelf; otherwise
                // the whole item layout is hidden.
                if (fileBrowser.getBookshelfs().contains(bookFile.getPath())) {
                    item.checkIcon.setVisibility(View.GONE);
                    item.importedLabel.setVisibility(View.VISIBLE);
                    item.importedLabel.setBackgroundResource(R.color.android_white);
                    item.importedLabel.setText(R.string.file_been_imported);
                    item.importedLabel.setTextSize(18f);
                    item.importedLabel.setTextColor(fileBrowser.getResources().getColor(R.color.alpha_gray));
                    item.itemLayout.setOnClickListener(null);
                    item.itemLayout.setVisibility(View.VISIBLE);
                } else {
                    // not imported
                    item.moreIcon.setVisibility(View.VISIBLE);
                    item.itemLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception ignored) {
        }
        return convertView;

    }

    /**
     * Mode 1 clears the selection and then adds every file in allItems that is not on the
     * bookshelf; with allItems still null the selection stays empty. Mode 2 clears it, and mode 0
     * or any other value leaves it as is.
     */
    public void setMode(int mode) {
        this.mode = mode;

        switch (this.mode) {
            case 0:
                break;
            case 1:
                // select every file that is not imported yet
                selectedPaths.clear();
                ArrayList<BookFile> items = allItems;
                try {
                    if (null != items) {
                        for (BookFile file : items) {
                            if (file.isFile() && !fileBrowser.getBookshelfs().contains(file.getPath())) {
                                selectedPaths.add(file.getPath());
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                selectedPaths.clear();
                break;
            default:
                break;
        }

        // update button states
        updateButtons();
        // Rows are redrawn so their checkboxes match the new selection.
        notifyDataSetChanged();
    }
}
