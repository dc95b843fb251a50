/*
 * Drives the bookshelf screen: it builds the shelf grid, navigation bar, drop-down menu, edit
 * panel and drag controller from a view binding, then lets a BookShelfPresenter decide what to
 * show and renders its callbacks. Presenter results that arrive while the screen is not resumed
 * are parked in resumeWork or shelfDataWork, and onResume replays them. Reloads go through
 * scheduleRefresh, which debounces repeated requests into one delayed reloadPresenter call. List
 * exposure runs through shelfCall, either after a delay or at once from refreshShelf. Edit mode is
 * read from the adapter, and in that mode touch events are offered to the drag controller before
 * the views see them.
 */
package com.tormelin.bookshelf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.ActivityType;
import com.tormelin.R;
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator;
import com.tormelin.browser.filebrowser.FileBrowser;
import com.tormelin.common.SmartBarUtils;
import com.tormelin.common.ShelfMenu;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.guide.WizardHelper;
import com.tormelin.databinding.ShelfLayoutBinding;
import com.tormelin.download.DownloadData;
import com.tormelin.favorite.FavoriteCache;
import com.tormelin.favorite.FavoritesActivity;
import com.tormelin.frame.activity.ManagedRunnable;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.kotlin.KotlinUtils;
import com.tormelin.home.Changdu;
import com.tormelin.mainutil.ActivityMonitor;
import com.tormelin.mainutil.UserInfoListener;
import com.tormelin.mvp.BaseMvpActivity;
import com.tormelin.mvp.devices.DeviceActivity;
import com.tormelin.net.utils.NetExecutors;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.shelf.shelftop.BookShelfTopGroupViewHolder;
import com.tormelin.zone.CDWebViewActivity;
import com.tormelin.zone.adapter.creator.RecyclerViewHelper;
import com.tormelin.zone.ndaction.ToJifenCenterNdaction;
import com.tormelin.zone.search.SearchActivity;

import app.bookshelf.BookShelfPageView;
import app.bookshelf.BookShelfPresenter;
import app.device.ActivityRunner;
import com.tormelin.ActivityUtils;
import app.data.AppUtils;
import app.util.ResourceExtractor;
import app.util.core.ErrorLogger;
import app.text2.StringUtils;
import app.recycle.ViewPagerUtils;
import app.session.model.SessionManager;
import app.promo.CacheCleaner;
import app.file.FileUtils;
import app.filescan.AppPaths;
import analytics.CrashReporter;
import analytics.EventTracker;
import analytics.TrackingConstants;
import dialog.BottomDialog;
import storage.PathUtils;
import prefs.PreferenceHelper;
import app.stat.PageId;
import refresh.RefreshListener;
import refresh.RefreshNotifier;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

@com.tormelin.pageinfo.PageMarker
@PageId(pageId = "10005")
public class BookShelfActivity extends BaseMvpActivity<BookShelfPresenter> implements BookShelfPageView, Observer, UserInfoListener, BookShelfRecyclerViewAdapter.ItemClickListener, EmptyShelfHolder.EmptyShelfListener {

    /**
     * An OK result for this request code, or for the points-center request code, triggers an
     * immediate presenter refresh in onActivityResult.
     */
    public static final int REQUEST_CODE_SHELF = 1001;
    /**
     * A result with this request code leads to a debounced reload through scheduleRefresh,
     * whatever its result code.
     */
    public static final int REQUEST_CODE_REFRESH = 3;
    /**
     * Used in onResume when no recommend work is parked: the presenter refreshes only when the
     * pause lasted longer than this many milliseconds.
     */
    public static final long DEFAULT_DELAY_MS = 1000;
    public static final int SHELF_FLAG_ID = 900119003;
    /**
     * Debounced reload task created in onCreate. It holds the activity only through a weak
     * reference, so a pending run after destruction does nothing.
     */
    public ManagedRunnable refreshTask;
    public final int initialIndex = -1;
    /**
     * Created in initResumeListener only when the notifier is enabled; onDestroy removes and
     * clears it.
     */
    public RefreshListener resumeListener;

    /**
     * 布局配置
     */
    public GridMetrics layoutMetrics;
    /**
     * Shows the shelf-manager wizard when applyShelfData enters edit mode.
     */
    public final WizardHelper wizardHelper = new WizardHelper();
    /**
     * Created in onCreate. onDestroy releases its holder cache and resources, then nulls it.
     */
    public IDrawablePullover pullover;
    /**
     * 网页Activity的请求Code
     */
    public final int webRequestCode = 1000;
    /**
     * 当前处于编辑模式
     */
    public boolean editMode;
    /**
     * Created in initShelfLayout on the no-book icon. applyShelfData binds every new item list to
     * it, and it follows onPause, onResume and onDestroy.
     */
    public EmptyShelfHolder headerHelper;
    public BookShelfRecyclerView shelfList;
    public BookShelfTopGroupViewHolder topGroupHolder;
    public ShelfNavigationHolder shelfNavigationBar;
    public View vipDeviceTip;
    /**
     * Class id of the last applied snapshot. applyShelfData compares the incoming id with it to
     * decide whether exposure must be rescheduled.
     */
    public String currentClassId;
    /**
     * Built after initRecycler so that it receives the ready shelfList. It is reset whenever edit
     * mode ends through back press, Complete or a reload, and nulled in onDestroy.
     */
    public ShelfDragController editHelper = null;
    public BookShelfFolderController bookSearcher = null;
    public ShelfManagerPanel shelfEditPanel;
    public BookShelfRecyclerViewAdapter shelfAdapter;
    public HashMap<String, Integer> positionMap = new HashMap<>();
    /**
     * Deferred recommend binding, set by showRecommend while the screen is not resumed. Each new
     * call replaces the previous one, so onResume binds only the latest data.
     */
    public Runnable resumeWork = null;
    /**
     * Same deferral for showSnapshot: only the newest snapshot is kept until onResume runs it.
     */
    public Runnable shelfDataWork = null;
    /**
     * Null until onContentCreate assigns it. Several methods return early while it is null, so
     * presenter callbacks that arrive before the layout exists are dropped.
     */
    @Nullable
    public ShelfLayoutBinding viewBinding;
    /**
     * 书架列表曝光
     */
    public final ManagedRunnable shelfCall = new ManagedRunnable() {
        @Override
        public void execute() {
            // Reports exposure over the shelf list's items. applyShelfData schedules it with a 600
            // ms delay, and refreshShelf runs it at once.
            RecyclerViewHelper.exposeRecyclerView(shelfList);
        }
    };

