package com.tormelin.bookread.text;

import app.util.ActionDispatcher;
import ads.ReadAdManager;
import analytics.AnalyticsHub;
import analytics.ChapterRecorder;
import analytics.CrashReporter;
import analytics.EventTracker;
import analytics.TrackingConstants;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import app.reader.banner.TextBannerPresenter;
import app.charge.ChargeOptions;
import collection.WmlCollector;
import com.tormelin.R;
import com.tormelin.bookread.epub.EpubInfoActivity;
import com.tormelin.bookread.text.advertise.AdManager;
import com.tormelin.bookread.text.readfile.AdmobAdListener;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.readfile.BookChapterInfoProvider;
import com.tormelin.bookread.text.readfile.NewShopScreenListener;
import com.tormelin.bookread.text.readfile.ParagraphCallback;
import com.tormelin.bookread.text.readfile.TextSpanInfo;
import com.tormelin.bookread.text.rewards.CountDownFloatView;
import com.tormelin.bookread.text.rewards.ReadRewardController;
import com.tormelin.bookread.text.rewards.RewardCountDownListener;
import com.tormelin.bookread.text.textpanel.TextDraw;
import com.tormelin.bookread.umd.UMDContents;
import com.tormelin.bookshelf.BookShelfItem;
import com.tormelin.browser.compressfile.CompressFileActivity;
import com.tormelin.common.CallbackRegistry;
import com.tormelin.common.ToastUtil;
import com.tormelin.favorite.data.BookNoteBean;
import com.tormelin.frame.activity.ActivityFinishGuard;
import com.tormelin.frame.activity.ManagedRunnable;
import com.tormelin.frame.pay.PayManager;
import com.tormelin.mainutil.MessageDispatcher;
import com.tormelin.net.utils.NetExecutors;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.AdmobAdDto20018;
import com.tormelin.netprotocol.data.MulityWMLInfo;
import com.tormelin.pay.ThirdPayManager;
import com.tormelin.share.ShareDownUpActivity;
import com.tormelin.share.ShareParams;
import com.tormelin.viewmodel.TextViewerViewModel;
import com.tormelin.zone.ResTypeParser;
import com.tormelin.zone.ndaction.NdActionHandler;
import com.tormelin.zone.ndaction.NdActionHelper;
import com.tormelin.zone.ndaction.ReaduserdoNdAction;
import com.tormelin.zone.elsaza.ChapterDownloader;
import com.tormelin.zone.style.ZoneConfig;
import window.Conditions;
import app.util.core.ErrorLogger;
import app.util.core.TextFormatter;
import app.data.AppUtils;
import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import app.download.UrlBuilder2;
import app.bookread.draw.DisplayInfoView;
import app.bookread.draw.IndexListener;
import app.bookread.draw.PageManager;
import guard.ForbidCrossProvider;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Observer;
import java.util.Set;
import app.payment.ChapterPurchase;
import app.payment.PurchaseCache;
import popup.PendingAdDialog;
import prefs.PreferenceHelper;
import app.progress2.ReadPanelManager;
import app.session.model.SessionManager;
import sharing.ShareListener;
import app.text2.StringUtils;
import app.db.support.BackgroundExecutor;
import tracking.PageId;

/**
 * Reader screen for text books. Most asynchronous callbacks capture a WeakReference to this
 * activity and re-check isActivityDestroyed before touching it, so a late network, database or
 * timer result never acts on a finished screen.
 */
@PageId(pageId = "10007")
public class TextViewerActivity extends ViewerActivity implements Conditions.Condition, Observer, IndexListener, TextDrawBackground.BackgroundListener, PayManager.PayListener, ParagraphCallback, MessageDispatcher.MessageListener, ChapterPayListener, PayResultListener, ReadRewardController.MonitorProvider, RewardCountDownListener, ActivityFinishGuard, ShareListener, AdmobAdListener, NewShopScreenListener, BookChapterInfoProvider, ForbidCrossProvider, ViewerHelper.ViewerCallback, CallbackRegistry.Callback {

