package com.tormelin.bookread.text;

import analytics.CrashReporter;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.View;
import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import app.util.ActionDispatcher;
import adtimer.AdTimer;
import app.data.AppUtils;
import app.data.BuyReporter;
import app.reader.banner.TextBannerPresenter;
import bookmark.ReaderController;
import chapterevent.ChapterEventHub;
import chapterevent.ChapterListener;
import com.tormelin.ActivityUtils;
import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.UrlConfig;
import com.tormelin.advertise.AdvertiseActionHandler;
import com.tormelin.advertise.AdvertiseError;
import com.tormelin.advertise.AdvertiseInfo;
import com.tormelin.advertise.view.ViewAdvertiseWareHouse;
import com.tormelin.bookplayer.ListenController;
import com.tormelin.bookread.text.advertise.ReadTaskAdController;
import com.tormelin.bookread.text.advertise.RechargeUnlockDataHelper;
import com.tormelin.bookread.text.advertise.WatchAdDialogManager;
import com.tormelin.bookread.text.advertise.WatchAdPopupData;
import com.tormelin.bookread.text.browse.HalfBrowserTaskAdapter;
import com.tormelin.bookread.text.readfile.AdmobAdListener;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.readfile.BookChapterInfoProvider;
import com.tormelin.bookread.text.readfile.NewShopScreenListener;
import com.tormelin.bookread.text.readfile.ParagraphCallback;
import com.tormelin.bookread.text.rewards.CountDownFloatView;
import com.tormelin.bookread.text.rewards.LimitCardFreeFloatView;
import com.tormelin.bookread.text.rewards.ReadRewardController;
import com.tormelin.bookread.text.rewards.RewardCountDownListener;
import com.tormelin.bookread.text.textpanel.TextDraw;
import com.tormelin.bookread.text.textpanel.TextPage;
import com.tormelin.bookread.text.textpanel.TextPanelInfoPainter;
import com.tormelin.bookshelf.BookShelfDirs;
import com.tormelin.common.BitmapUtil;
import com.tormelin.common.BrightnessRegulator;
import com.tormelin.common.CallbackRegistry;
import com.tormelin.common.ThemeResources;
import com.tormelin.common.ToastUtil;
import com.tormelin.desk.ChangduAppWidgetManager;
import com.tormelin.frame.activity.ActivityFinishGuard;
import com.tormelin.frame.activity.ManagedRunnable;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.frame.pay.PayManager;
import com.tormelin.mainutil.MessageDispatcher;
import com.tormelin.mainutil.UserInfoRefresher;
import com.tormelin.net.utils.NetExecutors;
import com.tormelin.netprotocol.data.AdmobAdDto20018;
import com.tormelin.pay.ThirdPayManager;
import com.tormelin.realvoice.receiver.VoiceReceiver;
import com.tormelin.setting.ReadSettings;
import com.tormelin.viewmodel.TextViewerViewModel;
import com.tormelin.welfare.dialog.BrowseThirdPageTipDialog;
import com.tormelin.welfare.dialog.TaskDialogData;
import com.tormelin.zone.elsaza.ChapterDownloader;
import com.tormelin.zone.sessionmanage.signin.SwitchAccountActivity;
import cross.ForbidCrossProvider;
import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import app.download.BatchPurchaseState;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Observer;
import app.util.core.ErrorLogger;
import popup.PopupPanelHolder;
import prefs.PreferenceHelper;
import reader.ReadViewerInfo;
import app.progress2.ReadPanelManager;
import app.bookread.draw.DisplayInfoView;
import app.bookread.draw.IndexListener;
import readpanel.PageLoader;
import receivers.ReceiverRegistry;
import app.session.model.SessionManager;
import app.session.model.UserSessionInfo;
import share.ShareListener;
import app.text2.StringUtils;
import app.stat.PageId;
import viewutil.ViewContextHelper;
import window.Conditions;
import window.NavigationBarTint;

/**
 * Main text reader screen; it tracks the chapter being shown and drives paid-chapter checks, ads,
 * rewards, audio playback and key handling around it.
 */