    /**
     * Becomes true after the first applyShelfData and stays true. After that, later snapshots
     * reschedule exposure only when the group changes.
     */
    public boolean shelfFirstLoad = false;

    private void initResumeListener() {
        RefreshNotifier manager = RefreshNotifier.INSTANCE;
        // With the notifier disabled, no listener is created and resumeListener stays null;
        // onDestroy checks for null before removing it.
        if (!manager.isEnabled()) {
            return;
        }

        // The listener is kept by the process-wide notifier, so it reaches the activity only
        // through a weak reference.
        WeakReference<BookShelfActivity> weakSelf = new WeakReference<>(this);

        this.resumeListener = new RefreshListener() {
            @Override
            public void onRefresh() {
                BookShelfActivity lastActiv = weakSelf.get();
                if (ActivityUtils.isActivityDestroyed(lastActiv)) {
                    return;
                }
                // Refresh notices that arrive while the screen is paused or stopped are dropped
                // here rather than queued.
                if (lastActiv.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                    lastActiv.reloadPresenter();
                }
            }
        };

        manager.addListener(this.resumeListener);
    }

    private void handleUserInfo(ProtocolData.GetUserInfoResponse userInfo) {
        // The device check does nothing for a null response. The navigation bar update is skipped
        // until initShelfLayout has created the bar.
        checkDeviceLogonCount(userInfo);
        if (shelfNavigationBar != null) {
            shelfNavigationBar.setUserInfo(userInfo);
        }
    }

    /**
     * An item counts as deletable only when StringUtils.isEmpty reports its bookId as not empty.
     */
    public static boolean isDeletable(BookShelfItem data) {
        return !StringUtils.isEmpty(data.bookId);
    }

    /**
     * 检查列表中是否有不满足 isDeletable 的项
     *
     * @param selection
     * @return
     */
    public static boolean hasDeletableItem(List<BookShelfItem> selection) {
        // Stops at the first item that fails isDeletable and returns true. An empty list, or one
        // where every item has a bookId, returns false. Example: one item with an id and one with
        // an empty id gives true on the second item.
        boolean delete = false;
        int max = selection.size();
        for (int i = 0; i < max; i++) {
            BookShelfItem item = selection.get(i);
            boolean deletable = isDeletable(item);
            if (!deletable) {
                delete = true;
                break;
            }
        }

        return delete;
    }

    @Override
    public boolean isNeedExecuteFlingExit() {
        // Answers false to the base class's fling-exit query; onCreate also calls
        // disableFlingExit.
        return false;
    }

    private void setTabBarVisible(boolean visible) {
        // The bottom bar is toggled only when hosted inside the Changdu activity group, and the
        // hidden flag is the inverse of visible.
        Activity parent = getParent();
        if (isInChangduActivityGroup(parent)) {
            Changdu.setBottomBarHidden(this, !visible);
        }
    }


    @Override
    public void showRecommend(ProtocolData.Response_3525 data) {
        // When the screen is not resumed, the binding is parked in resumeWork for onResume to
        // replay, so the top area is never updated in the background.
        if (!isActivityResumed()) {
            resumeWork = new Runnable() {
                @Override
                public void run() {
                    bindShelfResponse(data);
                }
            };
            return;
        }
        bindShelfResponse(data);
    }

    public final void bindShelfResponse(ProtocolData.Response_3525 data) {
        // Each target is skipped while it is still null, so before initShelfLayout has run this
        // call has no effect.
        if (shelfNavigationBar != null) {
            shelfNavigationBar.updateShelfTop(data);
        }

        if (topGroupHolder != null) {
            topGroupHolder.updateData(data);
            // Exposure is reported right after the new data is bound, so it reflects the current
            // content.
            topGroupHolder.expose();
        }
    }

    @Override
    public void hideLoading() {
        // A null adapter means the layout is not built yet, and the call does nothing.
        if (shelfAdapter == null) {
            return;
        }

        shelfAdapter.updateDataSetChange();
    }

    @Override
    public void onItemClick(View v, BookShelfItem data) {
        // In edit mode the panel receives the adapter's current selection before onBookClick asks
        // the presenter to toggle the item.
        if (shelfAdapter != null && shelfAdapter.isEdit()) {
            shelfEditPanel.onSelectionChanged(shelfAdapter.getSelectItems(), shelfAdapter.getItems());
        }

        onBookClick(v, data);
    }

    @Override
    public void onUserInfoLoaded(ProtocolData.GetUserInfoResponse data) {
        handleUserInfo(data);
    }

    @Override
    public void showDeleteDialog(List<BookShelfItem> selection) {
        // The dialog is built before the finishing check, so a finishing or destroyed activity
        // creates a dialog that is never shown.
        Dialog dlg = createDeleteDialog(selection);

        if (isFinishing() || isDestroyed()) {
            return;
        }
        dlg.show();
    }

    @Override
    public void showLoading() {
        // Forwards to openBookStoreFromAction only when hosted in Changdu; otherwise it does
        // nothing.
        if (getParent() instanceof Changdu) {
            ((Changdu) getParent()).openBookStoreFromAction();
        }
    }

    @Override
    public void onStart2() {
    }

    @Override
    public void showSnapshot(List<BookShelfItem> datas, List<BookShelfItem> selectItems, String classId, boolean isEditModel) {
        // While the screen is not resumed, the snapshot is parked in shelfDataWork for onResume to
        // apply. A newer snapshot overwrites an older parked one.
        if (!isActivityResumed()) {
            shelfDataWork = new Runnable() {
                @Override
                public void run() {
                    applyShelfData(datas, selectItems, classId, isEditModel);
                }
            };
            return;
        }
        applyShelfData(datas, selectItems, classId, isEditModel);
    }

