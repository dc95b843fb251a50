package com.tormelin.bookread.text;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import androidx.annotation.MainThread;
import com.tormelin.ActivityType;
import com.tormelin.EventRegistry;
import com.tormelin.advertise.view.ViewAdvertiseWareHouse;
import app.reader.widget.AdFreeHeaderViewHolder;
import com.tormelin.bookplayer.ListenController;
import com.tormelin.bookread.text.advertise.AdManager;
import com.tormelin.bookread.text.advertise.ChapterAdInserter;
import com.tormelin.bookread.text.advertise.ReadTaskAdController;
import com.tormelin.bookread.text.readfile.AdmobAdListener;
import com.tormelin.bookread.text.readfile.AdvertiseParagraph;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.readfile.BookChapterInfoProvider;
import com.tormelin.bookread.text.readfile.NewShopScreenListener;
import com.tormelin.bookread.text.readfile.ParagraphCallback;
import com.tormelin.bookread.text.readfile.ReadParagraph;
import com.tormelin.bookread.text.readfile.WatchAdToastHolder;
import com.tormelin.bookread.text.rewards.ReadRewardController;
import com.tormelin.bookread.text.rewards.RewardCountDownListener;
import com.tormelin.bookread.text.rewards.ViewClickListener;
import com.tormelin.bookread.text.textpanel.TextDraw;
import com.tormelin.bookread.text.textpanel.TextPage;
import com.tormelin.common.BrightnessRegulator;
import com.tormelin.common.CallbackRegistry;
import com.tormelin.frame.activity.ActivityFinishGuard;
import com.tormelin.frame.activity.ManagedRunnable;
import com.tormelin.frame.kotlin.KotlinUtils;
import com.tormelin.frame.pay.PayManager;
import com.tormelin.mainutil.MessageDispatcher;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.BatteryCompartmentDto;
import com.tormelin.netprotocol.data.ReturnPush;
import com.tormelin.notification.BaseNotification;
import com.tormelin.notification.CustomNotificationData;
import com.tormelin.pay.ThirdPayManager;
import com.tormelin.viewmodel.BatteryActiveHelper;
import com.tormelin.viewmodel.TextViewerViewModel;
import com.tormelin.zone.ndaction.ReadOnlineNdAction;
import com.tormelin.zone.elsaza.ChapterDownloader;

import app.bookread.draw.IndexListener;
import app.bookread.draw.PageManager;
import app.charge.ChargeOptions;
import app.data.AppUtils;
import app.db.support.BackgroundExecutor;
import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import app.download.BatchPurchaseState;
import app.payment.ChapterPurchase;
import app.payment.PurchaseCache;
import app.progress2.ReadPanelManager;
import app.reader.banner.TextBannerPresenter;
import app.text2.StringUtils;
import app.util.ResourceExtractor;
import app.util.core.ErrorLogger;
import analytics.ClickTrackerHelper;
import analytics.CrashReporter;
import analytics.EventTracker;
import analytics.TrackingConstants;
import exitread.ExitRecommendController;
import exitread.ReaderController;
import mibeza.MibeZaCallback;
import mibeza.MibeZaHelper;
import mibeza.MibeZaProvider;
import app.stat.PageId;
import prefs.PreferenceHelper;
import viewstate.ViewStateCache;
import viewstate.ViewStateCacheProvider;
import window.Conditions;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Observer;

/**
 * Reader screen for text books. It routes touch input, reloads pages after an unlock, decides
 * between the exit popup and leaving directly, and keeps the read position in sync with the
 * progress bar.
 */
@PageId(pageId = "10007")
public class TextViewerActivity extends ViewerActivity implements Conditions.Condition, Observer, IndexListener, TextDrawBackground.BackgroundListener, PayManager.PayListener, ParagraphCallback, MessageDispatcher.MessageListener, CommentCache, PayResultListener, ReadRewardController.MonitorProvider, RewardCountDownListener, ActivityFinishGuard, ViewStateCacheProvider, AdmobAdListener, NewShopScreenListener, BookChapterInfoProvider, MibeZaProvider, ViewerHelper.ViewerCallback, CallbackRegistry.Callback {


