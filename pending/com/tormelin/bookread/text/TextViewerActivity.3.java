package com.tormelin.bookread.text;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import androidx.annotation.Nullable;
import analytics.AnalyticsHub;
import analytics.TrackingConstants;
import app.data.AppUtils;
import app.db.support.BackgroundExecutor;
import app.charge.ChargeOptions;
import com.tormelin.BookNoteHelper;
import com.tormelin.R;
import com.tormelin.bookdetail.BookDetailActivity;
import com.tormelin.bookplayer.ListenController;
import com.tormelin.bookread.epub.EpubRechargeActivity;
import com.tormelin.bookread.text.advertise.AdManager;
import com.tormelin.bookread.text.readfile.AdmobAdListener;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.readfile.BookChapterInfoProvider;
import com.tormelin.bookread.text.readfile.NewShopScreenListener;
import com.tormelin.bookread.text.readfile.ParagraphCallback;
import com.tormelin.bookread.text.readfile.TextSpanInfo;
import com.tormelin.bookread.text.readfile.WatchAdToastHolder;
import com.tormelin.bookread.text.rewards.LimitCardFreeFloatView;
import com.tormelin.bookread.text.rewards.ReadRewardController;
import com.tormelin.bookread.text.rewards.RewardCountDownListener;
import com.tormelin.bookread.text.textpanel.TextDraw;
import com.tormelin.bookread.text.textpanel.TextPage;
import com.tormelin.common.AccountHelper;
import com.tormelin.common.BrightnessRegulator;
import com.tormelin.common.CallbackRegistry;
import com.tormelin.common.ToastUtil;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.favorite.data.BookNoteBean;
import com.tormelin.frame.activity.ActivityFinishGuard;
import com.tormelin.frame.activity.ManagedRunnable;
import com.tormelin.frame.pay.PayManager;
import com.tormelin.mainutil.MessageDispatcher;
import com.tormelin.mainutil.mutil.TtsSwitch;
import com.tormelin.net.utils.NetExecutors;
import com.tormelin.netprotocol.BaseNdData;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.setting.ReadSettings;
import com.tormelin.splash.SplashHelper;
import com.tormelin.viewmodel.TextViewerViewModel;
import com.tormelin.zone.ndaction.ActionHandler;
import com.tormelin.zone.ndaction.PushToShelfNdAction;
import com.tormelin.zone.ndaction.ReadOnlineNdAction;
import com.tormelin.zone.ndaction.ReaduserdoNdAction;
import com.tormelin.zone.elsaza.ChapterCatalogCache;
import com.tormelin.zone.elsaza.ChapterDownloader;
import com.tormelin.zone.elsaza.ROBookChapter;
import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import dialog.TtsModeDialog;
import epub.EpubBook;
import epub.EpubMetadata;
import epub.EpubParser;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Observer;
import listen.ListenPreference;
import app.util.core.ErrorLogger;
import app.stat.PageId;
import app.bookread.draw.IndexListener;
import app.bookread.draw.PageManager;
import policy.ForbidCrossProvider;
import prefs.PreferenceHelper;
import purchase.BuyCallbackDispatcher;
import purchase.ChapterBuyHelper;
import app.progress2.ReadPanelManager;
import reader.ReaderAdHelper;
import reader.ReaderController;
import app.util.ActivityUtils;
import app.util.ResourceExtractor;
import app.session.model.SessionManager;
import app.session.model.UserSessionInfo;
import share.ShareListener;
import app.store.NdlInfo;
import app.text2.StringUtils;
import window.Conditions;

