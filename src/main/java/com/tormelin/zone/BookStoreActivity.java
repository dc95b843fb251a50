package com.tormelin.zone;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.core.math.MathUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.stat.PageId;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.UrlUtil;
import com.tormelin.UserDirHelper;
import com.tormelin.activity_center.HttpHelperFactory;
import com.tormelin.bookread.text.CacheBuilderFactory;
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator;
import com.tormelin.browser.filebrowser.FileBrowser;
import com.tormelin.AccountHelper;
import com.tormelin.common.SmartBarUtils;
import com.tormelin.common.data.DensityUrl;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.view.MeasureHelper;
import com.tormelin.databinding.LayoutBookStoreBinding;
import com.tormelin.extend.HttpCacheHelper;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.favorite.HistoryFragment;
import com.tormelin.favorite.data.HistoryData;
import com.tormelin.frame.activity.ManagedRunnable;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.frame.kotlin.KotlinUtils;
import com.tormelin.home.Changdu;
import com.tormelin.mainutil.ActivityMonitor;
import com.tormelin.mainutil.UserInfoListener;
import com.tormelin.net.utils.NetExecutors;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.viewmodel.ReadRecordHelper;
import com.tormelin.zone.adapter.AsyncRecycleViewHolder2;
import com.tormelin.zone.adapter.BookStoreTabItemAdapter;
import com.tormelin.zone.adapter.creator.RecyclerViewHelper;
import com.tormelin.zone.bookstore.BookStoreListFrame;
import com.tormelin.zone.search.SearchActivity;
import com.tormelin.zone.style.BaseStyleActivity;

import app.data.AppUtils;
import app.db.support.BackgroundExecutor;
import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import app.file.FileUtils;
import app.reader.widget.AdFreeHeaderDefaultViewHolder;
import app.reader.widget.HistoryCardHolder;
import app.recycle.ColorUtils;
import app.recycle.DrawableUtils;
import app.session.model.SessionManager;
import app.session.model.UserSessionInfo;
import app.text2.StringUtils;
import app.util.ResourceExtractor;
import app.util.core.ErrorLogger;

import analytics.CrashReporter;
import analytics.EventTracker;
import analytics.TrackingConstants;

import search.SearchHelper;

import storage.PathUtils;

import prefs.PreferenceHelper;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

@PageId(pageId = "10001")
@UrlUtil.ScreenTrack
public class BookStoreActivity extends BaseStyleActivity implements UserInfoListener {
    /**
     * Asset name of the bundled tab config, and also the file name used under the per-user cache
     * directory built by getStoreConfigCacheFilePath.
     */
    public static final String STORE_CONFIG_FILE = "new_zone.cfg";
    public static final String KEY_TAB_INDEX = "store_tab_index";

    /**
     * Scroll distance in pixels over which the bar fades from transparent to white in
     * updateBarStyle; shouldRefreshTabs also uses it as the threshold above which further
     * scrolling stops restyling.
     */
    public static final float COLLAPSE_DISTANCE = DeviceUtils2.dipToPx(300.0F);
    /**
     * Static, so every instance shares it; onPageSelected writes the latest selected page here as
     * well as into the per-instance currentTab.
     */
    public static int selectedTabIndex = 0;
    /**
     * Set by onStart2, onFinish and onResourceChange; the next onResume clears it and calls
     * resetTabRetry to refresh the current page.
     */
    public boolean needsReload = false;
    /**
     * Page index saved in onSaveInstanceState and read back in onCreate; onPageSelected reads it
     * before overwriting it, so at that point it still names the previously selected page.
     */
    public int currentTab;
    /**
     * Recycled view pool for the content pages; the int constructor ignores its argument and does
     * the same as the no-argument one.
     */
    public static class TabViewPool extends RecyclerView.RecycledViewPool {
        public TabViewPool() {
        }

        public TabViewPool(int ignored) {
        }
    }

    /**
     * Pending background tab-width measurement from refreshTabCopy; cancelMeasure interrupts it
     * and clears this before a new one starts and in onDestroy.
     */
    public Future<?> measureFuture = null;
    /**
     * Last style applied by updateSearchStyle, so the search box drawables and text colour are
     * reset only when the mode actually flips.
     */
    public boolean immersive = false;
    public boolean hasOpenedDefault = false;
    public Drawable searchBgNormal;
    public Drawable searchBgImmersive;
    public Drawable topBg;
    public TabViewPool recycledPool;

    public LayoutBookStoreBinding binding;

    /**
     * Gets the first look at every touch in dispatchTouchEvent and is released in onDestroy.
     */
    public AdFreeHeaderDefaultViewHolder immersiveHelper;

    /**
     * tabAdapter is bound to the tab strip; tabAdapterCopy is never attached to a view and only
     * holds the same items and selection so refreshTabCopy can measure them on a background
     * thread.
     */
    public BookStoreTabItemAdapter tabAdapter, tabAdapterCopy;
    public BookStoreTab2Adapter contentAdapter;
    public HistoryCardHolder lastReadHolder;
    public SimpleHGapItemDecorator tabDecorator;
    public HttpHelper pullover;

    /**
     * Most recent retry runnable from retryCurrentView, kept so resetTabRetry and onDestroy can
     * remove it before it runs.
     */
    public ManagedRunnable pendingTabTask;

    /**
     * Offset passed to the previous scheduleStyleUpdate call; shouldRefreshTabs compares the new
     * offset against it.
     */
    public int lastScrollOffset;

    /**
     * Hides the loading view; updateSearchVisibility schedules it with a 15000 delay whenever it
     * shows the loading view, so the view is not left visible indefinitely.
     */
    public final ManagedRunnable hideSearchTask = new ManagedRunnable() {
        @Override
        public void execute() {
            if (binding == null) return;
            binding.loadingView.getRoot().setVisibility(View.GONE);
        }
    };

    /**
     * Posted by onPageSelected with a 300 delay after the old copy is removed, so a burst of page
     * changes yields one update. It calls hide() on the page now shown and syncs the loading view
     * to that page's loading state.
     */
    public final ManagedRunnable updateSearchTask = new ManagedRunnable() {
        @Override
        public void execute() {
            if (binding == null) return;
            ZonePage<?> currentView = getCurrentView(binding.viewPager.getCurrentItem());
            if (currentView != null) currentView.hide();
            boolean loading = currentView != null && currentView.isLoading();
            updateSearchVisibility(loading);
        }
    };

