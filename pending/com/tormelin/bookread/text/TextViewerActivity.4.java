package com.tormelin.bookread.text;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import analytics.AnalyticsHub;
import analytics.ClickTrackerHelper;
import app.charge.ChapterCharger;
import app.charge.ChargeOptions;
import com.tormelin.HttpRequestFactory;
import com.tormelin.R;
import com.tormelin.UrlConfig;
import com.tormelin.advertise.AdFreezeHelper;
import com.tormelin.bookplayer.ListenController;
import com.tormelin.bookread.text.advertise.AdManager;
import com.tormelin.bookread.text.advertise.ChapterAdInserter;
import com.tormelin.bookread.text.advertise.ReadTaskAdController;
import com.tormelin.bookread.text.readfile.AdmobAdListener;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.readfile.BookChapterInfoProvider;
import com.tormelin.bookread.text.readfile.NewShopScreenListener;
import com.tormelin.bookread.text.readfile.ParagraphCallback;
import com.tormelin.bookread.text.readfile.TextSpanInfo;
import com.tormelin.bookread.text.rewards.CountDownFloatView;
import com.tormelin.bookread.text.rewards.LimitCardFreeFloatView;
import com.tormelin.bookread.text.rewards.ReadMonitor;
import com.tormelin.bookread.text.rewards.RewardCountDownListener;
import com.tormelin.bookread.text.textpanel.TextDraw;
import com.tormelin.common.CallbackRegistry;
import com.tormelin.common.StatusBarTrustee;
import com.tormelin.common.ToastUtil;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.activity.ActivityFinishGuard;
import com.tormelin.frame.activity.ManagedRunnable;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.frame.pay.PayManager;
import com.tormelin.frame.pay.PayResultConfirmHelper;
import com.tormelin.mainutil.MessageDispatcher;
import com.tormelin.net.utils.NetExecutors;
import com.tormelin.netprotocol.BaseNdData;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.BatteryCompartmentDto;
import com.tormelin.netprotocol.data.ReturnPush;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.realvoice.receiver.VoiceReceiver;
import com.tormelin.setting.ReadSettings;
import com.tormelin.viewmodel.BatteryActiveHelper;
import com.tormelin.viewmodel.TextViewerViewModel;
import com.tormelin.zone.adapter.creator.ItemBinder;
import com.tormelin.zone.elsaza.ChapterDownloader;
import window.Conditions;
import app.data.AppUtils;
import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import app.db.support.BackgroundExecutor;
import forbid.ForbidCrossHelper;
import forbid.ForbidCrossProvider;
import menu.ReadMenuController;
import app.bookread.draw.IndexListener;
import app.bookread.draw.PageManager;
import prefs.PreferenceHelper;
import prefs.PreferencesStore;
import record.ReadRecord;
import app.util.ResourceExtractor;
import share.ShareListener;
import app.text2.StringUtils;
import app.stat.PageId;
import widget.FloatViewHolder;
import wizard.WizardView;
import java.lang.ref.WeakReference;
import java.util.Observer;

/**
 * Reading screen for text books. It also serves as listener and callback for paging, payment, ads,
 * rewards, paragraph comments and chapter info. Background work reaches back to it only through
 * weak references, so a closed screen is never revived.
 */
