/*
 * Runs a bookshelf screen by loading the items of the current group off the main thread, storing
 * them in the model and pushing a snapshot to the view together with a drag listener. That
 * listener turns a drop of one book onto another into a new folder, or moves a book into a folder
 * it was dropped on. Other paths open or delete items, create groups, remove records whose local
 * files are gone and copy covers into their expected paths. Server shelf info and ad slots are
 * also requested here. Background work holds the presenter only through a WeakReference and
 * re-checks it before touching the UI. onCreate must run first, because it creates the handler,
 * the DAO, the file filter and the drag listener that the other methods read.
 */
package com.tormelin.bookshelf;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSONObject;
import com.tormelin.AccountHelper;
import com.tormelin.HttpRequestFactory;
import com.tormelin.R;
import com.tormelin.advertise.AdvertiseConverter;
import com.tormelin.advertise.AdvertiseHelper;
import com.tormelin.bookread.text.advertise.AdManager;
import com.tormelin.common.data.ObjectPoolCenter;
import com.tormelin.db.entity.ItemFlag;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.activity.ManagedRunnable;
import com.tormelin.netprotocol.BaseNdData;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.zone.BookFileUtils;
import com.tormelin.zone.ndaction.ReadOnlineNdAction;
import com.tormelin.zone.ndaction.ToVoicePlayer;

