/*
 * Shows the user's reading history as a list inside a favorites page and lets them reopen an
 * entry, delete one entry, or clear them all. Rows come from loadHistoryData, which reads the
 * record DAO on a background thread and fills in cover URLs from bookshelf or ndl records. The
 * result is posted back to the UI thread into showHistoryList, which swaps between the empty and
 * has-data layouts. Opening an entry either hands it to NdActionHelper or builds a reader Intent
 * off the UI thread, based on the file's extension. Deletions also run in the background and then
 * call onDestroyView, which in this class reloads the list. onInit must inflate rootView and run
 * initViews before any list is shown, because the adapter and layouts are created there.
 */
package com.tormelin.favorite;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.bookread.text.ReadIntentHelper;
import com.tormelin.bookread.umd.UMDContents;
import com.tormelin.bookshelf.BookShelfHelper;
import com.tormelin.bookshelf.BookShelfItem;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.widget.dialog.CommonDialog;
import com.tormelin.favorite.data.HistoryData;
import com.tormelin.mainutil.RarBrowserLauncher;
import com.tormelin.utils.dialog.SimpleDialog;
import com.tormelin.zone.BookFileUtils;
import com.tormelin.zone.ndaction.NdActionHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.adapter.HistoryAdapter;
import app.bookdb.DatabaseHolder;
import app.data.AppUtils;
import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import app.filebrowser.BookFile;
import app.sort.FileNameComparator;
import app.store.NdlInfo;
import app.db.support.BackgroundExecutor;
import app.text2.StringUtils;
import app.zip.Archive;
import app.zip.ArchiveFactory;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 显示历史记录的页面
 *
 */
public class HistoryFragment extends FavoriteBaseFragment {

    /**
     * Action codes for showItemDialog: a long press opens the ACTION_OPEN_MENU menu, and that
     * menu's rows lead to the two delete actions.
     */
    public static final int ACTION_DELETE_ITEM = 0;
    public static final int ACTION_DELETE_ALL = 1;
    public static final int ACTION_OPEN_MENU = 2;
    /**
     * View states accepted by setViewState; any other value leaves the layouts unchanged.
     */
    public static final int STATE_EMPTY = 1;
    public static final int STATE_HAS_DATA = 2;

    public HistoryAdapter historyAdapter; // 历史记录列表的数据容器
    /**
     * Row limit passed to loadHistoryData. It is restored from the "favorites_amount" saved-state
     * key and defaults to 0, which loads up to 9999 rows.
     */
    public int favoritesAmount;
    public ListView listView;
    public View noneLayout;
    public View hasDataLayout;
    public View rootView;
    public ImageView noneImage;
    public TextView noneText;
    public TextView noneDetail;
    public TextView titleView;
    public SmartRefreshLayout refreshLayout;

    public HistoryFragment() {
        super(0);
    }

