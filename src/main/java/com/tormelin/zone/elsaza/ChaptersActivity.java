/*
 * Shows a book's chapter catalog as a paged list driven by RoChapterViewModel, with a bookmark
 * tab, a page picker overlay and a batch-download progress indicator in the top bar. onCreate
 * creates the view model, subscribes to its PageState and busy flag, reads the intent extras,
 * registers a download listener and inflates the layout asynchronously. preInitContent binds and
 * themes the views, and onContentCreate then selects the contents tab and reloads. Each PageState
 * reaches onChanged, which updates the pager and the adapter. Download events arrive through
 * ReadingStateListener and trigger a debounced refreshTask; tapping a row either returns a reading
 * intent to the caller or dispatches a read-online action.
 */
package com.tormelin.zone.elsaza;

import display.DisplayUtils;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import anim.AnimatorUtils;
import animation.FadeAnimator;
import app.chapterlist.ChapterItemData;
import app.charge.ChargeOptions;
import app.data.AppUtils;
import app.device.ActivityRunner;
import app.device.ActivityStack;
import app.device.DeviceUtils2;
import divider.DividerDrawable;
import app.download.BatchBuyMenu;
import app.download.BatchPurchaseState;
import app.download.ChapterDownloadTask;
import app.util.core.ErrorLogger;
import ui.page.PageDelegate;
import ui.page.PageDelegates;
import chapter.paydiscount.CountdownTipController;
import app.stat.PageId;
import app.recycle.DrawableUtils;
import storage.PathUtils;
import app.util.ActionDispatcher;
import app.util.FormatUtils;
import app.util.ResourceExtractor;
import app.text2.StringUtils;

import com.tormelin.ActivityType;
import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.SuperViewerActivity;
import com.tormelin.bookread.text.ArrayChoiceDialog;
import com.tormelin.bookread.text.ReadIntentHelper;
import com.tormelin.common.SmartBarUtils;
import com.tormelin.common.ThemeResources;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.view.CountdownView;
import com.tormelin.databinding.LayoutRoChaptersBinding;
import com.tormelin.favorite.BookMarkFragment;
import com.tormelin.frame.activity.ActivityFinishGuard;
import com.tormelin.frame.activity.ActivityGuard;
import com.tormelin.frame.activity.BaseActivity;
import com.tormelin.frame.activity.ManagedRunnable;
import com.tormelin.lib.netreader.NovelChargeInfo;
import com.tormelin.net.utils.NetExecutors;
import com.tormelin.netprotocol.data.ActiveData;
import com.tormelin.setting.ReadSettings;
import com.tormelin.utils.dialog.SimpleDialog;
import com.tormelin.wheel.widget.PickerView;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.widgets.LinearVerticalLayoutManager;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.creator.RecyclerViewHelper;
import com.tormelin.zone.ndaction.NdActionHandler;
import com.tormelin.zone.ndaction.ReadOnlineNdAction;
import com.tormelin.zone.ndaction.ReaduserdoNdAction;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

/**
 * 章节目录页
 */