    public static final String TAG = "TextViewerActivity";

    public static final long DEBOUNCE_MILLIS = 2000L;

    public static final int DIALOG_ID_231 = 231;

    public static final String BUTTON_ID_KEY = "ButtonId";
    public static final int DIALOG_LISTEN_ERROR = 457;
    public static final int DIALOG_BUY_CHAPTER = 462;
    public static final int REQUEST_CODE = 11111;

    public ThirdPayManager payHelper;
    public TextViewerViewModel viewModel;

    public TextDraw textDraw = null;//绘制类

    public ReadEventParams bookLoader3;
    public DisplayInfoView bookPlayer2;

    public PageManager pageController; // 翻页
    public ReadAdManager adManager2;

    public CountDownFloatView rewardsHelper;

    public long lastClickTime = 0L;
    public BookChapterInfo currentChapter;
    public boolean isFirstResume;
    public ManagedRunnable delayedAdTask;


    public FrameLayout contentFrame;
    public ReadPanelManager bottomMenu;
    public boolean isBatchMode = false;
    public boolean isLocked = false;
    public Boolean cachedState = null;

    public PageManager.PagingState autoPlayState;

    public TextBannerPresenter annotationManager;
    public ManagedRunnable activityHelper;

    public WeakReference<TextViewerActivity> activityRef;//弱引用

    public ReadRewardController rewardHelper;
    public ReadStatTracker chapterLoader;

    @Override
    public void onParagraphChanged(TextSpanInfo span) {
        if (span == null)
            return;

        // Only non-bold spans with text go through the action executor first. The paragraph is
        // handled only when the callback reports 9089, and then it is always treated as bold. Bold
        // or empty spans are handled directly with their own flag.
        if (!StringUtils.isEmpty(span.text) && !span.bold) {
            final WeakReference<TextViewerActivity> ref = activityRef;
            ActionDispatcher.executeWithCallback(this, span.text, new NdActionHandler(0) {
                @Override
                public void handleMessage(Message msg) {
                    TextViewerActivity activity = ref.get();
                    if (DeviceUtils2.isActivityDestroyed(activity))
                        return;

                    // Any other message code from the executor leaves the paragraph unhandled.
                    if (msg.what == 9089) {
                        activity.handleParagraph(span, true);
                    }
                }
            });
        } else {
            handleParagraph(span, span.bold);
        }
    }

    public void submitWmlInfo(MulityWMLInfo wmlInfo, BookChapterInfo chapterInfo) {
        final WeakReference<TextViewerActivity> ref = activityRef;
        WmlCollector.submit(this, wmlInfo, chapterInfo, TrackingConstants.PositionItem.PositionCodes.normalRechargeMoreCode, new WmlCollector.ResultListener() {
            @Override
            public void onResult(boolean success, String message) {
                TextViewerActivity activity = ref.get();
                if (DeviceUtils2.isActivityDestroyed(activity))
                    return;

                if (!success) {
                    ToastUtil.showText(message);
                }
            }
        });
    }