    public static final String TAG = "TextViewerActivity";

    public static final int REQUEST_CODE = 11111;
    public static final int MSG_KEY_BACK = -5;

    public static final int RESULT_FAILED2 = -1;
    public static final int RESULT_NOT_LOGGED_IN = -2;

    public MibeZaHelper mibeZaHelper;

    public ExitRecommendController adManager2;
    public ReaderController bookMarkHelper;

    public ReadTaskAdController adController;
    public ReadPanelManager bottomMenu;
    public ReturnPush returnPush;
    public TextViewerViewModel viewModel;

    public WeakReference<TextViewerActivity> activityRef;

    public BrightnessRegulator brightnessRegulator;
    public WatchAdToastHolder watchAdToastHolder;
    public ChapterAdInserter adCallback;
    public ThirdPayManager payHelper;
    public int currentPageIndex;
    public AdManager.AdvertiseHolder adLoadListener;
    public ReadRewardController rewardHelper;
    public BookChapterInfo currentChapter;
    public ViewAdvertiseWareHouse.PendingRequest adWareHouse;
    public ManagedRunnable activityHelper;
    public AdFreeHeaderViewHolder bookDetailHelper;
    public PageManager pageController;
    public ReadPageController bookLoader2;
    public ReadEventParams bookLoader3;
    public TextBannerPresenter annotationManager;
    public TextAutoScroller autoScroller;

    /**
     * Main content rendering
     */
    public TextDraw textDraw = null;

    public View contentView = null;

    public Animation animation = null;

    /**
     * Audiobook player
     */
    public ListenController bookPlayer = null;
    public int jumpState = 0;
    // While set, touch events are swallowed
    public boolean isBookLoaded = false;
    public boolean hasPendingRefresh = false;
    public boolean isAdShowing = false;
    // Skips the exit popup and leaves directly
    public boolean exitPopupDisabled = false;
    public boolean autoTurnEnabled = true;
    public boolean isAutoBuy = false;
    public ManagedRunnable activityCallback = null;
    public int clickContentType = 0;
    public Boolean pendingFlag = null;
    public ActivityHandler handler = new ActivityHandler(this);
    public ViewStateCache viewStateCache = new ViewStateCache();