@PageId(pageId = "10007")
public class TextViewerActivity extends ViewerActivity
        implements Conditions.Condition, Observer, IndexListener, SpeechHelper.SpeechListener,
        PayManager.PayListener, ParagraphCallback, MessageDispatcher.MessageListener,
        ChapterPayListener, PayResultListener, ReadRewardController.MonitorProvider,
        RewardCountDownListener, ActivityFinishGuard, ShareListener, AdmobAdListener,
        NewShopScreenListener, BookChapterInfoProvider, ForbidCrossProvider,
        ViewerHelper.ViewerCallback, CallbackRegistry.Callback {

    public static final int REQUEST_CODE = 11111;

    public static final String TAG = "TextViewerActivity";

    public static final int MSG_NOTE_SYNC = 100009;
    public static final short SHORT_ANIM_DURATION = 15;

    public TextDraw textDraw = null;

    public ReadPanelManager bottomMenu;

    public ReaderAdHelper adManager2; // 广告管理者
    public View contentView = null;
    public ReaderController bookMarkHelper;

    public Animation animation = null;
    public HttpHelper httpHelper;
    public WatchAdToastHolder watchAdToastHolder;

    public ReadStatTracker chapterLoader;
    public PageManager pageController;
    public ManagedRunnable screenStatusWork;
    public ManagedRunnable activityHelper;

    public TextViewerViewModel viewModel;
    public ManagedRunnable activityCallback = null;
    public LinkedList<Integer> pageHistory = new LinkedList<>();
    public ProtocolData.Response_80009 commentResponse;
    public TextAutoScroller autoScroller;
    public Boolean pendingFlag = null;

    public AdManager.AdvertiseHolder adLoadListener;

    public LimitCardFreeFloatView freeCardDialogHolder;
    public WeakReference<TextViewerActivity> activityRef;

    public BrightnessRegulator brightnessRegulator;

    public PageManager.PagingState autoPlayState;
    public FrameLayout containerLayout;
    public boolean chapterLoaded = false;
    public boolean isFirstResume;
    public BookChapterInfo currentChapter;
    public ListenController bookPlayer = null;
    public int stateCode = 0;
    public boolean isBookLoaded = false;
    public ViewerHandler handler = new ViewerHandler(this);

    public void openBookDetail() {
        try {
            openBookDetailPage(false);
        } catch (Throwable e) {
            e.getMessage();
        }
    }

    public final void updateShelfFlag(String bookId) {
        if (StringUtils.isEmpty(bookId)) return;
        // The shelf flag is 1 only when the stored book exists and has notifyBookShelf set,
        // otherwise 0. The database is read on the background executor.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (!StringUtils.isEmpty(bookId)) {
                    NdlInfo ndlInfo = BackgroundExecutor.getDatabase().findBook(bookId);
                    int shelfFlag = (ndlInfo != null && ndlInfo.notifyBookShelf) ? 1 : 0;
                    ReadSettings.getInstance().setShelfFlag(shelfFlag);
                }
            }
        });
    }

    /**
     * The id is taken from getBookID(), or from the primeval url when that is empty, but only as
     * the condition; the detail page opens with getBookId().
     */
    public final void openBookDetailPage(boolean shouldClear) throws Throwable {
        if (shouldClear)
            setContentText("");

        String primevalUrl = AppUtils.normalizeTitle(getIntent().getStringExtra("key_primeval_url"));
        String bookID = getBookID();
        String s = TextUtils.isEmpty(bookID) ? getBookId(primevalUrl) : bookID;

        if (!TextUtils.isEmpty(s)) {
            BookDetailActivity.openBookDetailForResult(getActivity(), getBookId(), shouldClear, 0);
        }
    }

    /**
     * Starts the player only when the text panel is not visible. Otherwise it retries every 300
     * ms, with attemptIndex counting 0, 1, 2; once attemptIndex reaches 3 it stops and notifies
     * ttsCallback instead.
     */
    public final void retryStartPlayer(final boolean autoStart, final int attemptIndex) {

        if (textDraw != null && !textDraw.isPanelVisible()) {
            // In page mode 0 with no settings panel shown, the position is reset to its integer
            // value first, which drops any fractional offset before playback.
            if (textDraw != null
                    && settingContent.pageMode == 0
                    && !textDraw.isSettingPanelShown()) {
                textDraw.setPosition((int) textDraw.getPosition());
            }
            // The loaded flag is cleared before the player starts.
            isBookLoaded = false;
            if (bookPlayer != null) {
                bookPlayer.ensurePlayerAndStart(autoStart, false);
            }
        } else if (attemptIndex < 3) {
            ActivityRunner.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            startPlayerWithRetry(
                                    TextViewerActivity.this, autoStart, attemptIndex + 1);
                        }
                    },

                    300L);
        } else if (ttsCallback != null)
            ttsCallback.onUpdate(true);
    }

    public void refreshReadPanel() {
        BookChapterInfo chapterInfo = getCurrentBookChapterInfo();
        if (chapterInfo == null) return;
        if (bottomMenu != null && brightnessRegulator != null)
            bottomMenu.updateSettings(
                    brightnessRegulator.getBrightData(),
                    chapterInfo.hasPayOrHintInfo());

        showChapterMenu();

        if (textDraw != null) {

            textDraw.setAction(false);
            textDraw.setSettingPanelShow(true);
            textDraw.refresh();
            setWizardVisible(false);
        }
        releaseReadPlayer();
    }

    public final TextAutoScroller createAutoScroller() {
        return new TextAutoScroller(this, textDraw);
    }

    public final void resetDiscountState() {
        if (viewModel == null) {
            return;
        }
        viewModel.resetDiscountAndShow();
    }

    public final void loadPushInfos(final String bookId) {
        if (StringUtils.isEmpty(bookId)) {
            return;
        }

        NetWriter netWriter = new NetWriter();
        netWriter.append("bookId", bookId);

        // The weak reference lets the request finish without keeping the activity alive; results
        // arriving after the activity is gone are dropped.
        final WeakReference<TextViewerActivity> weakActivity = new WeakReference<>(this);
        HttpHelper.Builder builder = httpHelper.newBuilder();
        builder.responseClazz = ProtocolData.Response_1014.class;
        builder.tag = 1014;
        builder.url = netWriter.url(1014);
        builder.forcePull = true;
        builder.callback = new HttpCallback<ProtocolData.Response_1014>(0) {
            @Override
            public void onPulled(@Nullable ProtocolData.Response_1014 result) {
                TextViewerActivity activity = weakActivity.get();
                if (activity == null) {
                    return;
                }
                // Push infos are shown only when resultState is 10000. Errors are ignored.
                if (result != null && result.resultState == 10000) {
                    showPushInfos(activity, result.bookPushInfoList);
                }
            }

            @Override
            public void onError(int arg, @Nullable Throwable err) {

            }

        };
        builder.async();
    }

    public final void applyIntentExtras(Intent intent) {
        if (intent == null) return;
        int index;
        ProtocolData.GetChaptersResponse chapterRes = zoneManager == null ? null : zoneManager.getChapterResponse();
        BookChapterInfo chapter = currentChapter;

        // The free card data is loaded only when the intent carries a chapterIndex, where -1 means
        // absent, that differs from the current chapter and the chapter response has a free card.
        if (chapterRes != null
                && (index = intent.getIntExtra("chapterIndex", -1)) != -1
                && (chapter == null || chapter.chapterIndex != index)) {
            if (chapterRes.hasFreeCard) {
                loadLimitCardFreeData(index, 1);
            }
        }
        Intent intent1 = getIntent();
        if (intent1 != null) {
            // The caller's intent is given this activity's receptpage extra, defaulting to 0,
            // before it is handled.
            intent.putExtra("receptpage", intent1.getIntExtra("receptpage", 0));
        }
        handleIntent(intent, null);
    }

    /**
     * Page state is saved and the ad helper is rebound before any links run and before epub and
     * splash state is released.
     */
    public final void finishOrReturn() {
        updateChapterPageState();

        if (adManager2 != null) {
            adManager2.bindActivity(this);
        }

        if (commentResponse != null) {
            // A pending invite link takes precedence; it is executed once and then blanked so it
            // does not run again on a later exit.
            String inviteLink = PreferenceHelper.getDefault().getString("INVITE_CODE_LINK", "");
            if (!TextUtils.isEmpty(inviteLink)) {
                executeNdAction(inviteLink);
                PreferenceHelper.getPrefs("setting").putString("INVITE_CODE_LINK", "");
            } else {
                UserSessionInfo info = SessionManager.current;
                // The close-link flag is stored per user id, with 0 used when there is no session,
                // so each account records it separately.
                String closeLinkExecutedFlag = "KEY_CLOSE_LINK_EXECUTED" + (info == null ? 0L : info.getUid());
                boolean success = PreferenceHelper.getPrefs("setting").getBoolean(closeLinkExecutedFlag, false);
                if (!success && !StringUtils.isEmpty(commentResponse.closeLink)) {
                    PreferenceHelper.getPrefs("setting").putBoolean(closeLinkExecutedFlag, true);
                    AccountHelper.setSignedIn(true);
                }
            }
        }

        EpubParser.release();
        SplashHelper.clear();
        // On the first resume this opens login instead of finishing the activity.
        if (isFirstResume) {
            AccountHelper.openLogin(this);
        } else
            finish();
    }

    public void startRecognizeJob() {
        if (viewModel == null) return;
        viewModel.startRecognize(zoneManager);
    }

    /**
     * A null chapterInfo falls back to the chapter held by the page controller; if that is also
     * null, nothing is loaded and the cache is left as it is.
     */
    public final void loadChapterIntoPages(final boolean mustReload, final int cleanPageCache, BookChapterInfo chapterInfo) {
        if (zoneManager == null) return;
        if (chapterInfo == null) {
            chapterInfo = pageController.getChapterOrCurrent(true);
        }
        if (chapterInfo == null) return;
        // The cached pages are dropped before the jump so pages of the previous state are not
        // reused.
        pageController.clearCache();

        ChargeOptions syncInfo = createQueryParams(mustReload, cleanPageCache);
        autoPlayState = new PageManager.PagingState();
        // Read tracking is on when the chapter has pay or hint info, or when bit 0x100 (256) is
        // set in cleanPageCache. Only in the second case is the start time taken from the current
        // page snapshot; otherwise it stays 0.
        final boolean trackRead = chapterInfo.hasPayOrHintInfo() || ((cleanPageCache & 0x100) == 256);
        long startedAt = 0;
        if (trackRead && !chapterInfo.hasPayOrHintInfo()) {
            ReadPosition position = buildPageSnapshot();
            if (position != null) {
                startedAt = position.markExcursion;
            }
        }
        autoPlayState.loading = trackRead;
        autoPlayState.timeMs = startedAt;
        autoPlayState.locked = true;
        autoPlayState.enabled = true;
        viewModel.jumpChapter(zoneManager, chapterInfo.chapterIndex, syncInfo);
        // Bit 0x200 (512) clears the page cache a second time, after the jump request has been
        // issued.
        if ((cleanPageCache & 0x200) == 512 && pageController != null) {
            pageController.clearCache();
        }
    }

    public final void clearHandlers() {
        if (messageHandler != null) messageHandler.removeCallbacksAndMessages(null);
        if (handler != null) handler.removeCallbacksAndMessages(null);
    }

    /**
     * Synchronized so concurrent callers create at most one scroller; every call restarts
     * scrolling.
     */
    public final synchronized void ensureAutoScroller() {
        if (autoScroller == null) {
            autoScroller = createAutoScroller();
        }
        autoScroller.restartScroll();
    }

    /**
     * Any queued screen-status run is cancelled and the same runnable is queued again after 100
     * ms, so rapid calls collapse into one run.
     */
    public final void scheduleDelayedWork() {
        removeWork(screenStatusWork);
        if (screenStatusWork == null) {
            // The runnable holds only the weak reference; nothing is scheduled if no activity
            // reference is available.
            final WeakReference<TextViewerActivity> weakActivity = activityRef;
            if (weakActivity == null || weakActivity.get() == null) return;
            screenStatusWork = new ManagedRunnable() {
                @Override
                public void execute() {
                    TextViewerActivity activity =
                            weakActivity.get();
                    if (DeviceUtils2.isActivityDestroyed(
                            activity)) {
                        return;
                    }
                    try {
                        TextViewerActivity.onScreenStatusChange(
                                activity);
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                    }
                }
            };
        }
        delayWork(screenStatusWork, 100L);
    }

    public final void applyBuyNowEntrance(ChargeBuyNowParams params) {
        // The entrance is stored on the helper, or cleared when params is null, before any page
        // check.
        bookMarkHelper.buyNowEntrance = params == null ? null : params.response;
        if (params == null) return;
        BookChapterInfo chapter = currentChapter;
        // The response is passed to the page only for page style 2; for any other style the page
        // receives null.
        boolean hasData = chapter != null && chapter.getPageStyle() == 2;
        TextPage textPage = getCurrentPageBitmap();
        BookChapterInfo pageChapter;
        // The buy-now data is applied only when the visible page belongs to the same chapter as
        // params.
        if (textPage == null || (pageChapter = textPage.chapterInfo) == null || pageChapter.chapterIndex != params.chapter.chapterIndex) {
            return;
        }

        ProtocolData.Response_200186 buyResp = hasData ? params.response : null;
        textPage.applyResponse(buyResp, this);
        if (freeCardDialogHolder != null) {
            freeCardDialogHolder.setTag(buyResp == null ? null : buyResp.buyNowEntrance);
        }
    }

    /**
     * Acts only when the given chapter is the current one and has no pay or hint info; it
     * refreshes the chapter with flag 256 before showing any popup.
     */
    public final void showRewardExpirePopup(BookChapterInfo chapterInfo, ProtocolData.BuyChapterFromAd resp) {
        BookChapterInfo currentBookChapter;
        if(chapterInfo == null)
            return;
        currentBookChapter = currentChapter;
        if(currentBookChapter == null)
            return;
        if(currentBookChapter.chapterIndex != chapterInfo.chapterIndex)
            return;
        if (chapterInfo.hasPayOrHintInfo())
            return;
        refreshChapter(AppUtils.isUserDataEnabled(), 256);
        if (resp != null) {
            // The trailing "<" ends each key so that contains() cannot match one chapter id as a
            // prefix of a longer one in the same book.
            String chapterId = chapterInfo.bookId + "_" + chapterInfo.getChapterId() + "<";
            String expirePopupShown = PreferenceHelper.getDefault().getString(
                    "key_reward_expire_chapters", "");
            // The expire popup is shown at most once per book and chapter key as long as the key
            // remains in the stored list.
            if (!expirePopupShown.contains(chapterId)) {
                ChapterExpireWindow expireWindow = new ChapterExpireWindow(this, resp);
                expireWindow.show();
                StringBuilder sb = new StringBuilder(expirePopupShown);
                sb.append(chapterId);
                // The stored list is chapter keys each ending in "<". Past 3000 characters only
                // the oldest key, up to and including the first "<", is cut, so the string may
                // stay above 3000 by up to one key length.
                if (sb.length() > 3000) {
                    sb.delete(0, sb.indexOf("<") + 1);
                }
                PreferenceHelper.getPrefs("setting")
                        .putString("key_reward_expire_chapters", sb.toString());
            }
        }
    }


    public final void loadLimitCardFreeData(int chapterIndex, int loadMode) {
        if (viewModel == null) {
            return;
        }
        viewModel.loadLimitCardFree(zoneManager, chapterIndex, loadMode);
    }

    /**
     * Appends the page, then once more than five entries are held: if any held entry differs from
     * page, drops the oldest entry and returns false; if all six equal page, clears the history
     * and returns true. Example: five 7s then 7 gives true and an empty list; 7,7,7,7,8 then 8
     * drops one 7 and gives false.
     */
    public boolean recordPageHistory(int page) {
        pageHistory.add(page);
        if (pageHistory.size() > 5) {
            // Removing the head while iterating is safe here only because the method returns right
            // after, so the iterator is never advanced again.
            for (Integer item : pageHistory) {
                if (page != item) {
                    pageHistory.remove();
                    return false;
                }
            }
            pageHistory.clear();
            return true;
        }

        return false;
    }

    public void reloadCurrentChapter() {

        if (zoneManager == null)
            return;

        BookChapterInfo chapterInfo = getCurrentBookChapterInfo();

        if (chapterInfo == null) {
            return;
        }
        loadChapterByIndex(chapterInfo.chapterIndex);
    }

    public final void stopAutoScroll(boolean schedule) {
        if (autoScroller != null) {
            autoScroller.stopScroll(schedule);
        }
    }

    public final void dispatchScrollMessage(Message msg) {
        if (autoScroller != null) {
            autoScroller.onPanelEvent(msg);
        }
    }

    public void saveBookNote(BookNoteBean note) {
        NetExecutors.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                BookNoteHelper.save(note);
            }
        });
    }

    /**
     * In this product configuration, when TTS is supported, a mode dialog runs first. Mode 2
     * stores play mode 1, and any other mode stores play mode 2.
     */
    public void confirmStartVoice() {
        if (ResourceExtractor.getBoolean2(R.bool.is_ereader_spain_product)
                && TtsSwitch.isSupported()) {
            TtsModeDialog modeDialog = new TtsModeDialog(this);
            modeDialog.title = R.string.text_2_speech_title;
            modeDialog.bottomTip = R.string.text_2_speech_bottom_tip;
            modeDialog.listener = new TtsModeDialog.ModeListener() {
                @Override
                public void onModeSelected(int mode) {
                    ListenPreference.setPlayMode(mode == 2 ? 1 : 2);
                    startRobotVoice();
                    TtsSwitch.markShown();
                }
            };
            // The dialog is not shown on a finishing or destroyed activity; in that case voice is
            // not started.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            modeDialog.show();
            return;
        }
        startRobotVoice();
    }

    public final void onCommentsLoaded(final String chapterId, final Rect txtPos, final String paragraphId, final ProtocolData.Response_31002_Item data, final ProtocolData.Response_31003 response) {
        hideWaiting();
        if (data == null) {
            return;
        }
        BaseNdData.Pagination pagination = null;
        // The item's comments are replaced, not appended, and only on resultState 10000. In every
        // other case the popup still shows, with the old comments and no pagination.
        if (response != null && response.resultState == 10000) {
            if (data.commentData == null) {
                data.commentData = new ArrayList<>();
            } else {
                data.commentData.clear();
            }
            data.commentData.addAll(response.commentData);

            pagination = response.pageInfo;
        }
        showParagraphPopup(chapterId, data, pagination, txtPos, paragraphId);
    }

    public void addToShelfAction() {
        String bookID = getBookID();
        if (StringUtils.isEmpty(bookID)) return;

        BookChapterInfo chapterInfo = getCurrentBookChapterInfo();
        if(chapterInfo == null)
            return;

        ActionHandler.ActionUrlBuilder builder = PushToShelfNdAction.buildActionFull(bookID, chapterInfo.chapterIndex, true, -1, true);
        builder.addParam("sa_element_id", TrackingConstants.addToShelfButtonAlt.value);
        executeNdAction(builder.build());
    }

    public void loadChapterByIndex(int targetIndex) {
        ChapterDownloader manager = zoneManager;
        if (manager == null) return;
        loadChapterWithListener(targetIndex, manager.callback);
    }

    public final void loadChapterWithListener(int chapterIndex, ChapterDownloader.ChapterCallback callback) {
        ChapterDownloader manager = zoneManager;
        if (manager == null) return;
        if (viewModel != null) {
            viewModel.loadChapter(manager, chapterIndex, callback);
        }
    }

    public final void setPageOffset(float offset) {
        if (textDraw == null) return;
        PageManager manager = pageController;
        if (manager != null) {
            manager.setOffset(offset);
        }
    }

    /**
     * The callback's own instance, not the activity, is passed as the dispatch source.
     */
    public final void startChapterBuy(TextSpanInfo spanInfo, boolean isBookCoupon) {
        BookChapterInfo chapterInfo = getCurrentBookChapterInfo();
        if (chapterInfo == null) return;
        ChapterBuyHelper.BuyCallback callback = new ChapterBuyHelper.BuyCallback() {
            @Override
            public void onResult(boolean success, String errorMessage) {
                BuyCallbackDispatcher.dispatch(this, success, errorMessage);
            }
        };
        ChapterBuyHelper.buyChapter(this, spanInfo.tag, chapterInfo, isBookCoupon, callback);
    }

    public final void buySingleChapter(TextSpanInfo spanInfo) {
        AnalyticsHub.getInstance().onEvent(this, "single_chapter_buy", null);
        refreshChapter(false, 2);
    }

    public final void checkShowGuide() {
        if (isMenuShowing()) return;
        if (currentChapter != null) {
            boolean isDefaultPageMode = ReadSettings.getInstance().pageMode == 0;
            if (currentChapter.isLocalBook()) {
                if (isDefaultPageMode) {
                    showReadingGuide();
                } else {
                    showGuideStep(4);
                }
            } else {
                TextPage currentPage = getCurrentPageBitmap();
                // For online books, the guide appears only on the first page of chapter index 0,
                // and only while the settings panel is not showing.
                if (currentPage != null && currentPage.firstPage && currentChapter.chapterIndex == 0) {
                    ReadMenuPanel panel = settingPanel;
                    if (panel == null || !panel.showing) {
                        showReadingGuide();
                    }
                }
            }
        }
    }

    public final void scheduleAutoScrollStop() {
        if (autoScroller != null) autoScroller.scheduleStop();
    }

    /**
     * Runs only once, until chapterLoaded is reset elsewhere. A page with a null book id counts as
     * matching the current chapter.
     */
    public final void onPageShown(TextPage page) {
        if (chapterLoaded) {
            return;
        }

        ReadOnlineNdAction.clearPending();

        if ((page != null) && (page.getChapterInfo() != null)) {
            if ((currentChapter != null) && ((page.getChapterInfo().bookId == null) || page.getChapterInfo().bookId.equals(currentChapter.bookId))) {
                chapterLoaded = true;
                if (chapterLoader != null) {
                    chapterLoader.reportClickEvent(currentChapter);
                }
                syncBrightness();
            }
        }
    }

    public void handleBookDownload() {

        if (zoneManager == null) return;

        // For a readable book the epub is parsed on a network thread and the result is handled on
        // the UI thread. A parse failure is logged and leaves meta null, which only hides the
        // waiting dialog.
        if (isAllowedToRead()) {
            final String filePath = getFilePath();
            showWaiting(0);

            final WeakReference<TextViewerActivity> weakActivity = activityRef;

            NetExecutors.getExecutor().execute(
                    new Runnable() {
                        @Override
                        public void run() {
                            EpubBook epubBook = null;
                            try {
                                epubBook = EpubParser.parse(filePath);
                            } catch (Throwable e) {
                                ErrorLogger.log(e);
                            }
                            final EpubMetadata meta =
                                    epubBook == null ? null : epubBook.getMetadata();
                            Runnable r =
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            TextViewerActivity activity = weakActivity.get();
                                            // The activity may be gone by the time the parse ends,
                                            // so it is checked before any UI work.
                                            if (DeviceUtils2.isActivityDestroyed(activity)) {
                                                return;
                                            }
                                            ActivityUtils.hideWaitingDialog(activity);
                                            if (meta == null) {
                                                return;
                                            }
                                            if (meta.isDownloaded()) {
                                                Intent intent =
                                                        new Intent(activity, EpubRechargeActivity.class);
                                                intent.putExtra("BookId", meta.getBookId());
                                                activity.startActivity(intent);
                                                activity.showChapterMenu();
                                            } else {
                                                ToastUtil.show(
                                                        ResourceExtractor.getString(R.string.book_is_downloaded));
                                            }
                                        }
                                    };
                            ActivityRunner.runOnActivity(
                                    (Activity)weakActivity.get(), r);
                        }
                    });
            return;
        }
        // 获取当前章节信息
        BookChapterInfo current = getCurrentBookChapterInfo();
        if (current == null) {
            return;
        }
        ChapterDownloader downloader = zoneManager;
        ChapterCatalogCache cache = downloader.getNetClient();
        if (cache == null) {
            return;
        }

        int index = current.chapterIndex;
        String chapterId = current.getChapterId();
        // Local books always use chapter 0 and its id in place of the current chapter.
        if ((current.isLocalBook())) {
            ROBookChapter chapter =
                    zoneManager.getChapter(0);
            if (chapter == null) {
                return;
            }

            index = 0;
            chapterId = chapter.getChapterId();
        }
        showChapterMenu();
        ReaduserdoNdAction.open(this, current.bookId, index, chapterId, getFromId(), cache);
    }

}