    public final void loadDisplayParams() {

        // Nothing is scheduled when the reference is unset or already cleared. The count query
        // then runs on a background thread and the result is applied on the UI thread.
        final WeakReference<TextViewerActivity> ref = activityRef;
        if (ref != null && ref.get() != null) {
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    int result;
                    try {
                        result = BackgroundExecutor.getDatabase().getCount();
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                        result = 0;
                    }

                    final int finalResult = result;
                    ActivityRunner.runOnUiThread((Activity) ref.get(), new Runnable() {
                        @Override
                        public void run() {
                            TextViewerActivity activity = ref.get();
                            if (DeviceUtils2.isActivityDestroyed(activity))
                                return;

                            TextViewerActivity.updateScrollSpeed(activity, finalResult);
                        }
                    });
                }
            });
        }
    }

    public final void loadChapter(BookChapterInfo chapterInfo) {
        loadChapter(chapterInfo, false);
    }

    /**
     * 记录查询章节（具有购买信息的章节不统计）
     */
    public final void recordChapterRead(BookChapterInfo chapterInfo) {
        // Chapters that carry pay or hint info are not recorded. The key is bookId and index
        // joined by an underscore, e.g. book "42", chapter 7 gives "42_7".
        if (chapterInfo != null && !chapterInfo.hasPayOrHintInfo()) {
            ChapterRecorder.getInstance().recordChapter(chapterInfo.bookId + "_" + chapterInfo.chapterIndex);
        }
    }

    public final void openChapterInfoActivity() {
        ReadPageState readPage = pageState;
        if (readPage == null)
            return;

        BookChapterInfo chapterInfo = getCurrentBookChapterInfo();
        String bookID = readPage.bookName;
        String chapterURL = readPage.category;
        if (chapterInfo == null)
            return;

        try {
            Intent intent = ReadIntentHelper.createChaptersIntent(this);
            Set<String> set = PurchaseCache.getBoughtChapters(bookID);
            // When no bought-chapter set is cached, a load is started before the chapter list
            // opens. Its failure is ignored so the list still opens.
            if (set == null) {
                try {
                    ChapterPurchase.loadBoughtChapterIds(null, bookID, ResTypeParser.getDefaultResType(chapterURL), false);
                } catch (Exception e) {
                    e.getMessage();
                }
            }
            Bundle bundle = new Bundle();
            // Local books always open the chapter list at index 0. Online books open it at the
            // current chapter.
            bundle.putInt("chapterIndex", chapterInfo.isLocalBook() ? 0 : chapterInfo.chapterIndex);
            bundle.putString("siteID", readPage.author);
            bundle.putString("bookID", bookID);
            bundle.putString("chapterURL", readPage.category);
            bundle.putString("book_name", readPage.cover);
            bundle.putInt("siteFlag", 1);
            bundle.putString("key_primeval_url", readPage.category);
            bundle.putBoolean("key_from_book_reading", true);
            intent.putExtras(bundle);
            intent.putExtra("absolutePath", chapterInfo.filePath);
            intent.putExtra("bookID", bookID);
            intent.putExtra("chapterName", chapterInfo.chapterName);

            // The "dstat" parameter of the chapter URL is forwarded as from_id only when it is
            // present.
            String fromId = AppUtils.getUrlParam(chapterURL, "dstat");
            if (!TextUtils.isEmpty(fromId)) {
                intent.putExtra("from_id", fromId);
            }
            startActivityForResult(intent, 1236);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void onHandleMessage(Message msg) {
        int what = msg.what;
        Object obj = msg.obj;
        msg.getData();

        switch (what) {
            case 4: {
                showWaiting(false, 0);
                break;
            }
            case 100000: {
                refreshPage();
                break;
            }
            case 100001: {
                refreshDrawing();
                break;
            }
            case 100002: {
                // A message object that is not chapter info keeps the previous currentChapter but
                // still triggers the content load.
                if (obj instanceof BookChapterInfo)
                    currentChapter = (BookChapterInfo) obj;

                try {
                    loadBookContent();
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    public final void submitBookNote(BookNoteBean bookNote, BookChapterInfo chapterInfo) {

        // Notes need a signed-in user. Otherwise the user is prompted and sent to account
        // switching, and nothing is sent.
        if (SessionManager.isLoggedIn()) {
            ReadPageState readPage = pageState;
            if (readPage == null)
                return;

            WeakReference<TextViewerActivity> ref = new WeakReference<>(this);
            NetExecutors.getExecutor().execute(new LoadBookItemTask(this, readPage, ref, bookNote, chapterInfo));

        } else {
            ToastUtil.showResource(R.string.please_login);
            openAccountSwitch();
        }
    }

    public final void handlePendingPayment() {
        // Runs only once per locked state. It reports success, clears the lock and switches to
        // batch mode, so a second call does nothing until isLocked is set again.
        if (isLocked) {
            PayManager.notifyPaySuccess(new PayManager.PayResult());
            isLocked = false;
            isBatchMode = true;
        }
    }

    public final void applyChapterLoad(BookChapterInfo chapterInfo, PageManager.PagingState pagingState) {

        // The order matters: content is loaded first, then the page manager learns the chapter,
        // then the result is applied with the paging state.
        loadChapterContent(chapterInfo, false);

        if (pageController != null)
            pageController.updateCurrentChapter(chapterInfo);

        applyChapterLoadResult(chapterInfo, pagingState);
    }

    public void notifyChapterChanged(BookChapterInfo bookChapterInfo) {
        if (chapterLoader == null)
            return;

        chapterLoader.reportReadDuration(bookChapterInfo, 1);
    }

    public final void loadNextChapter() {

        if (isWaiting())
            return;

        BookChapterInfo chapterInfo = pageController != null ? pageController.getCurrentChapter() : null;
        if (chapterInfo == null)
            return;

        // 判断 某些情况下 跳转的章节数 比原来的章节多时
        int nextIndex = chapterInfo.chapterIndex + 1;

        int chapterCount = zoneManager != null ? zoneManager.getStatus() : 0;
        // A count of 0 means the total is unknown, so the range check is skipped. For example,
        // with 10 chapters and the current index at 9, nextIndex 10 is past the last index 9, so
        // it falls back to tryTurnToNextChapter.
        if (chapterCount > 0 && nextIndex > chapterCount - 1) {
            tryTurnToNextChapter(true);
            return;
        }

        PageManager.PagingState pagingState = new PageManager.PagingState();
        // The loading flag with time 0 is stored in autoPlayState before the jump so the chapter
        // result can use it when it arrives.
        pagingState.loading = true;
        pagingState.timeMs = 0L;
        autoPlayState = pagingState;
        ChargeOptions options = createQueryParams(true, 0);
        viewModel.jumpChapter(zoneManager, nextIndex, options);
    }

    @Override
    public void onRewardUpdated(long durationMillis, ProtocolData.Response_3709 rewardData) {
        rewardsHelper.setRetentionReward(durationMillis, rewardData);
        rewardsHelper.adjustTopMargin(getCurrentPageBitmap());
    }

    public final void refreshReadingView() {
        syncBrightness();
        if (bottomMenu.isAnyPanelShowing()) {
            checkAndRenderPage();
        }
    }

    public final void showPendingAd() {
        // The pending-ad flag is read from the default preferences and cleared in the "setting"
        // preferences before the dialog is shown. The flag is consumed at most once per time it is
        // set.
        isFirstResume = PreferenceHelper.getDefault().getBoolean(TextFormatter.KEY_PENDING_AD, false);
        if (isFirstResume) {
            PreferenceHelper.getEditor("setting").putBoolean(TextFormatter.KEY_PENDING_AD, false);
            final WeakReference<TextViewerActivity> ref = activityRef;
            PendingAdDialog.show(new PendingAdDialog.Listener() {

                @Override
                public void onStart() {

                }

                @Override
                public void onChanged(boolean success, boolean result) {

                }

                @Override
                public void onFinish() {
                    PendingAdDialog.dismiss((Activity) ref.get(), false);
                }
            }, -1);
        }
    }

    public final void loadChapter(BookChapterInfo chapterInfo, boolean isChargeChapter) {
        loadChapter(chapterInfo, isChargeChapter, 0L);
    }

    public final void updateChapterPageState() {
        if (bookLoader3 != null) {
            BookChapterInfo chapterInfo = getCurrentBookChapterInfo();
            ReadAdManager adManager = adManager2;
            // The ad is only counted as showing when the ad manager exists and reports that it is
            // visible.
            boolean isAd = adManager != null && adManager.isShowing();
            bookLoader3.update(chapterInfo, isAd);
        }
    }

    public final void loadPreviousChapter() {
        BookChapterInfo chapterInfo = pageController != null ? pageController.getCurrentChapter() : null;
        if (chapterInfo == null)
            return;

        ChapterDownloader zoneManager = this.zoneManager;
        if (zoneManager == null) {
            return;
        }
        TextViewerViewModel viewModel = this.viewModel;
        if (viewModel == null) {
            return;
        }

        int chapterIndex = chapterInfo.chapterIndex - 1;
        // Out-of-range targets only close the menu. The "first chapter" toast appears only when
        // the current chapter is at index 0.
        if (viewModel.isChapterOutOfRange(chapterIndex, zoneManager)) {
            textDraw.hideMenu();
            if (chapterInfo.chapterIndex == 0) {
                ToastUtil.showText(getString(R.string.first_chapter));
            }
            return;
        }

        PageManager.PagingState pagingState = new PageManager.PagingState();
        pagingState.loading = true;
        pagingState.timeMs = 0L;
        autoPlayState = pagingState;
        ChargeOptions options = createQueryParams(true, 0);
        this.viewModel.jumpChapter(this.zoneManager, chapterIndex, options);
    }

    public final void buySingleChapter(TextSpanInfo span, boolean allowDownload) {
        AnalyticsHub.getAdapter().onEvent(this, "single_chapter_buy", null);
        // The second argument is 26 when download is allowed and 10 otherwise.
        refreshChapter(false, allowDownload ? 26 : 10);
    }

    public boolean isPayEnabled() {
        ThirdPayManager payManager = payHelper;
        if (payManager != null) {
            return payManager.handlesBackPress();
        }
        return false;
    }

    public final void loadChapter(BookChapterInfo chapterInfo, boolean isChargeChapter, long fileLength) {
        PageManager.PagingState pagingState = new PageManager.PagingState();
        // isChargeChapter travels as the loading flag and fileLength as timeMs in the paging
        // state.
        pagingState.loading = isChargeChapter;
        pagingState.timeMs = fileLength;
        try {
            applyChapterLoad(chapterInfo, pagingState);
        } catch (NullPointerException e) {
            HashMap<String, Object> params = new HashMap<String, Object>();
            if (chapterInfo != null) {
                params.put("bookName", chapterInfo.bookName);
                params.put("chapterIndex", chapterInfo.chapterIndex);
                params.put("chapterName", chapterInfo.chapterName);
            }
            CrashReporter.report(e, params);
        }
    }

    public final void refreshChapterCache(BookChapterInfo chapterInfo) {
        if (chapterLoader == null)
            return;

        ReadPageState readPage = pageState;
        if (readPage == null)
            return;

        // The cache is updated only for chapters of the book now open. Two empty ids count as
        // equal.
        if (chapterInfo != null && StringUtils.isEqualOrBothEmpty(chapterInfo.bookId, readPage.bookName)) {
            chapterLoader.setChapter(chapterInfo);
        }
    }

    public final void scheduleDelayedAction(int delay) {
        final WeakReference<TextViewerActivity> ref = activityRef;
        ActivityRunner.runDelayed(this, new Runnable() {
            @Override
            public void run() {
                TextViewerActivity activity = ref.get();
                if (DeviceUtils2.isActivityDestroyed(activity))
                    return;

                TextViewerActivity.refreshPageLayout(activity);
            }
        }, delay);
    }

    @Override
    public void onMessage(String bookId) {
        // Only a broadcast for the open book reloads the page state. A null bookId throws here.
        if (bookId.equals(getBookID())) {
            reloadPageState();
        }
    }

    public final void shareBook(BookNoteBean bookNote, BookChapterInfo chapterInfo, BookShelfItem bookShelfItem) {

        String imgUrl = bookShelfItem.imgUrl;
        String bookDesc = bookShelfItem.introduction;
        ShareDownUpActivity.share(this, chapterInfo.bookId, chapterInfo.bookName, bookDesc, imgUrl, "");

        // The share callback is registered only when the current book id is not empty. The share
        // dialog itself opens in either case.
        final String bookId = getBookId();
        if (StringUtils.isEmpty(bookId))
            return;

        HashMap params = com.appsflyer.internal.s_2.a("BookId", bookId);
        final WeakReference<TextViewerActivity> ref = new WeakReference<>(this);
        ShareDownUpActivity.registerShareCallback(this, new ShareParams(params) {

            @Override
            public void onShareComplete() {

                TextViewerActivity activity = ref.get();
                if (DeviceUtils2.isActivityDestroyed(activity))
                    return;
                TextViewerActivity.onBookShared(activity);
                View shareTip = activity.findViewById(R.id.share_tip);
                // The share tip may be missing from the layout, so it is hidden only when found.
                if (shareTip != null) {
                    shareTip.setVisibility(View.GONE);
                }
            }
        });
    }

    public void handleBackKey() {
        // With the menu hidden, back stops the page. With the menu showing, back only hides the
        // menu.
        if (textDraw != null && !textDraw.isMenuShowing()) {
            onPageStop();
        } else if (textDraw != null) {
            textDraw.hideMenu();
        }
    }


    public final void loadChapterData() {
        scheduleDelayedAction(0);
        refreshAdInfo();

        ChapterDownloader zoneManager = this.zoneManager;
        ProtocolData.GetChaptersResponse chaptersResponse = zoneManager == null ? null : zoneManager.getChapterResponse();
        // The chapter response may be null when there is no downloader, and null is passed on as
        // is to rewards and cooling rules.
        rewardHelper.setReturnPush(chaptersResponse);

        ProtocolData.CoolingRule coolingRule = chaptersResponse == null ? null : chaptersResponse.coolingRule;
        AdManager.instance.updateCoolingRule(coolingRule);

        // Earlier primary work is cancelled before a new delayed no-ad task may be scheduled.
        cancelPrimaryWork();

        ProtocolData.WatchVideoDelAdVo watchVideoDelAd = chaptersResponse == null ? null : chaptersResponse.watchVideoDelAd;
        if (watchVideoDelAd != null) {
            // Milliseconds left in the ad-free window. For example, an end time 30000 ms ahead
            // reloads the chapter in about 30 s, when ads resume. An expired window schedules
            // nothing.
            long noAdInfo = watchVideoDelAd.noAdEndTime - System.currentTimeMillis();
            if (noAdInfo > 0) {
                final WeakReference<TextViewerActivity> ref = new WeakReference<>(this);
                delayWork(delayedAdTask = new ManagedRunnable() {
                    @Override
                    public void execute() {
                        TextViewerActivity activity = ref.get();
                        if (DeviceUtils2.isActivityDestroyed(activity))
                            return;

                        activity.reloadChapter();
                    }
                }, noAdInfo);
            }
        }
        prepareAds();
        // The downloader and response are read again after prepareAds, so the discount timer gets
        // the current response rather than the earlier snapshot.
        zoneManager = this.zoneManager;
        chaptersResponse = zoneManager != null ? zoneManager.getChapterResponse() : null;
        handleDiscountTimer(chaptersResponse);
    }

    public final void reportAdSensorData(AdmobAdDto20018 adDto1) {
        EventTracker.trackElementEvent(this, TrackingConstants.browseThirdPartyPageEntry.positionId, adDto1.sensorsData, null, null, false);
    }

    public final void refreshMenuAd() {
        // This guard stops menu views from being touched after the activity is destroyed.
        if (DeviceUtils2.isActivityDestroyed(this))
            return;

        ChapterDownloader zoneManager = this.zoneManager;
        ProtocolData.GetChaptersResponse chaptersResponse = zoneManager == null ? null : zoneManager.getChapterResponse();
        bottomMenu.removeAd(chaptersResponse == null ? null : chaptersResponse.menuDelAd);
        annotationManager.onChaptersResponse(chaptersResponse);
    }

    public void requestReadUserDo(boolean isNightMode) {
        WeakReference<TextViewerActivity> ref = new WeakReference<>(this);

        String readUserDoPath = ZoneConfig.getPandaAutoActionUrl(); // 自动动作
        if (TextUtils.isEmpty(readUserDoPath)) {
            return;
        }

        NdActionHelper.launch((Activity) mContext, readUserDoPath,
                UrlBuilder2.buildUrlWithStateType(UrlBuilder2.buildUrlWithIdAndType("", getBookID(), getPrimevalUrlType()), isNightMode ? 1 : 0),
                null, new ReaduserdoNdAction.ReadUserDoCallback() {
            @Override
            public void onReadUserDoFail(ProtocolData.Response_7001 response) {

                TextViewerActivity activity = ref.get();
                if (activity == null)
                    return;

                if (response == null) {
                    return;
                }

                // On failure, night mode is still applied only when the result state is 10000. A
                // null response changes nothing.
                if (10000 == response.resultState) {
                    TextViewerActivity.setNightMode(activity, isNightMode);
                }

            }

            @Override
            public void onReadUserDoSuccess(ProtocolData.Response_7001 response) {
                TextViewerActivity activity = ref.get();
                if (activity == null)
                    return;

                TextViewerActivity.setNightMode(activity, isNightMode);
            }
        });
    }

    public void resetPosition() {
        runOnChapterReady(0, true);
    }

    public void loadFirstPageSafely() {
        try {
            loadFirstPage(true);
        } catch (Throwable e) {
            e.getMessage();
        }
    }

    public void refreshDrawing() {
        if (textDraw != null)
            textDraw.redraw(true);
    }

    public final void syncBrightness() {
        float brightness = textDraw.getPercent();
        if (bookPlayer2 != null)
            bookPlayer2.setPercent(brightness);
    }

    public final void turnToNextChapter() {
        tryTurnToNextChapter(false);
    }

    // 跳转章节
    public final void jumpToPage(int chapterIndex) {
        runOnChapterReady(chapterIndex, true);
    }

    // 打开文件
    public void openBookByFormat() {
        ReadPageState readPage = pageState;
        if (readPage == null)
            return;

        BookChapterInfo chapterInfo = getCurrentBookChapterInfo();
        if (chapterInfo == null)
            return;

        // Clicks less than 2000 ms after the last accepted click are ignored. The timestamp is
        // taken only when a click is accepted.
        if (System.currentTimeMillis() - lastClickTime < DEBOUNCE_MILLIS)
            return;

        lastClickTime = System.currentTimeMillis();
        dismissPanels(false);
        String bookID = getBookID();
        int chapterIndex = chapterInfo.chapterIndex;
        String chapterName = chapterInfo.chapterName;

        // The format is checked in this order: epub, then rar/zip, then umd. Any other format
        // opens the online chapter list only when a book id exists.
        if (".epub".equalsIgnoreCase(pageState.description)) { // 阅读epub
            Intent intent = new Intent(this, EpubInfoActivity.class);
            intent.putExtra("absolutePath", readPage.intro);
            intent.putExtra("chapterIndex", chapterIndex);
            intent.putExtra("code_request_info_content", 1);
            intent.putExtra("bookID", bookID);
            intent.putExtra("key_primeval_url", readPage.category);
            intent.putExtra("chapterName", chapterName);
            startActivityForResult(intent, 10010);
        } else if (isFormatEquals(".rar") || isFormatEquals(".zip")) { // 阅读zip压缩文件
            Intent intent = new Intent(this, CompressFileActivity.class);
            intent.putExtra("absolutePath", readPage.intro);
            String primevalUrl = readPage.category;
            intent.putExtra("bookID", readPage.bookName);
            intent.putExtra("chapterIndex", chapterIndex);
            intent.putExtra("key_primeval_url", primevalUrl);
            intent.putExtra("chapterName", chapterName);
            startActivity(intent);
        } else if (isFormatEquals(".umd")) { // 阅读umd
            Intent intent = new Intent(this, UMDContents.class);
            intent.putExtra("absolutePath", readPage.intro);
            String primevalUrl = readPage.category;
            intent.putExtra("bookID", readPage.bookName);
            intent.putExtra("chapterIndex", chapterIndex);
            intent.putExtra("key_primeval_url", primevalUrl);
            intent.putExtra("chapterName", chapterName);
            startActivity(intent);
        } else if (hasBookId()) {
            openChapterInfoActivity();
        }
    }

    public void stopPageLoading() {
        if (pageController != null) {
            pageController.resetPages();
        }
    }
}