@PageId(pageId = "10007")
public class TextViewerActivity extends ViewerActivity implements Conditions.Condition, Observer, IndexListener, TextDrawBackground.SpeechListener, PayManager.PayListener, ParagraphCallback, MessageDispatcher.MessageListener, ChapterPayListener, PayResultListener, ReadRewardController.MonitorProvider, RewardCountDownListener, ActivityFinishGuard, ShareListener, AdmobAdListener, NewShopScreenListener, BookChapterInfoProvider, ForbidCrossProvider, ViewerHelper.ViewerCallback, CallbackRegistry.Callback {
    public static final int PLAY_STATE_PLAYING = 2;
    public static final int REQUEST_CODE = 11111;

    public TextDraw textDraw = null;
    public View contentView = null;
    public DisplayInfoView pageController;
    public PageLoader pageLoader;
    public BookChapterInfo currentChapter; // 最新的page对应的章节
    public TextViewerViewModel viewModel;
    public ChapterListener chapterListener;

    public SparseArray<Boolean> chapterNotified = new SparseArray<>();
    public ViewAdvertiseWareHouse.PendingRequest adWareHouse;

    public ThirdPayManager payHelper;

    public ListenController bookPlayer = null;

    public boolean isBookLoaded = false;


    public static final String ACTION_BUTTON_BROADCAST = UrlConfig.actionButtonText;
    public ButtonBroadcastReceiver buttonReceiver;

    public boolean chapterVisited = false;
    public long lastPageTime;


    public VoiceReceiver realVoiceReceiver;
    public View voiceView;

    public CountDownFloatView rewardsHelper;
    public ReadRewardController rewardHelper;
    public LimitCardFreeFloatView freeCardDialogHolder;
    public TextBannerPresenter annotationManager;
    public ReadTaskAdController adController;

    public int pageCountCache = 0;

    public final ManagedRunnable autoSaveTask = new ManagedRunnable() {
        @Override
        public void execute() {
            TextViewerActivity.onAutoScrollTick(TextViewerActivity.this);
        }
    };

    public ManagedRunnable activityCallback = null;

    public ManagedRunnable activityHelper;

    public WeakReference<TextViewerActivity> activityRef;

    public Boolean pendingFlag = null;
    public AdTimer adTimer;
    public boolean firstLoadDone;

    public PopupPanelHolder panelHolder;
    public ReadEventParams bookLoader3;
    public ReadPanelManager bottomMenu;

    public final void hideSettingPanel() {
        bottomMenu.setTopBarState(false);
        ReadSettings.getInstance().settingPanelVisible = false;
        if (textDraw != null) {
            textDraw.onPanelHidden();
        }
    }

    public void stopLoader() {
        if (bookLoader3 != null) {
            bookLoader3.clear();
        }
    }

    public void refreshBrightnessSetting() {
        // Scroll model 1 turns scroll mode on; any other value turns it off. Both branches show
        // the same toast.
        if (AppUtils.getScrollModel() == 1) {
            ReadSettings.getInstance().scrollModeOn = true;
            showScrollToast(true);
        } else {
            ReadSettings.getInstance().scrollModeOn = false;
            showScrollToast(true);
        }

        refreshLoadingState();
    }


    public final void notifyChapterChanged() {
        BookChapterInfo chapter = currentChapter;
        if (chapter == null) {
            return;
        }
        if (viewModel != null) {
            viewModel.loadAuthorWord(chapter, false);
        }
        updateChapterInfo(chapter);
        if (viewModel != null) {
            viewModel.startLoadParaComment(chapter);
        }
        if (viewModel != null) {
            viewModel.handleOnNewChapter(zoneManager, chapter);
        }

        scheduleNoteTip(chapter);
        ChapterDownloader downloader = zoneManager;
        if (downloader != null) {
            downloader.prefetchAround(chapter);
        }
        // Applies only from chapter index 1 onward; the static paraCommentChanged flag is read and
        // cleared in one step so the detach happens once.
        if (chapter.chapterIndex > 0) {
            if (viewModel != null) {
                // the flag is consumed once per chapter change
                boolean changed = TextViewerViewModel.paraCommentChanged;
                TextViewerViewModel.paraCommentChanged = false;
                if (changed) {
                    pageLoader.detachAll();
                }
            }
        }
    }