@PageId(pageId = "100492")
public class ChaptersActivity extends SuperViewerActivity
        implements ActivityFinishGuard, CountdownView.CountdownListener<CustomCountDowView>, Observer<RoChapterViewModel.PageState> {

    /**
     * Dialog id passed to showDialog by the exit paths while a batch task runs, and matched in
     * onCreateDialog to build the exit confirmation.
     */
    public static final int DIALOG_EXIT_CONFIRM = 4400;
    /**
     * Null until preInitContent binds the asynchronously inflated layout, so nearly every UI
     * method returns early on null and drops events that arrive before inflation. Being volatile,
     * the value assigned on the UI thread is visible to reads made from other threads.
     */
    public volatile LayoutRoChaptersBinding binding;
    public RoChapterItemAdapter adapter;
    public RoChapterViewModel viewModel;

    /**
     * Set by loadNightMode. It is passed as the theme flag to every ThemeResources lookup in
     * preInitContent and is also the value returned by canFinish.
     */
    public boolean nightMode;
    public String bookId;
    public String bookName;
    /**
     * Real chapter index from the intent (default 0). onChanged uses it to locate the current row,
     * and openChapter uses it to tell whether the tapped chapter is the one already open.
     */
    public int chapterIndex;
    public String fromId;
    /**
     * Catalog cache for bookId. It supplies the tips and limited-time discount data for the
     * download tip panel, and is handed to the view model and to the chapter menu action.
     */
    public ChapterCatalogCache bookState;
    /**
     * Set true by showChapterMenu just before it dispatches the chapter action. If a download
     * start callback then arrives, openCurrentChapterIfNeeded opens currentItem instead of
     * refreshing. openChapter resets the flag to false.
     */
    public boolean navigating = false;
    /**
     * Last list item whose real index equals chapterIndex. It is reassigned on every PageState
     * that contains such an item, and stays null if no loaded page has one.
     */
    public ChapterItemData currentItem;
    /**
     * Bookmark page created lazily by showFavoritePanel the first time the bookmark tab is
     * selected.
     */
    public PageDelegate componentHolder;

    /**
     * Pending background intent build from downloadChapterInBackground. openChapter cancels it
     * through cancelWorkFuture before starting another one.
     */
    public Future<?> workFuture = null;
    /**
     * Ensures the list scrolls to the current chapter only the first time a state contains it, so
     * later page changes and refreshes keep the user's scroll position.
     */
    public boolean hasScrolledToCurrent = false;

    /**
     * Debounced refresh. The adapter items are read here, the view model resolves their states on
     * the network executor, and the adapter is notified back on the UI thread. Weak references
     * keep the queued work from holding a destroyed activity, and each hop checks again that the
     * activity is still there.
     */
    public final ManagedRunnable refreshTask = new ManagedRunnable() {
        @Override
        public void execute() {
            if (binding == null) return;

            AbsRecycleViewAdapter a = adapter;
            if (a == null) return;

            // The list is taken before switching threads; the background step receives this same
            // list, and the adapter is notified only after resolveItemStates returns.
            List items = a.getItems();

            WeakReference<ChaptersActivity> me = new WeakReference<>(ChaptersActivity.this);
            NetExecutors.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    ChaptersActivity zelf = me.get();
                    if (zelf == null) return;

                    RoChapterViewModel vm = zelf.viewModel;
                    if (vm == null) return;

                    vm.resolveItemStates(items);

                    // Back to the UI thread. The destroyed check covers an activity that finished
                    // while the states were being resolved.
                    ActivityRunner.runOnUi(me.get(), new Runnable() {
                        @Override
                        public void run() {
                            ChaptersActivity z = me.get();
                            if (DeviceUtils2.isActivityDestroyed(z)) return;

                            RecyclerView.Adapter a = z.adapter;
                            if (a == null)
                                return;

                            a.notifyDataSetChanged();
                        }
                    });
                }
            });
        }
    };

    /**
     * Menu choice 0 in showChapterMenu calls onProgress(0, null), which takes the else branch: the
     * batch state is set with (true, false) and the top-bar icon returns to idle. Only a progress
     * of exactly 1 stores errorMsg as the batch message instead.
     */
    public final BatchBuyMenu.ProgressListener downloadEventListener = new BatchBuyMenu.ProgressListener() {
        @Override
        public void onProgress(int progress, String errorMsg) {
            if (progress == 1) {
                BatchPurchaseState.setMessage(errorMsg);
            } else {
                BatchPurchaseState.applyState(true, false);
                setDownloadState(false);
            }
        }
    };
    /**
     * Menu choice 1 in showChapterMenu calls this, which sets the batch state with (false, true).
     */
    public final BatchBuyMenu.ActionCallback downloadStateListener = new BatchBuyMenu.ActionCallback() {
        @Override
        public void onAction() {
            BatchPurchaseState.applyState(false, true);
        }
    };

    /**
     * Registered with ChapterDownloadTask in onCreate and removed in onDestroy. It is kept as a
     * field so that the same instance is the one unregistered.
     */
    public ChapterDownloadTask.ChapterDownloadListener downloadListener;

    /**
     * Forwards download-task events to the activity through a weak reference, so the static
     * listener registration does not keep a finished activity alive. Each callback first drops the
     * event if the activity is gone or destroyed.
     */
    public static class ReadingStateListener implements ChapterDownloadTask.ChapterDownloadListener {

        public final WeakReference<ChaptersActivity> activityRef;

        public ReadingStateListener(ChaptersActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onStatusChanged(int status) {
            ChaptersActivity act = activityRef.get();
            if (DeviceUtils2.isActivityDestroyed(act))
                return;

            // A status change refreshes the rows and flashes the full-progress icon;
            // setDownloadState(true) restores the idle icon 300 ms later.
            act.scheduleRefresh();
            act.setDownloadState(true);
        }

        @Override
        public void onError(String message) {
            ChaptersActivity act = activityRef.get();
            if (DeviceUtils2.isActivityDestroyed(act))
                return;

            act.scheduleRefresh();
            // Only an empty or null message resets the icon to idle. A non-empty message leaves
            // the current indicator as it is.
            if (TextUtils.isEmpty(message)) {
                act.setDownloadState(false);
            }
        }

        @Override
        public void onProgress(int progress) {
            ChaptersActivity act = activityRef.get();
            if (DeviceUtils2.isActivityDestroyed(act))
                return;

            act.onDownloadProgress(progress);
        }

        @Override
        public void onChapterProgress(int progress, String itemId) {
            ChaptersActivity act = activityRef.get();
            if (DeviceUtils2.isActivityDestroyed(act))
                return;

            // itemId must be in the BatchPurchaseState.formatKey form, because updateRowProgress
            // compares it against that key for each visible row.
            act.updateChapterDownload(itemId);
        }

        @Override
        public void onStart() {
            ChaptersActivity act = activityRef.get();
            if (DeviceUtils2.isActivityDestroyed(act))
                return;

            // A download start either opens the current chapter, when the chapter menu requested
            // navigation, or just refreshes the list.
            act.openCurrentChapterIfNeeded();
        }
    }

    public CountdownTipController pageNavigator;

    public final void updateChapterDownload(final String itemId) {
        if (AppUtils.isMainThread()) {
            updateRowProgress(itemId, BatchPurchaseState.getProgress(itemId));
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ChaptersActivity.this.updateRowProgress(itemId, BatchPurchaseState.getProgress(itemId));
            }
        });
    }

    /**
     * Fixed 300 ms debounce used by all download callbacks and by resume.
     */
    public void scheduleRefresh() {
        scheduleRefreshDelayed(300);
    }

    /**
     * Removing the pending task before posting it again collapses a burst of events into one
     * refresh, run delay ms after the last call. For example, ten progress events 50 ms apart lead
     * to a single run 300 ms after the tenth.
     */
    public void scheduleRefreshDelayed(int delay) {
        if (binding == null) return;

        removeWork(refreshTask);
        delayWork(refreshTask, delay);
    }

    /**
     * Scans only the child views currently attached to the RecyclerView, so rows scrolled off
     * screen are not touched here and get their state from the next refreshTask. A non-negative
     * progress sets the row's state to 3 and stores the percent; a negative progress sets state 2.
     * The row is then rebound immediately.
     */
    @MainThread
    public final void updateRowProgress(String chapterId, int progress) {
        if (StringUtils.isEmpty(chapterId)) return;
        if (binding == null) return;

        int count = binding.items.getChildCount();
        for (int i = 0; i < count; ++i) {
            View child = binding.items.getChildAt(i);
            RecyclerView.ViewHolder holder = binding.items.getChildViewHolder(child);
            if (!(holder instanceof RoChapterItemAdapter.RoChapterItemViewHolder)) continue;

            RoChapterItemAdapter.RoChapterItemViewHolder itemHolder =
                    (RoChapterItemAdapter.RoChapterItemViewHolder) holder;

            ChapterItemData itemData = (ChapterItemData) itemHolder.getData();
            if (itemData == null) continue;

            ROBookChapter chapter = itemData.chapter;
            if (chapter == null) continue;

            // Rows are matched by a key built from item id and chapter name, not by position.
            String id = BatchPurchaseState.formatKey(chapter.getItemId(), chapter.getChapterName());
            if (!id.equals(chapterId)) continue;

            if (progress >= 0) {
                itemData.state = 3;
                itemData.progress = progress;
            } else {
                itemData.state = 2;
            }

            itemHolder.bindData(itemData);

            // Called once for each matching row, but the debounce turns several matches into a
            // single refresh.
            scheduleRefresh();
        }
    }

    /**
     * Slide-in animation of the page picker. It is cancelled before a new one starts and again in
     * onDestroy.
     */
    public FadeAnimator scrollAnimator;

    private void cancelScrollAnimation() {
        AnimatorUtils.cancel(scrollAnimator);
        scrollAnimator = null;
    }

    /**
     * Back exits, or asks for confirmation while a batch task runs. The two tab labels switch
     * tabs, right_view2 opens the chapter menu, and a tap on the visible picker overlay closes it.
     */
    public final View.OnClickListener topBarClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.common_back:
                    exitOrConfirm();
                    break;
                case R.id.content_1:
                    selectTab(0);
                    break;
                case R.id.bookmark_1:
                    selectTab(1);
                    break;

                case R.id.right_view2:
                    showChapterMenu();
                    break;

                case R.id.change_chapter_hint:
                    if (isPickerVisible())
                        hideChapterPicker();
                    break;

            }
            // Reached for every click, including ids that match no case.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Previous and next are delegated to the view model; both the jump button and the
     * "current/total" label open the page picker.
     */
    public final View.OnClickListener pageButtonClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_page_pre:
                    onPrevPage(view);
                    break;
                case R.id.btn_page_next:
                    onNextPage(view);
                    break;
                case R.id.btn_jump:
                case R.id.text_jump:
                    showChapterPicker();
                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    };

    /**
     * The first call creates the bookmark page from the intent-derived arguments and adds its view
     * to the bookmark container, filling it; later calls only reload its data. If creation returns
     * null, nothing is added and the next call tries to create it again.
     */
    public final void showFavoritePanel() {
        if (componentHolder == null) {
            componentHolder = PageDelegates.createPage(BookMarkFragment.class, this, buildFragmentArgs());

            if (componentHolder != null && componentHolder.getContentView() != null) {
                binding.contentBookMark.addView(componentHolder.getContentView(), new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }
        } else {
            componentHolder.reloadData();
        }

        if (componentHolder != null) {
            componentHolder.showView();
        }
    }

    /**
     * Arguments for the bookmark page, copied from the launching intent's extras; chapterIndex
     * defaults to -1 when the extra is absent.
     */
    public Bundle buildFragmentArgs() {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);

        bundle.putString("bookName", getIntent().getStringExtra("absolutePath"));
        bundle.putString("bookID", getIntent().getStringExtra("bookID"));

        bundle.putString("url", getIntent().getStringExtra("key_primeval_url"));
        bundle.putInt("chapterIndex", getIntent().getIntExtra("chapterIndex", -1));
        bundle.putString("chapterName", getIntent().getStringExtra("chapterName"));
        return bundle;
    }

    /**
     * A null or empty list hides the list and the pager and shows the no-chapters hint. Otherwise
     * every item is checked, so if several share the current real index, the last one becomes
     * currentItem.
     */
    @Override
    public void onChanged(RoChapterViewModel.PageState state) {
        if (binding == null) return;

        List<ChapterItemData> items = state.items;
        boolean hasItems = items != null && !items.isEmpty();

        binding.items.setVisibility(hasItems ? View.VISIBLE : View.GONE);
        binding.layoutFloor.setVisibility(hasItems ? View.VISIBLE : View.GONE);
        binding.hintNoChapters.setVisibility(hasItems ? View.GONE : View.VISIBLE);

        if (hasItems) {
            boolean needsScroll = false;

            for (ChapterItemData item : items) {
                ROBookChapter chapter = item.chapter;
                if (chapter == null) continue;

                // Matching uses the real chapter index, while the scroll below passes
                // getChapterIndex to scrollToPosition as the adapter position.
                if (chapter.getRealChapterIndex() == chapterIndex) {
                    currentItem = item;
                    if (!hasScrolledToCurrent) {
                        hasScrolledToCurrent = true;
                        needsScroll = true;
                    }
                }
            }

            // Runs after the visibility lines above and hides layoutFloor again when there is only
            // one page, so the pager shows only for multi-page results.
            updatePagination(state);
            adapter.setDataArray(items, currentItem);

            // currentItem is non-null here, because needsScroll is only set in the branch that
            // assigns it.
            if (needsScroll)
                binding.items.scrollToPosition(currentItem.chapter.getChapterIndex());
        }
    }

    /**
     * Shows the pager bar only when there is more than one page. On the first page the previous
     * button reads contents_last_page, and on the last page the next button reads refresh. The
     * label gets "current/total", for example "2/5" for page 2 of 5, which showChapterPicker later
     * parses back.
     */
    public final void updatePagination(RoChapterViewModel.PageState state) {
        if (binding == null) return;

        int total = (state == null) ? 0 : state.pageCount;
        boolean show = total > 1;
        binding.layoutFloor.setVisibility(show ? View.VISIBLE : View.GONE);
        if (!show) return;

        int pageIndex = state.pageIndex;
        binding.btnPagePre.setText(pageIndex <= 1 ? R.string.contents_last_page : R.string.prev_page);
        binding.btnPageNext.setText(pageIndex >= total ? R.string.refresh : R.string.next_page);
        binding.textJump.setText(String.format("%d/%d", pageIndex, total));
    }

    /**
     * Clamps to the range 0 to 100 before formatting, so 130 becomes 100 and -5 becomes 0.
     */
    public final String formatProgress(int percent) {
        if (percent < 0) percent = 0;
        if (percent > 100) percent = 100;

        return FormatUtils.formatResource(R.string.batch_download_progress, percent);
    }

    /**
     * Builds the reading intent on the network executor, since building may fetch charge
     * information. On success the activity returns the intent with RESULT_OK and finishes; on
     * failure it shows a toast and stays open. The future is kept so that openChapter can cancel
     * the build.
     */
    public final void downloadChapterInBackground(ROBookChapter item) {
        Intent baseIntent = getIntent();

        WeakReference<ChaptersActivity> me = new WeakReference<>(this);
        workFuture = NetExecutors.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                Intent generatedIntent = null;
                // Exceptions from either step are logged. If building throws, resultIntent stays
                // null and the toast is shown; if only passPublicPara throws, the built intent is
                // still returned.
                try {
                    generatedIntent = buildDownloadIntentSafe(item, baseIntent);
                    // 传递参数
                    passPublicPara(baseIntent, generatedIntent);
                } catch (Throwable throwable) {
                    ErrorLogger.log(throwable);
                }

                final Intent resultIntent = generatedIntent;
                ActivityRunner.runOnUi(me.get(), new Runnable() {
                    @Override
                    public void run() {
                        ChaptersActivity z = me.get();
                        if (DeviceUtils2.isActivityDestroyed(z))
                            return;

                        if (resultIntent == null) {
                            ToastUtil.show(R.string.toast_msg_download_index_fail);
                        } else {
                            z.setResult(RESULT_OK, resultIntent);
                            z.finish();
                        }
                    }
                });
            }
        });
    }

    /**
     * Lets code that cannot declare Throwable call buildDownloadIntent. Any checked throwable
     * propagates unchanged through sneakyThrow without wrapping.
     */
    public static Intent buildDownloadIntentSafe(ROBookChapter item, Intent baseIntent) {
        try {
            return buildDownloadIntent(item, baseIntent);
        } catch (Throwable error) {
            // rethrows the original throwable unchanged
            throw sneakyThrow(error);
        }
    }

    /**
     * The cast to T is erased at runtime and so never fails. The RuntimeException return type only
     * lets callers write "throw sneakyThrow(e)" so the compiler treats the branch as ending; the
     * method never returns normally.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * First looks for a local chapter file. If that path is unusable, it asks the catalog cache
     * for charge info and adopts its file path when getChargeMsg() is 6 and the path is non-empty.
     * If no path remains, it throws the charge info's cause or a generic Exception. Otherwise it
     * fills the read-intent builder from the chapter and from the base intent's siteID and
     * key_primeval_url extras.
     */
    public static Intent buildDownloadIntent(@NonNull ROBookChapter item, @NonNull Intent baseIntent) throws Throwable {
        ReadIntentHelper.ReadIntentBuilder helper = new ReadIntentHelper.ReadIntentBuilder(null);

        String absolutePath = PathUtils.resolvePath(ChapterDownloader.findChapterFile(item));
        String bookId = item.getBookId();
        // True only when the path is non-empty and isFileCached returns false for that file; in
        // every other case the charge lookup below runs.
        boolean downloaded = !StringUtils.isEmpty(absolutePath) && !ChapterDownloader.isFileCached(new File(absolutePath));
        String bookName = item.getBookName();
        int chapterIndex = item.getRealChapterIndex();

        if (!downloaded) {
            String primevalUrl = baseIntent.getStringExtra("key_primeval_url");
            ChargeOptions chargeOption = new ChargeOptions(0);
            chargeOption.enabled = AppUtils.isUserDataEnabled();
            chargeOption.flags = 256;
            // Charge options carry the user-data setting from AppUtils and flags 256.
            NovelChargeInfo chargeInfo = CatalogCacheHolder.create(bookId, bookName, primevalUrl)
                    .fetchChargeInfo(chapterIndex, chargeOption);
            if (chargeInfo != null && chargeInfo.getChargeMsg() == 6) {
                String filePath = chargeInfo.getChapterFilePath();
                if (!StringUtils.isEmpty(filePath)) {
                    absolutePath = filePath;
                }
            }

            // If the charge lookup yields nothing, a non-empty local path found earlier is kept
            // and no exception is thrown. For example, a non-empty path for which isFileCached is
            // true, plus a null chargeInfo, still goes on to build the intent with that path.
            if (StringUtils.isEmpty(absolutePath)) {
                Throwable cause = null;
                if (chargeInfo != null) {
                    cause = chargeInfo.getCause();
                }
                throw (cause == null) ? new Exception("") : cause;
            }
        }

        String chapterId = item.getChapterId();
        String chapterName = item.getChapterName();
        String chapterUrl = item.getDownloadURL();
        int siteFlag = 1;
        helper.chapterId = chapterId;
        helper.chapterIndex = chapterIndex;
        helper.absolutePath = absolutePath;
        helper.bookId = bookId;
        helper.chapterName = chapterName;
        helper.bookName = bookName;
        helper.siteFlag = siteFlag;
        helper.chapterUrl = chapterUrl;
        if (baseIntent != null) {
            helper.siteId = baseIntent.getStringExtra("siteID");
            helper.primevalUrl = baseIntent.getStringExtra("key_primeval_url");
        }
        return helper.buildIntent(helper.context);
    }

    /**
     * Posted as UI work. With true, it shows the 100% text and icon, then after 300 ms restores an
     * empty label and the download selector. With false, it restores them immediately. The
     * selector is picked from ReadSettings day mode, not from nightMode.
     */
    public void setDownloadState(final boolean bRunning) {
        postWork(new Runnable() {
            @Override
            public void run() {
                if (binding == null)
                    return;

                if (bRunning) {
                    binding.rightView.setText(formatProgress(100));
                    binding.rightView.setBackgroundResource(BatchBuyMenu.getDownloadIcon(100));
                    delayWork(new Runnable() {
                        @Override
                        public void run() {
                            binding.rightView.setText("");
                            binding.rightView.setBackgroundResource(ThemeResources.getResourceId(
                                    "drawable", "menu_top_download_selector", R.drawable.dn_day_menu_top_download_selector,
                                    ReadSettings.getInstance().isDayMode()));
                        }
                    }, 300L);
                } else {
                    binding.rightView.setText("");
                    binding.rightView.setBackgroundResource(ThemeResources.getResourceId("drawable",
                            "menu_top_download_selector", R.drawable.dn_day_menu_top_download_selector,
                            ReadSettings.getInstance().isDayMode()));
                }
            }
        });
    }

    /**
     * Shows the overall batch percentage from BatchPurchaseState in the label and the icon.
     */
    public void resetDownloadProgress() {
        postWork(new Runnable() {
            @Override
            public void run() {
                if (binding == null)
                    return;

                int percent = BatchPurchaseState.getTotalProgress();
                binding.rightView.setText(formatProgress(percent));
                binding.rightView.setBackgroundResource(BatchBuyMenu.getDownloadIcon(percent));
            }
        });
    }

    /**
     * At 100 or more, it switches to idle through setDownloadState(false) and stops. Any other
     * value shows the clamped text and the matching icon, making the view visible only while the
     * contents tab label is visible. For 0 or below, resetDownloadProgress is also posted; it runs
     * after this runnable, so the total progress is what remains on screen. For example, 40 shows
     * batch_download_progress formatted with 40.
     */
    public void onDownloadProgress(final int percent) {
        postWork(new Runnable() {
            @Override
            public void run() {
                if (binding == null)
                    return;

                if (percent <= 0) {
                    resetDownloadProgress();
                }

                if (percent >= 100) {
                    setDownloadState(false);
                    return;
                }

                binding.rightView.setText(formatProgress(percent));
                binding.rightView.setBackgroundResource(BatchBuyMenu.getDownloadIcon(percent));
                if (isPanelVisible())
                    binding.rightView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void hideProgressText() {
        if (binding == null) return;
        binding.rightView.setVisibility(View.GONE);
    }

    /**
     * The label shows the total percentage only while a batch task is running, and is empty
     * otherwise.
     */
    private void showProgressText() {
        if (binding == null) return;

        binding.rightView.setVisibility(View.VISIBLE);

        boolean bExport = BatchPurchaseState.isTaskRunning();
        int percent = BatchPurchaseState.getTotalProgress();

        binding.rightView.setText(bExport ? formatProgress(percent) : "");
    }

    /**
     * Checks the contents tab label, not the list, as the sign that the contents tab is shown.
     */
    public boolean isPanelVisible() {
        return binding != null && binding.contentText.getVisibility() == View.VISIBLE;
    }

    /**
     * flag is the tab index: 0 (contents) shows the progress label and the tip panel, and any
     * other value hides both.
     */
    public void updateProgressVisibility(int flag) {
        if (flag == 0) {
            showProgressText();
            setPanelVisible(true);
        } else  {
            hideProgressText();
            setPanelVisible(false);
        }
    }

    /**
     * The tip panel is shown only when it is requested and bookState has non-empty tips. Showing
     * it also binds the countdown controller.
     */
    public final void setPanelVisible(boolean visible) {
        if (binding == null) return;

        boolean show = visible && !StringUtils.isEmpty(bookState.getTips());
        binding.layoutDownloadTip.setVisibility(show ? View.VISIBLE : View.GONE);

        if (show) {
            bindPageNavigator();
        }
    }

    /**
     * When the tip panel is visible, passes the tips and the limited-time discount data to the
     * countdown controller and registers this activity, so that onEnd reloads when the countdown
     * finishes.
     */
    public final void bindPageNavigator() {
        if (binding == null) return;
        if (bookState == null) return;

        if (binding.layoutDownloadTip.getVisibility() == View.VISIBLE) {
            if (pageNavigator != null) {
                ActiveData activeData = bookState.getDiscountLimitTimeActiveData();

                CountdownTipController nav = pageNavigator;
                nav.setCountdownListener(this);
                nav.update(bookState.getTips(), activeData, true);
                nav.refreshCountdown();
            }
        }
    }

    public void hideChapterPicker() {
        if (binding == null) return;

        binding.changeChapterHint.setVisibility(View.GONE);
    }

    public boolean isPickerVisible() {
        if (binding == null) return false;

        return binding.changeChapterHint.getVisibility() == View.VISIBLE;
    }

    /**
     * Slides in the picker overlay, then parses "current/total" from the jump label. It returns
     * false, leaving the overlay shown, when there is no "/" after the first character, when
     * parsing fails, when either number is 0, or when current exceeds total. For "3/10" it builds
     * ten entries and preselects position 2; the last entry is common_label_new unless the
     * is_ereader_spain_product flag is set.
     */
    public final boolean showChapterPicker() {
        if (binding == null) return false;

        showChapterList();

        String curAndTotal = binding.textJump.getText().toString();
        int indexOf = curAndTotal.indexOf("/");
        if (indexOf <= 0) {
            return false;
        }

        String cur = curAndTotal.substring(0, indexOf);
        String total = curAndTotal.substring(indexOf + 1);

        int curIndex = 0;
        int totalNum = 0;
        try {
            curIndex = Integer.parseInt(cur);
            totalNum = Integer.parseInt(total);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A parse failure leaves the value at 0, so input such as "x/5" is rejected here, as is
        // "0/5".
        if (curIndex == 0 || totalNum == 0 || totalNum < curIndex) {
            return false;
        }

        boolean isSpainProduct = ResourceExtractor.getBoolean2(R.bool.is_ereader_spain_product);
        ArrayList<String> datas = new ArrayList<String>();
        String prefix = getString(R.string.chapter_select_format);
        for (int i = 1; i <= totalNum; i++) {
            if (i < totalNum || isSpainProduct) {
                datas.add(FormatUtils.format(prefix, i));
            } else {
                // 除了西班牙产品外其他都采用“最新”格式
                datas.add(getString(R.string.common_label_new));
            }
        }
        binding.picker.setData(datas);

        binding.picker.setSelected(curIndex - 1);
        binding.picker.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelect(String text, int pos) {
                if (!TextUtils.isEmpty(pos + "")) {
                    try {
                        // Converts the 0-based picker position to a 1-based page number passed as
                        // text; jumpToChapterNumber parses it back.
                        jumpToChapterNumber((pos + 1) + "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        return true;
    }

    /**
     * Called from the download onStart callback and posted as UI work. It opens currentItem if the
     * chapter menu asked for navigation; otherwise it refreshes the rows.
     */
    public final void openCurrentChapterIfNeeded() {
        postWork(new Runnable() {
            @Override
            public void run() {
                if (navigating) {
                    openChapter(currentItem);
                    return;
                }
                scheduleRefresh();
            }
        });
    }

    /**
     * Non-numeric text is logged and ignored. "-1" is also ignored, because -1 is the sentinel;
     * any other integer, including 0, goes to gotoPage.
     */
    public void jumpToChapterNumber(String data) {
        if (StringUtils.isEmpty(data))
            return;

        int index = -1;
        try {
            index = Integer.parseInt(data);
        } catch (NumberFormatException e) {
            ErrorLogger.log(e);
        }

        if (index == -1)
            return;

        loadChapterAt(index);
    }

    /**
     * Tab 0 is contents and tab 1 is bookmarks. updateProgressVisibility runs before the binding
     * check because it does its own null checks.
     */
    public final void selectTab(int tab) {
        updateProgressVisibility(tab);

        if (binding == null) return;

        binding.contentText.setSelected(tab == 0);
        binding.bookmarkText.setSelected(tab == 1);

        binding.layoutContent.setVisibility(tab == 0 ? View.VISIBLE : View.GONE);
        binding.contentBookMark.setVisibility(tab == 1 ? View.VISIBLE : View.GONE);
        // The progress view is shown only on the contents tab.
        binding.rightView.setVisibility(tab != 0 ? View.GONE : View.VISIBLE);

        if (tab == 1) {
            showFavoritePanel();
        }
    }

    /**
     * Cancels any pending intent build and clears navigating. When the activity was opened from
     * reading, tapping the current chapter returns RESULT_CANCELED and any other chapter builds
     * its intent in the background. Otherwise it dispatches a read-online URL and finishes only
     * when the action reports success.
     */
    public final void openChapter(ChapterItemData item) {
        if (item == null) return;

        ROBookChapter chapter = item.chapter;
        if (chapter == null) return;

        cancelWorkFuture();
        navigating = false;
        if (getIntent().getBooleanExtra("key_from_book_reading", false)) {
            if (chapter.getRealChapterIndex() == chapterIndex) {
                setResult(RESULT_CANCELED);
                finish();
            } else {
                downloadChapterInBackground(chapter);
            }
            return;
        }

        WeakReference<ChaptersActivity> me = new WeakReference<>(this);
        String url = ReadOnlineNdAction.buildReadOnlineUrl(chapter.getBookId(), chapter.getBookName(),
                chapter.getRealChapterIndex(), fromId);
        ActionDispatcher.executeWithCallback(this, url, new NdActionHandler(0) {
            @Override
            public void onExecuteSuccess() {
                ChaptersActivity z = me.get();
                if (DeviceUtils2.isActivityDestroyed(z))
                    return;

                z.finish();
            }
        });
    }

    /**
     * index is a page number, 1-based when it comes from the picker, forwarded to the view model.
     */
    public void loadChapterAt(int index) {
        if (viewModel != null) {
            viewModel.gotoPage(index);
        }
    }

    public void onPrevPage(View view) {
        if (viewModel != null) {
            viewModel.prevPage();
        }
    }

    public void onNextPage(View view) {
        if (viewModel != null) {
            viewModel.nextPage();
        }
    }

    /**
     * With no batch task running, it needs a current chapter, sets navigating, and dispatches the
     * chapter action with bookState. While a task runs it shows a two-item dialog instead: item 0
     * goes to downloadEventListener and item 1 to downloadStateListener.
     */
    public void showChapterMenu() {
        if (!BatchPurchaseState.isTaskRunning()) {
            ROBookChapter currentChapter = getCurrentChapter();
            if (currentChapter == null) {
                return;
            }

            setNavigating(true);
            ReaduserdoNdAction.dispatchChapterAction(this, currentChapter.getBookId(), currentChapter.getRealChapterIndex(),
                    currentChapter.getChapterId(), fromId, bookState);
        } else {
            ArrayChoiceDialog arrayChoiceDialog = new ArrayChoiceDialog(ChaptersActivity.this,
                    R.string.button_menu, R.array.guest_delete_download) {
                @Override
                public void onDismiss() {
                }
            };

            arrayChoiceDialog.setItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    switch (position) {
                        case 0:
                            if (downloadEventListener != null) {
                                downloadEventListener.onProgress(0, null);
                            }
                            break;
                        case 1:
                            if (downloadStateListener != null) {
                                downloadStateListener.onAction();
                            }
                            break;
                    }
                    SensorsDataAutoTrackHelper.trackListView(parent, v, position);
                }
            });

            arrayChoiceDialog.show();
        }
    }

    public ROBookChapter getCurrentChapter() {
        return (currentItem == null) ? null : currentItem.chapter;
    }

    public void setNavigating(boolean value) {
        navigating = value;
    }

    /**
     * Makes the overlay visible scrolled by the full list height, then animates it over 200 ms.
     * For each animated value m from 0 to 1, the overlay scrolls to -(1-m)·height and gets a black
     * background with alpha 50·m. For example, with height 400 and m 0.5, it scrolls to -200 with
     * alpha 25.
     */
    public void showChapterList() {
        if (binding == null) return;

        int height = (int) getResources().getDimension(R.dimen.chapter_list_height);
        binding.changeChapterHint.setVisibility(View.VISIBLE);
        binding.changeChapterHint.scrollTo(0, height);

        cancelScrollAnimation();

        WeakReference<Activity> activityRef = new WeakReference<>(this);
        scrollAnimator = FadeAnimator.ofFloat(0.0F, 1.0F);
        scrollAnimator.setInterpolator(new LinearInterpolator());
        scrollAnimator.addUpdateListener(new FadeAnimator.AnimatorUpdateCallback() {
            @Override
            public void onAnimationUpdate(FadeAnimator animation) {
                Activity z = activityRef.get();
                if (DeviceUtils2.isActivityDestroyed(z))
                    return;

                float mgr = (Float) animation.getAnimatedValue();
                int crdY = (int) ((1 - mgr) * height);
                // Shifting into the top byte produces an alpha-only colour with zero RGB, so the
                // background is black at alpha 0 to 50 out of 255.
                binding.changeChapterHint.setBackgroundColor((int) (50.0F * mgr) << 24);
                binding.changeChapterHint.scrollTo(0, -crdY);
            }
        });
        scrollAnimator.setDuration(200L);
        scrollAnimator.start();
    }

    /**
     * Always consumes the back press and goes through the exit confirmation flow.
     */
    public boolean handleBackPress() {
        finishWithConfirm();
        return true;
    }

    public void exitOrConfirm() {
        if (BatchPurchaseState.isTaskRunning()) {
            showDialog(DIALOG_EXIT_CONFIRM);
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Interrupts and drops the pending build; exceptions from cancel are ignored. Cancelling does
     * not withdraw a UI runnable the task has already posted.
     */
    public final void cancelWorkFuture() {
        Future<?> future = workFuture;
        if (future != null) {
            try {
                future.cancel(true);
            } catch (Exception e) {
                // ignore
            }
            workFuture = null;
        }
    }

    /**
     * Stops any loading in the view model; called from onDestroy.
     */
    public final void clearViewModel() {
        RoChapterViewModel vm = viewModel;
        if (vm != null) {
            vm.cancelLoading();
        }
    }

    /**
     * Returns the flag that loadNightMode computed from the top activity.
     */
    @Override
    public boolean canFinish() {
        return nightMode;
    }

    public final void finishWithConfirm() {
        if (BatchPurchaseState.isTaskRunning()) {
            showDialog(DIALOG_EXIT_CONFIRM);
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Runs after the content is ready. viewModel was created in onCreate before inflation began,
     * so it is non-null here.
     */
    @Override
    public void onContentCreate(@NonNull View root) {
        selectTab(0);

        RoChapterViewModel vm = viewModel;
        vm.reload();
    }

    @Override
    public ActivityType getActivityType() {
        return ActivityType.ro_chapter;
    }

    /**
     * No action per tick; only the end of the countdown matters here.
     */
    @Override
    public void onTick(CustomCountDowView view, long time) {

    }

    /**
     * When the discount countdown ends, reloads the page state unless the countdown view is
     * already destroyed.
     */
    @Override
    public void onEnd(CustomCountDowView view) {
        if (DeviceUtils2.isViewDestroyed(view))
            return;

        RoChapterViewModel vm = viewModel;
        if (vm != null) {
            vm.reload();
        }
    }

    /**
     * The view model is created and observed before setup, so states it emits during setup reach
     * onChanged. bookState is read before it is passed to setup. The layout is inflated last and
     * asynchronously, so binding is null until preInitContent runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ViewModelProvider.Factory defaultFactory = getDefaultViewModelProviderFactory();
        // Built directly through the factory instead of a ViewModelProvider, so the instance is
        // not kept in the activity's ViewModelStore and each onCreate gets a new one.
        viewModel = defaultFactory.create(RoChapterViewModel.class);
        viewModel.getState().observe(this, this);
        viewModel.getBoolState().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean value) {
                // The busy flag shows the waiting indicator while true and hides it while false.
                if (value) {
                    showWaiting(0);
                } else {
                    hideWaiting();
                }
            }
        });

        loadNightMode();

        downloadListener = new ReadingStateListener(this);
        ChapterDownloadTask.addListener(downloadListener);

        Intent intent = getIntent();
        bookId = intent.getStringExtra("bookID");
        bookName = intent.getStringExtra("book_name");
        // Defaults to 0 when the extra is missing.
        chapterIndex = intent.getIntExtra("chapterIndex", 0);
        fromId = intent.getStringExtra("from_id");
        bookState = CatalogCacheHolder.getCatalogCache(bookId);
        viewModel.setup(this, bookState, bookId, bookName, chapterIndex, fromId);

        inflateAsync(R.layout.layout_ro_chapters, null);
    }

    /**
     * Binds the inflated view and applies nightMode-based theming. It sets up the list, divider,
     * pager buttons, countdown controller, top bar and tab labels, sizes the top bar, and sets the
     * initial visibility and progress text. It runs before onContentCreate.
     */
    @Override
    public void preInitContent(View view) {
        binding = LayoutRoChaptersBinding.bind(view);

        boolean night = nightMode;
        view.setBackgroundResource(ThemeResources.getResourceId("color", "content_background", 0, night));

        adapter = new RoChapterItemAdapter(this);
        binding.items.setAdapter(adapter);
        binding.items.setLayoutManager(new LinearVerticalLayoutManager(this));
        // Keeps up to 15 recycled views of view type 0.
        RecyclerViewHelper.setMaxRecycledViews2(binding.items, 0, 15);

        // The divider colour and the pager colours below depend on nightMode.
        DividerDrawable divider = new DividerDrawable(Color.parseColor(night ? "#e6e6e6" : "#222222"));
        divider.height = AppUtils.dpToPxPlain(1.0F);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(divider);
        binding.items.addItemDecoration(dividerItemDecoration);
        // pagination buttons
        binding.btnPagePre.setOnClickListener(pageButtonClickListener);
        binding.btnPageNext.setOnClickListener(pageButtonClickListener);
        binding.textJump.setOnClickListener(pageButtonClickListener);
        binding.btnJump.setOnClickListener(pageButtonClickListener);
        int pagerButtonColor = Color.parseColor(night ? "#f5f5f5" : "#444444");
        binding.btnPagePre.setBackground(DrawableUtils.createDrawable(this, pagerButtonColor,
                0,
                0,
                DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 16F)));
        binding.btnPageNext.setBackground(DrawableUtils.createDrawable(this, pagerButtonColor,
                0,
                0,
                DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 16F)));
        binding.textJump.setBackground(DrawableUtils.createDrawable(this, pagerButtonColor,
                0,
                0,
                DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 16F)));
        binding.btnJump.setBackground(DrawableUtils.createDrawable(this, pagerButtonColor,
                0,
                0,
                DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 16F)));
        binding.btnPagePre.setTextColor(ThemeResources.getColorStateList3("uniform_tab_title_selector", 0, night));
        binding.btnPageNext.setTextColor(ThemeResources.getColorStateList3("uniform_tab_title_selector", 0, night));
        binding.textJump.setTextColor(night ? Color.parseColor("#333333") : Color
                .parseColor("#61ffffff"));
        binding.btnJump.setTextColor(ThemeResources.getColorStateList3("uniform_tab_title_selector", 0, night));

        pageNavigator = new CountdownTipController(binding.layoutDownloadTip,
                binding.tvDownloadTip, binding.svDownloadTip, binding.countDownDownloadTip);
        pageNavigator.setTipOverride(!night);
        pageNavigator.setLeftRounded(false);

        binding.rightView.setBackgroundResource(ThemeResources.getResourceId("drawable", "menu_top_download_selector", 0, night));
        binding.commonBack.setText("");
        binding.commonBack.setBackgroundResource(ThemeResources.getResourceId("drawable", "menu_top_back_selector", 0, night));
        binding.commonBack.setOnClickListener(topBarClickListener);
        binding.contentText.setOnClickListener(topBarClickListener);
        binding.rightView.setOnClickListener(topBarClickListener);
        binding.bookmarkText.setOnClickListener(topBarClickListener);
        binding.changeChapterHint.setOnClickListener(topBarClickListener);
        binding.changeChapterHint.setVisibility(View.GONE);

        binding.topFrameLayout.setBackgroundResource(ThemeResources.getResourceId("drawable", "menu_top_bg", R.drawable.topbar_bg, night));
        ColorStateList colorStateList = ThemeResources.getColorStateList3("uniform_tab_title_selector", 0, night);
        binding.contentText.setTextColor(colorStateList);
        binding.bookmarkText.setTextColor(colorStateList);
        binding.contentText.setBackgroundResource(ThemeResources.getResourceId("drawable", "bg_tab_left_selector", 0, night));
        binding.bookmarkText.setBackgroundResource(ThemeResources.getResourceId("drawable", "bg_tab_right_selector", 0, night));
        int paddingHor = (int) getResources().getDimension(R.dimen.book_category_tab_padding);
        int paddingVer = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 5F);
        binding.contentText.setPadding(paddingHor, paddingVer,
                paddingHor, paddingVer);
        binding.bookmarkText.setPadding(paddingHor, paddingVer,
                paddingHor, paddingVer);

        adapter.setItemClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The click is handled only when DisplayUtils.checkDeviceFlag returns true for
                // this view id with 500.
                if (DisplayUtils.checkDeviceFlag(v.getId(), 500)) {
                    if (adapter != null) {
                        // Rows carry their ChapterItemData as a tag under style_click_wrap_data;
                        // clicks whose tag is of any other type are ignored.
                        Object tag = v.getTag(R.id.style_click_wrap_data);
                        if (tag instanceof ChapterItemData) {
                            ChapterItemData chapterItemData = (ChapterItemData) tag;
                            openChapter(chapterItemData);
                        }
                    }
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });

        // The top bar's height is set to the navigation bar height from SmartBarUtils, with
        // matching top padding, and the content frame gets the same top margin so it starts below
        // the bar.
        int navBarHeight = SmartBarUtils.getNavigationBarHeight(this);
        binding.topFrameLayout.setPadding(0, SmartBarUtils.getNavigationBarPaddingTop(this), 0, 0);
        ViewGroup.LayoutParams lp = binding.topFrameLayout.getLayoutParams();
        lp.height = navBarHeight;
        binding.topFrameLayout.setLayoutParams(lp);

        FrameLayout.LayoutParams contentLp = (FrameLayout.LayoutParams) binding.frame.getLayoutParams();
        contentLp.topMargin = navBarHeight;
        binding.frame.setLayoutParams(contentLp);
        binding.hintNoChapters.setVisibility(View.GONE);
        binding.layoutFloor.setBackgroundResource(ThemeResources.getResourceId("drawable", "tab_bar_bg", 0, night));
        binding.layoutFloor.setVisibility(View.GONE);
        // The progress label starts from the current batch state, in case a task was already
        // running when the page opened.
        boolean bExport = BatchPurchaseState.isTaskRunning();
        int percent = BatchPurchaseState.getTotalProgress();
        binding.rightView.setText(bExport ? formatProgress(percent) : "");
        int colors = night ? ResourceExtractor.getColor(R.color.uniform_text_1) : Color.parseColor("#64ffffff");
        binding.picker.setColor(colors);
        binding.picker.setLineColor(colors);

        binding.changeChapterLayout.setBackgroundResource(ThemeResources.getResourceId("color", "content_background", 0, night));
    }

    /**
     * Back closes an open picker first; otherwise it goes through the exit flow. Menu is consumed
     * only while the contents layout is visible. Anything not handled falls through to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isPickerVisible()) {
                hideChapterPicker();
                return true;
            }

            handled = handleBackPress();
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            handled = binding != null && binding.layoutContent.getVisibility() == View.VISIBLE;
        } else {
            handled = false;
        }

        return handled || super.onKeyDown(keyCode, event);
    }


    /**
     * Uses ActivityGuard.isFinishAllowed on the top activity of the ActivityStack, and defaults to
     * true when there is no top activity.
     */
    public final void loadNightMode() {
        BaseActivity activity = ActivityStack.getInstance().getTopActivity();
        if (activity != null) {
            nightMode = ActivityGuard.isFinishAllowed(activity);
        } else {
            nightMode = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        reportTimingOnCreate(60000013L);
    }

    /**
     * Releases the picker, stops the animation, drops any pending refresh, cancels view-model
     * loading and unregisters the download listener, all before super.onDestroy.
     */
    @Override
    public void onDestroy() {

        if (binding != null) {
            binding.picker.destroy();
        }

        cancelScrollAnimation();
        removeWork(refreshTask);

        clearViewModel();
        ChapterDownloadTask.removeListener(downloadListener);
        super.onDestroy();
    }

    /**
     * On return, refreshes the rows if the contents layout is visible; otherwise it forwards the
     * resume to the bookmark page when that page is showing.
     */
    @Override
    public void onResumeFromPause() {
        super.onResumeFromPause();

        if (binding == null) return;

        if (binding.layoutContent.getVisibility() == View.VISIBLE) {
            scheduleRefresh();
        } else if (binding.contentBookMark.getVisibility() == View.VISIBLE) {
            if (componentHolder != null) {
                componentHolder.onResume();
            }
        }
    }

    /**
     * Public entry to the same 300 ms debounced refresh.
     */
    public final void requestRefresh() {
        scheduleRefresh();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        setHasFlagSendId(false);
        super.startActivityForResult(intent, requestCode, options);
    }

    /**
     * The exit dialog's confirm button sets the batch state with (true, false) and finishes; the
     * other button only cancels the dialog. Every other id goes to super.
     */
    @Override
    public Dialog onCreateDialog(int dialogId) {
        Dialog dialog;
        if (dialogId == DIALOG_EXIT_CONFIRM) {
            final SimpleDialog simpleDialog = new SimpleDialog(this, R.string.hite_humoral,
                    R.string.hint_exit_textviewer, R.string.cancel, R.string.common_btn_confirm);
            simpleDialog.callback = new SimpleDialog.ButtonCallback() {

                @Override
                public void doButton2() {
                    BatchPurchaseState.applyState(true, false);
                    ChaptersActivity.this.finish();
                }

                @Override
                public void doButton1() {
                    simpleDialog.cancel();
                }
            };
            dialog = simpleDialog;
        } else {
            dialog = super.onCreateDialog(dialogId);
        }

        return dialog;
    }
}