@PageId(pageId = "10007")
public class TextViewerActivity extends ViewerActivity implements Conditions.Condition, Observer, IndexListener,
        TextDrawBackground.BackgroundListener, PayManager.PayListener, ParagraphCallback,
        MessageDispatcher.MessageListener, ChapterPayListener, PayResultListener,
        ReadMonitor.MonitorProvider, RewardCountDownListener, ActivityFinishGuard,
        ShareListener, AdmobAdListener, NewShopScreenListener, BookChapterInfoProvider,
        ForbidCrossProvider, ViewerHelper.ViewerCallback, CallbackRegistry.Callback {
    public static final String LISTEN_BOOK_KEY = "listen_book";
    public static final String CLOSE_LINK_EXECUTED_KEY = "KEY_CLOSE_LINK_EXECUTED";
    public static final String INVITE_CODE_LINK_KEY = "INVITE_CODE_LINK";
    public static final String TAG = "TextViewerActivity";
    public static final int REQUEST_CODE = 11111;
    public static final int REQUEST_CODE_CHAPTER = 1112;
    public static final int MSG_KEY_BACK = -5;
    public static final int MSG_BRIGHTNESS = 2;
    public static final int STATE_READING = 6;
    public static final int EXTRA_BOOK_ID = UrlConfig.listenNotifyId;
    public static final String ACTION_BUTTON_BROADCAST = UrlConfig.actionButtonText;
    public ForbidCrossHelper mibeZaHelper;
    public ButtonBroadcastReceiver buttonReceiver;
    public ReadTaskAdController adController;
    public LimitCardFreeFloatView freeCardDialogHolder;
    public TextSpanInfo readFileCallback;
    public ReadMenuController readMenu;
    public boolean hasPaid;
    public VoiceReceiver realVoiceReceiver;
    public CountDownFloatView countDownFloatView;
    public WizardView popupOwner;
    public FrameLayout frameContainer;
    public ReturnPush returnPush;
    public ViewGroup contentRoot;
    public TextViewerViewModel viewModel;
    public StatusBarTrustee statusBarTrustee;
    public WeakReference<TextViewerActivity> activityRef;
    public ChapterAdInserter chapterAdInserter;
    public PageManager.PagingState autoPlayState;
    public AdManager.AdvertiseHolder adLoadListener;
    public ManagedRunnable dialogTaskC;
    public boolean isPaused;
    public BookChapterInfo currentChapter;
    public ManagedRunnable secondaryWork;
    public PageManager pageManager;
    public BookLoader bookLoader2;
    public ManagedRunnable pendingWork;
    public boolean firstLoadDone;
    public TextAutoScroller autoScroller;
    public TextDraw textDraw = null;
    public View overlayView = null;
    public Animation animation = null;
    public ListenController bookPlayer = null;
    public Boolean hasShownDialog = Boolean.FALSE;
    public boolean isBookLoaded = false;
    public boolean isBatchMode = false;
    public boolean isAdShowing = false;
    public int pageCountCache = 0;
    public boolean isAutoBuy = false;
    public boolean isRewarded = false;
    public boolean chapterVisited = false;
    public boolean isCoverLoading = false;
    public ManagedRunnable activityCallback = null;
    public int clickContentType = 0;
    public Boolean cachedFlagA = null;
    public Boolean pendingFlag = null;
    public boolean optionFlag = false;
    public boolean extraFlag = false;

    public final void loadCurrentChapter(ChapterDownloader.FinishListener callback) {
        BookChapterInfo chapter = getCurrentBookChapterInfo();
        if (chapter == null) {
            return;
        }

        if (zoneManager == null) {
            return;
        }

        loadChapter(chapter.chapterIndex, callback);
    }

    public boolean isParaCommentSupported() {
        return getResources().getBoolean(R.bool.support_para_comment)
                && !TextUtils.isEmpty(getBookID());
    }

    @Override
    public void onParagraphReady(TextSpanInfo data) {
        // The span is kept only when it carries text, so retryPendingAction can replay it after
        // payment.
        if (!StringUtils.isEmpty(data.text)) {
            readFileCallback = data;
            executeNdAction(data.text);
        }
    }

    @Override
    public void onIdle() {
        //本地文件不加入历史记录
        BookChapterInfo chapter = currentChapter;
        if (chapter != null && chapter.isLocalBook()) {
            return;
        }

        try {
            ViewerActivity.ReadPosition position = buildPageSnapshot();
            viewModel.addHistory(position, textDraw.getReadPercent());
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public final void shelfBook(TextSpanInfo data, boolean warning) {
        ReadPageState info = bookInfo;
        if (info == null) {
            return;
        }
        showWaitingAll();
        WeakReference<TextViewerActivity> ref = activityRef;
        // The shelf request runs on the network executor. The response is handled on the UI
        // thread, and only while the activity is still alive. The waiting indicator is hidden even
        // when the response is null.
        NetExecutors.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                TextViewerActivity activity = ref.get();
                if (activity == null) {
                    return;
                }
                ProtocolData.BaseResponse response = ChapterCharger.fetchAndShelfBook(activity,
                        info.bookName,
                        warning);
                if (DeviceUtils2.isActivityDestroyed(activity)) {
                    return;
                }
                Activity uiActivity = ref.get();
                if (uiActivity == null) {
                    return;
                }
                uiActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TextViewerActivity current = ref.get();
                        if (current == null) {
                            return;
                        }

                        current.hideWaitingAll();

                        BaseNdData result = response;
                        if (result == null) {
                            return;
                        }

                        ToastUtil.showText(result.errMsg);
                        current.reloadPageState();
                    }
                });
            }
        });
    }

    /**
     * The view model must exist, or the screen closes at once. The offset saved in the instance
     * state wins over the intent value, so a rebuilt screen keeps its own value.
     */
    public final void initFromIntent(Intent intent, Bundle bundle) {
        if (viewModel == null) {
            finish();
            return;
        }

        ChapterAdInserter.adsDisabled = false;
        AnalyticsHub.getAdapter().onEvent(this, "read_book", null);
        handleSourceIntent();
        AdFreezeHelper.resetFreeze();
        ChapterSeenTracker.getInstance().resetLastChapter();
        isAutoBuy = intent.getBooleanExtra("KEY_DISABLE_EXIT_READ_COMMEND", false);
        isPaused = intent.getBooleanExtra("need_to_jump_next", false);
        if (bundle != null) {
            setPendingStartOffset(bundle.getInt("key_auto_playbook", 0));
        } else {
            setPendingStartOffset(intent.getIntExtra("key_auto_playbook", 0));
        }

        // A start page index that is not 0 turns on auto scroll.
        if (getPageIndex() != 0) {
            autoScroll = true;
        }

        handleIntent(intent, bundle);
    }

    public void toggleBookmark() {
        // readDirection 0 takes positions from the scrolling view. Any other direction takes them
        // from the paged view.
        long startOffset = settingContent.readDirection == 0 ? textDraw.getScrollStartOffset() : textDraw.getPageStartOffset();
        int startIndex = settingContent.readDirection == 0 ? textDraw.getScrollStartIndex() : textDraw.getPageStartIndex();
        long endOffset = settingContent.readDirection == 0 ? textDraw.getScrollEndOffset() : textDraw.getPageEndOffset(2);
        int endIndex = settingContent.readDirection == 0 ? textDraw.getScrollEndIndex() : textDraw.getPageEndIndex(2);
        int percent = (int) textDraw.getReadPercent();
        int chapterPercent = (int) textDraw.getChapterPercent();
        String pageText = settingContent.readDirection != 0 ? textDraw.getPageText() : textDraw.getScrollText();
        int readPercent = (int) textDraw.getReadPercent();
        String summary = pageText.trim().replace('\n', ' ');
        float progress = textDraw.getProgressRatio();
        ReadRecord record = getReadRecord();
        String bookId = getBookID();
        BookChapterInfo chapter = getCurrentBookChapterInfo();
        ReadPageState pageState = this.bookInfo;
        WeakReference<TextViewerActivity> ref = activityRef;
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // 已有书签则删除，否则添加
                boolean exists = TextViewerActivity.hasBookmark(startOffset, startIndex, endOffset, endIndex,
                        percent, chapterPercent, chapter, pageState);
                String message = null;
                boolean changed;
                if (exists) {
                    if (TextViewerActivity.deleteBookmark(startOffset, startIndex, endOffset, endIndex,
                            percent, chapterPercent, chapter, pageState)) {
                        message = ResourceExtractor.getString(R.string.textBrowser_label_deleteSuccess);
                        changed = true;
                    } else {
                        changed = false;
                    }
                } else {
                    changed = ViewerActivity.addBookmark(summary, startOffset, progress, startIndex, readPercent, chapter, pageState);
                    ViewerActivity.saveReadRecord(record, bookId);
                }
                // The activity may have closed while the database work ran, so it is checked
                // before posting back and again on the UI thread.
                Activity activity = ref.get();
                if (DeviceUtils2.isActivityDestroyed(activity)) {
                    return;
                }
                boolean success = changed;
                String toast = message;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TextViewerActivity current = ref.get();
                        if (DeviceUtils2.isActivityDestroyed(current)) {
                            return;
                        }
                        if (success) {
                            TextViewerActivity.refreshBookmarkState(current);
                        }
                        if (!StringUtils.isEmpty(toast)) {
                            ToastUtil.showText(toast);
                        }
                    }
                });
            }
        });
    }

    public void onChapterLoaded(BookChapterInfo chapter) {
        if (chapter == null) {
            return;
        }

        currentChapter = chapter;
        BookLoader loader = bookLoader2;
        if (loader != null) {
            loader.resetState();
        }

        if (!chapter.isFileAvailable()) {
            ChapterDownloader j4 = zoneManager;
            if (j4 != null) {
                viewModel.preloadChapter(this, j4, chapter);
            }
            return;
        }

        // autoPlayState is taken and cleared together, so one jump request is applied at most
        // once. A chapter whose file is not on the device is only preloaded. The saved play state
        // is applied later, when the file is available.
        PageManager.PagingState pos = this.autoPlayState;
        this.autoPlayState = null;
        if (pos == null) {
            return;
        }

        // Auto-play saved by handleChapterLoaded is resumed here. Both saved values are reset
        // afterwards so they are not applied twice.
        setPlayerPaused(firstLoadDone);
        firstLoadDone = false;
        setPendingStartOffset(pageCountCache);
        pageCountCache = 0;
        applyChapterLoad(chapter, pos);
    }

    public void toggleParaComment() {
        boolean mPara = settingContent.isParaCommentOn();
        int textId = mPara ? R.string.para_switch_close : R.string.para_switch_open;
        ToastUtil.showWithGravity(textId, 17, 1);
        // The toast reports the state being switched to, so mPara holds the value from before the
        // switch.
        settingContent.switchParaComment();
        updateChapterState(8, mPara);
        TextDraw draw = textDraw;
        if (draw != null) {
            draw.refreshContent(true);
        }
    }

    /**
     * 点击事件处理
     */
    public void handleSpanAction(TextSpanInfo data, boolean warning) {
        // data.start picks the action: 0 refreshes the chapter, 1 adds the book to the shelf, 2
        // and 6 open the extra actions, 3 jumps to the next chapter, 5 buys one chapter, and 7
        // flips chapterVisited. Other values do nothing. With warning set, refresh sends flag 80
        // instead of 64.
        switch (data.start) {
            case 0:
                AppUtils.setUserDataFlag(!chapterVisited);
                refreshChapter(false, warning ? 80 : 64);
                break;
            case 1:
                this.shelfBook(data, warning);
                break;
            case 2:
            case 6:
                this.handleMoreAction(data, warning);
                break;
            case 3:
                this.jumpNextChapter(data);
                break;
            case 5:
                this.buySingleChapter(data, warning);
                break;
            case 7:
                chapterVisited ^= true;
                break;
            default:
                break;
        }
    }

    public final void applyLimitFreeCard(boolean apply, int seconds) {
        ChapterDownloader j4 = zoneManager;
        ProtocolData.GetChaptersResponse response;
        if (j4 == null) {
            response = null;
        } else {
            response = j4.getChapterResponse();
        }
        // The old limit free state is reset only when a card is applied. With apply false the
        // response is left alone and only the refresh below is rescheduled.
        if (apply) {
            resetLimitFreeState();
        }
        if (response != null && apply) {
            // The granted seconds are written into the cached chapter response, so later reads of
            // that response see the new window. Zero or a negative value leaves limitFreeEndTime
            // at 0, which means no free window.
            long freeSeconds = response.limitFreeCardSeconds = seconds;
            long buyCardEndTime = 0L;
            long limitFreeEndTime;
            if (freeSeconds > 0L) {
                long currentTimeMillis = System.currentTimeMillis();
                limitFreeEndTime = response.limitFreeCardSeconds * 1000L + currentTimeMillis;
            } else {
                limitFreeEndTime = 0L;
            }
            response.limitFreeEndTime = limitFreeEndTime;
            // 购卡弹窗比限免时长晚1800秒
            if ((response.cardPopSeconds = seconds + 1800) > 0L) {
                long currentTimeMillis = System.currentTimeMillis();
                buyCardEndTime = response.cardPopSeconds * 1000L + currentTimeMillis;
            }
            response.buyCardEndTime = buyCardEndTime;
        }
        scheduleLimitFreeRefresh();
    }

    public void exitRewardState() {
        isRewarded = false;
        ListenController player = bookPlayer;
        if (player != null) {
            player.pauseIfPlaying();
        }
    }

    public final void cancelPendingWork() {
        removeWork(pendingWork);
    }

    public final void onLimitFree() {
    }

    /**
     * A saved span action is replayed only after a purchase has gone through. The saved span and
     * the paid flag are cleared in every case, so a later purchase cannot replay an old action.
     */
    public final void retryPendingAction() {
        if (hasPaid) {
            TextSpanInfo span = readFileCallback;
            if (span != null) {
                handleSpanAction(span, true);
            }
        }
        readFileCallback = null;
        hasPaid = false;
    }

    public final void onReadPageAdLoaded(ProtocolData.Response_500431 readPageAD) {
        if (readPageAD != null) {
            returnPush = readPageAD.returnPush;
        }
        if (readPageAD != null && textDraw != null) {
            ReadTaskAdController controller = adController;
            if (controller != null) {
                controller.bindTask(readPageAD.specialTask);
            }
        }
    }

    public void enterRewardState() {
        isRewarded = true;
        ListenController player = bookPlayer;
        if (player != null) {
            player.stopTimerUi();
        }
    }

    public final void reportBatteryExposure(BatteryCompartmentDto data) {
        if (data == null) {
            return;
        }
        View readView = getReadView();
        // Only a visible read view counts as an exposure.
        if (readView != null && readView.isShown()) {
            ClickTrackerHelper.INSTANCE.reportWithContext(readView, true, data.sensorsData);
        }
    }

    public void onContentClick(int type) {
        clickContentType = type;
        onReadButtonClick();
    }

    public final void handleChapterLoaded(Message msg) {
        hasShownDialog = Boolean.TRUE;
        hideWaiting();
        TextDraw d = textDraw;
        if (d != null) {
            d.setWaiting(false);
        }

        // Page index 2 is treated as listening mode. It must be read here, before
        // setPendingStartOffset clears the pending state below.
        boolean isListeningMode = getPageIndex() == 2;
        PageManager pm = this.pageManager;
        BookChapterInfo chapter;
        if (pm == null) {
            chapter = null;
        } else {
            chapter = pm.getCurrentChapter();
        }
        // A chapter that needs payment or shows a hint stops auto-play. The page index and play
        // state are saved first, in pageCountCache and firstLoadDone, and are saved only if
        // nothing is already saved. onChapterLoaded later restores them once the chapter can be
        // read. Any other chapter drops the saved state.
        if (chapter != null && chapter.hasPayOrHintInfo()) {
            if (isListeningMode) {
                setPendingStartOffset(0);
                ToastUtil.showRes(R.string.listen_toast1);
            }
            if (pageCountCache == 0) {
                pageCountCache = getPageIndex();
            }
            setPendingStartOffset(0);
            autoScroll = false;
            isBookLoaded = false;
            if (!firstLoadDone) {
                // The playing state is saved before the player is paused. In the other order the
                // saved value would always be false.
                firstLoadDone = isPlayerPlaying();
            }
            setPlayerPaused(false);
        } else {
            pageCountCache = 0;
            firstLoadDone = false;
        }

        // A page index left over from the intent is restored one second later, so the layout can
        // settle first. The offset is cleared here so the restore runs only once.
        if (getPageIndex() != 0) {
            setPendingStartOffset(0);
            autoScroll = false;
            isBookLoaded = true;
            WeakReference<TextViewerActivity> ref = new WeakReference<>(this);
            ActivityRunner.runDelayed(this, new Runnable() {
                @Override
                public void run() {
                    TextViewerActivity activity = ref.get();
                    if (DeviceUtils2.isActivityDestroyed(activity)) {
                        return;
                    }
                    TextViewerActivity.restorePage(activity, false);
                }
            }, 1000L);
        }

        if (isEnable && isPlayerPlaying() && !isAutoScrolling()) {
            TextAutoScroller scroller = autoScroller;
            if (scroller != null) {
                scroller.startTick(true);
            }
        }

        // The "jump to next" request from the intent is run once, 800 ms after the first chapter
        // load. The flag is then cleared.
        if (isPaused) {
            WeakReference<TextViewerActivity> ref = new WeakReference<>(this);
            ActivityRunner.postDelayed(this, new Runnable() {
                @Override
                public void run() {
                    TextViewerActivity activity = ref.get();
                    if (DeviceUtils2.isActivityDestroyed(activity)) {
                        return;
                    }
                    activity.turnPage(true);
                }
            }, 800L);
            isPaused = false;
        }

        showWizardIfNeeded();

        // isAdShowing is set by turnPage when neither the text view nor the page manager could
        // move. The read progress report is deferred to this point and sent once.
        if (isAdShowing) {
            reportReadProgress();
            isAdShowing = false;
        }
    }

    public final void reportReadTime(@NonNull BookChapterInfo chapter, long readTime) {
        resetReadTime();
        isCoverLoading = true;
        NetWriter writer = new NetWriter();
        writer.append("BookId", chapter.bookId);
        // The server takes a chapter index that starts at 1, while chapterIndex here starts at 0.
        // Read time is reset before sending, so the same time is not reported twice. The request
        // is silent and its result is not used.
        writer.append("ChapterIndex", chapter.chapterIndex + 1);
        writer.append("localReadTime", readTime);
        HttpHelper.Builder builder = HttpRequestFactory.newBuilder(HttpHelper.INSTANCE);
        builder.responseClass = ProtocolData.BaseResponse.class;
        builder.requestCode = 9058;
        HttpHelper.Builder paramsBuilder = builder.setParams(writer);
        paramsBuilder.silent = true;
        paramsBuilder.request();
    }

    public void turnPage(boolean next) {
        try {
            TextDraw draw = textDraw;
            if (draw == null) {
                return;
            }

            // Movement is tried first inside the loaded text and then through the page manager.
            // Only when both fail does the reader move to the next or previous chapter.
            if (draw.turnPage(next)) {
                return;
            }

            PageManager pm = this.pageManager;
            if (pm == null) {
                return;
            }

            if (pm.movePage(next)) {
                return;
            }

            if (next) {
                onPageResume();
            } else {
                onPageStop();
            }
            isAdShowing = true;
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public final void showBatteryCompartment(BookChapterInfo chapter) {
        BatteryCompartmentDto dto = null;
        BatteryActiveHelper.BatteryActiveData data;
        if (chapter == null) {
            data = null;
        } else {
            data = chapter.getBatteryActiveData();
        }
        if (data != null) {
            dto = data.compartment;
        }
        if (dto != null && !TextUtils.isEmpty(dto.text)) {
            // Exposure is reported only when touch scroll is on. In paged mode, before the data is
            // loaded, the report waits 800 ms so the page can be shown first.
            if (!ReadSettings.getInstance().touchScrollEnabled) {
                return;
            }

            if (!data.loaded && ReadSettings.getInstance().readDirection != 0) {
                TextViewerActivity activity = this;
                BatteryCompartmentDto pendingDto = dto;
                ActivityRunner.postDelayed(this, () -> activity.reportBatteryExposure(pendingDto), 800L);
                return;
            }
            reportBatteryExposure(dto);
        }
    }

    public void jumpChapter(int bookIndex, int chapterIndex, PageManager.PagingState autoPlayState) {
        if (viewModel == null) {
            return;
        }
        this.autoPlayState = autoPlayState;
        ChargeOptions options = createQueryParams(true, chapterIndex);
        viewModel.jumpChapter(zoneManager, bookIndex, options);
    }

    @Override
    public void onPurchased(PayManager.PayResult result) {
        WeakReference<TextViewerActivity> ref = new WeakReference<>(this);
        PayResultConfirmHelper.INSTANCE.requestPayResultWithDefaultTries(this, result, new PayResultConfirmHelper.PayConfirmResultListener() {
            @Override
            public void onPayConfirmResult(@Nullable ProtocolData.Response200185 response) {
                // A null confirmation or a failed one changes nothing. On success the unlock is
                // announced and the page state is reloaded.
                if (response == null) {
                    return;
                }

                TextViewerActivity activity = ref.get();
                if (DeviceUtils2.isActivityDestroyed(activity)) {
                    return;
                }
                if (response.isSuc) {
                    ToastUtil.showText(response.unlockTitle);
                    ViewerHelper.notifyUnlocked();
                    activity.reloadPageState();
                }
            }
        });
    }

    public final void scheduleLimitFreeRefresh() {
        ChapterDownloader j4 = zoneManager;
        ProtocolData.GetChaptersResponse chapterRsp;
        if (j4 == null) {
            chapterRsp = null;
        } else {
            chapterRsp = j4.getChapterResponse();
        }
        // Milliseconds left until the free window ends. A missing response counts as end time 0,
        // which makes the result negative, so no refresh is scheduled. The earlier secondary task
        // is cancelled before any new one is queued, so at most one such task is pending.
        long sleepTime = (chapterRsp == null ? 0L : chapterRsp.limitFreeEndTime) - System.currentTimeMillis();
        cancelSecondaryWork();
        if (sleepTime > 0L) {
            WeakReference<TextViewerActivity> ref = new WeakReference<>(this);
            // When the free window ends, the chapter is fetched again so the page reflects that it
            // is no longer free.
            delayWork(dialogTaskC = new ManagedRunnable() {
                @Override
                public void execute() {
                    TextViewerActivity activity = ref.get();
                    if (DeviceUtils2.isActivityDestroyed(activity)) {
                        return;
                    }
                    activity.prefetchChapterAsync();
                }
            }, sleepTime);
        }
        FloatViewHolder holder = freeCardDialogHolder;
        if (holder != null) {
            holder.setChaptersResponse(chapterRsp);
            freeCardDialogHolder.applyPadding(getCurrentPageBitmap());
        }
    }

    public final void dismissWizard() {
        // The guide for each page mode is marked as seen both in memory and in preferences. The
        // value 1 stops showWizardIfNeeded from showing it again.
        PreferencesStore store = PreferenceHelper.get("setting_wizards");
        boolean isLeftRightMode = ReadSettings.getInstance().readDirection == 1;
        if (isLeftRightMode) {
            pendingFlag = Boolean.TRUE;
        } else {
            cachedFlagA = Boolean.TRUE;
        }
        store.putInt(isLeftRightMode ? "text_viewer_wizard_lr_wizard_new" : "text_viewer_wizard_ud_wizard", 1);

        AsyncViewStubHolder holder = popupOwner;
        if (holder == null) {
            return;
        }
        holder.updateData(null);
        popupOwner.release();
        popupOwner = null;
    }

    public final void notifyChapterUpdated(BookChapterInfo chapter) {
        PageManager pm = this.pageManager;
        if (pm != null) {
            pm.onChapterUpdated(chapter);
        }
    }

    public void recordChapterRead(BookChapterInfo chapter) {
        TextViewerViewModel t02 = viewModel;
        if (t02 != null) {
            t02.recordChapterRead(zoneManager, chapter);
        }
    }

    public final void showWizardIfNeeded() {
        ReadMenuController menu = readMenu;
        // The guide is not shown while the menu is open or animating, or while a guide is already
        // on screen.
        if (menu != null && (menu.isShowing() || readMenu.isAnimating())) {
            return;
        }
        if (popupOwner != null) {
            return;
        }
        boolean isLeftRightMode = ReadSettings.getInstance().readDirection == 1;
        // 每种翻页方式的引导只显示一次
        if (isLeftRightMode) {
            if (pendingFlag == null) {
                pendingFlag = PreferenceHelper.get("setting_wizards").getInt("text_viewer_wizard_lr_wizard_new", 0) == 1;
            }
            if (pendingFlag) {
                return;
            }
        } else {
            if (cachedFlagA == null) {
                cachedFlagA = PreferenceHelper.get("setting_wizards").getInt("text_viewer_wizard_ud_wizard", 0) == 1;
            }
            if (cachedFlagA) {
                return;
            }
        }
        View view = (popupOwner = new WizardView(this,
                isLeftRightMode ? R.layout.layout_wizard_lr_text : R.layout.read_wizard_menu_ud_layout,
                0)).getContentView();
        contentRoot.addView(view);
        popupOwner.updateData(new Object());
        WeakReference<TextViewerActivity> ref = activityRef;
        popupOwner.clickListener = new ItemBinder<Object, AsyncViewStubHolder<Object>>() {
            @Override
            public void onBind(AsyncViewStubHolder<Object> holder) {
            }

            @Override
            public void onClick(AsyncViewStubHolder<Object> holder) {
                TextViewerActivity activity = ref.get();
                if (DeviceUtils2.isActivityDestroyed(activity)) {
                    return;
                }
                TextViewerActivity.onWizardClicked(activity);
            }
        };
    }
}