    /**
     * Stays null until updateBarStyle first runs; onResume reapplies it to the status bar only
     * when it has been set.
     */
    public Boolean statusBarTranslucent = null;
    /**
     * Wraps updateBarStyle so any exception during styling is logged and reported instead of
     * propagating out of a posted task or scroll callback.
     */
    public ManagedRunnable styleUpdateTask = new ManagedRunnable() {
        @Override
        public void execute() {
            try {
                updateBarStyle();
            } catch (Exception e) {
                ErrorLogger.log(e);
                CrashReporter.report(e);
            }
        }
    };


    /**
     * Keeps the tab strip, the shared selection fields and the loading view in step with the
     * ViewPager2 page the user lands on.
     */
    public final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if (binding == null) return;
            if (contentAdapter == null) return;
            // Ignores selection events while the adapter has no real pages, for example before
            // applyTabs has supplied tabs.
            if (contentAdapter.getRealCount() <= 0) return;

            // currentTab still holds the previous page here, so show6() runs on the page being
            // left before the new index is stored.
            AsyncViewStubHolder holder = getCurrentView(currentTab);
            if (holder != null) {
                holder.show6();
            }

            selectedTabIndex = position;
            BookStoreActivity.this.currentTab = position;

            // The delayed scroll into view reaches the activity only through a weak reference and
            // skips itself if the activity is destroyed by the time it runs.
            WeakReference<BookStoreActivity> activityWeakReference = new WeakReference<>(BookStoreActivity.this);
            workOnIdle(() -> {
                BookStoreActivity host = activityWeakReference.get();
                if (DeviceUtils2.isActivityDestroyed(host)) {
                    return;
                }
                host.scrollTabIntoView();
            }, 2000);

            tabAdapter.setSelectPosition(position);
            tabAdapter.updateDataSetChange();