    public final void registerChapterListener() {
        ChapterEventHub hub = ChapterEventHub.instance;

        if (!hub.isEnabled()) {
            return;
        }

        // The hub may outlive this activity, so the listener holds it weakly and checks it is
        // still alive before use.
        final WeakReference<TextViewerActivity> reference = new WeakReference<TextViewerActivity>(this);
        hub.addListener(chapterListener = new ChapterListener() {
            @Override
            public void onChapterReady() {
                TextViewerActivity activity = reference.get();
                if (DeviceUtils2.isActivityDestroyed(activity)) {
                    return;
                }

                // Chapter content is loaded only while the reader is resumed; events arriving in
                // the background are dropped, not queued.
                if (activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                    BookChapterInfo currentBookChapterInfo = activity.getCurrentBookChapterInfo();
                    if (currentBookChapterInfo != null) {
                        activity.loadChapterContent(currentBookChapterInfo, false);
                    }
                }
            }
        });
    }

    public void pauseReaders() {
        if (bookLoader3 != null) {
            bookLoader3.setPaused(true);
        }

        if (realVoiceReceiver != null) {
            realVoiceReceiver.stop();
        }
        if (adTimer != null) {
            adTimer.cancel();
        }
    }


    public void onReaderPause() {
        bottomMenu.hideMenus();
        if (textDraw != null) {
            textDraw.setAction(true);
            textDraw.setSettingPanelShow(false);
        }

        recordReadPosition();
    }