    public void applyShelfData(List<BookShelfItem> datas, List<BookShelfItem> selectItems, String classId, boolean isEditModel) {
        // Before onContentCreate has set the binding, the snapshot is dropped because the adapter
        // and panels do not exist yet.
        if (viewBinding == null) {
            return;
        }

        editMode = isEditModel;

        boolean defaultGroup = BookShelfHelper.isDefaultClass(classId);

        // The default class uses page id 10005 and the default title; any other class id uses
        // 100373 and the alternate title.
        setPageId(defaultGroup ? "10005" : "100373");
        setTitle(defaultGroup ? R.string.BookShelfActivity : R.string.BookShelfActivity1);

        // headerHelper gets the list first. The adapter then receives the edit flag, the items and
        // the selection before one full notifyDataSetChanged, so views bind with all three already
        // set.
        headerHelper.bind(datas);

        shelfAdapter.setEdit(isEditModel);
        shelfAdapter.setNewData(datas);
        shelfAdapter.setSelectItems(selectItems);
        shelfAdapter.notifyDataSetChanged();

        // The panel's select mode always follows the snapshot, but its selection counts are
        // refreshed only in edit mode.
        shelfEditPanel.setSelectMode(isEditModel);
        if (isEditModel) {
            shelfEditPanel.onSelectionChanged(selectItems, datas);
        }

        boolean sameGroup = classId.equals(currentClassId);

        // Exposure is rescheduled on the first snapshot or when the group changes. Cancelling
        // before posting keeps at most one exposure pending, fired 600 ms later. Example: a second
        // snapshot for the same class leaves exposure alone.
        if (!shelfFirstLoad || !sameGroup) {
            ActivityRunner.removeTask(this, shelfCall);
            ActivityRunner.postDelayed(this, shelfCall, 600);
        }

        // Updated after the comparison above, so the next call compares against this snapshot's
        // group.
        currentClassId = classId;
        if (!shelfFirstLoad) {
            shelfFirstLoad = true;
        }

        if (shelfNavigationBar != null) {
            shelfNavigationBar.updateState(classId, defaultGroup, isEditModel);
            shelfNavigationBar.updateChangeLanguageVisibility();
        }

        // The wizard and the tab refresh run only when entering or staying in edit mode; applying
        // a normal-mode snapshot does not refresh the tab here.
        if (isEditModel) {
            wizardHelper.showWizard(this, WizardHelper.Wizard.shelf_manager);
        }

        if (isEditModel) {
            notifyTabChanged();
        }
    }

    public final void initMenuHelper(@NonNull ShelfLayoutBinding binding) {
        // Metrics are recreated on every call. The folder controller is built only once and keeps
        // the metrics object it received first.
        initLayoutMetrics(this);

        if (bookSearcher == null) {
            bookSearcher = new BookShelfFolderController(this, binding.shelfEditMainViewStub, this.layoutMetrics);
        }
    }

    @Override
    public void showError(String error) {
        // Errors are shown only through the folder controller; before it exists they are dropped.
        if (bookSearcher != null) {
            bookSearcher.showMessage(error);
        }
    }