            // Removing before posting restarts the delay, so only the last of several quick
            // selections triggers the update.
            removeWork(updateSearchTask);
            delayWork(updateSearchTask, 300);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Restyles at once when a swipe settles, rather than waiting for the debounced scroll
            // path in scheduleStyleUpdate.
            if (state == ViewPager2.SCROLL_STATE_IDLE) {
                styleUpdateTask.run();
            }
        }
    };

    /**
     * Callback given to contentAdapter so each page can report scrolling, load-state changes,
     * search clicks and refresh requests back to the activity.
     */
    public final BookStoreLayout.BookStoreLayoutListener layoutListener = new BookStoreLayout.BookStoreLayoutListener() {

        @Override
        public void onScrollChanged(ZonePage zonePage) {
            // The page's getTabIndex() value is treated as its scroll offset here; a null page
            // counts as offset 0.
            scheduleStyleUpdate(zonePage == null ? 0 : zonePage.getTabIndex());
        }

        @Override
        public void onPageScrollChanged(ZonePage zonePage) {
            // Only the page currently shown in the ViewPager2 may restyle the bar; offscreen pages
            // that scroll are ignored.
            if (zonePage == getCurrentView()) {
                scheduleStyleUpdate(zonePage == null ? 0 : zonePage.getTabIndex());
            }
        }

        @Override
        public void onSearchClick() {
            // 跳转到搜索页
            SearchHelper.startSearchActivity(BookStoreActivity.this, null);
        }

        @Override
        public void onDataChanged(ZonePage zonePage) {
            ZonePage<?> currentView = getCurrentView();
            boolean loading = currentView != null && currentView.isLoading();
            updateSearchVisibility(loading);
        }

        @Override
        public void onLoadStateChanged(ZonePage zonePage) {
            ZonePage<?> currentView = getCurrentView();
            boolean loading = currentView != null && currentView.isLoading();
            updateSearchVisibility(loading);
        }

        @Override
        public boolean isLoadingVisible(ZonePage page) {
            // Pages read the shared loading view's visibility through this; it dereferences
            // binding directly, so it depends on binding already being set.
            return binding.loadingView.getRoot().getVisibility() == View.VISIBLE;
        }

        @Override
        public void onRefresh() {
            refreshStore();
        }
    };

    /**
     * Reads the cached Response140 stored under the given path synchronously, so it must run off
     * the UI thread; an empty path returns null without touching the cache.
     */
    @WorkerThread
    public static ProtocolData.Response140 readCachedResponse(String configPath) {
        if (TextUtils.isEmpty(configPath)) return null;

        HttpCacheHelper.Builder<ProtocolData.Response140> cacheBuilder =
                CacheBuilderFactory.createCacheBuilder(HttpCacheHelper.INSTANCE, ProtocolData.Response140.class);
        cacheBuilder.setCacheKey(configPath);
        cacheBuilder.setSync(true);
        return cacheBuilder.fetch();
    }


    /**
     * Runs on the UI thread and passes the cached response on to requestStoreConfig only if the
     * activity behind the reference still exists.
     */
    public static void deliverCachedResponse(WeakReference<BookStoreActivity> activityWeakReference, ProtocolData.Response140 cachedResponse, boolean needRemote) {
        BookStoreActivity host = activityWeakReference.get();
        if (DeviceUtils2.isActivityDestroyed(host)) return;
        host.requestStoreConfig(cachedResponse, needRemote);
    }

    /**
     * Runs on an IO thread via loadStore. When the load is not forced and the cache is still
     * fresh, nothing is posted and no network request is made. When forced but fresh, the request
     * is still made with needRemote false, so the result is applied only if its schemeId differs
     * from the cached one.
     */
    public static void loadStoreConfig(WeakReference<BookStoreActivity> activityWeakReference, boolean forceLoad) {
        if (activityWeakReference.get() == null) return;
        String path = BookStoreActivity.getStoreConfigCacheFilePath();
        ProtocolData.Response140 response = readCachedResponse(path);
        boolean expired = BookStoreActivity.isCacheExpired(path, response);
        if (forceLoad || expired) {
            ActivityRunner.runOnUi(activityWeakReference.get(), () -> BookStoreActivity.deliverCachedResponse(activityWeakReference, response, expired));
        }
    }

    /**
     * Converts a config response into one ZoneTab per channel, stamping each with the response's
     * schemeId and the dirty flag. It returns null for a null response or a resultState other than
     * 10000, and an empty array when channels is null. Network results pass dirty true; cached
     * results pass false.
     */
    @Nullable
    public static ZoneTab[] buildTabs(ProtocolData.Response140 response140, boolean dirty) {
        if (response140 == null) return null;
        if (response140.resultState != 10000) return null;

        int channelSize = response140.channels != null ? response140.channels.size() : 0;

        ZoneTab[] zoneConfigs = new ZoneTab[channelSize];
        ArrayList<ProtocolData.ChannelDto> channels = response140.channels;
        for (int i = 0; i < channelSize; i++) {
            ProtocolData.ChannelDto channel = channels.get(i);
            ZoneTab zoneConfig = new ZoneTab(channel);
            zoneConfigs[i] = zoneConfig;
            zoneConfig.schemeId = response140.schemeId;
            zoneConfig.dirty = dirty;
        }
        return zoneConfigs;
    }

    /**
     * The starting candidate is the pending tab index stored in AccountHelper. When a tab is given
     * and a loaded tab with the same channelId exists, that tab's list position replaces it. If
     * the candidate is not -1, the pending index is cleared to -1 and that position is selected,
     * so a pending index is applied at most once.
     */
    public static void selectChannelOnUi(final WeakReference<BookStoreActivity> activityWeakReference, final ZoneTab selected) {
        BookStoreActivity activity = activityWeakReference.get();
        if (DeviceUtils2.isActivityDestroyed(activity)) return;
        int channelId = AccountHelper.getPendingTabIndex();
        if (selected != null) {
            if (activity.tabAdapter != null) {
                List<? extends ZoneTab> items = activity.tabAdapter.getItems();
                int size = items == null ? 0 : items.size();
                for (int i = 0; i < size; i++) {
                    ZoneTab config = items.get(i);
                    // Matches on channelId rather than object identity, so a ZoneTab built from a
                    // newer response still finds its position in the current list.
                    if (selected.channel.channelId == config.channel.channelId) {
                        channelId = i;
                        break;
                    }
                }
            }
        }
        if (channelId != -1) {
            AccountHelper.setPendingTabIndex(-1);
            activity.selectTab(channelId);
        }
    }

    /**
     * The path is the download directory, the user-dir prefix, "_", the user id and then the
     * config file name; with no session the id is 0. For user 42 it ends in "_42" followed by a
     * separator and new_zone.cfg, so each account keeps its own cached tabs.
     */
    public static String getStoreConfigCacheFilePath() {
        UserSessionInfo sessionInfo = SessionManager.current;
        final long userid;
        if (sessionInfo == null) {
            userid = 0;
        } else {
            userid = sessionInfo.getUid();
        }

        StringBuilder sb = new StringBuilder();
        sb.append(PathUtils.getDirPath(FileBrowser.DOWNLOAD_DIR));
        sb.append(UserDirHelper.getPrefix());
        sb.append("_");
        sb.append(userid);
        sb.append(File.separator);
        sb.append(STORE_CONFIG_FILE);
        return sb.toString();
    }

    /**
     * A missing response or an empty path counts as expired, which makes callers fetch from the
     * network.
     */
    public static boolean isCacheExpired(String filePath, ProtocolData.Response140 response) {
        if (response == null) {
            return true;
        }

        if (StringUtils.isEmpty(filePath)) {
            return true;
        }

        // nextUpdateTimeSpan is widened to long before multiplying by 1000, so a large span cannot
        // overflow int arithmetic.
        return HttpCacheHelper.INSTANCE.isExpiredAfter(filePath, ((long) response.nextUpdateTimeSpan) * 1000);
    }

    /**
     * The pullover must exist before loadData, because loadData ends by calling
     * requestStoreConfig, which returns immediately while pullover is null.
     */
    private void initData() {
        pullover = HttpHelperFactory.create(HttpHelper.Companion);
        loadData();
    }

    @Override
    public boolean onFlingExitExcute() {
        return false;
    }

    @Override
    public int getPositionValue() {
        return 6;
    }

    @Override
    public boolean shouldUpdateBarStatueAfterResume() {
        return false;
    }

    /**
     * Passes the refresh state on to the pages the ViewPager2 currently has attached, checking
     * each child with instanceof.
     */
    @Override
    public void onRefreshState(boolean refreshing, boolean visible) {
        if (binding == null) return;

        if (binding.viewPager.getAdapter() != null) {
            for (int i = 0, count = binding.viewPager.getChildCount(); i < count; i++) {
                View view = binding.viewPager.getChildAt(i);
                if (view instanceof BookStoreLayout) {
                    ((BookStoreLayout) view).setVisibleState(refreshing, visible);
                }
            }
        }
    }

    /**
     * Shows the most recent reading-history entry in the last-read card, at most once per
     * activity: hasOpenedDefault is set before the load starts, so later calls return early even
     * if that load finds nothing.
     */
    public void showLastReadHistory() {
        if (lastReadHolder == null) return;
        if (hasOpenedDefault) return;

        hasOpenedDefault = true;
        final WeakReference<HistoryCardHolder> holderRef = new WeakReference<>(lastReadHolder);

        // The history lookup and cover fill run on a background executor; the card is reached only
        // through a weak reference so the load does not hold it alive.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<HistoryData> list = HistoryFragment.loadHistoryData(1);
                if (list == null || list.isEmpty()) return;
                HistoryData data = list.get(0);
                ReadRecordHelper.fillHistoryCover(data);

                HistoryCardHolder holder = holderRef.get();
                if (holder == null) return;
                // The update is posted to the card's own host view so it runs on that view's
                // thread; the reference is checked again because the card may be released in
                // between.
                ActivityRunner.postToView(holder.getHostView(), new Runnable() {
                    @Override
                    public void run() {
                        HistoryCardHolder holder1 = holderRef.get();
                        if (holder1 == null) return;

                        holder1.updateData(data);
                        holder1.expose();
                    }
                });
            }
        });
    }

    /**
     * Only sends a search-bar tracking event carrying the text currently in the input box; it does
     * not start a search itself.
     */
    private void startSearch() {
        if (binding == null) return;

        String keyword = binding.input.getText().toString();
        EventTracker.trackElementEvent(binding.input.getContext(), TrackingConstants.searchBar.positionId, null, null, null, false,
                new Pair<>("keyword", keyword)
        );
    }

    /**
     * Always issues a fresh (forcePull) request for the config, saved synchronously to the cache
     * file. The result is applied only when must is true or the schemeId differs from
     * cachedResponse; with a null cachedResponse and must false it is never applied. Errors are
     * ignored, so the screen keeps whatever tabs it already shows.
     */
    public final void requestStoreConfig(ProtocolData.Response140 cachedResponse, boolean must) {
        if (pullover == null) return;

        final String path = getStoreConfigCacheFilePath();
        final WeakReference<BookStoreActivity> activityRef = new WeakReference<>(this);
        HttpHelper.Builder builder = pullover.builder();
        builder.dataClass = ProtocolData.Response140.class;
        builder.tag = 140;
        HttpHelper.Builder requestBuilder = builder.setUrlBuilder(new NetWriter());
        requestBuilder.forcePull = true;
        requestBuilder.filePath = path;
        requestBuilder.synSave = true;
        requestBuilder.callback = new HttpCallback<ProtocolData.Response140>(0) {

            @Override
            public void onError(int errorCode, @Nullable Throwable cause) {

            }

            @Override
            public void onPulled(@Nullable ProtocolData.Response140 responseData) {
                BookStoreActivity host = activityRef.get();
                if (DeviceUtils2.isActivityDestroyed(host)) return;
                if (responseData == null) return;
                // For example, if the cached schemeId is 3 and the server returns 4, the new tabs
                // replace the current ones even when must is false.
                if (must || (cachedResponse != null && cachedResponse.schemeId != responseData.schemeId)) {
                    if (responseData.resultState == 10000) {
                        host.applyTabsSafely(buildTabs(responseData, true));
                    }
                }
            }
        };
        requestBuilder.get();
    }

    /**
     * The old decorator is removed before the new one is added; otherwise both would add their
     * gaps to every tab.
     */
    public final void setItemDecoration(SimpleHGapItemDecorator hGapItemDecoration) {
        if (binding == null) return;

        binding.topTableGroup.removeItemDecoration(this.tabDecorator);
        this.tabDecorator = hGapItemDecoration;
        binding.topTableGroup.addItemDecoration(hGapItemDecoration);
    }

    /**
     * A missing searchEndEnter passes empty strings, which hides the search-end icon in
     * updateSearchIcon.
     */
    @Override
    public void onUserInfoLoaded(ProtocolData.GetUserInfoResponse userInfoResponse) {
        ProtocolData.SearchEndEnter searchEndEnter = userInfoResponse.searchEndEnter;

        updateSearchIcon(searchEndEnter == null ? "" : searchEndEnter.iconUrl,
                searchEndEnter == null ? "" : searchEndEnter.ndAction);
    }

    public void refreshCurrentView() {
        ZonePage currentView = getCurrentView();
        if (currentView != null) {
            currentView.reloadAll();
        }
    }

    /**
     * 滚动到可视区
     */
    public final void scrollTabIntoView() {
        if (DeviceUtils2.isActivityDestroyed(this)) return;
        if (binding == null) return;
        if (tabAdapter == null) return;
        if (tabDecorator == null) return;
        int position = tabAdapter.getSelectPosition();
        if (position == -1) return;

        View targetView = null;
        // Only attached children are searched; the selected tab may be off screen and therefore
        // not among them.
        for (int i = 0, count = binding.topTableGroup.getChildCount(); i < count; i++) {
            View view = binding.topTableGroup.getChildAt(i);
            int itemPosition = binding.topTableGroup.getChildAdapterPosition(view);
            if (itemPosition == position) {
                targetView = view;
                break;
            }
        }

        if (targetView != null) {
            // Keeps a margin of twice the decorator spacing. With spacing 20 the margin is 40: a
            // tab whose left edge is at 10 gives delta -30 and scrolls 30 px left; one whose right
            // edge is at 1100 in a 1080-wide strip gives delta 60 and scrolls 60 px right.
            int spacing = tabDecorator.getSpacing() * 2;
            int delta;
            if ((delta = targetView.getLeft() - spacing) < 0) {
                binding.topTableGroup.smoothScrollBy(delta, 0);
                return;
            }

            if ((delta = targetView.getRight() + spacing - binding.topTableGroup.getWidth()) > 0) {
                binding.topTableGroup.smoothScrollBy(delta, 0);
            }
        } else {
            // targetView未缓存了
            RecyclerView.LayoutManager layoutManager = binding.topTableGroup.getLayoutManager();
            // Without an attached view the exact offset is unknown, so the layout manager jumps
            // straight to the position instead of scrolling smoothly.
            if (layoutManager != null) {
                layoutManager.scrollToPosition(position);
            }
        }
    }

    public void selectTab(int position) {
        switchTab(position, false);
    }

    /**
     * Out-of-range positions, including -1, are ignored. The tab strip and content adapter are
     * moved to the position and the pager jumps there without animation. The bar style is then
     * rescheduled with offset 0.
     */
    public void switchTab(int position, boolean reload) {
        if (binding == null) return;
        if (tabAdapter == null) return;
        if (position >= tabAdapter.getItemCount() || position < 0) return;

        tabAdapter.setSelectPosition(position);
        tabAdapter.updateDataSetChange();

        int currentItem = binding.viewPager.getCurrentItem();
        binding.viewPager.setCurrentItem(position, false);
        if (contentAdapter != null) {
            contentAdapter.setSelectPosition(position);
        }

        // Moving ViewPager2 to the item it already shows reports no new selection, so
        // onPageSelected is replayed on idle; callers pass reload true to skip this.
        if (!reload && position == currentItem) {
            scheduleTabSelect(position);
        }
        scheduleStyleUpdate(0);
    }

    /**
     * Switches the search box between its normal and immersive background, text colour and leading
     * icon.
     */
    public final void updateSearchStyle(boolean immersive) {
        if (binding == null) return;
        if (this.immersive != immersive) {
            binding.input.setBackground(immersive ? searchBgImmersive : searchBgNormal);
            binding.input.setTextColor(ResourceExtractor.getColor(immersive ? R.color.book_store_input_text_color_immersive : R.color.book_store_input_text_color));
            binding.input.setCompoundDrawablesRelativeWithIntrinsicBounds(immersive ? R.drawable.icon_search_night : R.drawable.icon_search, 0, 0, 0);
        }
        this.immersive = immersive;
    }

    /**
     * Sizes the top spacer to the navigation-bar padding and pushes the content down by the same
     * margin. It then passes the total of that padding, the top bar height and the tab strip
     * height to the content adapter, so it needs contentAdapter already created by
     * setupContentAdapter.
     */
    public final void applyInsets(LayoutBookStoreBinding binding) {
        int topPadding = SmartBarUtils.getNavigationBarPaddingTop(this);

        ViewGroup.LayoutParams layoutParams = binding.paddingTopView.getLayoutParams();
        layoutParams.height = topPadding;
        binding.paddingTopView.setLayoutParams(layoutParams);

        layoutParams = binding.contentPart.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = topPadding;
        }

        float hotHeight = ResourceExtractor.getDimension2(R.dimen.syt_top_bar_height) + topPadding;
        int tabsHeight = (int) (ResourceExtractor.getScaledDimension(R.dimen.book_store_tabs_height) + hotHeight);
        contentAdapter.setTabIndex(tabsHeight);
    }

    /**
     * Shows or hides the shared loading view. Any pending auto-hide is cancelled first so an
     * earlier timer cannot hide a newer loading state; a new one is started only while loading.
     */
    public final void updateSearchVisibility(boolean loading) {
        if (binding == null) return;
        cancelHideSearch();
        binding.loadingView.getRoot().setVisibility(loading ? View.VISIBLE : View.GONE);
        // 超时后自动隐藏
        if (loading) {
            delayWork(hideSearchTask, 15000);
        }
    }

    public final void refreshStoreData() {
        selectChannelAsync(null);
    }

    /**
     * Posts the channel selection to the UI thread; passing null just applies any pending tab
     * index from AccountHelper.
     */
    public final void selectChannelAsync(ZoneTab zoneConfig) {
        final WeakReference<BookStoreActivity> activityWeakReference = new WeakReference<>(this);
        ActivityRunner.runOnUi(this, () -> selectChannelOnUi(activityWeakReference, zoneConfig));
    }

    /**
     * Drops any queued retry before starting a new chain at attempt 0, so two chains never run at
     * once.
     */
    public final void resetTabRetry() {
        if (pendingTabTask != null) {
            removeWork(pendingTabTask);
            pendingTabTask = null;
        }

        retryCurrentView(0);
    }

    /**
     * Requests the config again with must true and flags the screen for a page refresh on the next
     * onResume.
     */
    @Override
    public void onStart2() {
        requestStoreConfig(null, true);
        needsReload = true;
    }

    /**
     * Attempts 0, 1 and 2 are each posted with a 300 delay. If the current page does not exist
     * yet, the next attempt is queued; after three misses the chain stops without refreshing
     * anything.
     */
    public final void retryCurrentView(int attempt) {
        if (attempt >= 3) return;

        final WeakReference<BookStoreActivity> activityRef = new WeakReference<>(this);
        pendingTabTask = new ManagedRunnable() {
            @Override
            public void execute() {
                BookStoreActivity bookStoreActivity = activityRef.get();
                if (bookStoreActivity == null) return;
                ZonePage<?> zonePage = bookStoreActivity.getCurrentView();
                if (zonePage != null) {
                    zonePage.refreshIfNeeded();
                } else {
                    bookStoreActivity.retryCurrentView(attempt + 1);
                }
            }
        };
        delayWork(pendingTabTask, 300);
    }

    /**
     * Wraps applyTabs so an exception while rebuilding tabs is logged and reported instead of
     * propagating into the UI callback that called it.
     */
    public final void applyTabsSafely(ZoneTab[] zoneTabs) {
        try {
            applyTabs(zoneTabs);
        } catch (Exception e) {
            ErrorLogger.log(e);
            CrashReporter.report(e);
        }
    }

    /**
     * 更新Tab数据
     */
    public final void applyTabs(ZoneTab[] zoneTabs) {
        // Null or empty tab arrays are ignored, so a failed or empty config never clears the tabs
        // already shown.
        if (binding == null) return;
        if (contentAdapter == null) return;
        if (zoneTabs == null || zoneTabs.length == 0) return;

        // Captures the selection before the data is replaced and clamps it to the new range. For
        // example, if tab 5 was selected and only 3 tabs arrive, tab 2 is selected; a previous -1
        // becomes 0.
        int position = tabAdapter.getSelectPosition();
        tabAdapter.setDataArray(zoneTabs);
        // hasData is read before the new data is set. On the first load it is false, so switchTab
        // receives reload true and skips replaying the selection; on later loads a kept position
        // is replayed.
        boolean reload = contentAdapter.hasData();
        contentAdapter.setDataArray(zoneTabs);
        position = MathUtils.clamp(position, 0, zoneTabs.length - 1);
        switchTab(position, !reload);

        refreshTabCopy();
    }

    /**
     * Recomputes the tab strip's side spacing on a background thread whenever the tabs change.
     */
    public final void refreshTabCopy() {
        // Any earlier measurement is cancelled first so a stale result cannot overwrite the
        // spacing for the new tabs.
        cancelMeasure();
        if (tabAdapter == null) return;
        final WeakReference<BookStoreActivity> activityRef = new WeakReference<>(this);

        // Measurement runs on tabAdapterCopy, which holds the same items and selection, leaving
        // the adapter bound to the tab strip untouched off the UI thread.
        tabAdapterCopy.setDataArray(tabAdapter.getItems());
        tabAdapterCopy.setSelectItems(tabAdapter.getSelectItems());

        final BookStoreTabItemAdapter copy = tabAdapterCopy;
        final SimpleHGapItemDecorator source = tabDecorator;
        measureFuture = NetExecutors.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                // 计算tab两边的间距
                SimpleHGapItemDecorator decorator = new SimpleHGapItemDecorator(source);
                int screenWidth = AppUtils.getScreenSize()[0];
                int oldSpacing = decorator.spacing;

                // cancelMeasure uses cancel(true), which interrupts this thread, so the interrupt
                // flag is checked before and after the heavy measurement.
                if (Thread.currentThread().isInterrupted()) return;
                MeasureHelper.measureAdapterWidth(copy, screenWidth, decorator, DeviceUtils2.dipToPx(18.0F), true, true);

                if (Thread.currentThread().isInterrupted()) return;
                // The decoration is swapped on the UI thread only when the measured spacing
                // actually changed, which avoids a needless relayout.
                if (decorator.spacing != oldSpacing) {
                    ActivityRunner.runOnUi(activityRef.get(), new Runnable() {
                        @Override
                        public void run() {
                            BookStoreActivity activity = activityRef.get();
                            if (DeviceUtils2.isActivityDestroyed(activity)) return;
                            activity.setItemDecoration(decorator);
                        }
                    });
                }
            }
        });
    }

    /**
     * Records the offset and, when shouldRefreshTabs allows it, reschedules styleUpdateTask with a
     * 150 delay, so rapid scroll reports cause a single restyle.
     */
    public final void scheduleStyleUpdate(int newOffset) {
        boolean shouldUpdate = shouldRefreshTabs(newOffset);
        lastScrollOffset = newOffset;
        if (shouldUpdate) {
            removeWork(styleUpdateTask);
            delayWork(styleUpdateTask, 150);
        }
    }

    public ZonePage<?> getCurrentView() {
        if (binding == null) return null;
        int frameId = binding.viewPager.getCurrentItem();
        return getCurrentView(frameId);
    }

    public HttpHelper getDataPullover() {
        return pullover;
    }

    /**
     * Immersive mode needs a current page that hides its padding; middle means immersive and still
     * scrolled less than COLLAPSE_DISTANCE. In middle state the tabs and search box use immersive
     * styling and the status bar is set non-translucent.
     */
    public final void updateBarStyle() {
        if (binding == null) return;
        if (DeviceUtils2.isActivityDestroyed(this)) return;

        ZonePage<?> view = getCurrentView();
        boolean immersive = view != null && view.shouldHidePadding();
        int scrollOffset = view == null ? 0 : view.getTabIndex();
        boolean middle = immersive && scrollOffset < COLLAPSE_DISTANCE;

        if (tabAdapter != null) tabAdapter.setImmersive(middle);
        updateSearchStyle(middle);

        statusBarTranslucent = !middle;
        updateStatueBarMode(!middle);

        if (immersive) {
            // The bar colour fades with scroll. With COLLAPSE_DISTANCE 900 px and offset 450, the
            // ratio 0.5 is passed to blendColors with transparent and white. Past the distance,
            // the colour is plain white.
            int immersiveColor = middle ? ColorUtils.blendColors(MathUtils.clamp((float) scrollOffset / COLLAPSE_DISTANCE, 0f, 1f), Color.TRANSPARENT, Color.WHITE) : Color.WHITE;
            binding.storeBar.setBackgroundColor(immersiveColor);
            binding.paddingTopView.setBackgroundColor(immersiveColor);
        } else {
            // Outside immersive mode, the drawable background is shown only at offset 0 or less
            // and is loaded once into topBg; any scroll switches to plain white.
            if (scrollOffset <= 0) {
                if (topBg == null) {
                    topBg = ResourceExtractor.getDrawable(R.drawable.book_store_top_bg);
                }
                binding.storeBar.setBackground(topBg);
                binding.paddingTopView.setBackground(topBg);
            } else {
                binding.storeBar.setBackgroundColor(Color.WHITE);
                binding.paddingTopView.setBackgroundColor(Color.WHITE);
            }
        }
    }

    /**
     * Decides whether a new offset needs a restyle. With COLLAPSE_DISTANCE 900: 0 after 0 gives
     * true, 500 after 500 gives false, 1200 after 500 gives true, and 1500 after 1200 gives false.
     * Offsets past the distance therefore restyle only when crossing it.
     */
    public final boolean shouldRefreshTabs(int newOffset) {
        if (newOffset == 0 || lastScrollOffset != newOffset) {
            if (newOffset < COLLAPSE_DISTANCE) {
                // [0,COLLAPSE_DISTANCE) __ 刷新
                return true;
            } else {
                // [COLLAPSE_DISTANCE,+∞] __ 判断是否经历 [0,COLLAPSE_DISTANCE) ，如果是，刷新
                return newOffset >= COLLAPSE_DISTANCE && lastScrollOffset <= COLLAPSE_DISTANCE;
            }
        }
        return false;
    }

    /**
     * Each page view is tagged with its index, so findViewWithTag locates the page for that index.
     * The ZonePage is the binder of the view holder stored under style_view_holder; pages not
     * attached yet, or tagged differently, give null.
     */
    public ZonePage<?> getCurrentView(int index) {
        if (binding == null) return null;
        View view = binding.viewPager.findViewWithTag(index);
        if (view == null) return null;

        Object tag = view.getTag(R.id.style_view_holder);
        if (tag instanceof AsyncRecycleViewHolder2) {
            return (ZonePage<?>) ((AsyncRecycleViewHolder2<?, ?>) tag).getBinder();
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Before the content binding exists, every touch is refused.
        if (binding == null) return false;
        if (immersiveHelper != null) {
            if (immersiveHelper.dispatchTouchEvent(ev)) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Cancels the background measurement with interruption and clears the field; a failing cancel
     * is only logged.
     */
    public final void cancelMeasure() {
        Future<?> temp = measureFuture;
        if (temp != null) {
            try {
                temp.cancel(true);
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
            measureFuture = null;
        }
    }

    /**
     * A forced reload: loadStoreConfig will deliver the cached config and send a request even when
     * the cache has not expired.
     */
    public void refreshStore() {
        loadStore(true);
    }

    public void loadStore(boolean forceLoad) {
        final WeakReference<BookStoreActivity> activityWeakReference = new WeakReference<>(this);

        // loadStoreConfig reads the cache file synchronously, so it is run on an IO thread; the
        // weak reference lets the activity be collected meanwhile.
        KotlinUtils.INSTANCE.runSafelyOnIo(null, () -> BookStoreActivity.loadStoreConfig(activityWeakReference, forceLoad));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();

    }

    /**
     * Takes over the binding that preInitContent tagged on the inflated view. Only then does it
     * start data loading and an initial restyle at offset 0, and, when the preference asks for it,
     * the last-read card.
     */
    @Override
    public void onContentCreate(@NonNull View view) {
        Object o = view.getTag(R.id.style_view_holder);
        if (o instanceof LayoutBookStoreBinding) {
            binding = (LayoutBookStoreBinding) o;
            initData();
            scheduleStyleUpdate(0);

            // 弹出上次最后阅读页面
            if (PreferenceHelper.getDefault().getBoolean("KEY_NEXT_OPEN_DEFAULT_STORE", false)) {
                showLastReadHistory();
            }
        }
    }

    /**
     * The initial tab comes from saved state when restoring and otherwise from the launching
     * intent, defaulting to 0. The layout is inflated asynchronously, so binding stays null until
     * onContentCreate.
     */
    @Override
    public void onCreate(Bundle instanceState) {
        super.onCreate(instanceState);
        disableFlingExit();

        if (instanceState != null) {
            currentTab = instanceState.getInt(KEY_TAB_INDEX, 0);
        } else {
            currentTab = getIntent().getIntExtra(KEY_TAB_INDEX, 0);
        }

        ActivityMonitor.register(this);
        inflateAsync(R.layout.layout_book_store, null);
    }

    @Override
    public void onDestroy() {
        // Everything inside depends on views and helpers that exist only after the content was
        // created.
        if (binding != null) {

            if (immersiveHelper != null) {
                immersiveHelper.release();
            }
            cancelHideSearch();

            if (pendingTabTask != null) removeWork(pendingTabTask);
            pendingTabTask = null;

            if (tabDecorator != null) {
                binding.topTableGroup.removeItemDecoration(tabDecorator);
            }
            tabDecorator = null;
            // Unregistering the page callback stops ViewPager2 from calling back into this
            // activity after destruction.
            binding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback);

            removeWork(updateSearchTask);

            if (lastReadHolder != null) {
                lastReadHolder.onDestroy();
                lastReadHolder = null;
            }

            cancelMeasure();
        }
        ActivityMonitor.unregister(this);

        // Cancels in-flight requests so their callbacks do not arrive after destruction; the
        // callbacks also re-check the activity through a weak reference.
        if (pullover != null) {
            pullover.cancelAll();
        }
        super.onDestroy();
    }

    @Override
    public void onError() {
    }

    /**
     * Back returns false without acting when the parent activity is of the checked home type,
     * leaving it to the parent; otherwise the activity finishes. The menu key is consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Parent页面处理Back按键时就不进行相关处理了
            Activity fApp = getParent();
            if (fApp != null && fApp instanceof Changdu) {
                return false;
            }
            this.finish();
            return false;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Pairs with onResume: the last-read card gets onShown and the current page gets show6() here,
     * while onResume calls hide() on the current page.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (lastReadHolder != null) lastReadHolder.onShown();
        AsyncViewStubHolder holder = getCurrentView();
        if (holder != null) {
            holder.show6();
        }
    }

    /**
     * Marks the screen for a page refresh on the next onResume after resources change.
     */
    @Override
    public void onResourceChange() {
        super.onResourceChange();
        needsReload = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The search-end icon comes from the default preferences and its action from the "setting"
        // preferences.
        updateSearchIcon(PreferenceHelper.getDefault().getString("KEY_BOOK_STORE_SEARCH_END_ICON", ""), PreferenceHelper.get("setting").getString("KEY_BOOK_STORE_SEARCH_END_ACTION", ""));
        PreferenceHelper.get("setting").putInt("lastVisitPage", R.id.changdu_tab_book_store);
        // Applies any tab index left pending in AccountHelper each time the screen resumes.
        selectChannelAsync(null);
        AsyncViewStubHolder holder = getCurrentView();
        if (holder != null) {
            holder.hide();
        }

        // The flag is cleared before the retry chain starts, so one change triggers only one
        // refresh.
        if (needsReload) {
            needsReload = false;
            resetTabRetry();
        }
        if (statusBarTranslucent != null) {
            SmartBarUtils.setTranslucentStatus(this, statusBarTranslucent);
        }
    }

    /**
     * Reloads the store when returning from pause. The load is forced when there is no page, or
     * when the page is a BookStoreListFrame scrolled at most 100 dp. For example, at 3 px per dp
     * the limit is 300 px, so an offset of 250 forces the load and 400 does not.
     */
    @Override
    public void onResumeFromPause() {
        super.onResumeFromPause();
        // 默认页面在最上面才刷新
        // 不超过 100dp 允许刷新
        ZonePage<?> page = getCurrentView();
        int offset = page == null ? 0 : page.getTabIndex();
        boolean refresh = page == null || (offset <= DeviceUtils2.dipToPx(100.0F) && page instanceof BookStoreListFrame);
        loadStore(refresh);
    }

    /**
     * Saves the tab index that onCreate reads back under the same key.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY_TAB_INDEX, currentTab);
        super.onSaveInstanceState(outState);
    }

    /**
     * Same as onStart2: re-requests the config with must true and flags a page refresh on the next
     * resume.
     */
    @Override
    public void onFinish() {
        requestStoreConfig(null, true);
        needsReload = true;
    }

    public final void cancelHideSearch() {
        removeWork(hideSearchTask);
    }

    /**
     * An empty icon hides the search-end button. Names ending in ".gif" are loaded as animated
     * images, others as static ones. The action string is stored in the view's tag for the click
     * listener set in preInitContent; when the icon is empty the old tag is left in place but the
     * view is hidden.
     */
    public final void updateSearchIcon(String icon, final String url) {
        if (binding == null) {
            return;
        }

        boolean empty = StringUtils.isEmpty(icon);
        binding.searchEnd.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (!empty) {
            if (icon.endsWith(".gif")) {
                DrawablePulloverFactory.createDrawablePullover().displayGif(DensityUrl.append(icon), binding.searchEnd);
            } else {
                DrawablePulloverFactory.createDrawablePullover().pullForImageView(DensityUrl.append(icon), binding.searchEnd);
            }

            binding.searchEnd.setTag(R.id.style_click_wrap_data, url);
        }
    }

    /**
     * Builds the view tree before content is shown: pager callback, tab strip adapter, layout
     * manager and decoration, click handlers, search backgrounds and the content adapter. It works
     * on a local binding and tags it on the view last, so onContentCreate can pick it up.
     */
    @Override
    public void preInitContent(View view) {
        final LayoutBookStoreBinding binding = LayoutBookStoreBinding.bind(view);

        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback);
        // Keeps one page on each side of the current one alive in the pager.
        binding.viewPager.setOffscreenPageLimit(1);
        RecyclerViewHelper.clearPagerItemAnimator(binding.viewPager);

        // The last-read card exists only when the parent activity is of the checked home type and
        // supplies its view stub; failures are reported rather than stopping setup.
        try {
            Activity activity = getParent();
            if (activity instanceof Changdu) {
                AsyncViewStub stub = ((Changdu) activity).getStoreLastReadMenuViewStub();
                if (stub != null) {
                    lastReadHolder = new HistoryCardHolder(stub);
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
            CrashReporter.report(e);
        }

        tabAdapter = new BookStoreTabItemAdapter(this, 0);
        tabAdapterCopy = new BookStoreTabItemAdapter(this, 0);
        binding.topTableGroup.setAdapter(tabAdapter);
        binding.topTableGroup.setLayoutManager(
                new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        );

        // Initial tab gaps in pixels; refreshTabCopy may later replace this decorator with one
        // whose spacing is measured to the screen width.
        tabDecorator = new SimpleHGapItemDecorator(
                DeviceUtils2.dipToPx(17.0F),
                DeviceUtils2.dipToPxWithContext(ActivityRunner.appContext, 20.0F),
                DeviceUtils2.dipToPxWithContext(ActivityRunner.appContext, 17.0F)
        );
        binding.topTableGroup.addItemDecoration(tabDecorator);

        // Lets up to 10 recycled views of view type 0 be kept for the tab strip.
        RecyclerViewHelper.setMaxRecycledViews2(binding.topTableGroup, 0, 10);

        tabAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag(R.id.style_click_wrap_data);
                if (tag instanceof ZoneTab) {
                    ZoneTab config = (ZoneTab) tag;
                    // A tab not present in the current list gives -1, which switchTab rejects as
                    // out of range.
                    int i = tabAdapter.getItems().indexOf(config);
                    selectTab(i);
                }

            }
        });

        // Tapping the input opens the search screen and then records the tracking event.
        binding.input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BookStoreActivity.this, SearchActivity.class);
                startActivity(intent);
                startSearch();
            }
        });

        // 背景
        searchBgNormal = DrawableUtils.createDrawable(this,
                ResourceExtractor.getColor(R.color.book_store_input_bg_color),
                0, 0, DeviceUtils2.dipToPxWithContext(ActivityRunner.appContext, 21.0F));
        searchBgImmersive = DrawableUtils.createDrawable(this,
                ResourceExtractor.getColor(R.color.book_store_input_bg_color_immersive),
                0, 0, DeviceUtils2.dipToPxWithContext(ActivityRunner.appContext, 21.0F));
        binding.input.setBackground(searchBgNormal);

        // Runs the action stored by updateSearchIcon; a view with no action does nothing.
        binding.searchEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = (String) v.getTag(R.id.style_click_wrap_data);
                if (!StringUtils.isEmpty(url)) {
                    executeNdAction(url);
                }
            }
        });


        immersiveHelper = new AdFreeHeaderDefaultViewHolder(binding.arrowMessageGroup, 0);
        setupContentAdapter(binding);
        applyInsets(binding);

        // Must stay the last step: onContentCreate ignores the view until this tag holds the
        // binding.
        view.setTag(R.id.style_view_holder, binding);
    }

    /**
     * Replays onPageSelected on idle so the tab strip and loading view update even when the pager
     * did not report a selection; errors are only logged.
     */
    public final void scheduleTabSelect(int position) {
        workOnIdle(new Runnable() {
            @Override
            public void run() {
                try {
                    pageChangeCallback.onPageSelected(position);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        });
    }

    /**
     * Needs a session to build the per-user cache path, so while none exists it re-posts itself
     * with a 300 delay until one appears or the activity is destroyed.
     */
    public final void loadData() {
        final WeakReference<BookStoreActivity> activityWeakReference = new WeakReference<>(this);

        if (SessionManager.current == null) {
            delayWork(new Runnable() {
                @Override
                public void run() {
                    BookStoreActivity activity = activityWeakReference.get();
                    if (DeviceUtils2.isActivityDestroyed(activity)) return;
                    activity.loadData();
                }
            }, 300);
            return;
        }

        KotlinUtils.INSTANCE.runSafelyOnIo(null, new Runnable() {
            @Override
            public void run() {
                final String configPath = getStoreConfigCacheFilePath();
                // When no cache file exists, the bundled asset is copied to the cache path. update
                // then marks the result as needing a remote fetch, since that content came from
                // the asset rather than the server.
                boolean exists = new File(configPath).isFile();
                boolean update = false;
                if (!exists) {
                    try {
                        FileUtils.extractAsset(ApplicationInit.appContext, STORE_CONFIG_FILE, configPath);
                        update = true;
                    } catch (IOException e) {
                        ErrorLogger.log(e);
                        CrashReporter.report(e);
                    }
                }

                ProtocolData.Response140 response;
                ZoneTab[] zoneTabs = null;
                boolean needRemote;
                HttpCacheHelper.Builder<ProtocolData.Response140> builder =
                        CacheBuilderFactory.createCacheBuilder(HttpCacheHelper.INSTANCE, ProtocolData.Response140.class);
                builder.setCacheKey(configPath);
                builder.setSync(true);
                response = builder.fetch();
                // A response with another resultState leaves zoneTabs null, which applyTabs
                // ignores.
                if (response != null) {
                    if (response.resultState == 10000) {
                        zoneTabs = buildTabs(response, false);
                    }
                }
                // A remote fetch is needed when the cache was just seeded from the asset or has
                // expired.
                needRemote = update || isCacheExpired(configPath, response);

                ProtocolData.Response140 finalResponse = response;
                boolean finalNeedRemote = needRemote;
                ZoneTab[] finalZoneTabs = zoneTabs;
                // Tabs are applied first so cached content appears right away; the request that
                // follows may replace them.
                ActivityRunner.runOnUi(activityWeakReference.get(), new Runnable() {
                    @Override
                    public void run() {
                        BookStoreActivity activity = activityWeakReference.get();
                        if (DeviceUtils2.isActivityDestroyed(activity)) return;

                        activity.applyTabsSafely(finalZoneTabs);
                        activity.requestStoreConfig(finalResponse, finalNeedRemote);
                    }
                });
            }
        });

    }

    /**
     * Creates the content adapter with its own page pool and the shared layout listener, and
     * installs it on the pager; applyInsets relies on contentAdapter, so this must run first.
     */
    public final void setupContentAdapter(LayoutBookStoreBinding binding) {
        recycledPool = new TabViewPool(0);

        contentAdapter = new BookStoreTab2Adapter(this, recycledPool);
        contentAdapter.setBookStoreListener(layoutListener);
        binding.viewPager.setAdapter(contentAdapter);
    }
}