    /**
     * Order matters here. The pay helper sees every event, including ones swallowed afterwards.
     * The header holder and the player panel get the event before the framework does.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The pay helper's return value is ignored, so it can observe touches but never consume
        // them.
        ThirdPayManager payManager = this.payHelper;
        if (payManager != null) {
            payManager.dispatchTouchEvent(event);
        }

        if (this.isBookLoaded) {
            return true;
        }

        if (null != bookDetailHelper && bookDetailHelper.dispatchTouchEvent(event)) {
            return true;
        }

        if (null != bookPlayer && bookPlayer.handleTouchOutside(event)) {
            return true;
        }

        // The framework result is discarded. Whether the event counts as handled is decided only
        // by the checks around this call.
        super.dispatchTouchEvent(event);

        // Checked after the framework dispatch, so views still receive the event while a wait is
        // in progress, but it is reported as consumed.
        if (isWaiting())
            return true;

        TextDraw textDraw = this.textDraw;
        // The toast is hidden and the touch flag cleared only when the page is idle: not locked,
        // no menu, not scrolling.
        if (textDraw != null && !textDraw.isTouchLocked() && !this.textDraw.isMenuShowing() && !this.textDraw.isScrolling()) {
            if (null != watchAdToastHolder)
                watchAdToastHolder.hideToast();

            // The mask 255 strips the pointer index bits, so an ACTION_UP from any finger clears
            // the touch flag.
            if ((event.getAction() & 255) == MotionEvent.ACTION_UP) {
                this.settingContent.touchActive = false;
            }
        }
        return false;
    }


    @Override
    public boolean dispatchTrackballEvent(MotionEvent event) {
        // Trackball input is dropped whenever there is no draw view or touch is locked.
        return null != textDraw && !textDraw.isTouchLocked() && textDraw.onTrackballEvent(event);
    }

    /**
     * Unlock result
     *
     * @param result pay result
     */
    @Override
    public void onPayResult(final PayManager.PayResult result) {
        PageManager pageController = this.pageController;
        if (null == pageController) {
            return;
        }

        final BookChapterInfo chapter = getCurrentBookChapterInfo();
        if (null == chapter) {
            return;
        }

        // This is a static flag, so after any unlock in this process it also affects every other
        // reader instance.
        ChapterAdInserter.adsDisabled = true;

        // Read before the chapter cache is cleared, since the cleared cache may no longer report
        // the style.
        boolean isBannerStyle2 = chapter.isBannerStyle();
        pageController.clearChapterCache();

        TextBannerPresenter annotationManager = this.annotationManager;
        if (annotationManager != null) {
            annotationManager.onChapterUnlocked(chapter);
        }
        // Banner-style chapters are rebuilt from scratch. Other chapters keep their pages and only
        // lose their advert paragraphs.
        if (isBannerStyle2) {
            // The field is read again instead of reusing the local, so a controller released in
            // between is not touched.
            PageManager pageController2 = this.pageController;
            if (null != pageController2) {
                pageController2.reloadAll();
            }
        } else {
            PageManager pageController2 = this.pageController;
            if (null != pageController2) {
                pageController2.removeParagraphs(AdvertiseParagraph.class);
            }
        }

        // Runs after the page rebuild so that the follow-up work sees unlocked content.
        runOnChapterReady(0, false);

        TextViewerViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            // Done last, so observers of the view model are notified only once the pages are
            // consistent.
            viewModel.refreshChapterState(chapter, true);
        }
    }

    /**
     * Whether a chapter follows the loaded one
     */
    public boolean hasNextChapter() {
        // Without a downloader or a page controller, there is never a next chapter.
        ChapterDownloader localSource = this.chapterDownloader;
        if (localSource == null) {
            return false;
        }

        PageManager tManager = this.pageController;
        if (tManager == null) {
            return false;
        }

        BookChapterInfo next = tManager.getChapter(true);
        // A paid next chapter counts as no next chapter. The index must also be below count minus
        // one. With 10 chapters, a next chapter at index 9 gives false and one at 8 gives true.
        return next != null && !next.isPayChapter() && (next.chapterIndex < chapterDownloader.getChapterCount() - 1);
    }

    /**
     * Shows the exit popup when possible, otherwise leaves directly
     */
    public final void tryShowExitPopup() {
        // Every early exit below leaves through togglePlayback. The popup is only attempted when
        // all of them pass.
        if (StringUtils.isEmpty(this.getBookID())) {
            this.togglePlayback();
            return;
        }

        ExitRecommendController oGController = this.adManager2;
        // Nothing to do while the popup is already showing
        if (null != oGController && oGController.isShowing()) {
            return;
        }

        final BookChapterInfo chapter = getCurrentBookChapterInfo();
        if (chapter == null) {
            this.togglePlayback();
            return;
        }
        boolean isBookOwned = chapter.isPayChapter();

        // Checked after the chapter lookup, so a missing chapter still leaves directly even when
        // the popup is not disabled.
        if (exitPopupDisabled) {
            this.togglePlayback();
            return;
        }

        // A paid chapter shown in shop page style never gets the exit popup.
        if (isBookOwned && isPageStyleShop(chapter)) {
            this.togglePlayback();
            return;
        }

        final ExitRecommendController adController = this.adManager2;
        final ReaderController bookMarkHelper = this.bookMarkHelper;
        if (null != adController && null != bookMarkHelper) {
            // The callbacks hold only a weak reference. Each one returns early when the activity
            // is gone or destroyed, so a late popup callback cannot act on a finished screen.
            WeakReference<TextViewerActivity> activityRef = this.activityRef;
            ExitReadingPopupWindow.ExitCallback callback = new ExitReadingPopupWindow.ExitCallback() {
                @Override
                public void onContinue() {
                    TextViewerActivity activity = activityRef.get();
                    if (DeviceUtils2.isActivityDestroyed(activity)) {
                        return;
                    }

                    TextViewerActivity.onExitPopupContinue(activity);
                    if (adController != null) {
                        adController.dismiss(activity);
                    }
                    bookMarkHelper.resume();
                }

                @Override
                public void onBookSelected(ProtocolData.Response_400262_BookInfo book) {
                    TextViewerActivity activity = activityRef.get();
                    if (DeviceUtils2.isActivityDestroyed(activity)) {
                        return;
                    }

                    if (adController != null) {
                        adController.dismiss(activity);
                    }
                }

                @Override
                public void onFinish() {
                    TextViewerActivity activity = activityRef.get();
                    if (DeviceUtils2.isActivityDestroyed(activity)) {
                        return;
                    }

                    if (adController != null) {
                        adController.dismiss(activity);
                    }
                    // Ending from the popup marks the text as cached and stops automatic page
                    // turning.
                    TextViewerActivity.setTextCached(activity, true);
                    activity.autoTurnEnabled = false;
                }

                @Override
                public void onCancel() {
                    TextViewerActivity activity = activityRef.get();
                    if (DeviceUtils2.isActivityDestroyed(activity)) {
                        return;
                    }
                    TextViewerActivity.onExitPopupCancel(activity);
                }
            };
            // Set before show so that the popup can use the latest push data.
            adController.returnPush = returnPush;
            // If show returns false, control falls through to togglePlayback and the user leaves
            // without a popup.
            if (adController.show(this, chapter, this.isAutoBuy, bookMarkHelper, rewardHelper, callback)) {
                return;
            }
        }

        this.togglePlayback();
    }

    /**
     * Attach content
     *
     * @param chapterInfo Content information
     */
    @MainThread
    public final void setCurrentChapter(BookChapterInfo chapterInfo) {
        // The field is set before loading because loadBookContent reads it. Load errors are logged
        // and reported, not rethrown to the caller.
        this.currentChapter = chapterInfo;

        try {
            this.loadBookContent();
        } catch (Exception e) {
            ErrorLogger.log(e);
            CrashReporter.report(e);
        }
    }

    public void notifyReadBlock(final ReadParagraph item) {
        // The controller is read when the posted task runs, not when it is posted, so a controller
        // released in between is skipped.
        ActivityRunner.post(new Runnable() {
            @Override
            public void run() {
                PageManager pageController = TextViewerActivity.this.pageController;
                if (pageController != null) {
                    pageController.updateParagraph(item);
                }
            }
        });
    }

    /**
     * Despite its name, this only stores the value as the current page index.
     */
    public void setPendingStartOffset(int currentPageIndex) {
        this.currentPageIndex = currentPageIndex;
    }

    /**
     * Refresh page display information
     */
    public final void refreshAdInfo() {
        reportReadPageInfo(getReadPageActivityInfo());
    }

    @Override
    public void enterAnimation() {
        overridePendingTransition(com.tormelin.R.anim.in_from_right, com.tormelin.R.anim.hold);
    }

    @Override
    public void exitAnimation() {
        overridePendingTransition(com.tormelin.R.anim.hold, com.tormelin.R.anim.out_to_right);
    }

    @Override
    public boolean test() {
        return true;
    }

    public void setBrightness(int progress) {
        BrightnessRegulator brightnessRegulator = this.brightnessRegulator;
        if (brightnessRegulator != null) {
            brightnessRegulator.userSystemLight(false);
            this.brightnessRegulator.setProgressData(progress);
        }
    }

    /**
     * Redraws the page once it is ready. Otherwise it retries with count starting from the
     * caller's value.
     */
    public final void retryDrawPage(final TextPage page, final int count) {
        if (null == page) {
            return;
        }

        TextDraw textDraw = this.textDraw;
        if (textDraw == null) {
            return;
        }

        // Retry every 300 ms, at most five times, while the page is still the current one
        if (!textDraw.isPageReady() && count < 5) {
            // The weak reference lets a destroyed activity drop the retry chain instead of being
            // kept alive by the delay.
            WeakReference<TextViewerActivity> activityRef = this.activityRef;
            delayWork(new Runnable() {
                @Override
                public void run() {
                    TextViewerActivity activity = activityRef.get();
                    if (null == activity) {
                        return;
                    }

                    TextPage currentPage = activity.getCurrentPageBitmap();
                    // Retries stop silently when the user has moved to another page. Starting at
                    // 0, at most five delayed attempts run, about 1.5 s in total, and then the
                    // page is redrawn as it is.
                    if (currentPage != null && currentPage.pageId == page.pageId) {
                        activity.retryDrawPage(page, count + 1);
                    }
                }
            }, 300L);
        } else {
            this.textDraw.redrawPage(true);
        }
    }

    /**
     * Load parsed book content
     */
    public boolean loadBookContent() throws Exception {
        // Precondition: currentChapter is non-null. It is dereferenced right after without a
        // check.
        this.applyCurrentChapter();

        String chapterPath = currentChapter.filePath;

        try {
            // If menu state cannot be synced, the screen is closed and false is returned.
            syncMenuVisibility();
        } catch (Exception e) {
            e.getMessage();
            finish();
            return false;
        }

        BookFileInfo bookInfo = this.bookInfo;
        long offset = 0;
        long updateTime = bookInfo == null ? 0 : bookInfo.updateTime;
        if (bookInfo != null) {
            int wordCount = bookInfo.wordCount;
        }
        int readCount;
        if (bookInfo == null) {
            readCount = 0;
        } else {
            readCount = bookInfo.readCount;
        }
        // jumpState picks the start position. With -4, jumpOffset is used. With -1, -100 is used
        // unless an ad is showing, in which case it stays 0. With -2, the position is 0. Any other
        // value resumes from the book's updateTime. All negative states ignore the stored read
        // count.
        switch (jumpState) {
            case -4:
                offset = jumpOffset;
                readCount = 0;
                break;
            case -1:
                if (!isAdShowing) {
                    offset = -100;
                }
                readCount = 0;
                break;
            case -2:
                readCount = 0;
                break;
            default:
                offset = updateTime;
                break;
        }

        // jumpState is reset here, so a jump request applies to one load only.
        paused = true;
        jumpState = 0;

        textDraw.resetForLoad();

        // A non-zero read count takes priority over the offset. For example, readCount 3 with
        // offset 500 passes 3.
        loadChapterInternal(currentChapter, true, (readCount != 0) ? readCount : offset);

        textDraw.setToolControlHandler(handler);

        // Waiting is cleared only after the chapter load has been started, so touches stay
        // consumed during setup.
        TextDraw draw = textDraw;
        if (null != draw) {
            draw.setWaiting(false);
        }

        bookLoader2.clearState();
        return true;
    }


    public void onResumeReading() {

        // Resuming does nothing when no audiobook player exists.
        if (bookPlayer != null) {
            showPlayer(true);
            bookPlayer.resumePlay();
            refreshPageDisplay();
        }
    }

    public final void setPlayerPaused(boolean pause) {
        TextAutoScroller autoScroller = this.autoScroller;
        if (null != autoScroller) {
            autoScroller.setAutoScrolling(pause);
        }
    }

    public final void reportReadPageInfo(ProtocolData.ReadPageActivityInfo mReadPageActivityInfo) {
        ReadTaskAdController adController = this.adController;
        if (null != adController) {
            adController.bindActivityInfo(mReadPageActivityInfo);
        }
    }

    @Override
    public void finish() {
        // super.finish() runs first. The cleanup below must therefore not rely on the activity
        // still being usable.
        super.finish();

        // For local books, removing the book and clearing its reading flag run off the main
        // thread.
        if (currentChapter != null && currentChapter.isLocalBook() && !StringUtils.isEmpty(currentChapter.bookId)) {
            String bookId = currentChapter.bookId;

            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    BackgroundExecutor.getInstance().removeBook(bookId);
                    EventRegistry.setBookReading(bookId, false);
                }
            });
        }

        if (hasPendingRefresh) {
            AppUtils.notifyRefresh(this, true);
        }
        ReadEventParams mReadEventParams = this.bookLoader3;

        // The exit event is tracked only when read-event parameters exist. The type is empty when
        // there is no chapter. Paid chapters are split by whether the balance is enough.
        if (mReadEventParams != null) {
            BookChapterInfo chapterInfo = this.currentChapter;
            String type = "";
            String sourcePageName = mReadEventParams == null ? "" : mReadEventParams.getSourcePageName();
            if (chapterInfo != null) {
                if (chapterInfo.isPayChapter()) {
                    if (chapterInfo.isBalanceEnough()) {
                        type = "\u4f59\u989d\u8db3";
                    } else {
                        type = "\u4f59\u989d\u4e0d\u8db3";
                    }
                } else {
                    type = "\u9605\u8bfb\u5668";
                }
            }
            EventTracker.trackEvent(this, TrackingConstants.exitReader.eventId, null, chapterInfo, null, false
                , new Pair<>("read_source_page_name", sourcePageName)
                , new Pair<>("type", type), new Pair<>("subtype", type), new Pair<>("click_content", ReaderJsBridge.getClickContent(this.clickContentType))
            );
        }
    }

    /**
     * Refreshes the chapter's battery activity data in the background
     *
     * @param chapter
     */
    public final void checkBatteryActive(final BookChapterInfo chapter) {
        if (chapter == null) {
            return;
        }

        final BatteryActiveHelper.BatteryActiveData activeData = chapter.getBatteryActiveData();
        // Work is skipped only when existing data is already finished. A null value always
        // triggers a refresh.
        if (activeData == null || !activeData.finished) {
            WeakReference<TextViewerActivity> activityRef = this.activityRef;
            KotlinUtils.INSTANCE.runAsync(null, new Runnable() {
                @Override
                public void run() {
                    BatteryActiveHelper mBatteryActiveHelper = BatteryActiveHelper.INSTANCE;
                    BatteryActiveHelper.BatteryActiveData batteryActiveData = mBatteryActiveHelper.getCurrentData();

                    // If the fresh data matches the chapter's data, neither the chapter nor the UI
                    // is touched.
                    if (mBatteryActiveHelper.isSame(activeData, batteryActiveData)) {
                        return;
                    }

                    // The chapter is updated on the background thread. Only the UI refresh is
                    // moved to the main thread.
                    chapter.setBatteryActiveData(batteryActiveData);

                    ActivityRunner.runOnUi((Activity) activityRef.get(), new Runnable() {
                        @Override
                        public void run() {
                            TextViewerActivity activity = activityRef.get();
                            if (DeviceUtils2.isActivityDestroyed(activity)) {
                                return;
                            }

                            TextViewerActivity.onBookTimerTick(activity);
                        }
                    });
                }
            });
        }
    }

    public void refreshPage() {
        this.textDraw.setPercentInvalidate();
        this.textDraw.invalidate();
    }

    public void handleBatteryAction(BookChapterInfo chapter) {
        BatteryActiveHelper.BatteryActiveData activeData = chapter == null ? null : chapter.getBatteryActiveData();
        BatteryCompartmentDto compartment = activeData == null ? null : activeData.compartment;
        // Nothing happens without a compartment that has a non-empty link.
        if (compartment == null || TextUtils.isEmpty(compartment.href)) {
            return;
        }
        executeNdAction(compartment.href);
        View view = this.getReadView();
        ClickTrackerHelper.INSTANCE.trackClick(view, false, compartment.sensorsData);
    }

    public final void fillPageOffsets(ReadPosition readPosition) {
        TextDraw tDraw = this.textDraw;
        if (tDraw == null) {
            return;
        }
        int orientation = this.settingContent.orientation;
        // Orientation 1 takes offsets from the scrolling layout. Every other value uses page
        // offsets. The page index is filled in either case.
        switch (orientation) {
            case 1:
                readPosition.setStartOffset(tDraw.getScrollStartOffset());
                readPosition.setEndOffset(this.textDraw.getScrollEndOffset());
                break;
            default:
                readPosition.setStartOffset(tDraw.getStartOffset());
                readPosition.setEndOffset(this.textDraw.getEndOffset());
                break;
        }
        readPosition.setPageIndex(this.textDraw.getPageIndex());
    }

    public final void pauseAdvertise() {
        ReadTaskAdController adController = this.adController;
        if (null != adController) {
            adController.reload();
        }
    }

    @Override
    public ActivityType getActivityType() {
        return ActivityType.text_view;
    }

    public String getBookFreeType() {
        String booType = getIntent().getStringExtra("key_primeval_url");
        return BatchPurchaseState.getFreeType(booType);
    }

    public String getBookId() {
        return getBookID();
    }

    /**
     * Returns an empty string, never null, when no chapter is known.
     */
    public String getChapterId() {
        BookChapterInfo chapter = getCurrentBookChapterInfo();
        return null != chapter ? chapter.getChapterId() : "";
    }

    @Override
    public BookChapterInfo getCurrentBookChapterInfo() {
        // The chapter the page controller currently shows wins. The stored chapter is used only as
        // a fallback.
        PageManager pageController = this.pageController;
        BookChapterInfo chapter = null != pageController ? pageController.getCurrentChapter() : null;
        return null != chapter ? chapter : this.currentChapter;
    }

    public String getCurrentCaptureTitle() {
        PageManager pageController = this.pageController;
        BookChapterInfo chapter = null == pageController ? null : pageController.getCurrentChapter();
        return null == chapter ? "" : chapter.chapterName;
    }

    public TextPage getCurrentPageBitmap() {
        TextDraw textDraw = this.textDraw;
        if (null == textDraw) {
            return null;
        }

        return textDraw.getPage(true);
    }

    public String getFilePath() {
        BookFileInfo bookInfo = this.bookInfo;
        return bookInfo == null ? "" : bookInfo.filePath;
    }

    @Override
    public MibeZaCallback getMibeZaProvider() {
        return mibeZaHelper;
    }

    public String getFromId() {
        BookFileInfo bookInfo = this.bookInfo;
        return bookInfo == null ? "" : bookInfo.fromId;
    }

    @Override
    public ViewClickListener getMonitor() {
        return rewardHelper;
    }

    public BaseNotification getReadingBookLiveData() {
        BookChapterInfo chapter = getCurrentBookChapterInfo();
        if (null == chapter) {
            return null;
        }

        BookFileInfo data = bookInfo;
        if (data == null) {
            return null;
        }

        // Returns null until both a chapter and book info are available.
        return new CustomNotificationData(0
            , data.coverUrl
            , 0
            , data.bookName
            , chapter.chapterName
            , ReadOnlineNdAction.buildUrl(data.bookId, data.bookName)
            , ResourceExtractor.getString(com.tormelin.R.string.btn_yes_download_continue));
    }

    @Override
    public ViewStateCache getViewStateCache() {
        return this.viewStateCache;
    }

    @Override
    public void jumpToChapter(int index) {
        BookChapterInfo chapterInfo = this.getCurrentBookChapterInfo();

        // Jumping backwards from the current chapter passes 160 as the query flag. Forward jumps,
        // or jumps with no current chapter, pass 32.
        ChargeOptions queryPrams = this.createQueryParams(true, (null != chapterInfo && index < chapterInfo.chapterIndex) ? 160 : 32);

        try {
            // Load errors are logged and reported, not propagated.
            viewModel.loadChapter(chapterDownloader, index, queryPrams);
        } catch (Exception e) {
            ErrorLogger.log(e);
            CrashReporter.report(e);
        }
    }


    public final void preloadAdData(BookChapterInfo chapter) {
        if (chapter == null) {
            return;
        }

        // Paid chapters and local books are never preloaded.
        if (chapter.isPayChapter()) {
            return;
        }

        if (chapter.isLocalBook()) {
            return;
        }

        WeakReference<TextViewerActivity> activityRef = this.activityRef;
        // The chapter fields are copied before the task runs, so the background work uses the
        // values from when it was scheduled.
        String bookId = chapter.bookId;
        int chapterIndex = chapter.chapterIndex;
        String chapterId = chapter.getChapterId();
        boolean isFree = chapter.isFree();

        ActivityRunner.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                PurchaseCache.BuyRecord record = PurchaseCache.get(bookId);
                // Purchase records are loaded lazily and cached per book. A record that still
                // cannot be loaded leaves skipPreload false.
                if (record == null) {
                    PurchaseCache.put(bookId, ChapterPurchase.load(bookId, chapterIndex));
                    record = PurchaseCache.get(bookId);
                }

                ProtocolData.BuyChapterFromAd ad = null;
                boolean skipPreload = false;

                if (null != record) {
                    ad = record.getAd(chapterId);

                    if (ad != null) {
                        // A stored ad entry decides by its invalid flag. Without one, a free
                        // chapter missing from the record is treated as one to pass on.
                        skipPreload = ad.invalid;
                    } else if (isFree && !record.contains(chapter)) {
                        skipPreload = true;
                    }
                }

                // An invalid record is always passed on; otherwise the chapter file must be a valid free one
                if (!skipPreload && (chapter.isPayChapter() || !ChapterDownloader.isChapterFileValid(new File(chapter.filePath)))) {
                    return;
                }

                ProtocolData.BuyChapterFromAd cache = ad;
                ActivityRunner.runOnUi((Activity) activityRef.get(), new Runnable() {
                    @Override
                    public void run() {
                        TextViewerActivity activity = activityRef.get();
                        if (DeviceUtils2.isActivityDestroyed(activity)) {
                            return;
                        }

                        TextViewerActivity.onBuyChapterFromAd(activity, chapter, cache);
                    }
                });
            }
        });
    }

    public void resetReadPages() {
        PageManager pageController = this.pageController;
        if (null != pageController) {
            pageController.resetPages();
        }
    }

    public final boolean isPlayerPlaying() {
        TextAutoScroller autoScroller = this.autoScroller;
        if (autoScroller != null) {
            return autoScroller.isPlaying();
        }
        return false;
    }

    public void updateReadProgress() {
        try {
            ReadPosition anchor = textDraw.getReadLocation().getPosition();
            if (anchor != null) {
                long offset = anchor.getOffset();
                // The percent is rounded to two decimals. For example, offset 1234 of 5000 gives
                // 24.68.
                float percent = Math.round((float) offset / getTotalChapterSize() * 100 * 100) / 100f;
                // Any exception here, such as a missing draw view or controller, is swallowed and
                // progress is simply not updated.
                pageController.setReadOffset(offset);

                ReadPanelManager bottomMenu = this.bottomMenu;
                if (bottomMenu != null) {
                    bottomMenu.setProgress(percent);
                }

                syncLightState();
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Stored under a fixed preference file and key. Other code that reads the wizard flag must use
     * the same names.
     */
    public final void saveWizardShown(boolean menuShown) {
        PreferenceHelper.get("menu_bottom_wizard")
            .putBoolean("menu_bottom_wizard_1", menuShown);
    }

    public void setToolbarVisible(final boolean visible) {
        this.schedulePercentUpdate(visible, false);
    }

    public void releaseBookPage() {
        PageManager pageController = this.pageController;
        if (pageController != null) {
            pageController.release();
        }
    }


    /**
     * Always returns false, whether or not a scroller was stopped.
     */
    public final boolean stopPlayer() {
        TextAutoScroller autoScroller = this.autoScroller;
        if (autoScroller != null) {
            autoScroller.stop();
        }
        return false;
    }
}