    public final Dialog createClearBadDialog(BookShelfItem data) {
        // Inflated without a parent; the BottomDialog supplies the container.
        View shortcutView = getLayoutInflater().inflate(R.layout
                .layout_clear_bad_bookshelf_item, null);
        shortcutView.findViewById(R.id.delete_hint);
        final View deleteOption = shortcutView.findViewById(R.id.delete_option);
        BottomDialog createDlg = new BottomDialog(this, R.string.download_title,
                shortcutView, R.string.cancel, R.string.common_btn_confirm, null);
        final BottomDialog dialog = createDlg;
        dialog.listener = new BottomDialog.ButtonListener() {
            @Override
            public void onNegativeClick(int which) {
                dialog.dismiss();
            }

            @Override
            public void onPositiveClick(int which) {
                // The option's selected state, flipped by its click listener, is passed as both
                // arguments to setEditState.
                boolean isSelected = deleteOption.isSelected();
                getPresenter().setEditState(isSelected, isSelected);
            }
        };
        deleteOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the selected state, so the view acts as a checkbox that is read
                // at confirmation time.
                v.setSelected(!v.isSelected());
            }
        });
        return dialog;
    }

    @NonNull
    @Override
    public BookShelfPresenter createPresenter() {
        // Returns the BookShelfPresenter2 subclass, with this activity as its view.
        return new BookShelfPresenter2(this);
    }

    public final Dialog createDeleteDialog(List<BookShelfItem> selection) {
        View shortcutView = getLayoutInflater().inflate(R.layout
                .layout_delete_bookshelf_item, null);
        shortcutView.findViewById(R.id.delete_hint);
        final View deleteOption = shortcutView.findViewById(R.id.delete_option);
        deleteOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setSelected(!v.isSelected());
            }
        });
        // The extra option is shown only when at least one selected item has an empty bookId.
        // Otherwise it is gone and cannot be ticked, so setLoading receives false.
        boolean delete = hasDeletableItem(selection);
        deleteOption.setVisibility(delete ? View.VISIBLE : View.GONE);
        BottomDialog createDlg = new BottomDialog(this, R.string.delete_hint, shortcutView,
                R.string.cancel, R.string.common_btn_confirm, null);
        final BottomDialog dialog = createDlg;
        dialog.listener = new BottomDialog.ButtonListener() {
            @Override
            public void onNegativeClick(int which) {
            }

            @Override
            public void onPositiveClick(int which) {
                // The presenter receives whether the option was ticked. The negative handler above
                // does nothing in this code.
                getPresenter().setLoading(deleteOption.isSelected());
            }
        };

        return dialog;
    }

    @Override
    public void gotoNewBook() {
        // Edit mode is left first, so the store opens with the shelf back in normal mode.
        if (isEditing()) {
            getPresenter().onItemSelected(false, null);
        }

        Activity parent = getParent();
        if (parent instanceof Changdu) {
            // Failures inside the parent call are logged and reported instead of reaching the
            // caller.
            try {
                ((Changdu) parent).openBookStoreFromAction();
            } catch (Exception e) {
                ErrorLogger.log(e);
                CrashReporter.report(e);
            }
        }
    }


    public void showTitle(String firstTitle) {
        // Ignored until the layout is bound; after that the title goes to the adapter's
        // download-item update.
        if (viewBinding == null) {
            return;
        }

        if (shelfAdapter != null) {
            shelfAdapter.notifyDownloadItemChanged(firstTitle);
        }
    }

    /**
     * Static, so every instance shares it. onDestroy resets it so that a later shelf instance
     * checks the space again.
     */
    public static boolean storageChecked;


    public void checkStorageSpace() {
        if (!storageChecked) {
            // The space query runs on the network executor, away from the main thread, with
            // 1048576 as the argument. The flag is set right after submitting, before the result
            // arrives, so the check starts only once per reset.
            NetExecutors.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    if (!PathUtils.hasAvailableSpace(1024 * 1024)) {
                        ToastUtil.show(R.string.availale_not_enough_shelf);
                    }
                }
            });
        }
        storageChecked = true;

        // Search focus is requested on every call, not only the first.
        if (shelfNavigationBar != null) {
            shelfNavigationBar.focusSearch();
        }
    }

    public final void refreshShelf() {
        // Any delayed exposure is cancelled before running it now, so one pass is reported instead
        // of two.
        ActivityRunner.removeTask(this, shelfCall);
        shelfCall.run();
    }

    public LinearLayout.LayoutParams coverLayoutParams = null;

    public LinearLayout.LayoutParams getCoverLayoutParams() {
        // Created once and then shared: every caller gets the same full-size instance with weight
        // 1.
        if (coverLayoutParams == null) {
            coverLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            coverLayoutParams.weight = 1;
        }

        return coverLayoutParams;
    }

    public final void layoutShelfItems(ArrayList<BookShelfItem> datas, String classId) {
        if (bookSearcher == null) {
            return;
        }

        if (shelfList == null) {
            return;
        }

        // The first child's height is taken as the item height. A height of 0, from no child or
        // one not yet laid out, leaves the configured itemHeight unchanged.
        View placeHolder = shelfList.getChildAt(0);
        int height = placeHolder == null ? 0 : placeHolder.getHeight();
        if (height > 0 && layoutMetrics != null) {
            layoutMetrics.itemHeight = height;
        }

        boolean defaultGroup = BookShelfHelper.isDefaultClass(classId);
        // The folder view is told whether the class is the default group.
        if (defaultGroup) {
            bookSearcher.showFolder(datas, true);
        } else {
            bookSearcher.showFolder(datas, false);
        }
    }

    public final void onLayoutChanged(int w, int h) {
        // A size change only triggers a debounced reload through scheduleRefresh.
        scheduleRefresh();
    }

    /**
     * 检查VIP登录设备数是否增加
     */
    public final void checkDeviceLogonCount(ProtocolData.GetUserInfoResponse response) {
        // Null responses and non-VIP users leave the stored count untouched.
        if (response == null) {
            return;
        }
        if (!response.isVip) {
            return;
        }

        // The stored count is keyed per account.
        String key = response.account + "_LogonDeviceNum";

        // Example: stored 2 and now 3 shows the tip; stored 3 and now 3 hides it; stored 0 and now
        // 1 hides it, because the count must also exceed 1. With no stored value (-1), nothing is
        // shown and the count is only recorded.
        int countShared = PreferenceHelper.getDefault().getInt(key, -1);
        if (countShared != -1) {
            if (response.LogonDeviceNum > countShared && response.LogonDeviceNum > 1) {
                showVipDeviceTip(response.LogonDeviceNum);
            } else {
                hideVipTip(response.LogonDeviceNum);
            }
        }
        // Every VIP response writes the current count through the "setting" preferences, whichever
        // branch ran above.
        PreferenceHelper.get("setting").putInt(key, response.LogonDeviceNum);
    }

    public void showVipDeviceTip(final int count) {
        if (viewBinding == null)
            return;

        // The first call inflates the stub and wires both click handlers, which keep the count
        // from that first call. Later calls only make the view visible again.
        if (vipDeviceTip == null) {
            ((ViewStub) findViewById(R.id.vip_device_tip_stub)).inflate();
            vipDeviceTip = findViewById(R.id.vip_device_tip);
            View close = vipDeviceTip.findViewById(R.id.close);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideVipTip(count);
                }
            });
            vipDeviceTip.findViewById(R.id.vip_device_tip_content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideVipTip(count);
                    // Tapping the content hides the tip and then opens the device list.
                    DeviceActivity.start(BookShelfActivity.this);
                }
            });
        } else {
            vipDeviceTip.setVisibility(View.VISIBLE);
        }
    }

    public void hideVipTip(int count) {
        // Does nothing before the tip has been inflated.
        if (vipDeviceTip != null) {
            vipDeviceTip.setVisibility(View.GONE);
        }
    }

    public final void notifyTabChanged() {
        // If the parent is absent or is not Changdu, the cast or the call fails; the exception is
        // logged and reported instead of thrown.
        try {
            ((Changdu) getParent()).refreshTabState();
        } catch (Exception e) {
            ErrorLogger.log(e);
            CrashReporter.report(e);
        }
    }

    @Override
    public ActivityType getActivityType() {
        return ActivityType.bookshelf;
    }

    @Override
    public boolean handBackPress() {
        // Back is not consumed before the layout exists.
        if (viewBinding == null) {
            return false;
        }

        // An open menu is closed first and consumes back. Only otherwise does the presenter get
        // the press, and when it consumes it any drag in progress is reset.
        if (menuPopup != null && menuPopup.isVisible()) {
            menuPopup.hide3();
            return true;
        }

        BookShelfPresenter presenter = getPresenter();
        if (presenter != null && presenter.onBackPressed()) {
            if (editHelper != null) {
                editHelper.reset();
            }
            return true;
        }
        return false;
    }

    public ShelfMenu menuPopup = null;

    public final void onManageClick() {
        if (viewBinding == null) {
            return;
        }

        if (menuPopup.isVisible()) {
            menuPopup.hide3();
        }

        // Enters edit mode through the presenter with no item, then refreshes the parent's tab.
        getPresenter().onItemSelected(true, null);

        // 书架编辑模式，通知TAB变化
        notifyTabChanged();
    }

    /**
     * 显示排序对话框
     */
    public final void showSortDialog() {
        // The sort listener may fire after the activity is gone, so it keeps only a weak
        // reference.
        final WeakReference<BookShelfActivity> activityRef = new WeakReference<>(this);

        SortDialog dialog = new SortDialog(this, new SortDialog.SortListener() {
            @Override
            public void onSortChanged(int id, int type) {
                BookShelfActivity activity = activityRef.get();
                if (ActivityUtils.isActivityDestroyed(activity)) {
                    return;
                }

                // A sort change reloads the shelf through the debounced path.
                activity.scheduleRefresh();
            }
        });

        if (isFinishing() || isDestroyed()) {
            return;
        }

        dialog.show();
    }

    public void dismissMenuIfShown() {
        // Does nothing before initShelfLayout has created the menu.
        if (menuPopup == null) {
            return;
        }
        if (menuPopup.isVisible()) {
            menuPopup.hide3();
        }
    }

    public void openWebPage(String url) {
        // The page's result returns with webRequestCode, and onActivityResult answers it with a
        // debounced reload.
        Intent intent = new Intent(this, CDWebViewActivity.class);
        intent.putExtra("code_visit_url", url);
        startActivityForResult(intent, webRequestCode);
    }

    /**
     * 初始化书架布局，需要确保多线程使用的安全性
     */
    @AnyThread
    public ShelfLayoutBinding initShelfLayout(View view) {
        // Can run from preInitContent, which stores the returned binding on the view's tag for
        // onContentCreate to reuse instead of building again.
        ShelfLayoutBinding binding = ShelfLayoutBinding.bind(view);
        headerHelper = new EmptyShelfHolder(binding.noBookIcon, this);

        AsyncViewStub menuViewStub = null;
        // 使用主界面上的Popup，先打开存在Popup的界面， 否则拿binding中的
        Activity parent = getParent();
        // Prefers the parent's menu stub. Any failure while getting it is logged, and the
        // binding's own stub is used instead.
        try {
            if (parent instanceof Changdu) {
                menuViewStub = ((Changdu) parent).getShelfMenuViewStub();
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
            CrashReporter.report(e);
        }

        if (menuViewStub == null) {
            menuViewStub = binding.shelfCommonMenu;
        }

        // The label and icon arrays match by index, and the click switch compares label resource
        // ids, so adding an entry means keeping all three in step.
        menuPopup = new ShelfMenu(menuViewStub, new int[]{R.string.book_list, R.string.menu_lib_shelf_sort, R.string.menu_lib_shelf_manger}, new int[]{R.drawable.book_list_shelf, R.drawable.sort_selector_shelf, R.drawable.edit_sel_shelf}, new ShelfMenu.MenuListener() {
            @Override
            public void onItemClick(View view, int resId) {
                switch (resId) {
                    case R.string.book_list:
                        Intent intent = new Intent(BookShelfActivity.this, FavoritesActivity.class);
                        startActivity(intent);
                        break;
                    case R.string.menu_lib_shelf_sort:
                        // Sorting hides the menu before opening the dialog; the book-list entry
                        // leaves the menu as it is.
                        if (menuPopup != null) {
                            menuPopup.hide3();
                            showSortDialog();
                        }
                        break;
                    case R.string.menu_lib_shelf_manger://书架管理
                        onManageClick();
                        break;
                }
            }

            @Override
            public void onHide() {
                // The navigation arrow follows the menu's visibility: collapsed on hide, expanded
                // on show.
                if (shelfNavigationBar != null) {
                    shelfNavigationBar.resetArrow();
                }
            }

            @Override
            public void onShow() {
                if (shelfNavigationBar != null) {
                    shelfNavigationBar.expandArrow();
                }
            }
        });
        shelfNavigationBar = new ShelfNavigationHolder(binding.navigationBar, new ShelfNavigationHolder.ShelfNavigationListener() {
            @Override
            public void onCompleteClick(View v) {
                // Complete resets the drag state first, then leaves edit mode through the
                // presenter.
                if (editHelper != null) {
                    editHelper.reset();
                }
                getPresenter().onItemSelected(false, null);
            }

            @Override
            public void onSearchClick(View v) {
                Intent intent = new Intent(BookShelfActivity.this, SearchActivity.class);
                startActivity(intent);
                // Opens search and also records a search-button tracking event.
                openRankPage();
            }

            @Override
            public void onNavClick(View v) {
                if (menuPopup == null) {
                    return;
                }

                if (menuPopup.isVisible()) {
                    menuPopup.hide3();
                } else {
                    // The menu can always be closed but opens only outside edit mode.
                    if (!isEditing()) {
                        menuPopup.show5();
                    }
                }
            }

            @Override
            public void onEditClick(View v) {
                onManageClick();
            }

            @Override
            public void onUpLevelClick(View v) {
                if (menuPopup.isVisible()) {
                    menuPopup.hide3();
                }
                // The presenter's back result is ignored here and, unlike handBackPress, the drag
                // controller is not reset.
                getPresenter().onBackPressed();
            }

            @Override
            public void onWifiClick(View v) {
                // In edit mode this tap has no effect.
                if (!isEditing()) {
                    setTabBarVisible(true);
                    if (menuPopup.isVisible()) {
                        menuPopup.hide3();
                    }
                }
            }
        });
        // Inflated at once on either thread: applyNavigationPadding below reads the bar's view.
        shelfNavigationBar.disableAnimation();
        shelfNavigationBar.updateData(new Object());

        // Order matters. initMenuHelper creates layoutMetrics, which initRecycler reads for the
        // adapter and the column count. initRecycler sets shelfList, which the drag controller
        // needs. applyNavigationPadding needs shelfNavigationBar.
        initMenuHelper(binding);

        initRecycler(binding);

        editHelper = new ShelfDragController(binding.layoutDrag, shelfList, bookSearcher);
        // Panel buttons forward to the presenter: select-all calls stop, delete calls
        // onDeletePrepare, move calls showGroupOf.
        shelfEditPanel = new ShelfManagerPanel(binding.shelfEditPanel, binding.shelfContent, new ShelfManagerPanel.ManagerPanelListener() {
            @Override
            public void onSelectAll() {
                getPresenter().stop();
            }

            @Override
            public void onDeleteClick() {
                getPresenter().onDeletePrepare();
            }

            @Override
            public void onMoveClick() {
                getPresenter().showGroupOf();
            }
        });

        applyNavigationPadding(binding);
        return binding;
    }

    public boolean suppressTouch = false;

    /**
     * While set, dispatchTouchEvent skips drag handling; showGroup sets it.
     */
    public void setSuppressTouch(boolean sup) {
        suppressTouch = sup;
    }

    public boolean isSuppressingTouch() {
        return suppressTouch;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // Suppressed touches go straight to the normal dispatch.
            if (suppressTouch) {
                return super.dispatchTouchEvent(ev);
            }
            if (shelfAdapter != null && shelfAdapter.isEdit()) {
                // In edit mode, single-pointer events go to the drag controller first. If it
                // consumes one, the views never see it; multi-touch events pass through.
                if ((ev.getPointerCount() == 1)) {
                    if (editHelper != null && editHelper.onTouchEvent(ev)) {
                        return true;
                    }
                }
            }
        } catch (Throwable throwable) {
            // Any throwable from the drag path is logged, and the event still reaches the default
            // dispatch below.
            ErrorLogger.log(throwable);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void initRecycler(@NonNull final ShelfLayoutBinding binding) {
        shelfList = binding.shelfList;
        ViewPagerUtils.bindAsyncInflaterScroll(shelfList);
        shelfAdapter = new BookShelfRecyclerViewAdapter(this, layoutMetrics);

        // The column count comes from GridMetrics.computeLayout, so initMenuHelper must run before
        // this.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, layoutMetrics.columnCount);

        // 每行书籍的间隔
        SimpleHGapItemDecorator l = new SimpleHGapItemDecorator(0, layoutMetrics.horizontalGap, 0);
        // The same gap is used above each row as between covers.
        l.topGap = layoutMetrics.horizontalGap;
        //设置每行的间距
        shelfList.addItemDecoration(l);
        shelfList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Idle resumes cover loading and reports exposure at once; any other scroll state
                // pauses loading.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    DrawablePulloverFactory.onResume();
                    refreshShelf();
                } else {
                    DrawablePulloverFactory.onPause();
                }
            }
        });
        shelfList.setLayoutManager(gridLayoutManager);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Every item takes exactly one column.
                return 1;
            }
        });
        shelfList.setAdapter(shelfAdapter);

        shelfAdapter.setLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                try {
                    // The item is read from the view tag under style_click_wrap_data. In edit mode
                    // a long press starts a drag; otherwise it goes to the presenter's
                    // onItemClicked.
                    BookShelfItem data = (BookShelfItem) v.getTag(R.id.style_click_wrap_data);
                    if (shelfAdapter != null && shelfAdapter.isEdit()) {
                        editHelper.startDrag(v, data);
                    } else {
                        getPresenter().onItemClicked(data);
                    }

                    return true;
                } catch (Exception e) {
                    ErrorLogger.log(e);
                    CrashReporter.report(e);
                    // A failure leaves the long press unconsumed.
                    return false;
                }
            }
        });
        shelfAdapter.setClickListener(this);

        BookShelfActivity activity = this;
        // The sign panel's callback asks the presenter for a refresh.
        topGroupHolder = new BookShelfTopGroupViewHolder(this, binding.signPanelStub, () -> {
            activity.refreshPresenter();
        });
    }

    public final void refreshPresenter() {
        // Failures are only logged here, not reported.
        try {
            BookShelfPresenter presenter = getPresenter();
            if (presenter != null) {
                presenter.requestRefresh();
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public int getPositionValue() {
        return 2;
    }

    public void onBookClick(View v, BookShelfItem data) {
        if (viewBinding == null) {
            return;
        }

        // A tap while the menu is open only closes the menu.
        if (menuPopup.isVisible()) {
            menuPopup.hide3();
            return;
        }

        // Every other tap goes to toggleItem. Tracking happens only in normal mode and only for
        // items with a bookId; extra data is sent when present.
        getPresenter().toggleItem(data);

        if (!editMode && !StringUtils.isEmpty(data.bookId)) {
            EventTracker.trackViewEventBasic(v, data.bookId, data.shelfExtraData == null ? null : data.shelfExtraData.sensorsData, TrackingConstants.bookWidget.positionId);
        }
    }


    public void onRecycleNotify() {
    }


    public void reloadPresenter() {
        try {
            // The presenter reloads first, then any drag state is reset. Exceptions are logged and
            // reported.
            getPresenter().start();
            if (editHelper != null) {
                editHelper.reset();
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
            CrashReporter.report(e);
        }
    }

    public boolean isEditing() {
        // Edit state lives in the adapter, so before the adapter exists the screen counts as not
        // editing.
        if (shelfAdapter == null) {
            return false;
        }

        return shelfAdapter.isEdit();
    }

    @Override
    public void finish() {
        super.finish();
        // Shared helper listeners are cleared after the base finish has run.
        BookShelfHelper.clearListeners();
    }

    @Override
    public void gotoLocal() {
        if (isEditing()) {
            // Edit mode is left through loadFirstPage before the file browser opens.
            loadFirstPage();
        }
        startActivity(new Intent(this, FileBrowser.class));
    }

    public void scheduleRefresh() {
        // Cancel then repost 800 ms later, so calls that come closer together collapse into one
        // reload. Example: calls at 0 ms and 500 ms give a single reload at 1300 ms.
        removeWork(refreshTask);
        delayWork(refreshTask, 800);
    }

    public final void openRankPage() {
        // Only records a tracking event; it does not navigate.
        EventTracker.trackElementEvent(this, TrackingConstants.searchButton.positionId, null, null, null, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The folder controller sees every result before the checks below.
        if (bookSearcher != null) {
            this.bookSearcher.onActivityResult(requestCode, resultCode, data);
        }

        // These two codes with OK refresh at once and stop, and 10030 with OK deletes the
        // selection and stops. The later checks ignore the result code: 178 refreshes and
        // continues, and 3 or 1000 schedule a debounced reload.
        if ((requestCode == REQUEST_CODE_SHELF || requestCode == ToJifenCenterNdaction.requestCode)
                && resultCode == Activity.RESULT_OK) {
            getPresenter().requestRefresh();
            return;
        }

        if (requestCode == 10030 && resultCode == Activity.RESULT_OK) {
            getPresenter().deleteSelected();
            return;
        }

        if (requestCode == 178) {
            getPresenter().requestRefresh();
        }

        if (requestCode == REQUEST_CODE_REFRESH) {
            scheduleRefresh();
        } else if (requestCode == webRequestCode) {
            scheduleRefresh();
        }
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
    }

    @Override
    public void onContentCreate(@NonNull View content) {
        // preInitContent may already have built the binding and stored it on the tag; otherwise it
        // is built now.
        Object tag = content.getTag(R.id.style_view_holder);
        if (tag instanceof ShelfLayoutBinding) {
            viewBinding = (ShelfLayoutBinding) tag;
        } else {
            viewBinding = initShelfLayout(content);
        }

        // The first data load also goes through the debounce, 800 ms later.
        scheduleRefresh();

        // Applies cached user info straight away; checkDeviceLogonCount ignores a null value.
        handleUserInfo(ActivityMonitor.getUserInfo());
    }

    // 主线程中
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with deleteObserver in onDestroy.
        BookShelfHelper.dataObserver.addObserver(this);

        ActivityMonitor.register(this);

        WeakReference<BookShelfActivity> refLast = new WeakReference<>(this);

        // Uses a weak reference so that a queued reload does not keep a destroyed activity
        // reachable.
        this.refreshTask = new ManagedRunnable() {
            @Override
            public void execute() {
                BookShelfActivity lastActiv = refLast.get();
                if (ActivityUtils.isActivityDestroyed(lastActiv)) {
                    return;
                }
                lastActiv.reloadPresenter();
            }
        };

        // The layout inflates asynchronously and arrives later in onContentCreate.
        inflateAsync(R.layout.shelf_layout, null);
        pullover = DrawablePulloverFactory.createDrawablePullover();

        disableFlingExit();
        // The favorite cache is also cleared in onPause and onDestroy.
        FavoriteCache.getInstance().clearCache();
        initResumeListener();
    }

    @Override
    public void onDestroy() {
        // Parked work is dropped so that nothing renders after destruction.
        shelfDataWork = null;
        resumeWork = null;

        if (resumeListener != null) {
            RefreshNotifier.INSTANCE.removeListener(resumeListener);
            resumeListener = null;
        }

        BookShelfHelper.dataObserver.deleteObserver(this);
        ActivityMonitor.unregister(this);

        if (pullover != null) {
            pullover.releaseHolderCache();
            pullover.releaseResource();
            pullover = null;
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels the notification with id 1236.
        notificationManager.cancel(1236);

        SessionManager.setCurrent(null);

        // Resets the static flag so the next instance checks storage again.
        storageChecked = false;

        // Temp-file cleanup runs on the IO path; failures are logged and reported.
        KotlinUtils.INSTANCE.runSafelyOnIo(null, new Runnable() {
            @Override
            public void run() {
                try {
                    FileUtils.clearTempFiles(172800000);
                } catch (IOException e) {
                    ErrorLogger.log(e);
                    CrashReporter.report(e);
                }
            }
        });

        if (positionMap != null) {
            positionMap.clear();
            positionMap = null;
        }

        if (headerHelper != null)
            headerHelper.release();

        // Nulled so later callbacks see null and skip their work.
        bookSearcher = null;
        editHelper = null;
        shelfEditPanel = null;

        // The base onDestroy runs last, after every release above.
        FavoriteCache.getInstance().clearCache();
        super.onDestroy();
    }

    @Override
    public void onDownloadComplete_book(DownloadData week, String path, boolean skipped) {
        super.onDownloadComplete_book(week, path, skipped);

        // Reloads only when the path string is "epub" and the download reports completion.
        if ("epub".equals(path)) {
            if (week.isCompleted()) {
                scheduleRefresh();
            }
        }
    }

    @Override
    public void onError() {

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Applies the slide-from-right transition on each new intent.
        overridePendingTransition(R.anim.slide_enter_right, R.anim.slide_exit_left);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Each screen component pauses, then the presenter, and finally the favorite cache is
        // cleared.
        if (shelfNavigationBar != null) {
            shelfNavigationBar.onHidden();
        }
        if (headerHelper != null) {
            headerHelper.onPause();
        }
        if (topGroupHolder != null) {
            topGroupHolder.pause();
        }
        BookShelfPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onPause();
        }

        FavoriteCache.getInstance().clearCache();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (shelfNavigationBar != null) {
            shelfNavigationBar.onShown();
        }

        if (headerHelper != null) {
            headerHelper.onResume();
        }

        if (topGroupHolder != null) {
            topGroupHolder.refreshResumed();
        }

        // Records the shelf tab as the last visited page.
        PreferenceHelper.getDefault().putInt("lastVisitPage", R.id.changdu_tab_book_shelf);

        dismissMenuIfShown();

        checkStorageSpace();

        // Parked recommend work runs if present. Otherwise the presenter refreshes only after a
        // long enough pause: 1500 ms refreshes, 800 ms does not.
        Runnable work = resumeWork;
        resumeWork = null;
        if (work != null) {
            work.run();
        } else {
            long pass = getResumeFromPauseInMillis();
            if (pass > DEFAULT_DELAY_MS) {
                getPresenter().requestRefresh();
            }
        }

        // A parked snapshot is applied if present; otherwise exposure runs immediately.
        work = shelfDataWork;
        shelfDataWork = null;
        if (work != null) {
            work.run();
        } else {
            refreshShelf();
        }

        reportTimingOnCreate(20000010);
    }

    /**
     * 从后台唤醒的时候调用
     */
    @Override
    public void onResumeFromPause() {
        super.onResumeFromPause();

        ActivityMonitor.notifyResume();

        CacheCleaner.onAppResume();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true for every action, so any touch that reaches the activity is consumed.
        // ACTION_UP also closes an open menu.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (menuPopup != null && menuPopup.isVisible()) {
                    menuPopup.hide3();
                }
                break;
        }
        return true;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void preInitContent(View view) {
        // The binding is stored on the tag so that onContentCreate reuses it.
        view.setTag(R.id.style_view_holder, initShelfLayout(view));
    }

    public final void loadFirstPage() {
        // Leaves edit mode through the presenter.
        getPresenter().onItemSelected(false, null);
    }

    public void initLayoutMetrics(Activity activity) {
        // Replaces the metrics object; the folder controller keeps the one it was built with.
        this.layoutMetrics = new GridMetrics(activity);
    }

    @Override
    public void showItemDetail(BookShelfItem data) {

        // Built before the finishing check, like the delete dialog.
        Dialog clearBadDlg = createClearBadDialog(data);

        if (isFinishing() || isDestroyed()) {
            return;
        }
        clearBadDlg.show();
    }

    @Override
    public void showItemMenu(BookShelfItem data) {
        // Tells the adapter that this item changed.
        if (shelfAdapter != null)
            shelfAdapter.onItemChange(data);
    }

    @Override
    public void setItemMoveListener(BookShelfPresenter.ItemMoveListener listener) {
        // The callback is set only while the drag controller exists; a listener passed before
        // initShelfLayout or after onDestroy is dropped.
        if (this.editHelper != null)
            editHelper.setCallback(listener);
    }

    public void showEmptyState() {

    }

    @Override
    public void showGroup(final List<BookShelfItem> chirdDatas, final String classId) {
        // From here on, dispatchTouchEvent bypasses drag handling.
        suppressTouch = true;
        final WeakReference<BookShelfActivity> refActivity = new WeakReference<>(this);

        NetExecutors.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // 把当前分组的数据重新分组
                final ArrayList<BookShelfItem> sorted = BookShelfDirs.sortByGroup(chirdDatas, classId);

                // Regrouping runs on the executor, and the result is handed to the UI thread. The
                // activity is checked again there because it may have been destroyed in the
                // meantime.
                ActivityRunner.runOnUiThread(refActivity.get(), new Runnable() {
                    @Override
                    public void run() {
                        BookShelfActivity activity = refActivity.get();
                        if (ActivityUtils.isActivityDestroyed(activity)) {
                            return;
                        }
                        activity.layoutShelfItems(sorted, classId);
                    }
                });
            }
        });
    }

    @Override
    public void update(Observable o, Object arg) {
        // Notifications whose argument is this activity itself are ignored.
        if (arg == this) {
            return;
        }

        if (arg instanceof Boolean) {
            // Boolean true starts edit mode. In every case, that one included, a reload is then
            // scheduled.
            if ((Boolean) arg) {
                getPresenter().startEdit();
            }
        }

        scheduleRefresh();
    }

    public final void refreshOnCallback() {
        scheduleRefresh();
    }

    /**
     * Pixel sizes for the shelf grid. The constructor loads resource sizes and the screen width,
     * then computeLayout fits the columns to that width.
     */
    public static class GridMetrics {
        public final int screenWidth;
        public int columnCount = 4;
        public int itemHeight = AppUtils.dpToPxPlain(180);
        public int coverWidth = 160;
        public int coverHeight = 160;
        public int horizontalGap = 0;
        public int coverDisplayWidth = 160;

        public GridMetrics(Activity activity) {
            // Resource sizes overwrite the field defaults, and computeLayout then scales them.
            this.coverWidth = this.coverDisplayWidth = (int) ResourceExtractor.getDimension2(R.dimen.book_shelf_cover_width);
            this.itemHeight = (int) ResourceExtractor.getScaledDimension(R.dimen.book_shelf_item_height);
            this.coverHeight = (int) ResourceExtractor.getScaledDimension(R.dimen.book_shelf_cover_height);

            int[] screenSize = ActivityUtils.updateScreenSize(activity);
            // The first element of the returned array is taken as the screen width.
            screenWidth = screenSize[0];

            computeLayout();
        }

        /**
         * 计算布局参数
         */
        public void computeLayout() {
            // 实际可用于显示的宽度
            float availableWidth = screenWidth
                    - ResourceExtractor.getDimension2(R.dimen.book_shelf_padding_left)
                    - ResourceExtractor.getScaledDimension(R.dimen.book_shelf_padding_right);

            // 书籍的间距
            int margin = (int) ResourceExtractor.getScaledDimension(R.dimen.book_shelf_cover_h_gap);

            // 每行的列数
            columnCount = (int) ((availableWidth + margin) / (float) (coverDisplayWidth + margin) + 0.5);

            // Example: available 1000, margin 20, cover 160 gives columns (int)(1020/180 + 0.5) =
            // 6, because adding 0.5 rounds to nearest. The ratio is 1000/(960 + 100) ≈ 0.943, so
            // width 150, height 210, gap 18.
            float ratio = availableWidth / (float) (coverDisplayWidth * columnCount + margin * (columnCount - 1));
            coverDisplayWidth = (int) (coverDisplayWidth * ratio);
            coverWidth = coverDisplayWidth;
            coverHeight = (int) (coverDisplayWidth * 1.4F);
            horizontalGap = (int) (margin * ratio);
            // Scales the current values rather than the resource ones, so a second call would
            // scale again.
            itemHeight = (int) (itemHeight * ratio);
        }
    }

    public final void applyNavigationPadding(@NonNull ShelfLayoutBinding binding) {
        // 控制布局顶部
        int top = SmartBarUtils.getNavigationBarPaddingTop(this);

        // Example: top 60 and bar height 48 give a toolbar 108 high with top padding 60, and the
        // content's topMargin of 108 starts it just below.
        int toolbarHeightDefault = (int) ResourceExtractor.getDimension2(R.dimen.syt_top_bar_height);

        // Needs shelfNavigationBar, so this runs last in initShelfLayout.
        final View toolbarContent = this.shelfNavigationBar.getView2();
        toolbarContent.setPadding(toolbarContent.getPaddingLeft(), top, toolbarContent.getPaddingRight(), toolbarContent.getPaddingBottom());
        ViewGroup.MarginLayoutParams toolbarLayoutParams = (ViewGroup.MarginLayoutParams) toolbarContent.getLayoutParams();
        toolbarLayoutParams.height = top + toolbarHeightDefault;
        toolbarContent.setLayoutParams(toolbarLayoutParams);

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.shelfContent.getLayoutParams();
        layoutParams.topMargin = toolbarLayoutParams.height;
        binding.shelfContent.setLayoutParams(layoutParams);
    }

    /** The shelf tab tapped again: back to the first row. */
    public void scrollToTop() {
        if (shelfList != null) {
            // Jumps to the first position without animation; does nothing before initRecycler.
            shelfList.scrollToPosition(0);
        }
    }

    public void setToolbarEdit(boolean edit) {
        if (shelfNavigationBar != null) {
            // The navigation line's visibility follows the edit flag.
            shelfNavigationBar.setNavLineVisible(edit);
        }
    }
}