    /**
     * 列表的点击事件
     */
    public OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Each row view carries its HistoryData as the view tag. Rows without one open
            // nothing, but the click is still tracked.
            Object object = view.getTag();
            if (null != object && object instanceof HistoryData) {
                HistoryData historyData = (HistoryData) object;
                openHistoryItem(activity, historyData);
            }

            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        }
    };

    /**
     * 长按弹出单条历史记录的操作菜单
     */
    public OnItemLongClickListener itemLongClickListener = new OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            Object object = view.getTag();
            if (null != object && object instanceof HistoryData) {

                HistoryData historyData = (HistoryData) object;

                // A menu is shown only while the host activity is alive, since a dialog on a
                // finishing or destroyed activity cannot be shown. Returning true consumes the
                // long press.
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {

                } else {
                    showItemDialog(ACTION_OPEN_MENU, historyData);
                }
            }
            return true;
        }
    };

    /**
     * 打开对应的历史记录
     *
     * @param historyData 历史记录
     */
    public static void openHistoryItem(final Activity activity, final HistoryData historyData) {
        // An entry with a non-empty chapter URL is opened at once through NdActionHelper. Every
        // other entry takes the file-based path below.
        if (null != historyData.getChapterURL() && !historyData.getChapterURL().equals("")) {
            NdActionHelper.with(activity).openHistory(historyData);
            return;
        }

        // Building the intent touches the database, the file system and archives, so it runs on a
        // background thread. The weak reference keeps that task from holding the activity alive.
        final WeakReference<Activity> activityRef = new WeakReference<Activity>(activity);
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Activity activity = activityRef.get();
                if (activity == null) {
                    return;
                }

                // A null intent means the file is missing, the type is unrecognised, or the
                // archive could not be read; nothing is launched and the history is not changed
                // further.
                Intent intent = buildReadIntent(activity, historyData);
                if (intent == null) {
                    return;
                }

                ActivityRunner.runOnUiThread(activityRef.get(), new Runnable() {
                    @Override
                    public void run() {
                        Activity hostActivity = activityRef.get();
                        // The activity is checked again on the UI thread because it may have been
                        // destroyed between posting and running.
                        if (DeviceUtils2.isActivityDestroyed(hostActivity)) {
                            return;
                        }

                        hostActivity.startActivity(intent);
                    }
                });
            }
        });
    }

    /**
     * 根据文件类型构造阅读用的Intent
     */
    public static Intent buildReadIntent(Activity activity, final HistoryData data) {
        // Both branches stamp the current time as the read time for this book ID and path. This
        // happens before the existence check, so it also runs when the file turns out to be
        // missing.
        String bookId = data.getBookID();

        if (TextUtils.isEmpty(bookId)) {
            BookShelfHelper.updateReadTime(System.currentTimeMillis(), bookId, data.getFilePath());
        } else {
            BookShelfHelper.updateReadTime(System.currentTimeMillis(), bookId, data.getFilePath());
        }

        // A missing file shows a toast and yields null, so openHistoryItem starts nothing.
        File file = new File(data.getFilePath());
        if (!file.exists()) {
            ToastUtil.showToast(R.string.common_message_fileNotExist);
            return null;
        }

        String fileName = data.getFilePath();
        // The extension is taken from the last '.' and lowercased, so "/sd/Book.TXT" gives ".txt".
        // With no dot, lastIndexOf gives -1, max clamps it to 0, the whole path is kept, and no
        // branch matches.
        String extensionName = fileName.substring(Math.max(0, fileName.lastIndexOf('.'))).toLowerCase();
        Bundle bundle = new Bundle();

        ReadIntentHelper.ReadIntentBuilder builder = new ReadIntentHelper.ReadIntentBuilder(activity);
        // Set before any buildIntent call below, so every builder-made intent in this method is
        // built with it.
        builder.fromHistory = true;
        // .txt
        if (extensionName.equals(".txt")) {
            // Plain text reopens at the saved position, which is passed as the byte excursion plus
            // section and actual offsets under the keys the reader reads.
            Intent intent = builder.buildIntent(builder.context);

            String filePath = data.getFilePath();
            data.getChapterURL();
            bundle.putString("absolutePath", filePath);
            bundle.putLong("file_location", data.getMarkExcursion());
            bundle.putInt("sectOffset", data.getSectOffset());
            bundle.putInt("actualOffset", data.getOffset());
            intent.putExtras(bundle);

            return intent;
        } else if (extensionName.equals(".zip")) {
            // A zip whose archive cannot be opened, or whose entry lists are null, yields null.
            Archive archive = ArchiveFactory.open(fileName);
            if (null == archive) {
                return null;
            }

            List<BookFile> html_fileList = new ArrayList<BookFile>();
            ArrayList<String> filePathList = new ArrayList<String>();
            ArrayList<String> fileIDList = new ArrayList<String>();

            // objectLst is sorted by file name and later passed whole as the "fileList" extra.
            // fileList supplies the entry positions used as chapter IDs.
            ArrayList objectLst = archive.listEntries();
            ArrayList<String> fileList = archive.getEntries();
            if (objectLst == null) {
                return null;
            }

            if (fileList == null) {
                return null;
            }

            FileNameComparator fileNameComparator = new FileNameComparator(activity);
            int position = -1;
            Collections.sort(objectLst, fileNameComparator);
            // Only HTML and text entries are kept as chapters. Each one records its position i in
            // fileList, so it can still be matched to the stored chapterIndex after sorting.
            for (int i = 0; i < fileList.size(); ++i) {
                String filename = fileList.get(i);
                if (AppUtils.endsWithAnySuffix(filename, R.array.fileEndingHTML)
                        || AppUtils.endsWithAnySuffix(filename, R.array.fileEndingText)) {
                    BookFile bookFile = new BookFile(filename);
                    bookFile.index = i;
                    html_fileList.add(bookFile);
                }
            }

            Collections.sort(html_fileList, fileNameComparator);
            // position becomes the sorted index of the chapter whose original entry index equals
            // the saved chapterIndex, and stays -1 if none matches. For entries [img.jpg, b.htm,
            // a.htm] with chapterIndex 1, a comparator that puts a.htm first gives filePathList
            // [a.htm, b.htm], IDs ["2","1"], and position 1.
            for (int j = 0; j < html_fileList.size(); j++) {
                filePathList.add(html_fileList.get(j).getName());
                int index = html_fileList.get(j).getIndex();
                fileIDList.add(Integer.toString(index));
                if (index == data.getChapterIndex()) {
                    position = j;
                }
            }

            // The saved chapter's own suffix picks the reader. A text chapter goes through the
            // builder fields, an HTML chapter gets the full entry lists in the bundle, and any
            // other suffix falls through to the null at the end.
            if (endsWithAny(data.getChapterName(), activity.getResources().getStringArray(R.array.fileEndingText))) {
                builder.bookName = BookFileUtils.resolveBookName(null, data.getFilePath());
                builder.absolutePath = data.getFilePath();
                builder.chapterName = data.getChapterName();
                builder.fileLocation = data.getMarkExcursion();
                builder.sectOffset = data.getSectOffset();
                builder.actualOffset = data.getOffset();
                builder.chapterIndex = data.getChapterIndex();

                Intent intent = builder.buildIntent(builder.context);
                bundle.putString("from", "RARBrowser");
                intent.putExtras(bundle);

                return intent;
            } else if (endsWithAny(data.getChapterName(),
                    activity.getResources().getStringArray(R.array.fileEndingHTML))) {

                // 该机型直接返回，不进入阅读
                if (Build.MODEL != null && "SM-N7507".equalsIgnoreCase(Build.MODEL)) {
                    return null;
                }

                // HTML chapters need the sorted chapter names, their entry IDs and the starting
                // position so the reader can page between entries of the same archive.
                Intent intent = builder.buildIntent(builder.context);
                bundle.putString("chapterName", data.getChapterName());
                bundle.putString("absolutePath", data.getFilePath());
                bundle.putLong("file_location", data.getMarkExcursion());
                bundle.putInt("sectOffset", data.getSectOffset());
                bundle.putInt("actualOffset", data.getOffset());
                bundle.putInt("chapterIndex", data.getChapterIndex());
                bundle.putString("from", "RARBrowser");
                bundle.putStringArrayList("filePathList", filePathList);
                bundle.putStringArrayList("fileList", objectLst);
                bundle.putStringArrayList("compressEntryIdList", fileIDList);
                bundle.putInt("filePosition", position);
                bundle.putString("compressFileAbsolutePath", fileName);
                intent.putExtras(bundle);

                return intent;
            }
        }
        else if (extensionName.equals(".rar")) {
            // RAR files are handed to RarBrowserLauncher. Its onPrepare callback writes the saved
            // chapter name, index and percentage back into the history record, and any exception
            // there is caught and ignored.
            return RarBrowserLauncher.createReadIntent(activity, data.getFilePath(), data.getChapterName(),
                    new RarBrowserLauncher.Callback(0) {
                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onPrepare() {
                            try {
                                DatabaseHolder.getRecordDao().updateHistoryProgress(data.getFilePath(), data.getChapterName(), data.getChapterIndex(), data.getPercentum());
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        }
                    });
        }
        // .html
        else if (extensionName.equals(".html") || extensionName.equals(".htm")) {
            // .html and .htm files use the same position extras as plain text, with no chapter
            // index.
            Intent intent = builder.buildIntent(builder.context);
            bundle.putString("absolutePath", data.getFilePath());
            bundle.putLong("file_location", data.getMarkExcursion());
            bundle.putInt("sectOffset", data.getSectOffset());
            bundle.putInt("actualOffset", data.getOffset());
            intent.putExtras(bundle);
            return intent;
        }
        // .umd
        else if (extensionName.endsWith(".umd")) {
            // UMD files open the UMDContents screen with only the path, so no saved position is
            // passed to it.
            Intent intent = new Intent(activity, UMDContents.class);
            intent.putExtra("absolutePath", data.getFilePath());
            intent.putExtra("from", "FileBrowser");
            return intent;
        }
        // .epub
        else if (extensionName.endsWith(".epub")) {
            // EPUB adds chapterIndex to the text extras so the reader can return to the saved
            // chapter.
            Intent intent = builder.buildIntent(builder.context);
            bundle.putString("absolutePath", data.getFilePath());
            bundle.putLong("file_location", data.getMarkExcursion());
            bundle.putInt("sectOffset", data.getSectOffset());
            bundle.putInt("actualOffset", data.getOffset());
            bundle.putInt("chapterIndex", data.getChapterIndex());
            intent.putExtras(bundle);
            return intent;
        }

        // An unrecognised extension yields null, so opening such an entry does nothing beyond the
        // read-time update.
        return null;
    }

    /**
     * A case-sensitive suffix test; it returns false for an empty endings array.
     */
    public static boolean endsWithAny(String path, String[] endings) {
        for (String ending : endings) {
            if (path.endsWith(ending)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 清空历史记录的数据
     */
    public static void deleteAllHistoryTask(final HistoryFragment fragment) {
        // The clear runs on a background thread and any database exception is ignored. The list is
        // then reloaded on the UI thread, but only if the fragment has not been collected.
        final WeakReference<HistoryFragment> fragmentRef = new WeakReference<HistoryFragment>(fragment);

        BackgroundExecutor.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    DatabaseHolder.getRecordDao().clearHistory();
                } catch (Exception e) {
                    e.getMessage();
                }

                HistoryFragment fragment = fragmentRef.get();
                if (fragment == null) {
                    return;
                }

                // Posting through rootView runs the reload on the UI thread that owns the
                // fragment's views.
                ActivityRunner.postOnView(fragment.rootView, new Runnable() {
                    @Override
                    public void run() {
                        HistoryFragment fragment = fragmentRef.get();

                        if (fragment == null) {
                            return;
                        }

                        // In this class onDestroyView reloads the history from the database, so
                        // calling it here refreshes the list rather than tearing it down.
                        fragment.onDestroyView();
                    }
                });
            }
        });
    }

    /**
     * 删除单独一条历史记录的数据
     */
    public static void deleteHistoryTask(final HistoryFragment fragment, final HistoryData data) {
        final WeakReference<HistoryFragment> fragmentRef = new WeakReference<HistoryFragment>(fragment);

        BackgroundExecutor.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    // The entry is removed by file path from two stores inside one try. If the
                    // first removal throws, the second is skipped.
                    DatabaseHolder.getRecordDao().removeHistory(data.getFilePath());
                    BackgroundExecutor.getRecordDao().deleteByFilePath(data.getFilePath());
                } catch (Exception e) {
                    e.getMessage();
                }

                HistoryFragment fragment = fragmentRef.get();
                if (fragment == null) {
                    return;
                }

                ActivityRunner.postOnView(fragment.rootView, new Runnable() {
                    @Override
                    public void run() {
                        HistoryFragment fragment = fragmentRef.get();
                        if (fragment == null) {
                            return;
                        }

                        fragment.onDestroyView();
                    }
                });
            }
        });
    }

    /**
     * 将数据显示在页面上
     */
    public final void showHistoryList(ArrayList<HistoryData> dataList) {
        // historyAdapter is created in initViews, so this must run after onInit. A null list from
        // loadHistoryData is passed straight to the adapter, and its count then decides the
        // layout.
        historyAdapter.setDataArray(dataList);
        historyAdapter.notifyDataSetChanged();

        setViewState(historyAdapter != null && historyAdapter.getCount() > 0 ? STATE_HAS_DATA : STATE_EMPTY);
    }

    @Override
    public void onStart() {
    }

    @Override
    public View getContentView() {
        return rootView;
    }

    @Override
    public void onViewCreated() {

    }

    @Override
    public void showView() {
        super.showView();
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        // rootView must exist before initViews, which finds every child view in it.
        rootView = View.inflate(activity, R.layout.label_nddata, null);

        // Restored before any load so the first reload uses the same row limit.
        favoritesAmount = savedInstanceState != null ? savedInstanceState.getInt("favorites_amount", 0) : 0;
        prepareData();
        initViews();
    }

    @Override
    public void onResume() {
    }

    @Override
    @SensorsDataInstrumented
    public boolean onMenuItemSelected(MenuItem item) {

        boolean isHappened = false;
        switch (item.getItemId()) {
            // 999 is the ID of the clear-list item added in onCreateOptionsMenu. It opens the same
            // confirm-then-clear flow as ACTION_DELETE_ALL.
            case 999: {
                isHappened = true;

                SimpleDialog dialog = new SimpleDialog(activity, 0, R.string.history_message_isDelAllHistory,
                        R.string.cancel, R.string.common_btn_confirm);

                if (activity.isFinishing() || activity.isDestroyed()) {

                } else {
                    dialog.show();
                }

                // The callback is attached after show. doButton2, the confirm button, starts the
                // background clear, and doButton1 only dismisses.
                dialog.callback = new SimpleDialog.ButtonCallback() {

                    @Override
                    public void doButton2() {
                        dialog.dismiss();
                        deleteAllHistoryTask(HistoryFragment.this);
                    }

                    @Override
                    public void doButton1() {
                        dialog.dismiss();
                    }
                };

                dialog.setCanceledOnTouchOutside(true);
            }
            break;
            default:
                SensorsDataAutoTrackHelper.trackMenuItem(this, item);
                break;
        }

        SensorsDataAutoTrackHelper.trackMenuItem(this, item);

        // Returns true only for the clear-list item, so any other item is reported as unhandled.
        return isHappened;
    }

    /**
     * 准备数据
     */
    private void prepareData() {
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // Both pull-to-refresh and load-more are turned off, so the layout acts only as a
        // container for the list.
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refresh_group);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        noneLayout = rootView.findViewById(R.id.layout_none);
        // The page starts in the empty state with its placeholder image and text; showHistoryList
        // switches it once data arrives.
        noneLayout.setVisibility(View.VISIBLE);
        noneImage = (ImageView) rootView.findViewById(R.id.image);
        noneImage.setImageResource(R.drawable.no_date_icon_style_1);
        noneText = (TextView) rootView.findViewById(R.id.text);
        noneText.setText(R.string.history_none);
        noneDetail = (TextView) rootView.findViewById(R.id.detail);
        noneDetail.setVisibility(View.INVISIBLE);
        hasDataLayout = rootView.findViewById(R.id.layout_has);
        hasDataLayout.setVisibility(View.GONE);
        listView = (ListView) rootView.findViewById(R.id.listView);
        listView.setDrawSelectorOnTop(false);
        listView.setScrollingCacheEnabled(false);
        // The selector, dividers and cache colour are made transparent and the divider height set
        // to zero, so the rows draw their own separation.
        listView.setSelector(activity.getResources().getDrawable(R.color.transparent));
        listView.setDivider(activity.getResources().getDrawable(R.color.transparent));
        listView.setDividerHeight(0);
        listView.setCacheColorHint(activity.getResources().getColor(R.color.transparent));
        listView.setFadingEdgeLength(0);
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnItemLongClickListener(itemLongClickListener);
        // The adapter starts with no data. Rows arrive through showHistoryList after a background
        // load.
        historyAdapter = new HistoryAdapter(activity, null);
        listView.setAdapter(historyAdapter);
    }

    private void setViewState(int state) {
        switch (state) {
            case STATE_EMPTY: {
                // The null checks let this run even if the views were never looked up.
                if (noneLayout != null) {
                    noneLayout.setVisibility(View.VISIBLE);
                }
                if (hasDataLayout != null) {
                    hasDataLayout.setVisibility(View.GONE);
                }
            }
            break;
            case STATE_HAS_DATA: {
                if (noneLayout != null) {
                    noneLayout.setVisibility(View.GONE);
                }
                if (hasDataLayout != null) {
                    hasDataLayout.setVisibility(View.VISIBLE);
                }
            }
            break;
        }
    }

    /**
     * A null entry is ignored for every action.
     */
    public final void showItemDialog(int action, final HistoryData historyData) {
        if (null == historyData) {
            return;

        }

        switch (action) {
            case ACTION_OPEN_MENU: {
                CommonDialog.CommonDialogBuilder commonDialogBuilder = new CommonDialog.CommonDialogBuilder(activity, R.style.new_dialog, true);

                // 正文
                commonDialogBuilder.setItems(R.array.history_operation_2, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int index) {
                        dialog.dismiss();
                        // The tapped row index is shifted by one, so row 0 reaches case 1 and row
                        // 1 reaches case 2. Reaching case 0 would take a row index of -1.
                        switch (index + 1) {
                            case 0: // 阅读
                                openHistoryItem(activity, historyData);
                                break;
                            case 1: // 删除
                                if (activity.isFinishing() || activity.isDestroyed()) {

                                } else {
                                    showItemDialog(ACTION_DELETE_ITEM, historyData);
                                }
                                break;
                            case 2: // 删除全部
                                if (activity.isFinishing() || activity.isDestroyed()) {

                                } else {
                                    showItemDialog(ACTION_DELETE_ALL, historyData);
                                }
                                break;

                            default:
                                break;
                        }

                        SensorsDataAutoTrackHelper.trackDialog(dialog, index);
                    }
                });
                // Centering must be set on the builder params before create, which builds the
                // dialog from them.
                commonDialogBuilder.params.centered = true;
                CommonDialog commonDialog = commonDialogBuilder.create();
                // Like every dialog here, it is shown only while the activity is alive.
                if (activity.isFinishing() || activity.isDestroyed()) {

                } else {
                    commonDialog.show();
                }
                break;
            }
            case ACTION_DELETE_ALL: {
                // Asks before clearing everything. The entry passed in is not used in this branch.
                final SimpleDialog dialog = new SimpleDialog(activity, 0, R.string.history_message_isDelAllHistory,
                        R.string.cancel, R.string.common_btn_confirm);

                if (activity.isFinishing() || activity.isDestroyed()) {

                } else {
                    dialog.show();
                }

                dialog.callback = new SimpleDialog.ButtonCallback() {

                    @Override
                    public void doButton2() {
                        dialog.dismiss();
                        deleteAllHistoryTask(HistoryFragment.this);

                    }

                    @Override
                    public void doButton1() {
                        dialog.dismiss();
                    }
                };
                dialog.setCanceledOnTouchOutside(true);
                break;
            }
            case ACTION_DELETE_ITEM: {
                // Asks before deleting just this entry, which is then removed by its file path.
                final SimpleDialog dialog = new SimpleDialog(activity, 0, R.string.history_message_isDelTheHistory,
                        R.string.cancel, R.string.common_btn_confirm);

                if (activity.isFinishing() || activity.isDestroyed()) {

                } else {
                    dialog.show();
                }

                dialog.callback = new SimpleDialog.ButtonCallback() {

                    @Override
                    public void doButton2() {
                        dialog.dismiss();
                        deleteHistoryTask(HistoryFragment.this, historyData);
                    }

                    @Override
                    public void doButton1() {
                        dialog.dismiss();
                    }
                };
                dialog.setCanceledOnTouchOutside(true);
                break;
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The ID 999 must match the case in onMenuItemSelected.
        MenuItem menuItem = menu.add(0, 999, 0, R.string.clear_list);

        menuItem.setIcon(R.drawable.history_clear_selector);
        return true;
    }

    @Override
    public void onDestroyView() {
        // Rather than releasing views, this override reloads the history in the background and
        // shows it. The delete tasks rely on this to refresh the list.
        final WeakReference<HistoryFragment> fragmentRef = new WeakReference<HistoryFragment>(HistoryFragment.this);

        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Loads up to favoritesAmount rows, or 9999 when it is 0 or less, off the UI
                // thread.
                final ArrayList<HistoryData> historyDatas = loadHistoryData(favoritesAmount);

                HistoryFragment fragment = fragmentRef.get();
                if (fragment == null) {
                    return;
                }

                // The result is shown on the UI thread only if the fragment still exists there.
                ActivityRunner.runOnUiThread(fragment.activity, new Runnable() {
                    @Override
                    public void run() {
                        HistoryFragment fragment = fragmentRef.get();

                        if (fragment == null) {
                            return;
                        }

                        fragment.showHistoryList(historyDatas);
                    }
                });
            }
        });
    }

    @Override
    public void onDestroy() {

    }

    /**
     * 获取历史记录信息
     *
     * @param amount 如果小于等于0，则最多取9999条
     */
    public static ArrayList<HistoryData> loadHistoryData(int amount) {
        // Returns null when the DAO is unavailable or the query returns null, and otherwise a new
        // ArrayList of the rows with covers filled in.
        List<HistoryData> histories = null;
        if (DatabaseHolder.getRecordDao() != null) {
            histories = DatabaseHolder.getRecordDao().getHistoryByTypes(true, amount <= 0 ? 9999 : amount);
        }
        if (histories != null) {

            for (HistoryData history : histories) {
                // 如果是书架上的书，则从书架上取cover
                if (!TextUtils.isEmpty(history.getBookID()) && !history.getBookID().equals("0")) {
                    // A book ID of "0" is treated like an empty one. For shelf books, the first
                    // matching shelf item supplies the cover, preferring imgUrl and falling back
                    // to bookCover.
                    List<BookShelfItem> items = BackgroundExecutor.getBookShelfDao().getAllByBookId(history.getBookID());
                    if (items != null && !items.isEmpty()) {
                        BookShelfItem item = items.get(0);
                        if (item != null) {
                            history.coverUrl = StringUtils.isEmpty(item.imgUrl) ? item.bookCover
                                    : item.imgUrl;
                        }
                    }
                }
                // 如果相应bookId在ndl里存在，则从ndl里取cover
                if (StringUtils.isEmpty(history.coverUrl)) {
                    // The ndl record is consulted only when the shelf gave no cover, so a shelf
                    // cover always wins.
                    NdlInfo ndl = BackgroundExecutor.getNdlManager()
                            .findByBookId(history.bookID);
                    if (ndl != null) {
                        history.coverUrl = ndl.imgUrl;
                    }
                }
            }
            // Copied into an ArrayList because showHistoryList and the adapter take that type.
            return new ArrayList<HistoryData>(histories);
        } else {
            return null;
        }
    }
}