    public void onChapterChanged(BookChapterInfo previousChapter, BookChapterInfo chapterInfo) {

        if (chapterInfo == null) {
            return;
        }

        // Local books only track the current chapter; none of the pay, reward, ad or widget steps
        // below apply to them.
        if (chapterInfo.isLocalBook()) {
            if (bookLoader3 != null) {
                bookLoader3.setCurrentChapter(chapterInfo);
            }

            currentChapter = chapterInfo;
            return;
        }
        boolean hasPayInfo = chapterInfo.hasPayOrHintInfo();
        ReadRewardController rewardController = this.rewardHelper;
        if (rewardController != null) {
            rewardController.setChapter(chapterInfo);
        }

        if (freeCardDialogHolder != null) {
            freeCardDialogHolder.applyTranslation(chapterInfo);
        }
        dispatchChapterChange(previousChapter);

        boolean moneyEnough = chapterInfo.isMoneyEnough();
        int pageTurnMode = ReadSettings.getInstance().pageTurnMode;

        // In page-turn mode 1 a paid, unlocked chapter the user can afford is re-entered through
        // jumpToPageWithMode instead of the normal display path, unless auto-buy is on.
        if (pageTurnMode == 1 && hasPayInfo && moneyEnough && chapterInfo.getLockType() == 0 && !AppUtils.getAutoBought()) {
            PageLoader.PagingState pagingState = new PageLoader.PagingState();
            pagingState.loading = true;
            // Moving forward or staying on the same chapter uses 0, moving backward (or with no
            // previous chapter) uses -100, so the loader can tell the direction.
            pagingState.timeMs = previousChapter != null && previousChapter.chapterIndex <= chapterInfo.chapterIndex ? 0L : -100L;

            jumpToPageWithMode(chapterInfo.chapterIndex, 2, pagingState);

            return;
        }

        if (payHelper != null) {
            if (payHelper.handlesBackPress() && !hasPayInfo) {
                payHelper.release();
            }
        }
        // Order matters: the cache refresh runs before currentChapter is replaced, while
        // currentChapter still holds the previous chapter.
        refreshChapterCache(chapterInfo);
        currentChapter = chapterInfo;

        ChapterCollectHelper.getInstance().onChapterChanged(this, chapterInfo);
        refreshChapterViews();
        chapterVisited = true;
        recordChapterRead(chapterInfo);

        if (bookLoader3 != null) {
            bookLoader3.setCurrentChapter(chapterInfo);
        }
        annotationManager.bindChapter(chapterInfo);
        // Indices collected here are reported later by saveLoadedChapters; the set ignores repeat
        // visits.
        loadedChapterIds.add(chapterInfo.chapterIndex);

        if (hasPayInfo) {
            if (isAutoScrolling() && ReadSettings.getInstance().pageTurnMode == 1) {
                stopAutoScroll();
            }
            // Remembers the page index from the first paid chapter reached; later paid chapters
            // keep that value because the cache is only filled while it is 0.
            if (pageCountCache == 0) {
                pageCountCache = getPageIndex();
            }
            setPendingStartOffset(0);
            autoScroll = false;
            isBookLoaded = false;
            // Once true, firstLoadDone stays true; it captures whether the player was playing at
            // the first paid chapter before playback is marked unpaused.
            if (!firstLoadDone) {
                firstLoadDone = isPlayerPlaying();
            }
            setPlayerPaused(false);
        }

        if (pageController != null) {
            pageController.setChapterInfo(chapterInfo);
        }

        pushToShelf(chapterInfo.chapterIndex);
        if (isBookPlayerPlaying()) {
            refreshPageDisplay();
        }

        if (hasPayInfo) {
            if (!moneyEnough) {
                AppUtils.setUserDataFlag(true);
            }

            int money = chapterInfo.getMoney();
            int giftMoney = chapterInfo.getGiftMoney();
            long cacheTime = chapterInfo.getCacheTime();
            // -1 marks a field the chapter never received; any of the three missing skips the
            // balance comparison entirely.
            if (money != -1 && giftMoney != -1 && cacheTime != -1) {
                UserSessionInfo session = SessionManager.current;
                // the cached balance no longer matches the logged-in user's balance
                boolean balanceChanged = session != null && (session.getMoney() != money || session.getGiftMoney() != giftMoney);
                // The chapter's balance snapshot is older than 60 seconds (60 * 1000 ms) and
                // differs from the session's money or gift money, so the page is rebuilt from
                // fresh user data.
                if (System.currentTimeMillis() - cacheTime > 60 * 1000 && balanceChanged) {
                    // SparseArray.get returns null for a chapter never seen, so null and false
                    // both mean this chapter has not yet triggered a refresh.
                    Boolean notified = chapterNotified.get(chapterInfo.chapterIndex);
                    if (notified == null || !notified) {
                        // Marked before refreshing so the same chapter refreshes at most once per
                        // activity instance; later visits fall through to the expiry checks.
                        chapterNotified.put(chapterInfo.chapterIndex, true);
                        UserInfoRefresher.refresh();
                        reloadPageState();
                        showStartupTip();
                        return;
                    }
                }
            }

            if (ViewerHelper.isExpired(cacheTime)) {
                reloadPageState();
                return;
            }
        }

        if (hasPayInfo) {
            long fetchTime = chapterInfo.fetchTime;
            // A chapter fetched before the last language change holds text in the old language and
            // is reloaded; -1 on either side disables the check.
            if (fetchTime > -1 && fetchTime < PreferenceHelper.getPrefs().getLong("LAST_LANGUAGE_CHANGE_TIME", -1)) {
                reloadPageState();
                return;
            }
        }

        // Only free, non-epub chapters with a book id are refreshed when their cache is stale; 256
        // is passed through to refreshChapter as is.
        if (chapterInfo.hasBookId() && !isEpub() && !hasPayInfo && ChapterDownloader.isCacheExpired(chapterInfo.lastModified)) {
            refreshChapter(AppUtils.getAutoBought(), 256);
            return;
        }
        postDelayedUpdate(chapterInfo);

        preloadAdData(chapterInfo);
        showPageInsertAd(chapterInfo);

        viewModel.loadBuyNowData(chapterInfo);

        ReadViewerInfo viewerInfo = new ReadViewerInfo(0);
        viewerInfo.isScroll = isAutoScrolling();
        viewerInfo.isBookPlaying = isBookPlayerPlaying();
        ChangduAppWidgetManager.AppWidgetHelper.update(this, chapterInfo, viewerInfo);

        if (bookMarkHelper != null) {
            bookMarkHelper.notifyChapter(chapterInfo);
        }

        updateReadState();
        onChapterDisplayed(chapterInfo);
        checkBatteryActive(chapterInfo);
    }

    public void saveLoadedChapters(String url) {
        if (TextUtils.isEmpty(AppUtils.getUrlParam(url, BuyReporter.DSTAT_KEY))) {
            getIntent().getStringExtra("epub_dstat");
        }
        StringBuffer buffer = new StringBuffer();
        // Only non-negative indices are listed, each followed by a comma, e.g. {3, 5} gives "3,5,"
        // (set order is not fixed).
        for (int intValue : loadedChapterIds) {
            if (intValue >= 0) {
                buffer.append(intValue).append(",");
            }
        }
        // Nothing is reported when no valid chapter was loaded.
        if (TextUtils.isEmpty(buffer.toString())) {
            return;
        }

        getBookID();

        String action2 = BuyReporter.ACTION_2;
        String action0 = BuyReporter.ACTION_0;
    }