import analytics.CrashReporter;
import analytics.TrackingConstants;
import com.tormelin.analytics.AnalyticsPageIds;
import app.bookdb.BookShelfDao;
import app.bookdb.DatabaseHolder;
import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import app.db.support.BackgroundExecutor;
import app.filescan.AppPaths;
import app.util.core.ErrorLogger;
import app.mvp.BasePresenter;
import app.mvp.PresenterView;
import prefs.PreferenceHelper;
import app.promo.CacheCleaner;
import shelfsync.ShelfInfoMerger;
import app.util.ResourceExtractor;
import app.session.model.SessionManager;
import app.bookshelf.BookShelfPageView;
import app.bookshelf.BookShelfPresenter;
import app.bookshelf.BookShelfView;
import storage.PathUtils;
import tracking.ClickTrackUtils;
import app.text2.FileUtils;
import app.text2.StringUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BookShelfPresenter2 extends BasePresenter<BookShelfPageView, BookShelfView> implements BookShelfPresenter {
    public static final boolean DEBUG = false;

    /**
     * Built in onCreate from three string-array resources. It is handed to
     * BookShelfHelper.scanDirectory whenever the book directory is scanned.
     */
    public BookShelfFileFilter fileFilter;
    /**
     * Created once in onCreate. deselectAll attaches it to the view again on every re-render, so
     * each new snapshot keeps drag handling.
     */
    public ItemMoveListener dragListener;
    public AppPaths fileHelper;
    /**
     * Download DAO taken from DatabaseHolder in onCreate; it stays null until then, and the drag
     * listener relies on it.
     */
    public BookShelfDao bookShelfManager;
    /**
     * Main-looper handler created in onCreate. The drag-merge code copies it to a local before
     * posting.
     */
    public Handler mainHandler;
    /**
     * Holds the single delayed ad task scheduled by applyShelfAds, so that cancelPendingTask can
     * withdraw it before a new one is queued or on destroy.
     */
    public ManagedRunnable pendingTask;
    /**
     * Null when ads are unsupported, and set back to null once the loader is released.
     */
    public BookShelfAdLoader adLoader;
    /**
     * Set as soon as a scan is queued, not when it finishes, so repeated loads do not start a
     * second scan; deleteSelected clears it to force a rescan.
     */
    public boolean scanned = false;   // 是否扫描过目录

    /**
     * True only on API levels above P (28), i.e. 29 and up. When false, no ad loader is created
     * and applyShelfAds exits at once.
     */
    public final boolean adSupported = Build.VERSION.SDK_INT > Build.VERSION_CODES.P;

    public BookShelfPresenter2(BookShelfPageView view) {
        super(view);
    }

    // 通知服务端移除书籍，成功后上报事件
    @WorkerThread
    public static boolean syncRemovedBooks(WeakReference<Activity> activityReference, List<String> bookIds,
                                           List<String> readProgress) {
        // The request carries the ids joined by commas, e.g. ["12","34"] becomes "12,34", with
        // type fixed at 4.
        NetWriter writer = new NetWriter();
        writer.append("BookIds", StringUtils.joinWithSeparator(bookIds, ","));
        writer.append("type", 4);
        String url = writer.url(90178);
        HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
        builder.tag = 90178;
        builder.url = url;
        builder.forcePull = true;
        // With sync set, get() returns the parsed response on the calling thread, so this method
        // blocks; that is why it must run off the UI thread.
        builder.sync = true;
        builder.dataClass = ProtocolData.BaseResponse.class;
        BaseNdData data = (ProtocolData.BaseResponse) builder.get();
        // A null response or any state other than 10000 returns false and skips tracking; only the
        // success path reports the removeBooklist event.
        if (data != null && data.resultState == 10000) {
            JSONObject params = ClickTrackUtils.buildParams(AnalyticsPageIds.getPageId(activityReference.get()));
            params.put("book_ids", bookIds);
            params.put("read_progress", readProgress);
            ClickTrackUtils.trackEvent(activityReference.get(), "removeBooklist", params);
            // The params object goes back to the JSONObject pool right after tracking, so it must
            // not be read again past this point.
            ObjectPoolCenter.getInstance(JSONObject.class).release(params);
            return true;
        }
        return false;
    }

    public static void moveItemToGroup(BookShelfItem item, String groupPath) {
        BookShelfHelper.moveItem(item, groupPath, DatabaseHolder.getDownloadDao());
    }

    // 逐级向上删除空文件夹，返回第一个非空或根分组的条目
    public static BookShelfItem findRootItem(BookShelfItem item) {
        // Climbs the folder chain, removing each empty folder on the way, and returns the first
        // item that is null, a default class or a folder that still holds items. Example: empty
        // "root/A/B" is removed, then "root/A" with 3 items is returned.
        while (true) {
            // A null item counts as zero items and ends the loop on the next check instead of
            // dereferencing.
            int count = item == null ? 0 : BookShelfHelper.countItems(item.getSubBookClass());
            if (item == null || BookShelfHelper.isDefaultClass(item.getSubBookClass()) || count > 0) {
                return item;
            }
            // The parent is looked up from this item's fields before its record is removed, then
            // becomes the next item tested.
            BookShelfItem parent = BookShelfHelper.bookShelfDao.findBookByBookClass(
                    BookShelfHelper.getParentPath(item.bookClass), item.getParentBookName());
            BookShelfHelper.removeOrHide(item.absolutePath, true);
            item = parent;
        }
    }

    /**
     * These static helpers each forward directly to the instance member or static method they
     * wrap; the task classes reach the presenter through them.
     */
    public static BookShelfDao access$000(BookShelfPresenter2 p) {
        return p.bookShelfManager;
    }

    public static Handler access$100(BookShelfPresenter2 p) {
        return p.mainHandler;
    }

    public static void access$200(BookShelfPresenter2 p, ProtocolData.Response_3525 response) {
        p.dispatchShelfResponse(response);
    }

    public static void access$300(BookShelfPresenter2 p, List list) {
        p.applyBookList(list);
    }

    public static void access$400(BookShelfPresenter2 p) {
        p.refreshView();
    }

    public static void access$500(BookShelfPresenter2 p, BookShelfItem singleItem, BookShelfItem p2,
                                  OperationCallback callback) {
        p.finishMoveItem(singleItem, p2, callback);
    }

    public static List access$600(BookShelfPresenter2 p) {
        return p.loadShelfItems();
    }

    public static void access$700(BookShelfPresenter2 p) {
        p.requestShelfInfo();
    }

    public static void access$800(BookShelfPresenter2 p, List list, int size, int adPosId) {
        p.showAds(list, size, adPosId);
    }

    public static boolean access$900(WeakReference reference, List bookIds, List readProgress) {
        return syncRemovedBooks(reference, bookIds, readProgress);
    }

    public static BookShelfItem access$1000(BookShelfItem item) {
        return findRootItem(item);
    }

    public static boolean access$1100(List list) {
        return updateBookCovers(list);
    }

    public static Activity access$1200(BookShelfPresenter2 p) {
        return p.activity;
    }

    /**
     * The four access$13xx to access$16xx variants are identical and all forward to runOnUiThread.
     */
    public static void access$1300(BookShelfPresenter2 p, Runnable runnable) {
        p.runOnUiThread(runnable);
    }

    public static void access$1400(BookShelfPresenter2 p, Runnable runnable) {
        p.runOnUiThread(runnable);
    }

    public static void access$1500(BookShelfPresenter2 p, Runnable runnable) {
        p.runOnUiThread(runnable);
    }

    public static void access$1600(BookShelfPresenter2 p, Runnable runnable) {
        p.runOnUiThread(runnable);
    }

    public final boolean isAdSupported() {
        return adSupported;
    }

    @Override
    public BookShelfView createModel() {
        // The model type is the class of this package named BookShelfPresenter; the fully
        // qualified name keeps it apart from the imported app.bookshelf.BookShelfPresenter
        // interface.
        return new com.tormelin.bookshelf.BookShelfPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Created first, because the drag-merge path posts its re-render through this handler.
        mainHandler = new Handler(Looper.getMainLooper());

        String newPath = getLastShelfPath();
        /* 恢复书架上次路径 */
        getModel().setGroupName(newPath);
        bookShelfManager = DatabaseHolder.getDownloadDao();

        BookShelfPageView view = getView();
        adLoader = adSupported ? new BookShelfAdLoader(this, getModel(), view) : null;
        // The view's context is cast to Activity, so the view must be hosted by an Activity or
        // this cast throws.
        fileHelper = AppPaths.getInstance((Activity) view.getContext());

        String[] filters = view
                .getContext()
                .getResources()
                .getStringArray(R.array.bookShelfFilter);
        String[] folders = view
                .getContext()
                .getResources()
                .getStringArray(R.array.bookShelfIncludeFolder);
        String[] fileTypes = view
                .getContext()
                .getResources()
                .getStringArray(R.array.list_file);
        fileFilter = new BookShelfFileFilter(filters, folders, fileTypes);

        // The listener holds the view only weakly, so a long-lived listener does not keep a
        // destroyed page alive.
        final WeakReference<BookShelfPageView> weakReference = new WeakReference<>(view);
        dragListener = new ItemMoveListener() {
            @Override
            public void onRangeInserted(int positionStart, int itemCount) {

            }

            @Override
            public void onRangeRemoved(int positionStart, int positionEnd) {
                ActivityRunner.runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        BookShelfView model = getModel();
                        if (model == null) {
                            return;
                        }

                        List<BookShelfItem> coverItems = model.getShelfItems();
                        int itemCount = coverItems.size();
                        String currentGroup = model.getTitle();

                        // Both positions must still be inside the current list; otherwise the drop
                        // is ignored.
                        if (itemCount > positionStart && itemCount > positionEnd) {
                            BookShelfItem fileItem = coverItems.get(positionStart);
                            BookShelfItem targetItem = coverItems.get(positionEnd);

                            if (BookShelfHelper.canMove(fileItem) && BookShelfHelper.canMove(targetItem)) {
                                List<BookShelfItem> allBookShelfItems = model.getAllItems();

                                // 文件A拖到文件B，合成新文件夹
                                if (!targetItem.isClass()) {
                                    String folderPrefix = model.getTitle()
                                            + "/" + activity.getString(R.string.pad_create_folder);
                                    String newFolderClass = null;

                                    // Names are probed as prefix, prefix1, prefix2 and so on until
                                    // the DAO reports no records for one. Example: if "root/X" and
                                    // "root/X1" exist, "root/X2" is chosen.
                                    int i = 0;
                                    while (true) {
                                        String folder = folderPrefix + (i > 0 ? i + "" : "");
                                        if (!bookShelfManager.hasBookRecords(folder)) {
                                            newFolderClass = folder;
                                            break;
                                        }
                                        ++i;
                                    }

                                    // The loop above only exits after assigning a name, so this
                                    // branch always runs.
                                    if (newFolderClass != null) {
                                        // Both records are moved while their positions still index
                                        // coverItems. Removing either item first would shift the
                                        // other position.
                                        BookShelfHelper.moveListItem(coverItems, positionStart, newFolderClass,
                                                bookShelfManager);
                                        BookShelfHelper.moveListItem(coverItems, positionEnd, newFolderClass,
                                                bookShelfManager);

                                        allBookShelfItems.remove(fileItem);
                                        allBookShelfItems.remove(targetItem);
                                        coverItems.remove(fileItem);
                                        coverItems.remove(targetItem);

                                        // The new folder takes the smaller of the two positions.
                                        // Example: dropping position 5 onto position 2 inserts the
                                        // folder at 2.
                                        int index = (positionStart > positionEnd) ? positionEnd
                                                : positionStart;
                                        // Strips "group/" to get the folder's own name. Example:
                                        // group "root" and "root/X1" give "X1", and the record is
                                        // created at "/root/X1" with a leading slash.
                                        String folder = newFolderClass.substring(currentGroup.length() + 1);
                                        targetItem = bookShelfManager.createBookItem(
                                                "/" + currentGroup + "/" + folder,
                                                folder,
                                                currentGroup
                                        );
                                        coverItems.add(index, targetItem);
                                    }
                                } else {
                                    // A file with the same name already in the target folder
                                    // aborts the move before any record changes and shows a
                                    // message.
                                    if (bookShelfManager.containsFile(targetItem.getSubBookClass(), fileItem.fileName)) {
                                        ActivityRunner.runOnUi(new Runnable() {
                                            @Override
                                            public void run() {
                                                PresenterView view = weakReference.get();
                                                if (view == null) {
                                                    return;
                                                }

                                                view.showMessageRes(R.string.pad_move_file_failed_for_same_name);
                                            }
                                        });

                                        return;
                                    }

                                    BookShelfHelper.moveListItem(coverItems, positionStart, targetItem.getSubBookClass(), bookShelfManager);
                                    coverItems.remove(fileItem);
                                    allBookShelfItems.remove(fileItem);
                                }

                                // targetItem is now either the new folder or the existing one, so
                                // its composed cover is rebuilt to include the moved file.
                                BookCoverCache.getInstance().composeFolderCover(targetItem);

                                // Copied to a local since the field may be null once the
                                // presenter is destroyed.
                                Handler mainHandler = BookShelfPresenter2.this.mainHandler;
                                if (mainHandler != null) {
                                    mainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Re-renders the snapshot so the view shows the merged
                                            // list.
                                            deselectAll();
                                        }
                                    });
                                }
                            }
                        }
                    }
                });
            }

            @Override
            public boolean canDrag(int positionStart, int positionEnd) {
                PresenterView view = weakReference.get();
                if (view == null) {
                    return false;
                }

                if (positionStart == positionEnd) {
                    return false;
                }

                BookShelfView model = getModel();
                List<BookShelfItem> coverItems = model.getShelfItems();
                int itemCount = coverItems.size();
                if (itemCount > positionStart && itemCount > positionEnd) {
                    BookShelfItem fileItem = coverItems.get(positionStart);
                    BookShelfItem targetItem = coverItems.get(positionEnd);

                    if (BookShelfHelper.canMove(fileItem)
                            && BookShelfHelper.canMove(targetItem)) {
                        // The same-name check runs here too, so the user sees the message at drag
                        // time rather than after the drop.
                        if (targetItem.isClass() && bookShelfManager.containsFile(targetItem.getSubBookClass(),
                                fileItem.fileName)) {
                            view.showMessageRes(R.string.pad_move_file_failed_for_same_name);
                            return false;
                        }

                        return true;
                    }
                }

                return false;
            }

            @Override
            public void onRangeMoved(int positionStart, int positionEnd) {
                List<BookShelfItem> coverItems = getModel().getShelfItems();
                int itemCount = coverItems == null ? 0 : coverItems.size();
                if (positionStart >= 0 && positionStart < itemCount && positionEnd >= 0 && positionEnd < itemCount) {
                    coverItems.add(positionEnd, coverItems.remove(positionStart));
                }
            }
        };
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
        // The delayed ad task is cancelled and the ad loader released before the model is torn
        // down, so neither can call back into a destroyed model.
        cancelPendingTask();
        releaseAdLoader();

        BookShelfView model = getModel();
        if (model != null)
            model.onDestroy();

        if (adLoader != null) {
            adLoader.unregisterAds();
            adLoader = null;
        }

        super.onDestroy();
    }

    @Override
    public void setLoading(boolean isLoading) {
        // Loading is routed through setEditState with loadData false, which starts a ShelfAddTask
        // in the background.
        setEditState(isLoading, false);
    }

    @Override
    public void onItemClicked(BookShelfItem item) {
        BookShelfView model = getModel();
        // Clicking an already selected item does nothing; otherwise selection mode starts with
        // that item opened in the model.
        boolean selected = model.isSelected(item);
        if (selected) {
            return;
        }

        onItemSelected(true, item);
    }

    @Override
    public boolean onBackPressed() {
        // While the model reports an ad, back leaves select mode, re-renders and consumes the
        // event.
        if (getModel().hasAd()) {
            setSelectMode(false);
            deselectAll();
            return true;
        }

        if (!getModel().isEditing()) {
            // Goes up one level, e.g. "root/A/B" to "root/A". A title without "/" yields "", which
            // falls back to the bookshelf root before reloading.
            String parentPath = parentPath(getModel().getTitle());
            if (TextUtils.isEmpty(parentPath))
                parentPath = AccountHelper.bookshelfRoot;
            getModel().setGroupName(parentPath);
            start();
            return true;
        }

        // In editing mode back is not consumed here, and the caller handles it.
        return false;
    }

    @Override
    public void fetchGroupItems(String group, OperationCallback callback) {
        PresenterView v = getView();
        if (v == null) {
            return;
        }

        // Items and the focused item are read on the calling thread and handed to ItemUpdateTask,
        // which does the move work in the background.
        List<BookShelfItem> allItems = getModel().getAllItems();
        BookShelfItem dragItem = getModel().getFocusedItem();
        WeakReference<BookShelfPresenter2> reference = new WeakReference<>(this);

        v.dismissDialog();
        BackgroundExecutor.execute(new ItemUpdateTask(this, allItems, group, dragItem, reference, callback));
    }

    @Override
    public void start() {
        PresenterView view = getView();
        if (view == null) {
            return;
        }

        // A destroyed context means the page is gone, so no load is started.
        if (DeviceUtils2.isContextDestroyed(view.getContext()))
            return;

        // A failure to show the waiting indicator is only printed, so loading still proceeds.
        try {
            showWaiting();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The presenter is held weakly and re-fetched on both the worker and the UI thread, so a
        // destroyed presenter just drops the result.
        final WeakReference<BookShelfPresenter2> r = new WeakReference<>(this);
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                BookShelfPresenter2 p = r.get();
                if (p == null) {
                    return;
                }

                // 加载书架信息
                final List<BookShelfItem> items = p.loadShelfItems();

                p.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BookShelfPresenter2 p = r.get();
                        if (p == null) {
                            return;
                        }

                        p.applyBookList(items);
                    }
                });
            }
        });
    }

    @Override
    public void startEdit() {
        // Only resets the group to the bookshelf root; it does not reload the list.
        getModel().setGroupName(AccountHelper.bookshelfRoot);
    }

    @Override
    public void stop() {
        getModel().reloadData();
        deselectAll();
    }

    // 删除本地文件已不存在且没有 bookId 的条目
    @Override
    public void clearMissingItems() {
        // Removes records for local files that no longer exist and have no bookId. Entries with a
        // bookId are kept even when their file is gone.
        final WeakReference<BookShelfPresenter2> r = new WeakReference<>(this);
        showWaiting();
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<BookShelfItem> items = DatabaseHolder.getDownloadDao().getAllBooks();
                if (items != null) {
                    int i = 0;
                    try {
                        for (; i < items.size(); i++) {
                            BookShelfItem item = items.get(i);
                            if (item.isFile() && !item.fileExists() && StringUtils.isEmpty(item.bookId)) {
                                BookShelfHelper.deleteRecord(item, true, false);
                                // Each deletion refreshes its own group at once, so folder data
                                // stays in step with the removal.
                                BookShelfHelper.refreshGroup(item.bookClass);
                            }
                        }
                    } catch (Exception e) {
                        // An exception ends the loop at the current item; remaining items are
                        // skipped, but the UI refresh below still runs.
                        e.printStackTrace();
                    }
                }

                // If the presenter is gone, the deletions stay in the database and only the UI
                // step is skipped.
                BookShelfPresenter2 p = r.get();
                if (p == null) {
                    return;
                }

                p.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BookShelfPresenter2 p = r.get();
                        if (p == null) {
                            return;
                        }

                        p.hideWaiting();
                        // A full reload follows, so the list no longer shows the removed entries.
                        p.start();
                    }
                });
            }
        });
    }

    @WorkerThread
    public void finishShelfUpdate(final WeakReference<BookShelfPresenter2> r
            , final BookShelfItem dragItem
            , boolean needCheckNoRefFile
            , List<BookShelfItem> items
            , boolean isNewFirst
    ) {
        // Applies flags to the items, then prunes empty folders upward from dragItem, optionally
        // purges records whose files are missing, and finally updates the UI on the main thread.
        BookShelfHelper.applyFlags(items, isNewFirst, null);

        // When dragItem's folder ended up empty, findRootItem removes it and returns an ancestor,
        // which differs from dragItem.
        final BookShelfItem item = findRootItem(dragItem);

        List<BookShelfItem> shelfItems;
        boolean needRefresh_1;
        // Runs only when requested and the list is non-null. Unlike clearMissingItems, this
        // deletes every record whose file is missing, with or without a bookId.
        if (needCheckNoRefFile && (shelfItems = DatabaseHolder.getDownloadDao().getBookShelfList()) != null) {
            // 处理文件已删除情况
            needRefresh_1 = false;
            try {
                for (int i = 0; i < shelfItems.size(); i++) {
                    BookShelfItem shelfItem = shelfItems.get(i);
                    if (shelfItem.fileExists())
                        continue;
                    // 文件并不存在,删除
                    BookShelfHelper.deleteRecord(shelfItem, true, false);
                    BookShelfHelper.refreshGroup(shelfItem.bookClass);
                    needRefresh_1 = true;
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        } else {
            needRefresh_1 = false;
        }
        // Effectively-final copy so the UI runnable below can capture the result.
        final boolean finalNeedRefresh_1 = needRefresh_1;

        BookShelfPresenter2 p = r.get();
        if (p == null) {
            return;
        }

        // runOnUiThread2 drops the runnable when the view is already gone.
        p.runOnUiThread2(new Runnable() {
            @Override
            public void run() {
                BookShelfPresenter2 p = r.get();
                if (p == null) {
                    return;
                }

                final BookShelfView m = p.getModel();
                if (m == null) {
                    return;
                }

                m.refreshList();

                PresenterView v = p.getView();
                if (v == null) {
                    return;
                }

                v.hideWaiting();
                BookShelfHelper.refreshEmptyView(v);

                // A reference comparison: it is true only when at least one empty folder was
                // removed. A null dragItem gives null back, so it stays false.
                final boolean needRefresh_2 = item != dragItem;
                if (finalNeedRefresh_1 || needRefresh_2) {
                    // 数据有更新
                    // 删除了空文件夹
                    if (needRefresh_2) {
                        m.removeItem(item);
                    }

                    // Any data change triggers a full reload; otherwise only the snapshot is
                    // re-rendered.
                    p.start();
                } else {
                    p.deselectAll();
                }
            }
        });
    }

    @Override
    public void requestRefresh() {
        // While an ad is shown, the server shelf request is skipped.
        if (getModel().hasAd()) {
            return;
        }

        requestShelfInfo();
    }


    @Override
    public void setEditState(boolean selectMode, boolean loadData) {
        // Model state is read on the calling thread; ShelfAddTask does the rest in the background
        // with weak references to the activity and presenter.
        WeakReference<Activity> c = new WeakReference<>(activity);
        WeakReference<BookShelfPresenter2> r = new WeakReference<>(this);
        BookShelfView model = getModel();
        List<BookShelfItem> items = model.getAllItems();
        BookShelfItem focus = model.getFocusedItem();

        showWaiting();

        BackgroundExecutor.execute(new ShelfAddTask(this, r, items, c, focus, loadData, selectMode));
    }

    /**
     * Cancels the delayed ad runnable through ActivityRunner and clears the field, so a second
     * call does nothing.
     */
    public final void cancelPendingTask() {
        ManagedRunnable task = pendingTask;
        if (task != null) {
            ActivityRunner.cancel(task);
            pendingTask = null;
        }
    }

    /**
     * Unregisters any loaded ads and drops the loader; after this showAds returns early.
     */
    public final void releaseAdLoader() {
        BookShelfAdLoader loader = adLoader;
        if (loader != null) {
            loader.unregisterAds();
            adLoader = null;
        }
    }

    @Override
    public void onDeletePrepare() {
        BookShelfPageView view = getView();
        if (view == null) {
            return;
        }

        // An empty item list shows the no-selection hint instead of opening the delete dialog.
        List<BookShelfItem> books = getModel().getAllItems();
        if (books.size() == 0) {
            view.showMessageRes(R.string.no_book_select_hite);
            return;
        }

        view.showDeleteDialog(books);
    }

    @Override
    public void toggleItem(BookShelfItem item) {
        BookShelfView m = getModel();
        if (m == null) {
            return;
        }

        // The order of checks decides the action: ad mode opens in the model, then a selected item
        // shows loading, then a negative bookId opens a web page. Then an empty bookId is handled
        // locally, an epub path opens the file, and any other item runs an ndaction; a corner-mark
        // request may follow.
        boolean hasAd = m.hasAd();

        BookShelfPageView v = getView();
        if (v == null) {
            return;
        }

        if (hasAd) {
            m.openItem(item);
            return;
        }

        boolean t = m.isSelected(item);
        if (t) {
            v.showLoading();
            return;
        }

        try {
            // bookId 为负数的条目只打开其链接
            if (!TextUtils.isEmpty(item.bookId) && Long.parseLong(item.bookId) < 0) {
                v.openWebPage(item.readUrl);

                //更新最近阅读时间
                BackgroundExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        BookShelfDao dao = DatabaseHolder.getDownloadDao();
                        dao.touchReadTime(item.absolutePath, item.bookId, false);
                    }
                });
                return;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        String ndaction = null;
        // Items without a bookId are handled locally and return before the corner-mark request.
        if (StringUtils.isEmpty(item.bookId)) {
            if (item.isFile() && !item.fileExists()) {
                v.showItemDetail(item);
                return;
            }

            if (item.isClass()) {
                // The NEW flag is cleared in the database only; the item's in-memory flag is left
                // as is.
                if (item.flag == ItemFlag.NEW) {
                    BackgroundExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            BookShelfHelper.clearNewFlag(item.absolutePath);
                        }
                    });
                }

                enterFolder(item);
            } else {
                // A pending support notice is cleared in the database and in memory, then the list
                // is re-rendered before the book opens.
                if (!TextUtils.isEmpty(item.supportDes)) {
                    BackgroundExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            DatabaseHolder.getDownloadDao().updateSupportDes(item.bookId, null);
                        }
                    });
                    item.supportDes = null;
                    deselectAll();
                }
                fileHelper.openBook(item.getItemFile(), null);
                // The unread-update counter is reset only in memory.
                item.updateCount = 0;
                m.showMessage(item.bookId);
                deselectAll();
            }
            return;
        } else if (BookFileUtils.isEpubPath(item.absolutePath)) {
            fileHelper.openBook(item.getItemFile(), null);
        } else {
            // A bookId ending in "990" builds a ToVoicePlayer URL; any other bookId builds a
            // ReadOnlineNdAction URL from the id and file name.
            if (item.bookId.endsWith("990")) {
                ndaction = ToVoicePlayer.buildUrl(item.bookId, item.resType);
            } else {
                BookShelfExtraData extra = item.shelfExtraData;
                String activityLink = extra == null ? "" : extra.activityLink;
                ndaction = ReadOnlineNdAction.buildUrl(item.bookId, item.fileName);
            }

            v.executeNdAction(ndaction);
        }

        // Reached only for items with a bookId. For an epub path ndaction is still null when it is
        // appended to the request.
        ProtocolData.CornerMarkDto cornerMark = item.cornerMark;
        if (cornerMark != null && !StringUtils.isEmpty(cornerMark.text)) {
            NetWriter writer = new NetWriter();
            writer.append("bookId", item.bookId);
            writer.append("localChapterIndex", item.lastReadChapterIndex);
            writer.append("localReadTime", item.readTime);
            writer.append("ndaction", ndaction);

            final WeakReference<BookShelfPresenter2> r = new WeakReference<>(this);
            HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
            builder.dataClass = ProtocolData.Response90184.class;
            HttpHelper.Builder builder1 = builder.setUrlBuilder(writer);
            builder1.tag = 90184;
            builder1.forcePull = true;
            // The request is asynchronous and errors are ignored; only a response with state 10000
            // is processed.
            builder1.callback = new HttpCallback<ProtocolData.Response90184>(0) {
                @Override
                public void onError(int errCode, @Nullable Throwable e) {

                }

                @Override
                public void onPulled(@Nullable ProtocolData.Response90184 baseData) {
                    if (baseData == null
                            || baseData.resultState != 10000) {
                        return;
                    }

                    // checkChanges fills the array: index 0 says the item must be updated, and
                    // index 1 says its menu should be shown.
                    boolean[] ret = new boolean[2];
                    ShelfInfoMerger.checkChanges(item, baseData.bookShelfInfo, ret);
                    boolean showMenu = ret[1];
                    boolean needUpdate = ret[0];

                    if (needUpdate) {
                        // The merged info is applied to the item in memory first, then saved on a
                        // background thread.
                        ShelfInfoMerger.apply(item, baseData.bookShelfInfo);
                        BackgroundExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                DatabaseHolder.getDownloadDao().saveBookShelfItem(item);
                            }
                        });
                    }

                    // The menu is shown only if both the presenter and its view still exist when
                    // the response arrives.
                    if (showMenu) {
                        BookShelfPresenter2 p = r.get();
                        if (p == null) {
                            return;
                        }

                        BookShelfPageView v = p.getView();
                        if (v != null) {
                            v.showItemMenu(item);
                        }
                    }
                }
            };
            builder1.get();
        }
    }

    public final void enterFolder(BookShelfItem folder) {
        // Null items and non-folders are ignored. A folder is removed from the model and the list
        // reloaded through start.
        if (folder == null || !folder.isClass()) {
            return;
        }

        BookShelfView model = getModel();
        model.removeItem(folder);
        start();
    }

    @Override
    public void selectAll() {
        BookShelfPageView v = getView();
        if (v == null) {
            return;
        }

        // Passes the parent of the current group to the view's showError, e.g. "root/A" for
        // "root/A/B", or "" for a title without "/".
        String parentGroup = parentPath(getModel().getTitle());
        v.showError(parentGroup);
    }

    @Override
    public void deselectAll() {
        final BookShelfPageView view = getView();
        if (view == null) {
            return;
        }

        // Pushes the current items, all items, the title and the ad state to the view, then
        // re-attaches the drag listener. Failures are logged and reported, not rethrown.
        try {
            view.showSnapshot(getModel().getShelfItems(), getModel().getAllItems(),
                    getModel().getTitle(), getModel().hasAd());
            // 设置移动监听
            view.setItemMoveListener(dragListener);
        } catch (Exception e) {
            ErrorLogger.log(e);
            CrashReporter.report(e);
        }
    }

    @Override
    public void deleteSelected() {
        // Clearing the flag lets scanBookFiles run again, even if a scan already ran for this
        // presenter.
        scanned = false;
        scanBookFiles();
    }

    @Override
    public void fetchSnapshot(String group, OperationCallback callback) {
        BookShelfView m = getModel();
        final String parentPath = m.getTitle();
        WeakReference<BookShelfPresenter2> r = new WeakReference<>(this);

        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String msg = null;
                try {
                    String groupName = parentPath + "/" + group;
                    if (DatabaseHolder.getDownloadDao().hasBookRecords(groupName)) {
                        // 分组已存在
                        msg = ResourceExtractor.getString(R.string.group_exist);
                    } else {
                        groupName = "/" + parentPath + "/" + group;
                        BookShelfItem shelfItem = DatabaseHolder.getDownloadDao()
                                .createBookItem(groupName, group, parentPath);
                        if (shelfItem == null) {
                            msg = ResourceExtractor.getString(R.string.operate_fail);
                        }
                    }
                } catch (Exception e) {
                    e.getMessage();
                }

                String finalMsg = msg;
                // On the main thread fetchGroupItems is called in every case; a message and
                // onFailed follow only when the group existed or creation returned null.
                ActivityRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        BookShelfPresenter2 p = r.get();
                        if (p == null) {
                            return;
                        }

                        p.fetchGroupItems(parentPath + "/" + group, callback);

                        PresenterView v = p.getView();
                        if (v == null) {
                            return;
                        }

                        if (finalMsg != null) {
                            v.showMessage(finalMsg);
                            callback.onFailed();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void showGroupOf() {
        BookShelfPageView view = getView();
        if (view == null) {
            return;
        }

        // Like onDeletePrepare, an empty item list shows the hint instead of opening the group
        // dialog.
        List<BookShelfItem> books = getModel().getAllItems();
        if (books.size() == 0) {
            view.showMessageRes(R.string.no_book_select_hite);
            return;
        }

        view.showGroup(books, getModel().getTitle());
    }


    // 执行广告操作
    public final void showAds(List<ProtocolData.AdmobAdDto> data, int size, int adPosId) {
        // Previously loaded ads are unregistered before the new configs are converted and loaded,
        // so only one set is registered at a time.
        BookShelfAdLoader loader = adLoader;
        if (loader == null) {
            return;
        }
        loader.unregisterAds();

        BookShelfPageView v = getView();
        if (v == null) {
            return;
        }

        List<AdvertiseHelper.AdvertiseItem> admobAdConfigList = AdvertiseConverter.toAdmobConfigs(data);
        adLoader.loadAds(admobAdConfigList, size, adPosId);
    }

    // 只处理广告数据
    public final void applyShelfAds(ProtocolData.ShelfAdInfo resp) {
        // Runs only for a non-null ad info on devices that support ads.
        if (resp == null) {
            return;
        }

        if (!adSupported) {
            return;
        }

        // 1.更新广告信息
        int oldCount = getModel().getShelfItems().size();
        getModel().showShelfAd(resp);
        int newCount = getModel().getShelfItems().size();

        if (newCount != oldCount) {
            deselectAll();
        }

        // 2.按需添加广告
        int pad = getModel().getSelectedCount();

        List<BookShelfItem> v = getModel().getCheckedItems();

        // With a zero count it returns before cancelling, so a task queued earlier still runs.
        if (pad == 0) {
            return;
        }

        // 取消之前的广告任务
        cancelPendingTask();

        // The number of ads requested is the count minus the checked items. Example: 6 and 4
        // request 2 ads; 0 or fewer schedule nothing.
        final int size = pad - v.size();
        if (size > 0) {
            final WeakReference<BookShelfPresenter2> r = new WeakReference<>(this);
            final ManagedRunnable r1 = new ManagedRunnable() {
                @Override
                public void execute() {
                    BookShelfPresenter2 p = r.get();
                    if (p != null) {
                        p.showAds(resp.admobAdList, size, resp.shelfAdInfoAdPositionId);
                    }
                }
            };
            // The handle is kept so the next call or onDestroy can cancel it; the ads load 800 ms
            // later if not cancelled.
            pendingTask = r1;
            ActivityRunner.postDelayed(r1, 800L);
        }
    }

    public final void dispatchShelfResponse(ProtocolData.Response_3525 response) {
        if (response == null) {
            return;
        }
        // Only a 10000 state updates the recommendation view, the shelf ads and the ad cooling
        // rule; any other state is ignored.
        if (response.resultState == 10000) {
            BookShelfPageView v = getView();
            if (v != null) {
                v.showRecommend(response);
            }

            applyShelfAds(response.shelfAdInfo);
            AdManager.instance.updateCoolingRule(response.coolingRule);
        }
    }

    public final void requestShelfInfo() {
        final WeakReference<BookShelfPresenter2> r = new WeakReference<>(this);

        // Logged-in users get a forced request; otherwise the method retries itself every 1500 ms
        // for as long as the presenter is alive.
        if (SessionManager.isLoggedIn()) {
            NetWriter netWriter = new NetWriter();

            HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
            builder.dataClass = ProtocolData.Response_3525.class;
            builder.tag = 3525;
            HttpHelper.Builder builder1 = builder.setUrlBuilder(netWriter);
            // The callback holds the presenter weakly and ignores errors and null responses.
            builder1.callback = new HttpCallback<ProtocolData.Response_3525>(0) {
                @Override
                public void onError(int errCode, @Nullable Throwable e) {

                }

                @Override
                public void onPulled(@Nullable ProtocolData.Response_3525 baseData) {
                    if (baseData == null) {
                        return;
                    }

                    BookShelfPresenter2 p = r.get();
                    if (p == null) {
                        return;
                    }

                    p.dispatchShelfResponse(baseData);
                }
            };
            builder1.forcePull = true;
            builder1.get();
        } else {
            ActivityRunner.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BookShelfPresenter2 p = r.get();
                            if (p == null) {
                                return;
                            }

                            // Throwables from a retry are swallowed, so one failure does not break
                            // the scheduled runnable.
                            try {
                                p.requestShelfInfo();
                            } catch (Throwable e) {
                            }
                        }
                    }
                    , 1500L);
        }
    }

    public final void scanBookFiles() {
        // 未扫描过时才扫描书籍目录
        if (!scanned) {
            BookShelfFileFilter filter = fileFilter;
            final WeakReference<BookShelfPresenter2> r = new WeakReference<>(this);
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // The list is reloaded only when scanDirectory reports true.
                    if (BookShelfHelper.scanDirectory(new File(PathUtils.getBookDir()), filter)) {
                        ActivityRunner.post(new Runnable() {
                            @Override
                            public void run() {
                                BookShelfPresenter2 p = r.get();
                                if (p == null) {
                                    return;
                                }

                                p.start();
                            }
                        });
                    }
                }
            });

            // Set right after queuing, before the background scan has run.
            scanned = true;
        }
    }

    @Override
    public void onItemSelected(boolean selected, BookShelfItem item) {
        // Clears any selection, opens the given item in the model, sets edit mode and re-renders.
        getModel().clearSelection();

        if (item != null) {
            getModel().openItem(item);
        }

        getModel().setEditMode(selected);
        setSelectMode(selected);
        deselectAll();
    }

    public final void setSelectMode(boolean selectable) {
        getModel().setEditMode(selectable);
    }

    public final String getLastShelfPath() {
        final String defaultPath = AccountHelper.bookshelfRoot;

        // A stored path is used only when it starts with the bookshelf root; a missing path or one
        // outside the root yields the root. Example: "root/A" is kept, "other/A" gives the root.
        String path = PreferenceHelper.getPreferences().getString("last_BookShelfPath", null);
        if (path == null) {
            return defaultPath;
        } else {
            if (path.startsWith(AccountHelper.bookshelfRoot)) {
                return path;
            } else {
                return defaultPath;
            }
        }
    }

    @Nullable
    @WorkerThread
    public final List<BookShelfItem> loadShelfItems() {
        List<BookShelfItem> books = null;

        BookShelfView model = getModel();
        final String groupName = model.getTitle();
        String path = groupName;

        // Walks up from the current group until a group has items, the path is empty or it equals
        // the root (ignoring case). Example: empty "root/A/B" then "root/A" with 3 items ends at
        // "root/A".
        while (true) {
            books = BookShelfHelper.getItemsOfClass(path, true);
            if (books == null || books.size() <= 0) {
                if (!StringUtils.isEmpty(path)) {
                    if (!AccountHelper.bookshelfRoot.equalsIgnoreCase(path)) {
                        path = BookShelfHelper.getParentPath(path);
                        continue;
                    }
                }
            }
            break;
        }

        // The model's group is changed to the level actually loaded, so the title matches the
        // items shown.
        model.setGroupName(path);
        // Called on every load, but the directory is scanned only while the scanned flag is false.
        scanBookFiles();

        return books;
    }

    public final String parentPath(String path) {
        // Returns everything before the last "/", e.g. "root/A/B" gives "root/A"; a path without
        // "/" gives "".
        int p = path.lastIndexOf("/");
        if (p == -1)
            return "";
        return path.substring(0, p);
    }

    public final void applyBookList(List<BookShelfItem> books) {
        PresenterView view = getView();
        if (view == null) {
            return;
        }

        try {
            view.hideWaiting();
            // A null list returns after hiding the waiting indicator, skipping the select-mode
            // reset, the re-render and the server refresh below.
            if (books == null) {
                return;
            }

            getModel().setItems(books);
            // Covers are checked on a copy of the list in the background after the model has the
            // items.
            saveCoversAsync(books);
        } catch (Exception e) {
            e.printStackTrace();
        }

        setSelectMode(false);
        deselectAll();

        // Each successful apply also requests server shelf info unless an ad is showing.
        requestRefresh();
    }

    public final void refreshView() {
        BookShelfPageView view = getView();
        if (view == null) {
            return;
        }

        try {
            view.hideLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void finishMoveItem(BookShelfItem singleItem, BookShelfItem p2, OperationCallback callback) {
        BookShelfView m = getModel();
        if (m == null) {
            return;
        }

        m.refreshList();

        PresenterView v = getView();
        if (v == null) {
            return;
        }

        v.hideWaiting();
        // A folder removed while moving (p2 differs from singleItem) is taken out of the model
        // before the reload.
        if (p2 != null && p2 != singleItem) {
            m.removeItem(p2);
        }
        start();

        if (callback != null) {
            // The callback is told of success only after the model is refreshed and a reload
            // started; a missing model or view returns early without calling it.
            callback.onSuccess();
        }
    }

    public final void saveCoversAsync(List<BookShelfItem> books) {
        // A copy is iterated in the background, so later changes to the caller's list do not
        // affect it.
        final List<BookShelfItem> snapshot = new ArrayList<>(books.size());
        snapshot.addAll(books);

        final WeakReference<BookShelfPresenter2> r = new WeakReference<>(this);
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The view is refreshed only when at least one cover changed.
                if (!updateBookCovers(snapshot)) {
                    return;
                }

                BookShelfPresenter2 p = r.get();
                if (p == null) {
                    return;
                }

                p.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BookShelfPresenter2 p = r.get();
                        if (p == null) {
                            return;
                        }

                        p.refreshView();
                    }
                });
            }
        });
    }

    public final void runOnUiThread2(Runnable r) {
        BookShelfPageView view = getView();
        if (view == null) {
            return;
        }

        view.runOnUiThread(r);
    }

    // 对文件(夹)进行封面处理，更新文件(夹)
    // 1.更新封面
    // 2.处理封面搬家
    @WorkerThread
    public static boolean updateBookCovers(List<BookShelfItem> items) {
        // A null or empty list changes nothing and returns false.
        if (items == null || items.isEmpty()) {
            return false;
        }

        boolean changed = false;
        try {
            for (BookShelfItem item : items) {
                if (item.isClass()) {
                    // |= makes every item get processed and keeps the result true once any item
                    // changed.
                    changed |= BookCoverCache.getInstance().composeFolderCover(item);
                } else {
                    changed |= BookCoverCache.getInstance().refreshCover(item);
                }

                // 封面文件不在约定路径下时，复制一次
                if (item.isFile()) {
                    // The expected path is derived from the book's file path. If the current cover
                    // path differs (ignoring case) and only the current file exists, it is copied
                    // to the expected path. Example: cover "/x/old.jpg" with nothing at the
                    // expected path is copied there.
                    String pathCover = BookShelfDirs.getBookCoverPath(item.absolutePath);
                    if (!StringUtils.isEmpty(item.bookCover)
                            && !pathCover.equalsIgnoreCase(item.bookCover)) {
                        File oldCoverFile = new File(pathCover);
                        File newCoverFile = new File(item.bookCover);
                        if (!oldCoverFile.exists() && newCoverFile.exists()) {
                            FileUtils.copyFile(newCoverFile, oldCoverFile);

                            // After the copy, the database and the item are pointed at the
                            // expected path only when the source file still exists.
                            if (newCoverFile.exists()) {
                                DatabaseHolder.getDownloadDao()
                                        .updateItemPath(item.absolutePath, pathCover);
                                item.bookCover = pathCover;
                                changed = true;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // An exception ends the loop; changes made to earlier items are still reported through
            // the return value.
            e.printStackTrace();
        }

        return changed;
    }
}
