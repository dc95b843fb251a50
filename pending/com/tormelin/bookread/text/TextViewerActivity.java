package com.tormelin.bookread.text;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import com.tormelin.UrlConfig;
import com.tormelin.advertise.view.ViewAdvertiseWareHouse;
import com.tormelin.bookdetail.BookDetailHelper;
import com.tormelin.bookplayer.ListenController;
import com.tormelin.bookread.text.advertise.AdManager;
import com.tormelin.bookread.text.advertise.ChapterAdInserter;
import com.tormelin.bookread.text.advertise.ReadTaskAdController;
import com.tormelin.bookread.text.readfile.AdmobAdListener;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.readfile.BookChapterInfoProvider;
import com.tormelin.bookread.text.readfile.NewShopScreenListener;
import com.tormelin.bookread.text.readfile.ReadFileListener;
import com.tormelin.bookread.text.readfile.TextSpanInfo;
import com.tormelin.bookread.text.readfile.WatchAdToastHolder;
import com.tormelin.bookread.text.rewards.CountDownFloatView;
import com.tormelin.bookread.text.rewards.LimitCardFreeFloatView;
import com.tormelin.bookread.text.rewards.ReadRewardController;
import com.tormelin.bookread.text.rewards.RewardCountDownListener;
import com.tormelin.bookread.text.textpanel.TextDraw;
import com.tormelin.bookread.text.textpanel.TextPage;
import com.tormelin.bookread.text.textpanel.TextPanelInfoPainter;
import com.tormelin.bookshelf.BookShelfItem;
import com.tormelin.common.BrightnessRegulator;
import com.tormelin.common.CallbackRegistry;
import com.tormelin.common.StatusBarTrustee;
import com.tormelin.common.ToastUtil;
import com.tormelin.extend.HttpHelper;
import com.tormelin.favorite.data.BookNoteBean;
import com.tormelin.frame.activity.ActivityFinishGuard;
import com.tormelin.frame.activity.ManagedRunnable;
import com.tormelin.frame.pay.PayManager;
import com.tormelin.mainutil.MessageCenter;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.ReturnPush;
import com.tormelin.pay.ThirdPayManager;
import com.tormelin.realvoice.receiver.VoiceReceiver;
import com.tormelin.recharge.retention.PayRetentionHelper;
import com.tormelin.setting.ReadSettings;
import com.tormelin.setting.ResettableRegistry;
import com.tormelin.viewmodel.TextViewerViewModel;
import com.tormelin.zone.ndaction.ReadOnlineNdAction;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Observer;
import java.util.concurrent.Future;

/**
 * Reader screen for text books. It implements many listener and provider interfaces, so reading,
 * listening, paying, ads, rewards and sharing callbacks all land on this one instance and must
 * only be used while it is alive.
 */