    public final void postDelayedUpdate(BookChapterInfo chapterInfo) {
        if (chapterInfo == null)
            return;
        // Removing before re-posting restarts the 800 ms delay, so fast page turns run the
        // auto-save task once after the last change.
        removeWork(autoSaveTask);
        delayWork(autoSaveTask, 800);
    }

    @Override
    public void onAdClick(View view, AdmobAdDto20018 data) {
        if (view == null || data == null) {
            return;
        }

        BookChapterInfo currentBookChapterInfo = getCurrentBookChapterInfo();
        if (currentBookChapterInfo == null) {
            return;
        }

        if (data.isBrowseTask()) {
            // The dialog callback may fire after this activity is gone, so it is reached through a
            // weak reference and checked before use.
            WeakReference<TextViewerActivity> activityReference = new WeakReference<TextViewerActivity>(this);
            WatchAdPopupData popupData = WatchAdPopupData.factory.fromDto(data);
            TaskDialogData taskData = TaskDialogData.factory.fromDto(data);

            BrowseThirdPageTipDialog.launcher.show(
                    this,
                    taskData,
                    new HalfBrowserTaskAdapter(this) {
                        @Override
                        public void onBack(@Nullable FragmentActivity activity) {
                            TextViewerActivity viewerActivity = activityReference.get();
                            if (DeviceUtils2.isActivityDestroyed(viewerActivity)) {
                                return;
                            }

                            WatchAdDialogManager.WatchAdDialogCreator.show(
                                    activity,
                                    popupData,
                                    true,
                                    viewerActivity.getCurrentBookChapterInfo(),
                                    null
                            );
                        }
                    }
            );
            reportAdSensorData(data);
        } else {
            // The view is held weakly so the ad callback does not keep the activity's view tree
            // alive.
            WeakReference<View> contextWeakReference = new WeakReference<View>(view);

            ActionDispatcher.instance.executeWithCallback(ActivityUtils.getActivity(view), data.ndactionLink, new AdvertiseActionHandler() {
                @Override
                public void onAdError(AdvertiseError error) {
                    super.onAdError(error);
                    Activity activity = ActivityUtils.getActivity(contextWeakReference.get());
                    if (DeviceUtils2.isActivityDestroyed(activity)) {
                        return;
                    }
                    RechargeUnlockDataHelper.instance.showUnlockDialog(activity, currentBookChapterInfo, 1);
                }

                @Override
                public void handleMessage(Message message) {
                    // Message 9088 is the reward-granted signal; after reporting it, a chapter
                    // that has become free needs no further ad prompt.
                    if (message.what == 9088) {
                        BookActions.onAdRewardResult(true, 1, null);
                        if (TextViewerActivity.isChapterFree(currentBookChapterInfo)) {
                            return;
                        }

                        View view = contextWeakReference.get();
                        if (view == null) {
                            return;
                        }

                        // A copy of the DTO is counted up so the original ad data keeps its watch
                        // count.
                        AdmobAdDto20018 dto = new AdmobAdDto20018(data);
                        dto.currentWatchNum++;

                        WatchAdDialogManager.WatchAdDialogCreator.showWithDto(
                                ViewContextHelper.getActivity(view),
                                dto,
                                true,
                                currentBookChapterInfo
                        );
                    }
                }

                @Override
                public void onAdReward(AdvertiseInfo info) {
                    super.onAdReward(info);
                }
            });
        }
    }

    public final void openAccountSwitch() {
        startActivity(new Intent(this, SwitchAccountActivity.class));
    }

    public void openErrorReport() {
        PageLoader loader = this.pageLoader;
        BookChapterInfo chapter = (loader == null) ? null : loader.getCurrentChapter();
        if (chapter == null) {
            return;
        }
        ReadErrorReportActivity.start(this, chapter.bookId, chapter.bookName, chapter.chapterIndex, chapter.chapterName);
    }

    public ReaderPopupWindow brightnessPopup;