@analytics.PageId(pageId = "10007")
public class TextViewerActivity extends ViewerActivity implements window.Conditions.Condition, Observer,
        app.bookread.draw.IndexListener, SpeechHelper.SpeechListener, PayManager.PayListener, ReadFileListener,
        MessageCenter.MessageListener, ChapterPayListener, PayResultListener, ReadRewardController.MonitorProvider,
        RewardCountDownListener, ActivityFinishGuard, share.ShareListener, AdmobAdListener, NewShopScreenListener,
        BookChapterInfoProvider, forbid.MibeZaProvider, ViewerEvents.ViewerCallback, CallbackRegistry.Callback {

    /**
     * Main-thread message handler that holds the activity only weakly, so queued or delayed
     * messages do not keep a finished reader in memory.
     */
    public static class ActivityHandler extends Handler {
        public final WeakReference<TextViewerActivity> activityRef;

        public ActivityHandler(TextViewerActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            // The base call runs before the reference check, so default handling happens even when
            // the activity is gone.
            super.handleMessage(message);
            // This may be null once the activity has been collected, and the check below covers
            // that case.
            TextViewerActivity activity = activityRef.get();
            // Messages that arrive after the activity is missing are dropped without dispatch, so
            // delayed work cannot touch a dead screen.
            if (app.device.DeviceUtils2.isActivityMissing(activity)) {
                return;
            }
            // Dispatch goes through the static bridge, so message handling stays in the activity's
            // own dispatchMessage.
            TextViewerActivity.callDispatchMessage(activity, message);
        }
    }

    /**
     * The note codes sit above the MSG_ range (100000 to 100010). A new message or request code
     * has to avoid both blocks so that a switch on "what" stays unambiguous.
     */
    public static final int CODE_SAVE_NOTE = 100011;
    public static final int CODE_DELETE_NOTE = 100012;
    public static final int REQUEST_PAGE_TURN = 3328;
    public static final short SHORT_ANIM_DURATION = 15;
    public static final long DELAY_MILLIS_200 = 200L;
    public static final int MENU_ID_BOOKMARK = 76;
    public static final String LISTEN_BOOK_KEY = "listen_book";
    public static final String CLOSE_LINK_EXECUTED_KEY = "KEY_CLOSE_LINK_EXECUTED";
    public static final String INVITE_CODE_LINK_KEY = "INVITE_CODE_LINK";
    public static final String TAG = "TextViewerActivity";
    public static final String SAVE_INSTANCE_SUCCESS_KEY = "SAVE_INSTANCE_SUCCESS";
    public static final long DEBOUNCE_MILLIS = 2000L;
    public static final int DIALOG_ID_231 = 231;
    public static final boolean DEBUG_FLAG = false;
    public static final String BUTTON_ID_KEY = "ButtonId";
    public static final int DIALOG_LISTEN_ERROR = 457;
    public static final int BUTTON_TYPE_CANCEL = 2;
    public static final int DIALOG_LISTEN_WARNING = 458;
    public static final int BUTTON_TYPE_CONFIRM = 3;
    public static final int DIALOG_BUY_CHAPTER = 462;
    public static final int DIALOG_REWARD = 1236;
    public static final int DIALOG_SHARE = 1240;
    public static final int REQUEST_LOGIN2 = 989;
    public static final int ACTION_FINISH = 100;
    public static final int ACTION_RESUME = 101;
    public static final int ERROR_NO_NETWORK = -1001;
    /**
     * Page-turn modes as stored in ReadSettings.pageTurnMode. The time and battery listener treats
     * MODE_PAGE as text-draw rendering and every other value as the scroll display view.
     */
    public static final int MODE_SCROLL = 5;
    public static final int MODE_PAGE = 1;
    public static final int REQUEST_CHAPTER_PAY = 1111;
    public static final int REQUEST_CODE = 11111;
    public static final int REQUEST_CODE_CHAPTER = 1112;
    public static final int REQUEST_SHARE = 11121;
    /**
     * The STATE_ values come in positive and negative pairs (6 and -6, 12 and -12). Sign and
     * magnitude both matter, so no value should be reused across kinds.
     */
    public static final int MSG_KEY_BACK = -5;
    public static final int RESULT_FAILED2 = -1;
    public static final int MSG_BRIGHTNESS = 2;
    public static final int RESULT_NOT_LOGGED_IN = -2;
    public static final int STATE_READING = 6;
    public static final int STATE_STOPPED = -6;
    public static final int STATE_ERROR = -8;
    public static final int STATE_LOADING2 = 9;
    public static final int STATE_PAUSED = 12;
    public static final int STATE_IDLE = -12;
    public static final int REQUEST_LOGIN_RESULT = 113;
    /**
     * Handler message ids from 100000 to 100010. Every sent message is routed through
     * ActivityHandler into dispatchMessage.
     */
    public static final int MSG_LOAD_CHAPTER = 100000;
    public static final int MSG_SHOW_MENU = 100001;
    public static final int MSG_HIDE_MENU = 100002;
    public static final int MSG_UPDATE_PROGRESS = 100003;
    public static final int MSG_SAVE_PROGRESS = 100004;
    public static final int MSG_REFRESH_PAGE = 100005;
    public static final int MSG_SHOW_AD = 100006;
    public static final int MSG_CLOSE_AD = 100007;
    public static final int MSG_BUY_CHAPTER = 100008;
    public static final int MSG_NOTE_SYNC = 100009;
    public static final int MSG_TTS_STATE = 100010;
    public static final int EXTRA_BOOK_ID = UrlConfig.listenNotifyId;
    public static final String ACTION_BUTTON_BROADCAST = UrlConfig.actionButtonText;
    public beltavo.BeltaVoPopup beltaVoPopup;
    public ResettableRegistry.Resettable settingChangeListener;
    public forbid.MibeZaHelper mibeZaHelper;
    public PayRetentionHelper retentionHelper;
    public menu.MenuController menuController;
    public ButtonBroadcastReceiver buttonReceiver;
    public boolean isPaused;
    public reader.AdHelper adHelper;
    public reader.ReaderController bookMarkHelper;
    public ReadTaskAdController adController;
    public CountDownFloatView rewardsHelper;
    public TextSpanInfo readFileCallback;
    public app.progress2.ReadPanelManager bottomMenu;
    public guide.TextClickAreaGuide clickGuideHelper;
    public boolean exitPopupDisabled;
    public VoiceReceiver realVoiceReceiver;
    public LimitCardFreeFloatView freeCardDialogHolder;
    public timer.AdTimer adTimer;
    public BottomMessageHolder delegate;
    public View maskView;
    public menu.ReadMenu readMenu;
    public FrameLayout rootLayout;
    public ReadViewHolder readViewHolder;
    public ReturnPush returnPush;
    public ViewGroup bookContainer;
    public TextViewerViewModel viewModel;
    public androidx.lifecycle.Observer<BookChapterInfo> chapterChangeObserver;
    public StatusBarTrustee statusBarTrustee;
    /**
     * A weak self-reference for long-lived helpers, so they can reach the activity without keeping
     * it alive.
     */
    public WeakReference<TextViewerActivity> selfRef;
    public BrightnessRegulator brightnessRegulator2;
    public wizard.WizardPopup popupOwner;
    public WatchAdToastHolder watchAdToastHolder;
    public ChapterAdInserter adCallback;
    public ThirdPayManager payHelper;
    public int currentPageIndex;
    public ManagedRunnable pendingTask;
    public long lastPageTime;
    public scrollread.ScrollPageLoader.Callback scrollLoadCallback;
    public AdManager.AdvertiseHolder adLoadListener;
    public ManagedRunnable adTask;
    public ManagedRunnable dialogTask;
    public ManagedRunnable menuTask;
    public app.bookread.draw.DisplayInfoView bookPlayer2;
    public app.cyrovio.TimeBatteryReceiver bookLoader;
    public boolean pendingRefresh;
    public ReadRewardController rewardHelper;
    public BookChapterInfo currentChapter;
    public ManagedRunnable chapterTask;
    public boolean canPageTurn;
    public ViewAdvertiseWareHouse.PendingRequest adWareHouse;
    public HttpHelper httpHelper;
    public ProtocolData.Response_80009 commentResponse;
    public ManagedRunnable refreshTask;
    public BookDetailHelper bookDetailHelper;
    public scrollread.ScrollPageLoader scrollPageLoader;
    public PageManager pageController;
    public scrollread.ScrollReadHelper scrollReadHelper;
    public ListenViewHelper listenViewHelper;
    public ManagedRunnable pushTask;
    public com.tormelin.bookread.text.ReadStatTracker chapterLoader;
    public ChannelUtils audioTaskHelper;
    public boolean chapterVisited;
    public TextAutoScroller autoScroller;
    public TextDraw textDraw = null;
    public View voiceView = null;
    public Animation animForward = null;
    public Animation animBackward = null;
    /**
     * Keyed by chapter index. It records which chapters have already been reported, so a notice is
     * sent at most once per chapter.
     */
    public SparseArray<Boolean> chapterNotified = new SparseArray<>();
    public ListenController bookPlayer = null;
    public int jumpState = 0;
    public Boolean cachedFlag = Boolean.FALSE;
    public long lastClickTime = 0L;
    public boolean autoBuyEnabled = false;
    /**
     * Chapter indices are boxed Integers here, so a duplicate add is a no-op.
     */
    public HashSet<Integer> skipChapterSet = new HashSet<>();
    public boolean pageFlagSet = false;
    public boolean firstLoadDone = false;
    public boolean hasPaid = false;
    public boolean isAdShowing = false;
    public boolean isBatchMode = false;
    /**
     * Boxed flags such as this one, and the null-initialised ones below, have three states. Null
     * means "not decided yet", so compare them with equals rather than unboxing them.
     */
    public Boolean firstResume = Boolean.TRUE;
    public int listenStartMode = 0;
    public boolean isCreated = false;
    public String activityHashKey = "act_hash";
    public boolean canShowPopup = true;
    public boolean isLocked = false;
    public boolean isRecommendMode = false;
    public long readStartTime = 0L;
    /**
     * The refresh is wrapped so that any exception is logged and reported to crash tracking
     * instead of ending the task's thread.
     */
    public final ManagedRunnable refreshPageOnceTask = new ManagedRunnable() {
        @Override
        public void execute() {
            try {
                TextViewerActivity.callRefreshPageOnce(TextViewerActivity.this);
            } catch (Exception e) {
                log.LogUtil.printError(e);
                analytics.CrashReporter.report(e);
            }
        }
    };
    public Future<?> coverFuture = null;
    /**
     * Keeps the clock and battery text on the page current. The painter is always updated. A
     * redraw is asked for only from whichever view the current page-turn mode uses, and only if
     * that view exists.
     */
    public app.cyrovio.TimeBatteryReceiver.Listener scrollListener2 = new app.cyrovio.TimeBatteryReceiver.Listener() {
        @Override
        public void onTimeChanged() {
            TextPanelInfoPainter.getInstance().updateTimeText();
            if (ReadSettings.getInstance().pageTurnMode == MODE_PAGE) {
                if (TextViewerActivity.getTextDraw(TextViewerActivity.this) != null) {
                    // The field is read again after the null check. This assumes textDraw is only
                    // replaced on the same thread.
                    TextViewerActivity.this.textDraw.refreshText();
                }
            } else if (TextViewerActivity.getDialogController(TextViewerActivity.this) != null) {
                // The guard goes through getDialogController while bookPlayer2 is the field that
                // gets used, so the guard and the use must keep referring to the same object.
                TextViewerActivity.this.bookPlayer2.invalidateInfo();
            }
        }

        @Override
        public void onBatteryChanged(float percent) {
            // The painter takes the battery level as a float and stores it before any redraw, so
            // the next draw shows the new level.
            TextPanelInfoPainter.getInstance().setScale(percent);
            if (ReadSettings.getInstance().pageTurnMode == MODE_PAGE) {
                if (TextViewerActivity.getTextDraw(TextViewerActivity.this) != null) {
                    TextViewerActivity.this.textDraw.refreshText();
                }
            } else if (TextViewerActivity.getDialogController(TextViewerActivity.this) != null) {
                TextViewerActivity.this.bookPlayer2.invalidateInfo();
            }
        }
    };
    public boolean pendingPageTurn = false;
    public final ManagedRunnable autoSaveTask = new ManagedRunnable() {
        @Override
        public void execute() {
            TextViewerActivity.callNotifyChapterChanged(TextViewerActivity.this);
        }
    };
    public boolean hasShownDialog = false;
    public ManagedRunnable delayedTask = null;
    public int settingPanelState = 0;
    public LinkedList<Integer> pageHistory = new LinkedList<>();
    public boolean isAutoPaging = false;
    public Boolean autoModeFlag = null;
    public Boolean pendingPageFlag = null;
    public ActivityHandler handler = new ActivityHandler(this);
    public share.ShareHelper shareHelper = new share.ShareHelper();
    public boolean brightShowing = false;
    public BrightnessRegulator.PanelListener brightnessPanelListener = new BrightnessRegulator.PanelListener() {
        @Override
        public void onBrightnessChanged(View view, int level) {}

        @Override
        public void onPanelDismissed() {}

        // When the brightness panel hides, the text draw is told so it can stop drawing in
        // bright-panel mode. On show, the chapter menu opens first and the draw flag is set after
        // it.
        @Override
        public void onPanelHidden(View view) {
            if (TextViewerActivity.getTextDraw(TextViewerActivity.this) != null) {
                TextViewerActivity.this.textDraw.setBrightShow(false);
            }
        }

        @Override
        public void onPanelClicked(View view) {}

        @Override
        public void onPanelShown(View view) {
            TextViewerActivity.this.showChapterMenu();
            TextDraw draw = TextViewerActivity.this.textDraw;
            if (draw != null) {
                draw.setBrightShow(true);
            }
        }
    };
    public listen.ListenCallback listenCallback = new listen.ListenCallback() {
        @Override
        public void onRefreshPage() {
            TextViewerActivity.this.refreshPageDisplay();
        }

        // While playback is running and a page animation is in progress, the start is ignored.
        // This stops a new start from cutting into the turn.
        @Override
        public void onStart(boolean resumed) {
            if (TextViewerActivity.getBookPlayer(TextViewerActivity.this) != null
                    && TextViewerActivity.this.bookPlayer.isPlaying()) {
                TextDraw draw = TextViewerActivity.this.textDraw;
                if (draw != null && draw.isAnimating()) {
                    return;
                }
            }
            TextViewerActivity activity = TextViewerActivity.this;
            // A zero value means no start mode has been recorded yet. Only that first start sets
            // it to 1, and later starts keep whatever mode is already there.
            if (activity.listenStartMode == 0) {
                activity.listenStartMode = 1;
            }
            // Each start clears the pending offset, so a reading position left over from a
            // previous session is not applied again.
            activity.setPendingStartOffset(0);
            BookChapterInfo chapter = TextViewerActivity.this.currentChapter;
            // Listening can begin on a locked chapter, and the user only gets a toast about it.
            if (chapter != null && chapter.isLocked()) {
                ToastUtil.show(com.tormelin.R.string.listen_toast1);
            }
        }

        @Override
        public void onStop() {
            // The pending offset is only kept if a book is loaded. Without one it is cleared, so a
            // later start begins from zero.
            if (!TextViewerActivity.isBookLoadedOf(TextViewerActivity.this)) {
                TextViewerActivity.this.setPendingStartOffset(0);
            }
            ChannelUtils taskHelper = TextViewerActivity.this.audioTaskHelper;
            if (taskHelper != null) {
                taskHelper.pause();
            }
            // Unlike the other helpers here, listenViewHelper is used without a null check, so it
            // must be set before listening can stop.
            TextViewerActivity.this.listenViewHelper.setActive(false);
            VoiceReceiver receiver = TextViewerActivity.this.realVoiceReceiver;
            if (receiver != null) {
                receiver.unregister();
            }
            timer.AdTimer timer = TextViewerActivity.this.adTimer;
            if (timer != null) {
                timer.cancel();
            }
        }

        @Override
        public void onShowErrorDialog() {
            // Dialogs are not shown while the activity is finishing or destroyed. The callback may
            // arrive late, and showing a dialog on a dead window would fail.
            if (!TextViewerActivity.this.isFinishing() && !TextViewerActivity.this.isDestroyed()) {
                TextViewerActivity.this.showDialog(DIALOG_LISTEN_ERROR);
            }
        }

        @Override
        public void onResume() {
            // The check is on the reader state, but the call is on audioTaskHelper. This relies on
            // both being set together.
            if (TextViewerActivity.getReaderState(TextViewerActivity.this) != null) {
                TextViewerActivity.this.audioTaskHelper.resume();
            }
        }

        @Override
        public void onProgress(float progress) {
            TextViewerActivity.handleListenProgress(TextViewerActivity.this, progress);
        }

        @Override
        public void onShowWarningDialog() {
            if (!TextViewerActivity.this.isFinishing() && !TextViewerActivity.this.isDestroyed()) {
                TextViewerActivity.this.showDialog(DIALOG_LISTEN_WARNING);
            }
        }

        @Override
        public void onFinish() {
            TextViewerActivity.handleListenEnd(TextViewerActivity.this);
        }

        @Override
        public void onPause() {
            if (TextViewerActivity.getReaderState(TextViewerActivity.this) != null) {
                TextViewerActivity.this.audioTaskHelper.pause();
            }
        }
    };
    /**
     * Click handler for styled text spans. Taps on the same view id within 800 ms are dropped. The
     * tracking call runs on both paths, so every click is still recorded once.
     */
    public final View.OnClickListener styleClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            if (!click.ClickUtils.isClickAllowed(view.getId(), 800)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            Object tag = view.getTag(com.tormelin.R.id.style_click_wrap_data);
            // The tag is only acted on when it is a String. Any other tag, or a missing one, does
            // nothing.
            if (tag instanceof String) {
                String action = (String) tag;
                TextViewerActivity.this.executeNdAction(action);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    };
    public Boolean autoBuyFlag = null;
    public boolean exitPopupShown = false;

    public static void callLoadBookAsync(TextViewerActivity activity, Intent intent, Bundle bundle) {
        activity.loadBookAsync(intent, bundle);
    }

    public static void callRefreshMenuAd(TextViewerActivity activity) {
        activity.refreshMenuAd();
    }

    /**
     * Loads a book on a background executor. It does nothing when the file info is null or no
     * chapter is current.
     */
    public static void loadBookById(TextViewerActivity activity, BookFileInfo fileInfo) {
        if (fileInfo == null) {
            return;
        }
        if (activity.getCurrentBookChapterInfo() == null) {
            return;
        }
        String bookName = fileInfo.bookName;
        // Local books keep their file path, online ones are opened through a read action url
        String readPath = app.text2.StringUtils.isEmpty(fileInfo.onlineUrl) ? fileInfo.filePath
                : ReadOnlineNdAction.createReadUrl(activity.getBookID(), activity.getCurrentBookName());
        String coverUrl = fileInfo.coverUrl;
        String bookID = activity.getBookID();
        // The task only gets a weak reference, so a slow load cannot keep the activity alive.
        WeakReference reference = new WeakReference<>(activity);
        executor.TaskExecutor.execute(new LoadBookByIdTask(bookID, readPath, reference, bookName, coverUrl));
    }

    public static void callSubmitBookNote(TextViewerActivity activity, BookNoteBean bean, BookChapterInfo chapter) {
        activity.submitBookNote(bean, chapter);
    }

    public static void callCheckAndRenderPage(TextViewerActivity activity) {
        activity.checkAndRenderPage();
    }

    public static void callRefreshReadingView(TextViewerActivity activity) {
        activity.refreshReadingView();
    }

    public static void callSaveBookNoteAsync(TextViewerActivity activity, BookNoteBean bean) {
        activity.saveBookNoteAsync(bean);
    }

    public static void callShareBook(TextViewerActivity activity, BookNoteBean bean, BookChapterInfo chapter,
            BookShelfItem item) {
        activity.shareBook(bean, chapter, item);
    }

    public static void callLoadChapter(TextViewerActivity activity, BookChapterInfo chapter) {
        activity.loadChapterContent(chapter, false);
    }

    /**
     * Checks whether a bookmark covers the given character range. It returns false when either
     * input is null and on any database exception, so false can also mean "lookup failed".
     */
    public static boolean hasBookMark(long startLocation, int startOffset, long endLocation, int endOffset,
            int pageStart, int pageEnd, BookChapterInfo chapter, BookFileInfo fileInfo) {
        if (chapter != null && fileInfo != null) {
            bookmark.BookMarkDb db = bookmark.BookMarkDbFactory.get();
            try {
                String chapterName = fileInfo.chapterName;
                // The lookup key combines file path, online url, both chapter names and chapter
                // id, along with the range. All of them have to match what was stored when the
                // bookmark was saved.
                return db.hasBookMark(fileInfo.filePath, fileInfo.onlineUrl, chapterName, chapter.chapterId,
                        chapter.chapterName, startLocation, startOffset, endLocation, endOffset, pageStart, pageEnd);
            } catch (Exception e) {
                // The message is read and thrown away, so the exception is swallowed without a
                // log.
                e.getMessage();
                return false;
            }
        }
        return false;
    }

    private void dismissClickAreaGuide() {
        guide.TextClickAreaGuide guide = clickGuideHelper;
        if (guide != null) {
            guide.dismiss();
        }
    }

    public static void callDispatchMessage(TextViewerActivity activity, Message message) {
        activity.dispatchMessage(message);
    }

    public static void callLoadChapterContent(TextViewerActivity activity, BookChapterInfo chapter, boolean flag) {
        activity.loadChapterContent(chapter, flag);
    }

    public static void callUpdatePageIndicator(TextViewerActivity activity, int pageIndex) {
        activity.updatePageIndicator(pageIndex);
    }

    public static void callNotifyChapterChanged(TextViewerActivity activity) {
        activity.notifyChapterChanged();
    }

    public static void callTryShowExitPopup(TextViewerActivity activity) {
        activity.tryShowExitPopup();
    }

    public static void callOnSettingPanelToggled(TextViewerActivity activity, int panelState) {
        activity.onSettingPanelToggled(panelState);
    }

    public static void callRetryDrawPage(TextViewerActivity activity, TextPage page, int retryCount) {
        activity.retryDrawPage(page, retryCount);
    }

    public static void callRefreshAdInfo(TextViewerActivity activity) {
        activity.refreshAdInfo();
    }

    public static void callLoadNoteText(TextViewerActivity activity, BookNoteBean bean, BookChapterInfo chapter,
            StringCallback callback) {
        activity.loadNoteText(bean, chapter, callback);
    }

    public static void callUpdatePushState(TextViewerActivity activity, ArrayList list) {
        activity.updatePushState(list);
    }

    public static int callGetBookPlayerState(TextViewerActivity activity) {
        return activity.getBookPlayerState();
    }

    public static void callSaveChapterPosition(TextViewerActivity activity) {
        activity.saveChapterPosition();
    }

    public static void callShowMenuPanel(TextViewerActivity activity) {
        activity.showMenuPanel();
    }

    public static void callApplyCommentInfo(TextViewerActivity activity, ProtocolData.Response_80009 response) {
        activity.applyCommentInfo(response);
    }

    public static void callShowActivityDialog(TextViewerActivity activity, AdManager.AdState state) {
        activity.showActivityDialog(state);
    }

    public static void callUpdateChapterState(TextViewerActivity activity, int state, boolean force) {
        activity.updateChapterState(state, force);
    }

    public static void callRefreshDraw(TextViewerActivity activity) {
        activity.refreshDraw();
    }

    public static void callSaveAutoPlayState(TextViewerActivity activity, boolean autoPlay) {
        activity.saveAutoPlayState(autoPlay);
    }

    public static void callDismissLoading(TextViewerActivity activity) {
        activity.dismissLoading();
    }

    public static boolean callHasBookMark(long startLocation, int startOffset, long endLocation, int endOffset,
            int pageStart, int pageEnd, BookChapterInfo chapter, BookFileInfo fileInfo) {
        return hasBookMark(startLocation, startOffset, endLocation, endOffset, pageStart, pageEnd, chapter, fileInfo);
    }

    public static void callOnBuyChapterFromAd(TextViewerActivity activity, BookChapterInfo chapter,
            ProtocolData.BuyChapterFromAd ad) {
        activity.onBuyChapterFromAd(chapter, ad);
    }

    public static void callFetchBookCover(BookFileInfo fileInfo) {
        fetchBookCover(fileInfo);
    }

    public static void callOnShowBookNoteDialog(TextViewerActivity activity, ChargeBuyNowParams params) {
        activity.onShowBookNoteDialog(params);
    }

    public static Bundle callBuildJumpStateBundle(Intent intent) {
        return buildJumpStateBundle(intent);
    }

    public static void callOnSelectionPopup(TextViewerActivity activity, String text, Rect rect, String extra,
            ProtocolData.Response_31002_Item item, ProtocolData.Response_31003 response) {
        activity.onSelectionPopup(text, rect, extra, item, response);
    }

    public static boolean callHasBookNotes(long startLocation, int startOffset, long endLocation, int endOffset,
            int pageStart, int pageEnd, BookChapterInfo chapter, BookFileInfo fileInfo) {
        return hasBookNotes(startLocation, startOffset, endLocation, endOffset, pageStart, pageEnd, chapter, fileInfo);
    }

    public static void callOnTextPanelUpdate(TextViewerActivity activity, TextPage page) {
        activity.onTextPanelUpdate(page);
    }

    public static boolean callIsPageStyleShop(BookChapterInfo chapter) {
        return isPageStyleShop(chapter);
    }

    public static void callRefreshPageOnce(TextViewerActivity activity) {
        activity.refreshPageOnce();
    }

    public static void callLoadCoverBitmap(WeakReference reference, String bookId, String path, String name,
            BookShelfItem item, String coverUrl) {
        loadCoverBitmap(reference, bookId, path, name, item, coverUrl);
    }

    public static void callOnSystemUiChanged(TextViewerActivity activity, boolean visible, int flags) {
        activity.onSystemUiChanged(visible, flags);
    }

    /**
     * Both this accessor and getSettingContent return the same settingContent field.
     */
    public static ReadSettings getSettings(TextViewerActivity activity) {
        return activity.settingContent;
    }

    public static void callOnRewardResult(TextViewerActivity activity, ProtocolData.Response_500431 response) {
        activity.onRewardResult(response);
    }

    public static ReadSettings getSettingContent(TextViewerActivity activity) {
        return activity.settingContent;
    }

    public static void callOnChapterLoadProgress(TextViewerActivity activity, BookChapterInfo chapter, long progress) {
        activity.onChapterLoadProgress(chapter, progress);
    }

    public static void callOnDisplayConfigChanged(TextViewerActivity activity) {
        activity.onDisplayConfigChanged();
    }

    public static void callRunOnChapterReady(TextViewerActivity activity, int state, boolean force) {
        activity.runOnChapterReady(state, force);
    }
}