    /**
     * Returns true when a popup was closed, letting callers treat the event as consumed; the text
     * view's popup flags are cleared to match.
     */
    public final boolean dismissPopupIfShowing() {
        if (brightnessPopup != null && brightnessPopup.isShowing()) {
            brightnessPopup.dismiss();
            textDraw.setNoting(false);
            textDraw.setPopWndShowing(false);
            textDraw.postInvalidate();
            return true;
        }
        return false;
    }

    public void onPageReady(TextPage page) {
        if (page == null) {
            return;
        }

        if (page.isLoaded) {
            // Fling-to-exit is allowed only on a loaded page of a chapter with index 0 or lower,
            // i.e. the start of the book.
            if (page.chapterInfo.chapterIndex <= 0) {
                enableFlingExit();
            } else {
                disableFlingExit();
            }
        } else {
            disableFlingExit();
        }

        setToolbarVisible(true);

        if (rewardsHelper != null) {
            rewardsHelper.adjustTopMargin(page);
        }

        if (annotationManager != null) {
            annotationManager.onPageUpdated(page);
        }

        if (adController != null) {
            adController.updateForPage(page);
        }

        pageController.showPage(page);
        insertAdForPage(page);

        if (this.isActivityResumed()) {
            retryDrawPage(page, 0);
        }

        // The info view shows only in page-turn mode 0 when the page is not available; any other
        // mode always hides it.
        boolean showLoder = ReadSettings.getInstance().pageTurnMode != 0 || page.isAvailable() ? false : true;
        pageController.setInfoVisible(showLoder);
    }

    public void refreshPageDisplay() {
        int playerState = getBookPlayerState();
        checkAndShowDialog(this, bookInfo, getCurrentBookChapterInfo(), playerState);
    }

    public final void applyNightMode() {
        boolean isDayMode = ReadSettings.getInstance().isDayMode();

        if (bottomMenu != null) {
            bottomMenu.setNightMode(isDayMode);
        }

        // Theme changes may touch views not yet inflated; failures are logged so the switch to
        // night mode never crashes the reader.
        try {
            NavigationBarTint.updateNavigationBar(this.getWindow());
            if (voiceView != null) {
                voiceView.setBackgroundResource(ThemeResources.getResourceId("drawable", "real_voice", 0, isDayMode));
            }

            contentView.setBackgroundResource(isDayMode ? R.color.uniform_block : R.color.night_main_color);
        } catch (Throwable throwable) {
            ErrorLogger.log(throwable);
        }

    }

    public final void checkMusicAndPlay(boolean playRequested) {
        final int playerState = getBookPlayerState();
        // activityRef may be null or cleared; the inner callback checks the activity before use.
        WeakReference<TextViewerActivity> reference = activityRef;
        int autoPlayBook = getIntent().getIntExtra("key_auto_playbook", 0);

        NetExecutors.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                AudioManager systemService = (AudioManager) ApplicationInit.context.getSystemService("audio");

                boolean musicActive = systemService.isMusicActive();
                // Music counts as another app's audio only when the book player is not in state 2
                // or 3 and no auto-play was asked for; the 200 ms wait lets a just-stopped stream
                // settle before a second check.
                if (musicActive && playerState != 2 && playerState != 3 && autoPlayBook == 0) {
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag so the executor thread still sees the
                        // interruption.
                        Thread.currentThread().interrupt();
                    }

                    musicActive = systemService.isMusicActive();
                }

                boolean musicPlaying = musicActive;

                // The audio check runs off the main thread; its result is handed back to the
                // activity, which may have been destroyed by then.
                ActivityRunner.runOnActivity(reference.get(), new Runnable() {
                    @Override
                    public void run() {
                        TextViewerActivity activity = reference.get();
                        if (DeviceUtils2.isActivityDestroyed(activity)) {
                            return;
                        }

                        try {
                            TextViewerActivity.invokeHandleDialogResult(activity, musicPlaying, playRequested);
                        } catch (Exception e) {
                            ErrorLogger.log(e);
                            CrashReporter.report(e);
                        }
                    }
                });
            }
        });
    }

    public void onReadButtonClick() {
        // While a batch purchase runs, the exit dialog takes priority over the chapter dialog.
        if (BatchPurchaseState.isTaskRunning()) {
            showExitDialog();
        } else {
            String bookID = getBookID();
            BookChapterInfo chapter = currentChapter;
            // Without a current chapter the dialog opens at chapter 0.
            int chapterIndex = chapter == null ? 0 : chapter.chapterIndex;
            if (StringUtils.isEmpty(bookID)) {
                tryShowExitPopup();
            } else {
                showChapterDialog(this, bookInfo, chapterIndex);
            }
        }
    }


    public void registerButtonReceiver() {
        buttonReceiver = new ButtonBroadcastReceiver();

        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_BUTTON_BROADCAST);

        ReceiverRegistry.register(this, buttonReceiver, filter, true);
    }

    public void togglePlayback() {
        //播放暂停
        if (getBookPlayerState() == 2) {
            if (bookPlayer != null) {
                showPlayer(true);
                bookPlayer.onStopCheck();
                refreshPageDisplay();
            }
        } else if (getBookPlayerState() == 3) {
            if (bookPlayer != null) {
                bookPlayer.returnFalse();
                bookPlayer.pauseIfPlaying();
                bookPlayer.hidePanel(false);
                hideListenSettings();
                refreshPageDisplay();
            }
        }
    }

    public BrightnessRegulator brightnessRegulator;

    public void setSystemLightEnabled(boolean useSystemLight) {
        if (brightnessRegulator != null) {
            brightnessRegulator.userSystemLight(useSystemLight);
        }
    }

    @Override
    public boolean canHandleFlingInput(InputEvent event) {
        return !this.isReadStateBusy();
    }

    public HashSet<Integer> loadedChapterIds = new HashSet<>();

    public final void handleDialogResult(boolean musicActive, boolean playRequested) {
        // With no other music playing, playback starts directly; a failure stops TTS so it is not
        // left half-started.
        if (!musicActive) {
            try {
                applyLoadResult(playRequested, 0);
            } catch (Throwable throwable) {
                ErrorLogger.log(throwable);
                CrashReporter.report(throwable);
                if (ttsCallback != null) {
                    ttsCallback.stop();
                }
            }
        } else {
            // When other music is playing, dialog 457 is shown instead and the book is marked not
            // loaded.
            showDialog(457);
            this.isBookLoaded = false;
        }
    }

    public final void initPageView(TextPanelInfoPainter.ViewListener listener) {
        pageController = new DisplayInfoView((AsyncViewStub) findViewById(R.id.display_ud), 0);
        pageController.setListener(listener);
    }

    public ReaderController bookMarkHelper;


    public final void releaseResources(int size) {
        if (pageController != null) {
            pageController.refresh2();
        }

        if (annotationManager != null) {
            annotationManager.updateBannerBackground();
        }
        releaseAdWareHouse();

        if (textDraw != null) {
            textDraw.resetLayout();
        }
        if (ReadSettings.getInstance().isSpeechEnabled()) {
            TextDrawBackground.getInstance().rebuildIfAttached();
        }


        pageLoader.resetPages();
    }


    @MainThread
    public final void createShortcut(final Bitmap bitmap, String label, String target) {
        final WeakReference<TextViewerActivity> reference = new WeakReference<TextViewerActivity>(this);

        BookShelfDirs.addShortcut(this, label, target, bitmap, new BookShelfDirs.ShortcutCallback() {
            @Override
            public void onResult(boolean success) {
                // The bitmap is recycled as soon as the result arrives, even if the activity is
                // already gone, so it must not be reused by the caller.
                BitmapUtil.recycleBitmap(bitmap);
                if (DeviceUtils2.isActivityDestroyed(reference.get())) {
                    return;
                }

                if (success) {
                    ToastUtil.show(R.string.create_short_cut);
                }
            }
        });
        showChapterMenu();
    }

    public final void onSettingPanelToggled(int panelState) {
        if (panelState > 0) {
            showSettingPanelInternal();
        } else {
            hideSettingPanel();
        }

    }

    /**
     * Key events go first to the pay helper, then the player's brightness restore, then the popup
     * panel; the first that consumes one stops the chain.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        ThirdPayManager payManager = payHelper;
        if (payManager != null) {
            if (payManager.dispatchKeyEvent(event)) {
                return true;
            }
        }
        if (bookPlayer != null) {
            if (bookPlayer.restoreBrightness()) {
                return true;
            }
        }

        AsyncViewStubHolder holder = panelHolder;
        if (holder != null) {
            if (holder.handlesBackPress()) {
                return true;
            }
        }

        return super.dispatchKeyEvent(event);
    }

}
