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
import com.tormelin.bookplayer.ListenController;
import com.tormelin.bookread.text.advertise.AdManager;
import com.tormelin.bookread.text.advertise.ChapterAdInserter;
import com.tormelin.bookread.text.advertise.ReadTaskAdController;
import com.tormelin.bookread.text.readfile.AdmobAdListener;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.readfile.ChapterIdentify;
import com.tormelin.bookread.text.readfile.BookChapterInfoProvider;
import com.tormelin.bookread.text.readfile.NewShopScreenListener;
import com.tormelin.bookread.text.readfile.ParagraphCallback;
import com.tormelin.bookread.text.readfile.TextSpanInfo;
import com.tormelin.bookread.text.readfile.WatchAdToastHolder;
import com.tormelin.bookread.text.rewards.CountDownFloatView;
import com.tormelin.bookread.text.rewards.LimitCardFreeFloatView;
import com.tormelin.bookread.text.rewards.ReadRewardController;
import com.tormelin.bookread.text.rewards.RewardCountDownListener;
import com.tormelin.bookread.text.textpanel.TextDraw;
import com.tormelin.bookread.text.textpanel.TextPage;
import com.tormelin.bookread.text.textpanel.PageInvalidator;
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
import android.app.Activity;
import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.animation.AnimationUtils;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import app.bookshelf.db.BookShelfItemDao;
import app.bookshelf.db.HistoryDao;
import app.db.entity.Bookmark;
import app.db.entity.HistoryRecord;
import com.tormelin.favorite.data.HistoryData;
import com.tormelin.ApplicationInit;
import com.tormelin.BookNoteHelper;
import com.tormelin.HttpRequestFactory;
import com.tormelin.R;
import com.tormelin.bookdetail.ArrowMessageStub;
import com.tormelin.bookread.text.readfile.ReadParagraph;
import com.tormelin.common.BitmapUtil;
import com.tormelin.common.SmartBarUtils;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.favorite.data.BookNoteData;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.netprotocol.data.CardFreeBearLimit;
import com.tormelin.netprotocol.data.Response_20002_NewShopScreen;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.zone.elsaza.ChapterDownloader;
import analytics.CrashReporter;
import app.db.support.BackgroundExecutor;
import app.bookread.draw.DisplayInfoView;
import app.bookread.draw.IndexListener;
import image.ImageLimits;
import java.util.List;
import app.util.core.ErrorLogger;
import app.bookdb.DatabaseHolder;
import app.bookdb.UserDbHelper;
import app.bookdb.HistoryManager;
import notification.NotificationHelper;
import app.progress2.ReadPanelManager;
import storage.PathUtils;
import beltavo.BeltaVoPopup;
import app.util.ResourceExtractor;
import share.ShareListener;
import app.text2.StringUtils;
import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import analytics.AnalyticsHub;
import analytics.TrackingConstants;
import app.data.AppUtils;
import app.charge.ChargeOptions;
import com.tormelin.bookdetail.BookDetailActivity;
import com.tormelin.bookread.epub.EpubRechargeActivity;
import com.tormelin.extend.HttpCallback;
import com.tormelin.mainutil.MessageDispatcher;
import com.tormelin.mainutil.mutil.TtsSwitch;
import com.tormelin.net.utils.NetExecutors;
import com.tormelin.netprotocol.BaseNdData;
import com.tormelin.splash.SplashHelper;
import com.tormelin.zone.ndaction.ActionHandler;
import com.tormelin.zone.ndaction.PushToShelfNdAction;
import com.tormelin.zone.ndaction.ReaduserdoNdAction;
import com.tormelin.zone.elsaza.ChapterCatalogCache;
import com.tormelin.zone.elsaza.ROBookChapter;
import dialog.TtsModeDialog;
import app.chapter2.EpubBook;
import app.chapter2.EpubMetadata;
import app.chapter2.EpubParser;
import listen.ListenPrefs;
import app.bookread.draw.PageManager;
import prefs.PreferenceHelper;
import purchase.BuyCallbackDispatcher;
import purchase.ChapterBuyHelper;
import reader.ReaderAdHelper;
import app.reward.ReaderController;
import app.util.ActivityUtils;
import app.session.model.SessionManager;
import app.session.model.UserSessionInfo;
import app.store.NdlInfo;
import window.Conditions;
import androidx.annotation.NonNull;
import analytics.ClickTrackerHelper;
import app.charge.ChapterCharger;
import com.tormelin.advertise.AdFreezeHelper;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.frame.pay.PayResultConfirmHelper;
import com.tormelin.netprotocol.data.BatteryCompartmentDto;
import com.tormelin.viewmodel.BatteryActiveHelper;
import com.tormelin.zone.adapter.creator.ItemBinder;
import menu.ReadMenuController;
import prefs.PreferencesStore;
import wizard.WizardView;
import analytics.ChapterRecorder;
import analytics.EventTracker;
import app.reader.banner.TextBannerPresenter;
import collection.WmlCollector;
import com.tormelin.bookread.epub.EpubInfoActivity;
import com.tormelin.bookread.umd.UMDContents;
import com.tormelin.browser.compressfile.CompressFileActivity;
import com.tormelin.netprotocol.data.AdmobAdDto20018;
import com.tormelin.netprotocol.data.MulityWMLInfo;
import com.tormelin.share.ShareDownUpActivity;
import com.tormelin.share.ShareParams;
import com.tormelin.zone.ResTypeParser;
import com.tormelin.zone.ndaction.NdActionHandler;
import com.tormelin.zone.ndaction.NdActionHelper;
import com.tormelin.zone.style.ZoneConfig;
import app.util.core.TextFormatter;
import app.download.UrlBuilder2;
import java.util.HashMap;
import java.util.Set;
import app.payment.ChapterPurchase;
import app.payment.PurchaseCache;
import popup.PendingAdDialog;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.view.InputEvent;
import android.view.KeyEvent;
import androidx.annotation.MainThread;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import app.util.ActionDispatcher;
import app.data.BuyReporter;
import chapterevent.ChapterEventHub;
import chapterevent.ChapterListener;
import com.tormelin.advertise.AdvertiseActionHandler;
import com.tormelin.advertise.AdvertiseError;
import com.tormelin.advertise.AdvertiseInfo;
import com.tormelin.bookread.text.advertise.RechargeUnlockDataHelper;
import com.tormelin.bookread.text.advertise.WatchAdDialogManager;
import com.tormelin.bookread.text.advertise.WatchAdPopupData;
import com.tormelin.bookread.text.browse.HalfBrowserTaskAdapter;
import com.tormelin.bookshelf.BookShelfDirs;
import com.tormelin.common.ThemeResources;
import com.tormelin.desk.ChangduAppWidgetManager;
import com.tormelin.mainutil.UserInfoManager;
import com.tormelin.welfare.dialog.BrowseThirdPageTipDialog;
import com.tormelin.welfare.dialog.TaskDialogData;
import com.tormelin.zone.sessionmanage.signin.SwitchAccountActivity;
import app.download.BatchPurchaseState;
import reader.ReadViewerInfo;
import app.receiver2.ReceiverRegistry;
import window.NavigationBarTint;
import android.util.Pair;
import android.view.MotionEvent;
import com.tormelin.ActivityType;
import com.tormelin.EventRegistry;
import com.tormelin.bookread.text.readfile.AdvertiseParagraph;
import com.tormelin.bookread.text.rewards.ViewClickListener;
import com.tormelin.frame.kotlin.KotlinUtils;
import com.tormelin.notification.BaseNotification;
import com.tormelin.notification.CustomNotificationData;
import app.mibeza.MibeZaCallback;
import app.mibeza.MibeZaPresenter;
import viewstate.ViewStateCache;
import java.io.File;
import android.util.DisplayMetrics;
import com.alibaba.fastjson.JSONObject;
import com.tormelin.bookread.epub.RechargeHelper;
import com.tormelin.bookread.text.readfile.BookInfoParagraph;
import com.tormelin.bookread.text.readfile.CommentListHelper;
import com.tormelin.common.PageTurnHelper;
import com.tormelin.netprotocol.data.BookPushInfo;
import com.tormelin.beltavo.BeltaVoActivity;
import com.tormelin.setting.BackgroundStyle;
import com.tormelin.common.StyleApplier;
import app.cyrovio.WatermarkDrawer;
import app.device.ActivityStack;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewStub;
import app.util.core.ConfigManager;
import com.tormelin.bookread.text.menu.ChapterDiscountInfoDialog;
import com.tormelin.bookread.text.readfile.PayInfoView;
import com.tormelin.bookread.text.readfile.PayParaView;
import com.tormelin.bookread.text.rewards.RetentionRewardManager;
import com.tormelin.common.data.ContextObjectPoolCenter;
import com.tormelin.common.data.ObjectFactory;
import com.tormelin.common.data.ObjectPoolHelper;
import com.tormelin.frame.activity.BaseActivity;
import com.tormelin.frame.dialogfragment.BaseDialogFragment;
import com.tormelin.netprotocol.data.PopPriceDiscountVo;
import com.tormelin.widgets.AutoScrollHelper;
import com.tormelin.zone.personal.PrivateMessageObservable;
import display.DisplayUtils;
import ui.inflate.ViewUtil;
import app.cyrovio.ScreenMargins;
import app.cyrovio.TextPanelListener;
import app.cyrovio.TimeBatteryReceiver;
import readerlock.ReaderHelper;
import app.util.FlingExitHelper;
import timer.AdTimer;
import text.encoding.ChapterOffsetReader;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import com.tormelin.bookread.text.rewards.ReadRewardTask;
import com.tormelin.bookread.text.rewards.RewardTimer;
import com.tormelin.bookshelf.BookShelfHelper;
import com.tormelin.common.widget.dialog.CommonDialog;
import com.tormelin.desk.DeskManager;
import com.tormelin.utils.dialog.SimpleDialog;
import app.bookread.draw.LoaderManager;
import events.ReadEventCenter;
import events.ReadEventListener;
import app.localize.LocaleHelper;
import app.progress.ProgressDialog;
import receiver.ReceiverHelper;
import app.promo.CacheCleaner;
import util.ReadStat;
import java.io.IOException;
import android.os.AsyncTask;
import android.view.WindowManager;
import androidx.fragment.app.DialogFragment;
import com.tormelin.bookread.text.readfile.BookChapterItem;
import com.tormelin.bookread.text.rewards.LimitFreeCardDialog;
import com.tormelin.bookread.text.rewards.ResultCallback;
import com.tormelin.frame.dialogfragment.DialogFragmentHelper;
import com.tormelin.netprotocol.data.TagChargeInfoDto;
import com.tormelin.setting.TypefaceMetrics;
import com.tormelin.utils.dialog.ToastDialog;
import java.util.Locale;
import screen.ReaderFlags;
import text.encoding.ReadElement;
import android.app.NotificationManager;
import android.view.Gravity;
import androidx.annotation.ArrayRes;
import com.tormelin.advertise.AdvertiseFactory;
import com.tormelin.MenuStatistics;
import com.tormelin.advertise.AdvertiseConverter;
import com.tormelin.advertise.AdvertiseHelper;
import com.tormelin.common.ScreenSize;
import com.tormelin.common.StatusBarUtils;
import com.tormelin.mvp.mirilia.EndRecommenActivity;
import com.tormelin.setting.NightModeHelper;
import app.wizard.WizardMenuPopup;
import java.util.Observable;
import android.content.BroadcastReceiver;
import androidx.annotation.StringRes;
import com.tormelin.AccountHelper;
import com.tormelin.UrlFactory;
import com.tormelin.zone.CDWebViewActivity;
import java.util.Calendar;

import app.util.ClipboardUtils;

/**
 * Reader screen for text books. It implements many listener and provider interfaces, so reading,
 * listening, paying, ads, rewards and sharing callbacks all land on this one instance and must
 * only be used while it is alive.
 */
@app.stat.PageId(pageId = "10007")
public class TextViewerActivity extends ViewerActivity implements window.Conditions.Condition, Observer,
        app.bookread.draw.IndexListener, PayManager.PayListener, ParagraphCallback,
        MessageDispatcher.MessageListener, ChapterPayListener, PayResultListener, ReadRewardController.MonitorProvider,
        RewardCountDownListener, ActivityFinishGuard, share.ShareListener, AdmobAdListener, NewShopScreenListener,
        BookChapterInfoProvider, app.mibeza.MibeZaProvider, com.tormelin.advertise.AdConfigManager.AdvertiseHost, CallbackRegistry.Callback,
        TextDrawBackground.BackgroundListener {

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
            if (app.device.DeviceUtils2.isActivityDestroyed(activity)) {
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
    /** Request code of the paragraph comment screen (BeltaVoActivity). */
    public static final int REQUEST_CODE_PARAGRAPH_COMMENT = 1010;
    public static final String ACTION_BUTTON_BROADCAST = UrlConfig.actionButtonText;
    public beltavo.BeltaVoPopup beltaVoPopup;
    public ResettableRegistry.Resettable settingChangeListener;
    public MibeZaPresenter mibeZaHelper;
    public PayRetentionHelper retentionHelper;
    public ButtonBroadcastReceiver buttonReceiver;
    public boolean isPaused;
    public ReaderController bookMarkHelper;
    public ReadTaskAdController adController;
    public CountDownFloatView rewardsHelper;
    public TextSpanInfo readFileCallback;
    public app.progress2.ReadPanelManager bottomMenu;
    public WizardMenuPopup clickGuideHelper;
    public boolean exitPopupDisabled;
    public VoiceReceiver realVoiceReceiver;
    public LimitCardFreeFloatView freeCardDialogHolder;
    public AdTimer adTimer;
    public View maskView;
    public ReadMenuController readMenu;
    public FrameLayout rootLayout;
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
    public WizardView popupOwner;
    public WatchAdToastHolder watchAdToastHolder;
    public ChapterAdInserter adCallback;
    public ThirdPayManager payHelper;
    public int currentPageIndex;
    public ManagedRunnable pendingTask;
    public long lastPageTime;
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
    public ArrowMessageStub bookDetailHelper;
    public PageManager pageController;
    public ListenViewHelper listenViewHelper;
    public ManagedRunnable pushTask;
    public com.tormelin.bookread.text.ReadStatTracker chapterLoader;
    public ReadTimeTracker audioTaskHelper;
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
    public boolean autoBuyEnabled = true;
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
                ErrorLogger.log(e);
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
                    TextViewerActivity.this.textDraw.refreshPageContents();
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
                    TextViewerActivity.this.textDraw.refreshPageContents();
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
    public boolean brightShowing = false;
    public BrightnessRegulator.BrightnessListener brightnessPanelListener = new BrightnessRegulator.BrightnessListener() {
        @Override
        public void onBrightnessChanged(View view, int level) {}

        @Override
        public void onBrightnessReset() {}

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
                    && TextViewerActivity.this.bookPlayer.getPlayState() == 2) {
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
            if (chapter != null && chapter.hasPayOrHintInfo()) {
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
            ReadTimeTracker taskHelper = TextViewerActivity.this.audioTaskHelper;
            if (taskHelper != null) {
                taskHelper.pauseTimer();
            }
            // Unlike the other helpers here, listenViewHelper is used without a null check, so it
            // must be set before listening can stop.
            TextViewerActivity.this.listenViewHelper.setActive(false);
            VoiceReceiver receiver = TextViewerActivity.this.realVoiceReceiver;
            if (receiver != null) {
                receiver.unregister();
            }
            AdTimer timer = TextViewerActivity.this.adTimer;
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
                TextViewerActivity.this.audioTaskHelper.startTimer();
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
                TextViewerActivity.this.audioTaskHelper.pauseTimer();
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
            if (!ui.inflate.ViewUtil.isClickAllowed(view.getId(), 800)) {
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

	public BeltaVoPopup adManager;
	public FrameLayout mainLayout;
	public TextNoteWindow brightnessPopup;
	public StatusBarTrustee bottomMenu2;
	public ManagedRunnable activityHelper;
	public ManagedRunnable autoTurnTask;
	public View contentView = null;
	public Animation fadeOutAnim = null;
	public boolean isBookLoaded = false;
	public int pageCountCache = 0;
	public boolean autoTurnEnabled = true;
	public boolean isCoverLoading = false;
	public ManagedRunnable activityCallback = null;
	public Boolean pendingFlag = null;
    public ReaderAdHelper adManager2;
    public Animation animation = null;
    public ManagedRunnable screenStatusWork;
    public WeakReference<TextViewerActivity> activityRef;
    public BrightnessRegulator brightnessRegulator;
    public PageManager.PagingState autoPlayState;
    public FrameLayout containerLayout;
    public boolean chapterLoaded = false;
    public boolean isFirstResume;
    public int stateCode = 0;
    public CountDownFloatView countDownFloatView;
    public FrameLayout frameContainer;
    public ViewGroup contentRoot;
    public ChapterAdInserter chapterAdInserter;
    public ManagedRunnable dialogTaskC;
    public ManagedRunnable secondaryWork;
    public PageManager pageManager;
    public ReadPageController bookLoader2;
    public ManagedRunnable pendingWork;
    public View overlayView = null;
    public boolean isAutoBuy = false;
    public boolean isRewarded = false;
    public int clickContentType = 0;
    public Boolean cachedFlagA = null;
    public boolean optionFlag = false;
    public boolean extraFlag = false;
    public ManagedRunnable delayedAdTask;
    public FrameLayout contentFrame;
    public Boolean cachedState = null;
    public TextBannerPresenter annotationManager;
    public static final int PLAY_STATE_PLAYING = 2;
    public ChapterListener chapterListener;
    public AsyncViewStubHolder panelHolder;
    public HashSet<Integer> loadedChapterIds = new HashSet<>();
    public boolean hasPendingRefresh = false;
    public ViewStateCache viewStateCache = new ViewStateCache();
    public BeltaVoPopup beltaVoManager;
    public WatermarkDrawer pageLayoutHelper;
    public ManagedRunnable percentWork;
    public ManagedRunnable progressWork;
    public WizardView wizardPanel;
    public boolean requestReturned = false;
    public ReaderHelper readerHelper;
    public FrameLayout contentLayout;
    public androidx.lifecycle.Observer<BookChapterInfo> chapterFileObserver;
    public TimeBatteryReceiver timeBatteryReceiver;
    public ReadPageController readPageController;
    public LoaderManager chapterFileManager;
    public ReadEventParams readEventParams;
    public String actHashKey = "act_hash";
    public boolean hasPendingAction = false;
    public long rewardTimestamp = 0L;
    public PayRetentionHelper payRetentionHelper;
    public BeltaVoPopup paraCommentPopup;
    public RewardTimer rewardTimer;
    public VoiceReceiver voiceReceiver;
    public ReadRewardTask readRewardTask;
    public ReceiverHelper receiverHelper;
    public View readerView;
    public androidx.lifecycle.Observer<BookChapterInfo> chapterObserver;
    public ReadEventListener readEventListener;
    public ThirdPayManager thirdPayManager;
    public ReaderTaskHelper readerTaskHelper;
    public LoaderManager loaderManager;
    public ReaderTaskHelper panelHelper;
    public boolean firstStart = true;
    public final ManagedRunnable chapterRefresher = new ManagedRunnable() {
        @Override
        public void execute() {
            try {
                TextViewerActivity.this.refreshPage();
            } catch (Exception e) {
                ErrorLogger.log(e);
                CrashReporter.report(e);
            }
        }
    };
    public boolean needNotifyShelf = false;
    public ManagedRunnable delayedWork = null;
    public Boolean isMostComic = null;
	public FrameLayout readerFrame;
	public boolean isPendingRefresh = false;
	public ManagedRunnable scheduledTask = null;
	public WeakReference<TextViewerActivity> weakThis;
    public WizardMenuPopup guidePopup;
    public ManagedRunnable scheduledWork;
    public ManagedRunnable discountTask;
    public BookChapterInfo cachedChapter;
    public View attachedView = null;
    public boolean menuDisabled = false;
    public boolean listenMode = false;
    public ManagedRunnable deferredWork = null;
    public FrameLayout readContainer;
    public ReaderController readerController;

    public static void callLoadBookAsync(TextViewerActivity activity, Intent intent, Bundle bundle) {
        activity.loadBookFileAsync(intent, bundle);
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
                : ReadOnlineNdAction.buildUrl(activity.getBookID(), activity.getCurrentBookName());
        String coverUrl = fileInfo.coverUrl;
        String bookID = activity.getBookID();
        // The task only gets a weak reference, so a slow load cannot keep the activity alive.
        WeakReference reference = new WeakReference<>(activity);
        BackgroundExecutor.execute(new LoadBookByIdTask(bookID, readPath, reference, bookName, coverUrl));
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
        activity.saveBookNote(bean);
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
            UserDbHelper db = DatabaseHolder.getSearchDao();
            try {
                // A bookmark is keyed by book, chapter and the read percent of its page, as
                // ViewerActivity.addBookmark stores it.
                return db.hasBookMark(fileInfo.bookName, chapter.chapterIndex, chapter.chapterId, startLocation, startOffset, pageStart);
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
        WizardMenuPopup guide = clickGuideHelper;
        if (guide != null) {
            guide.dismiss();
        }
    }

    public static void callDispatchMessage(TextViewerActivity activity, Message message) {
        activity.onHandleMessage(message);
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
        activity.saveChapterProgress();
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
        activity.refreshDrawing();
    }

    public static void callSaveAutoPlayState(TextViewerActivity activity, boolean autoPlay) {
        activity.saveAutoPlayState(autoPlay);
    }

    public static void callDismissLoading(TextViewerActivity activity) {
        activity.hideWaiting();
    }

    public static boolean callHasBookMark(long startLocation, int startOffset, long endLocation, int endOffset,
            int pageStart, int pageEnd, BookChapterInfo chapter, BookFileInfo fileInfo) {
        return hasBookMark(startLocation, startOffset, endLocation, endOffset, pageStart, pageEnd, chapter, fileInfo);
    }

    public static void callOnBuyChapterFromAd(TextViewerActivity activity, BookChapterInfo chapter,
            ProtocolData.BuyChapterFromAd ad) {
        activity.showRewardExpirePopup(chapter, ad);
    }

    public static void callFetchBookCover(ReadPageState fileInfo) {
        fetchBookCover(fileInfo);
    }

    public static void callOnShowBookNoteDialog(TextViewerActivity activity, ChargeBuyNowParams params) {
        activity.applyBuyNowEntrance(params);
    }

    public static Bundle callBuildJumpStateBundle(Intent intent) {
        return buildJumpStateBundle(intent);
    }

    public static void callOnSelectionPopup(TextViewerActivity activity, String text, Rect rect, String extra,
            ProtocolData.Response_31002_Item item, ProtocolData.Response_31003 response) {
        activity.onCommentsLoaded(text, rect, extra, item, response);
    }

    public static boolean callHasBookNotes(long startLocation, int startOffset, long endLocation, int endOffset,
            int pageStart, int pageEnd, BookChapterInfo chapter, ReadPageState fileInfo) {
        return hasBookNotes(startLocation, startOffset, endLocation, endOffset, pageStart, pageEnd, chapter, fileInfo);
    }

    public static void callOnTextPanelUpdate(TextViewerActivity activity, TextPage page) {
        activity.onPageReady(page);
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
        activity.onReadPageAdLoaded(response);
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

	public static void saveBookNote(String summary, long markExcursion, float percent, int sectOffset, int offset,
			long noteBegin, long noteEnd, BookChapterInfo chapter, ReadPageState settings) {
		if (chapter == null) {
			return;
		}

		int chapterIndex = chapter.chapterIndex;
		// With no bookName, the note is filed under settings.intro. Otherwise it is filed under
		// the chapter's file path.
		String bookID = StringUtils.isEmpty(settings.bookName) ? settings.intro : chapter.filePath;

		try {
			BookNoteData note = new BookNoteData();
			note.setBookName(bookID);
			note.setChapterIndex(chapterIndex);
			note.setMarkExcursion(markExcursion);
			note.setSummary(summary);
			// The percent is cut to an int, not rounded; 42.9 is stored as 42.
			note.setPercentum((int) percent);
			note.setTime(System.currentTimeMillis());
			note.setSectOffset(sectOffset);

			String url = settings.category;
			note.setBookID(settings.bookName);
			note.setSiteID(settings.author);
			// 0: online text or listening, 1: comic, 2: audio book
			int type = -1;
			if (url != null && !url.equals("")) {
				url = url.toLowerCase();
				if (url.contains("ndaction:readonline") || url.contains("ndaction:listenonline"))
					type = 0;
				else if (url.contains("ndaction:readcomic"))
					type = 1;
				else if (url.contains("restype=8") || url.contains("ndaction:listenbook"))
					type = 2;
			}

			note.setChapterName(chapter.chapterName);
			note.setChapterIndex(chapter.chapterIndex);
			note.setSiteFlag(settings.chapterIndex);
			note.setChapterURL(url);
			note.setType(type);
			note.setOffset(offset);
			note.setNoteBeginLocation(noteBegin);
			note.setNoteEndLocation(noteEnd);
			note.setColor(BookNoteHelper.getCurrentNote().getColor());
			note.setNoteContent(BookNoteHelper.currentNote.getNoteContent());

			DatabaseHolder.getNoteDao().saveNote(note);
		} catch (Exception e) {
			e.getMessage();
		}
	}

	// ==========================================
	// UI Initialization
	// ==========================================

	private void initView() {
		mainLayout = (FrameLayout) findViewById(R.id.main);

		contentView = findViewById(R.id.padding_top_part);
		// The top padding view is sized to the navigation bar padding so content is not drawn
		// under the system bar.
		contentView.getLayoutParams().height = SmartBarUtils.getNavigationBarPaddingTop(this);

		voiceView = findViewById(R.id.btn_real_voice);
		if (voiceView != null) {
			voiceView.setOnClickListener(clickListener);
		}

		bookDetailHelper = new ArrowMessageStub(
				(AsyncViewStub) findViewById(R.id.arrow_message_group));
	}

	private void refreshMenuViews(boolean isAnim) {
		if (bottomMenu == null)
			return;
		bottomMenu.refreshViews(isAnim);
		try {
			View viewById = findViewById(R.id.btn_right);
			if (viewById != null) {
				// The right-hand button is hidden only for books that have an id. The fade
				// animation is loaded once and reused, with a 200 ms duration.
				if (!TextUtils.isEmpty(getBookID())) {
					viewById.setVisibility(View.GONE);
					if (fadeOutAnim == null) {
						fadeOutAnim = AnimationUtils.loadAnimation(this, R.anim.hide_left_anim);
						fadeOutAnim.setDuration(200);
					}
					if (isAnim && fadeOutAnim != null) {
						viewById.startAnimation(fadeOutAnim);
					}
				}
			}
			if (textDraw != null) {
				textDraw.setAction(true);
			}
			if (textDraw != null) {
				textDraw.setMenuShow(false);
			}

			if (bottomMenu2 != null) {
				boolean isSideMenuShow = bottomMenu.isSidePanelShowing();
				// The second bar is hidden according to whether the side panel is showing and
				// whether the reader is full screen.
				bottomMenu2.hide(isSideMenuShow, settingContent.isFullScreen(), isAnim);
			}
		} catch (Exception e) {
			ErrorLogger.logException(e);
			CrashReporter.report(e);
		}
		// The bottom bar is refreshed even when a step above threw, since the exception is caught
		// and reported.
		refreshBottomBar();
	}

	public static void showNotification(Activity activity, ReadPageState settings, BookChapterInfo chapter, int playState) {
		try {
			final String title = chapter.chapterName;
			String bookName = settings.cover;
			if (TextUtils.isEmpty(bookName)) {
				bookName = ResourceExtractor.getString(R.string.app_name);
			}
			Intent intent = new Intent(ACTION_BUTTON_BROADCAST);
			intent.setPackage(activity.getPackageName());

			int playStartPendingReqId = 2;
			intent.putExtra("ButtonId", playStartPendingReqId);
			PendingIntent playStartPendingIntent = PendingIntent.getBroadcast(activity, playStartPendingReqId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

			int playStopPendingReqId = 3;
			// The same Intent object is reused, so its ButtonId extra is overwritten with 3. The
			// two broadcasts stay separate PendingIntents only because their request codes differ
			// (2 and 3). FLAG_UPDATE_CURRENT then refreshes the extras of any existing match.
			intent.putExtra("ButtonId", playStopPendingReqId);
			PendingIntent playStopPendingIntent = PendingIntent.getBroadcast(activity, playStopPendingReqId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

			intent = new Intent(activity, TextViewerActivity.class);
			intent.setPackage(activity.getPackageName());
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.setAction("listen_book");

			int pendingIntentActivityReqId = 1;
			// FLAG_ONE_SHOT lets the notification's tap intent fire only once. The CLEAR_TOP and
			// SINGLE_TOP flags on it bring an existing reader to the front instead of stacking a
			// new one.
			PendingIntent pendingIntent = PendingIntent.getActivity(activity, pendingIntentActivityReqId, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

			// Play states 2 and 5 are treated as playing, and only then is the notification made
			// ongoing.
			boolean bPlaying = (playState == 2) || (playState == 5);
			NotificationHelper notificationHelper = new NotificationHelper(activity, playStopPendingIntent, playStartPendingIntent, pendingIntent, EXTRA_BOOK_ID);
			notificationHelper.title = bookName;
			notificationHelper.text = title;
			notificationHelper.ongoing = bPlaying;

			notificationHelper.show((Bitmap) null, pendingIntent);
		} catch (Exception e) {
			e.getMessage();
		}
	}

	public static boolean hasBookNotes(long markExcursion, int sectOffset, long noteBegin, int offset, int startLoc, int endLoc, BookChapterInfo chapter, ReadPageState setting) {
		if (chapter == null || setting == null)
			return false;

		UserDbHelper searchDao = DatabaseHolder.getSearchDao();
		try {
			List<Bookmark> list = searchDao.queryBookMarks(setting.intro, setting.bookName, setting.category, chapter.chapterIndex, chapter.chapterName, markExcursion, sectOffset, noteBegin, offset, startLoc, endLoc);
			// Any matching bookmark row counts as an existing note here. Query errors are
			// swallowed and reported as false.
			if (list != null && list.size() > 0) {
				return true;
			}
		} catch (Exception e) {
			e.getMessage();
		}
		return false;
	}

	// ==========================================
	// Book Discovery and Loading
	// ==========================================

	@WorkerThread
	public static void fetchBookCover(final ReadPageState it) {
		if (it == null) {
			return;
		}

		// A non-empty source means a cover has already been resolved, so no database or network
		// lookup is repeated.
		if (!StringUtils.isEmpty(it.source)) {
			return;
		}

		String finalBookId = it.bookName;
		BookShelfItemDao dao = BackgroundExecutor.getBookShelfItemDao();
		String bookCover = null;
		if (dao != null) {
			// Without a book id, the cover is looked up by the shelf entry's absolute path. With
			// one, the first shelf item for that id is used.
			if (StringUtils.isEmpty(finalBookId)) {
				BookShelfItem result = dao.getByAbsolutePath(it.category);
				if (result != null) {
					bookCover = result.bookCover;
				}
			} else {
				List<BookShelfItem> items = dao.getAllByBookId(finalBookId);
				BookShelfItem item = items == null || items.isEmpty() ? null : items.get(0);
				// A missing shelf item gives an empty string, which the check below treats like
				// null and so falls through to the network request.
				bookCover = item == null ? "" : item.imgUrl;
			}
		}
		// Protocol 8004 is requested synchronously with caching enabled, which is why this method
		// must run off the main thread. Only resultState 10000 is taken as success.
		if (StringUtils.isEmpty(bookCover)) {
			NetWriter netWriter = new NetWriter();
			netWriter.append("BookId", finalBookId);
			String url = netWriter.url(8004);
			HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
			builder.tag = 8004;
			builder.dataClass = ProtocolData.Response_8004_Book.class;
			builder.forcePull = false;
			builder.url = url;
			builder.sync = true;
			ProtocolData.Response_8004_Book book8004 = (ProtocolData.Response_8004_Book) builder.get();
			if (book8004 != null && book8004.resultState == 10000) {
				bookCover = book8004.imgUrl;
			}
		}
		// source is always written, even with null or empty, so a failed lookup leaves it empty
		// and a later call will try again.
		it.source = bookCover;
	}

	@WorkerThread
	public static void loadCoverBitmap(final WeakReference<TextViewerActivity> activityRef, String path, final String name, final String intro, BookShelfItem item, String cover) {
		if (StringUtils.isEmpty(name)) {
			return;
		}

		Bitmap bitmap = null;
		Bitmap img = null;
		if (!StringUtils.isEmpty(cover)) {
			img = DrawablePulloverFactory.createDrawablePullover().pullDrawabeSync(ApplicationInit.appContext, cover);
		}
		if (img != null && !BitmapUtil.isRecycled(img)) {
			// Covers larger than ImageLimits.maxSize on either side are scaled to fit inside a
			// maxSize by maxSize box; smaller covers are used as they are.
			if (img.getWidth() > ImageLimits.maxSize || img.getHeight() > ImageLimits.maxSize) {
				bitmap = BitmapUtil.fitCenter(img, ImageLimits.maxSize, ImageLimits.maxSize);
			} else {
				bitmap = img;
			}
			if (bitmap == img) {
				// When fitCenter did not scale, the source image is copied so the bitmap handed to
				// the UI thread is a separate object that may be recycled without touching the
				// pulled image.
				bitmap = Bitmap.createBitmap(img);
			}
		}

		final Bitmap finalBitmap = bitmap;
		// The activity is read through a weak reference, so this background work does not keep a
		// finished reader alive; it is looked up again inside the runnable because it may have
		// been destroyed in between.
		ActivityRunner.runSafely(activityRef.get(), new Runnable() {
			@Override
			public void run() {
				TextViewerActivity activity = activityRef.get();
				// If the activity is gone by the time this runs, the prepared bitmap is recycled
				// here, because no shortcut will take ownership of it.
				if (DeviceUtils2.isActivityDestroyed(activity)) {
					BitmapUtil.recycleBitmap(finalBitmap);
					return;
				}
				try {
					invokeCreateShortcut(activity, finalBitmap, name, intro);
				} catch (Exception e) {
					ErrorLogger.logException(e);
					CrashReporter.report(e);
				}
			}
		});
	}

	// ==========================================
	// Static accessor methods (Invoke helpers)
	// ==========================================

	public static void invokeRefreshPageLayout(TextViewerActivity a) {
		a.refreshPageLayout();
	}

	public static void invokeHideListenSettings(TextViewerActivity a) {
		a.hideListenSettings();
	}

	public static boolean invokeDismissPopupIfShowing(TextViewerActivity a) {
		return a.dismissPopupIfShowing();
	}

	public static ListenController getBookPlayer(TextViewerActivity a) {
		return a.bookPlayer;
	}

	public static void invokeSetCurrentChapter(TextViewerActivity a, BookChapterInfo chapter) {
		a.setCurrentChapter(chapter);
	}

	public static ViewGroup getBookContainer(TextViewerActivity a) {
		return a.bookContainer;
	}

	public static boolean invokeIsPlayerPlaying(TextViewerActivity a) {
		return a.isPlayerPlaying();
	}

	public static VoiceReceiver getRealVoiceReceiver(TextViewerActivity a) {
		return a.realVoiceReceiver;
	}

	public static void invokeAdjustPageRange(TextViewerActivity a, int lastPage, int currentPage) {
		a.adjustPageRange(lastPage, currentPage);
	}

	public static void checkAndShowDialog(final TextViewerActivity activity, final ReadPageState setting, int paidCount) {
		if (setting == null) {
			return;
		}

		// A dialog with id 462 is shown only for non-monthly books with at least one paid chapter;
		// every other case goes to the exit popup.
		if (!setting.isMonthly && paidCount >= 1) {
			activity.showDialog(462);
		} else {
			activity.tryShowExitPopup();
		}
	}

	public static HttpHelper getHttpHelper(TextViewerActivity a) {
		return a.httpHelper;
	}

	public static void invokeLoadChapter(TextViewerActivity a, BookChapterInfo chapter) {
		a.loadChapter(chapter);
	}

	public static ReadTimeTracker getReaderState(TextViewerActivity a) {
		return a.audioTaskHelper;
	}

	public static void invokeLoadChapterWithFlag(TextViewerActivity a, BookChapterInfo chapter) {
		a.loadChapter(chapter, false);
	}

	public static BeltaVoPopup getPageLoader(TextViewerActivity a) {
		return a.adManager;
	}

	public static void invokeLoadChapterInternal(TextViewerActivity a, BookChapterInfo chapter, boolean preload, long startTime) {
		a.loadChapter(chapter, preload, startTime);
	}

	public static boolean isBookLoadedOf(TextViewerActivity a) {
		return a.isBookLoaded;
	}

	public static void invokeLoadChapterData(TextViewerActivity a) {
		a.loadChapterData();
	}

	public static AdTimer getSpeechController(TextViewerActivity a) {
		return a.adTimer;
	}

	public static int getPageIndex(TextViewerActivity a) {
		return a.pageCountCache;
	}

	public static void invokeAddBookmark(TextViewerActivity a, ReadPageState setting) {
		a.addBookmark(setting);
	}

	public static void invokeApplyChapterInfo(TextViewerActivity a, BookChapterInfo chapter) {
		a.applyChapterInfo(chapter);
	}

	public static DisplayInfoView getDialogController(TextViewerActivity a) {
		return a.bookPlayer2;
	}

	public static void invokeOpenBeltaVo(TextViewerActivity a, ReadParagraph paragraph) {
		a.openBeltaVo(paragraph);
	}

	public static TextDraw getTextDraw(TextViewerActivity a) {
		return a.textDraw;
	}

	public static void invokeShowLimitFreeCardDialog(TextViewerActivity a, CardFreeBearLimit cardFreeBearLimit) {
		a.showLimitFreeCardDialog(cardFreeBearLimit);
	}

	public static TextNoteWindow getTextSettings(TextViewerActivity a) {
		return a.brightnessPopup;
	}

	public static void invokeScheduleRepeatedAutoTurn(TextViewerActivity a, int interval, int count) {
		a.scheduleRepeatedAutoTurn(interval, count);
	}

	public static ReadEventParams getPresenter(TextViewerActivity a) {
		return a.readEventParams;
	}

	public static void invokeSaveReadingRecord(TextViewerActivity a) {
		a.saveReadingRecord();
	}

	public static void setTextCached(TextViewerActivity a, boolean exitPopupDisabled) {
		a.exitPopupDisabled = exitPopupDisabled;
	}

	public static void invokeResetPageState(TextViewerActivity a) {
		a.resetPageState();
	}

	public static boolean isPageStyleShop(BookChapterInfo chapterInfo) {
		if (chapterInfo == null) {
			return false;
		}

		Response_20002_NewShopScreen newShopScreen = chapterInfo.getNewShopScreen();
		if (newShopScreen != null) {
			// Only pageStyle 3 counts as the shop page style; a chapter without a shop screen is
			// never one.
			if (newShopScreen.pageStyle == 3) {
				return true;
			}
		}
		return false;
	}

	public static void setCanPageTurn(TextViewerActivity a, boolean canPageTurn) {
		a.canPageTurn = canPageTurn;
	}

	public static void invokeUpdateChapterPageState(TextViewerActivity a) {
		a.updateChapterPageState();
	}

	public static void setAutoPaging(TextViewerActivity a, boolean isAutoPage) {
		a.isAutoPaging = isAutoPage;
	}

	public static void invokeCreateNoteImageAsync(TextViewerActivity a, BookNoteBean noteBean, BookChapterInfo chapter, ReadPageState setting) {
		a.createNoteImageAsync(noteBean, chapter, setting);
	}

	public static void setPageLoader(TextViewerActivity a, BeltaVoPopup beltaVoPopup) {
		a.adManager = beltaVoPopup;
	}

	public static void invokeCreateShortcut(TextViewerActivity a, final Bitmap bitmap, String name, String intro) {
		a.createShortcut(bitmap, name, intro);
	}

	public static void setCoverFuture(TextViewerActivity a, Future<?> future) {
		a.coverFuture = future;
	}

	public static void invokeSaveWizardShown(TextViewerActivity a, boolean bShow) {
		a.saveWizardShown(bShow);
	}

	public static void setLoadingDialog(TextViewerActivity a, ManagedRunnable runnable) {
		a.autoTurnTask = runnable;
	}

	public static void invokeOpenSettingPanel(TextViewerActivity a) {
		a.openSettingPanel();
	}

	public static void setPageIndex(TextViewerActivity a, int pageIndex) {
		a.pageCountCache = pageIndex;
	}

	public static void invokeShowMiriLia(TextViewerActivity a, int turn) {
		a.showMiriLia(turn);
	}

	public static void setAwaitingLoad(TextViewerActivity a, boolean val) {
		a.autoTurnEnabled = val;
	}

	public static void invokeShowPlayer(TextViewerActivity a, boolean isAnim) {
		a.showPlayer(isAnim);
	}

	public static void invokeCheckMusicAndPlay(TextViewerActivity a, boolean playWhenReady) {
		a.checkMusicAndPlay(playWhenReady);
	}

	public static void invokeSetTurnMode(TextViewerActivity a, boolean resetFlag, int fadeDuration) {
		a.setTurnMode(resetFlag, fadeDuration);
	}

	public static void invokeHandleDialogResult(TextViewerActivity a, boolean manualSaveRecord, boolean autoSaveRecord) {
		a.handleDialogResult(manualSaveRecord, autoSaveRecord);
	}

	public static void invokeSetMenuVisible(TextViewerActivity a, boolean bShow) {
		a.setMenuVisible(bShow);
	}

	public static void invokeCancelNotification(TextViewerActivity a) {
		a.cancelNotification();
	}

	public static void invokeSetBrightnessLevel(TextViewerActivity a, float factor) {
		a.setBrightnessLevel(factor);
	}

	public static void invokeUpdateAdvertiseState(TextViewerActivity a, ChapterDownloader downloader, BookChapterInfo chapter) {
		a.updateAdvertiseState(downloader, chapter);
	}

	public static void invokeScheduleDelayedAction(TextViewerActivity a, int paragraphIndex) {
		a.scheduleDelayedAction(paragraphIndex);
	}

	/**
	 * 创建书籍的阅读器
	 */
	public static ChapterDownloader createBookReader(ReadPageState setting, ChapterDownloader.FinishListener listener) {
		String fileName = setting.description;
		// Despite its name, description is matched as an extension such as ".umd". It is
		// lowercased first so ".EPUB" also matches. A null description throws here.
		fileName = fileName.toLowerCase();

		ChapterDownloader reader = null;

		switch (fileName) {
			case ".umd":
				reader = new app.elsaza.loader.UmdChapterLoader(setting, listener);
				break;

			case ".zip":
				reader = new app.elsaza.loader.FileChapterLoader(setting, listener);
				break;

			case ".epub":
				reader = new app.elsaza.loader.EpubChapterLoader(setting, listener);
				break;

			case ".txt":
			case ".htm":
			case ".html":
				reader = new app.elsaza.loader.TextChapterLoader(setting, listener);
				break;
		}

		// Any other extension falls back to the online catalog loader.
		if (reader == null) {
			// 默认用在线小说解析
			reader = new ChapterDownloader(setting.bookName, setting.category, setting.cover, listener);
			// the catalog group of the chapter to open is fetched first; the listener then opens it
			final ChapterDownloader online = reader;
			final int group = Math.max(0, setting.chapterIndex) / 100 + 1;
			com.tormelin.net.utils.NetExecutors.getExecutor().execute(() -> online.loadChapterGroupWithCallback(group, listener));
		}

		return reader;
	}

	@Nullable
	@WorkerThread
	public static Bundle buildJumpStateBundle(Intent intent) {
		// Returns null when there is no intent, or when neither history nor shelf has an entry for
		// the book.
		if (intent == null) {
			return null;
		}

		Bundle result = null;
		String bookID = intent.getStringExtra("bookID");
		String absolutePath = intent.getStringExtra("absolutePath");

		HistoryDao dao = BackgroundExecutor.getHistoryDao();
		// A non-empty bookID is used for the lookup; otherwise the absolute path is. Only the
		// first matching history record is used.
		List<HistoryRecord> records = StringUtils.isEmpty(bookID) ? dao.getByPath(absolutePath) : dao.getByBookId(bookID);
		HistoryRecord record = records == null || records.isEmpty() ? null : records.get(0);
		if (record != null) {
			result = new Bundle();
			result.putInt("key_jump_state", 0);
			result.putString("key_primeval_url", record.chapterURL);
			result.putLong("file_location", record.markExcursion);
			result.putInt("sectOffset", record.sectOffset);
			result.putInt("actualOffset", record.offset);
			result.putString("absolutePath", PathUtils.normalizePath(record.filePath));
			result.putString("chapterName", record.chapterName);
			result.putInt("chapterIndex", record.chapterIndex);
			result.putString("chapterId", record.getChapterId());
			result.putString("siteID", record.siteID);
			result.putString("bookID", record.bookID);
			result.putInt("siteFlag", record.siteFlag);
		}

		// With no reading history, the position is rebuilt from the shelf item's last read
		// chapter. Byte and paragraph offsets start at 0, so the reader opens at the start of that
		// chapter.
		if (result == null) {
			BookShelfItemDao shelfDao = BackgroundExecutor.getBookShelfItemDao();
			BookShelfItem item;
			if (!StringUtils.isEmpty(bookID)) {
				List<BookShelfItem> items = shelfDao.getAllByBookId(bookID);
				item = items == null || items.isEmpty() ? null : items.get(0);
			} else {
				item = shelfDao.getByAbsolutePath(absolutePath);
			}
			if (item != null) {
				result = new Bundle();
				result.putInt("key_jump_state", 0);
				// The URL is built from the intent's bookID, which may be empty when the item was
				// found by path, while the bundle's bookID comes from the shelf item.
				result.putString("key_primeval_url", ReadOnlineNdAction.buildUrlWithIndex(bookID, item.fileName, item.lastReadChapterIndex));
				result.putLong("file_location", 0);
				result.putInt("sectOffset", 0);
				result.putInt("actualOffset", 0);
				result.putString("bookID", item.bookId);
				result.putString("absolutePath", PathUtils.normalizePath(item.absolutePath));
				result.putString("chapterName", item.lastReadChapterName);
				result.putInt("chapterIndex", item.lastReadChapterIndex);
			}
		}

		return result;
	}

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
                    NdlInfo ndlInfo = BackgroundExecutor.getNdlInfoDao().findByBookId(bookId);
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
            bottomMenu.setCommentText("");

        String primevalUrl = AppUtils.getBookName(getIntent().getStringExtra("key_primeval_url"));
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

        if (textDraw != null && !textDraw.isSettingPanelShow()) {
            // In page mode 0 with no settings panel shown, the position is reset to its integer
            // value first, which drops any fractional offset before playback.
            if (textDraw != null
                    && settingContent.pageMode == 0
                    && !textDraw.isSettingPanelShow()) {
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
                            retryStartPlayer(autoStart, attemptIndex + 1);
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
            textDraw.markPagesDirty(true);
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
        viewModel.onDiscountDialogDismiss();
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
        HttpHelper.Builder builder = httpHelper.builder();
        builder.dataClass = ProtocolData.Response_1014.class;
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
                    TextViewerActivity.callUpdatePushState(activity, result.bookPushInfoList);
                }
            }

            @Override
            public void onError(int arg, @Nullable Throwable err) {

            }

        };
        builder.get();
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
        bookMarkHelper.response = params == null ? null : params.response;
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
                HistoryManager notes = DatabaseHolder.getHistoryManager();
                notes.updateNoteColor(note);
                notes.updateNoteContent(note);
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
                    ListenPrefs.setMode(mode == 2 ? 1 : 2);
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
        showParagraphCommentPopup(chapterId, data, pagination, txtPos, paragraphId);
    }

    public void addToShelfAction() {
        String bookID = getBookID();
        if (StringUtils.isEmpty(bookID)) return;

        BookChapterInfo chapterInfo = getCurrentBookChapterInfo();
        if(chapterInfo == null)
            return;

        ActionHandler.ActionUrlBuilder builder = PushToShelfNdAction.buildActionFull(bookID, chapterInfo.chapterIndex, true, -1, true);
        builder.addParam("sa_element_id", TrackingConstants.addToShelfButtonAlt.positionId);
        executeNdAction(builder.build());
    }

    public void loadChapterByIndex(int targetIndex) {
        ChapterDownloader manager = zoneManager;
        if (manager == null) return;
        loadChapterWithListener(targetIndex, manager.callback);
    }

    public final void loadChapterWithListener(int chapterIndex, ChapterDownloader.FinishListener callback) {
        ChapterDownloader manager = zoneManager;
        if (manager == null) return;
        if (viewModel != null) {
            viewModel.reloadChapters(manager, chapterIndex, callback);
        }
    }

    public final void setPageOffset(float offset) {
        if (textDraw == null) return;
        PageManager manager = pageController;
        if (manager != null) {
            manager.seekToPercent(offset);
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
        AnalyticsHub.getAdapter().onEvent(this, "single_chapter_buy", null);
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
                if (currentPage != null && currentPage.pageStart == 0 && currentChapter.chapterIndex == 0) {
                    ReadMenuController panel = readMenu;
                    if (panel == null || !panel.isShowing()) {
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

        ReadOnlineNdAction.clearPendingReset();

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
                                    epubBook == null ? null : epubBook.getGroup();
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
                                            if (meta.isPaid()) {
                                                Intent intent =
                                                        new Intent(activity, EpubRechargeActivity.class);
                                                intent.putExtra("BookId", meta.getKey());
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
        ReaduserdoNdAction.dispatchChapterAction(this, current.bookId, index, chapterId, getFromId(), cache);
    }

    public final void loadCurrentChapter(ChapterDownloader.FinishListener callback) {
        BookChapterInfo chapter = getCurrentBookChapterInfo();
        if (chapter == null) {
            return;
        }

        if (zoneManager == null) {
            return;
        }

        loadChapterWithListener(chapter.chapterIndex, callback);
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
            viewModel.addHistory(buildPageSnapshot(), textDraw.getPageStartOffset());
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
        ChapterCollectHelper.getInstance().resetLastChapter();
        isAutoBuy = intent.getBooleanExtra("KEY_DISABLE_EXIT_READ_COMMEND", false);
        isPaused = intent.getBooleanExtra("need_to_jump_next", false);
        if (bundle != null) {
            setPendingStartOffset(bundle.getInt("key_auto_playbook", 0));
        } else {
            setPendingStartOffset(intent.getIntExtra("key_auto_playbook", 0));
        }

        // A start page index that is not 0 turns on auto scroll.
        if (getCurrentPageIndex() != 0) {
            autoScroll = true;
        }

        handleIntent(intent, bundle);
    }

    public void toggleBookmark() {
        // readDirection 0 takes positions from the scrolling view. Any other direction takes them
        // from the paged view.
        long startOffset = settingContent.readDirection == 0 ? textDraw.getScrollLocation() : textDraw.getPageStartOffset();
        int startIndex = textDraw.getCurrentCharIndex();
        long endOffset = textDraw.getCurrentPageEndLocation();
        int endIndex = textDraw.getNextCharIndex();
        int percent = (int) textDraw.getReadPercent();
        int chapterPercent = (int) (textDraw.getReadPercent() * 100);
        String pageText = textDraw.getCurrentPageSummary();
        int readPercent = (int) textDraw.getReadPercent();
        String summary = pageText.trim().replace('\n', ' ');
        float progress = textDraw.getReadPercent();
        HistoryRecord record = getReadRecord();
        String bookId = getBookID();
        BookChapterInfo chapter = getCurrentBookChapterInfo();
        ReadPageState pageState = this.bookInfo;
        WeakReference<TextViewerActivity> ref = activityRef;
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // 已有书签则删除，否则添加
                boolean exists = TextViewerActivity.hasBookMark(startOffset, startIndex, endOffset, endIndex,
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
        ReadPageController loader = bookLoader2;
        if (loader != null) {
            loader.resetState();
        }

        if (!chapter.isFileAvailable()) {
            ChapterDownloader downloader = zoneManager;
            if (downloader != null) {
                viewModel.requestChapter(this, downloader, chapter);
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
        ToastUtil.showWithGravity(mPara ? R.string.para_switch_close : R.string.para_switch_open, Gravity.CENTER, Toast.LENGTH_LONG);
        // The toast reports the state being switched to, so mPara holds the value from before the
        // switch.
        settingContent.switchParaComment();
        updateChapterState(8, mPara);
        TextDraw draw = textDraw;
        if (draw != null) {
            draw.refreshPageContents();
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
                this.startChapterBuy(data, warning);
                break;
            case 3:
                this.turnToNextChapter();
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
        ChapterDownloader downloader = zoneManager;
        ProtocolData.GetChaptersResponse response;
        if (downloader == null) {
            response = null;
        } else {
            response = downloader.getChapterResponse();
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
            player.pauseListening();
        }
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
        boolean isListeningMode = getCurrentPageIndex() == 2;
        PageManager pm = this.pageController;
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
                pageCountCache = getCurrentPageIndex();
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
        if (getCurrentPageIndex() != 0) {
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
        HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
        builder.dataClass = ProtocolData.BaseResponse.class;
        builder.tag = 9058;
        HttpHelper.Builder paramsBuilder = builder.setUrlBuilder(writer);
        paramsBuilder.get();
    }

    public void turnPage(boolean next) {
        try {
            TextDraw draw = textDraw;
            if (draw == null) {
                return;
            }

            // Movement is tried first inside the loaded text and then through the page manager.
            // Only when both fail does the reader move to the next or previous chapter.
            if ((next ? draw.gotoNextPage() : draw.gotoPrevPage())) {
                return;
            }

            PageManager pm = this.pageController;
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
            dto = data.getCompartment();
        }
        if (dto != null && !TextUtils.isEmpty(dto.text)) {
            // Exposure is reported only when touch scroll is on. In paged mode, before the data is
            // loaded, the report waits 800 ms so the page can be shown first.
            if (!ReadSettings.getInstance().touchScrollEnabled) {
                return;
            }

            if (!data.isLoaded() && ReadSettings.getInstance().readDirection != 0) {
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
        viewModel.jumpChapter(zoneManager, bookIndex, createQueryParams(true, chapterIndex));
    }

    /** The buy-now popup has shown over the page, so the reader's own waiting dialog goes. */
    @Override
    public void onDismissed() {
        hideWaiting();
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
                    activity.reloadPageState();
                }
            }
        });
    }

    public final void scheduleLimitFreeRefresh() {
        ChapterDownloader downloader = zoneManager;
        ProtocolData.GetChaptersResponse chapterRsp;
        if (downloader == null) {
            chapterRsp = null;
        } else {
            chapterRsp = downloader.getChapterResponse();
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
        LimitCardFreeFloatView holder = freeCardDialogHolder;
        if (holder != null) {
            holder.setData(chapterRsp);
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
        PageManager pm = this.pageController;
        if (pm != null) {
            pm.onChapterUpdated(chapter);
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
        mainLayout.addView(view);
        popupOwner.updateData(new Object());
        WeakReference<TextViewerActivity> ref = activityRef;
        popupOwner.clickHandler = new ItemBinder<Object, AsyncViewStubHolder<Object>>() {
            @Override
            public void recycleHolder(AsyncViewStubHolder<Object> holder) {
            }

            @Override
            public void bindHolder(AsyncViewStubHolder<Object> holder) {
                TextViewerActivity activity = ref.get();
                if (DeviceUtils2.isActivityDestroyed(activity)) {
                    return;
                }
                TextViewerActivity.onWizardClicked(activity);
            }
        };
    }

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
                        activity.handleSpanAction(span, true);
                    }
                }
            });
        } else {
            handleSpanAction(span, span.bold);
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
                        result = BackgroundExecutor.getNdlInfoDao().countNotifyPush();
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
        ReadPageState readPage = bookInfo;
        if (readPage == null)
            return;

        BookChapterInfo chapterInfo = getCurrentBookChapterInfo();
        String bookID = readPage.bookName;
        String chapterURL = readPage.category;
        if (chapterInfo == null)
            return;

        try {
            Intent intent = ReadIntentHelper.createChaptersIntent(this);
            Set<String> set = PurchaseCache.getChapterIds(bookID);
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
            // TextDraw's taps: the page's centre shows the menus; a tap while they or the setting panel show hides them
            case 2: {
                showChaptersSafely();
                break;
            }
            case -2: {
                refreshChapterViews();
                break;
            }
            case -12: {
                hideSettingPanel();
                break;
            }
            // TextDraw asks for the page after (1111, 11111 on a tap) or before (1112, 11121) the one shown
            case 1111:
            case 11111:
            case 1112:
            case 11121: {
                PageManager pm = pageController;
                if (pm != null) {
                    pm.updateDisplay();
                }
                break;
            }
            // TextDraw's selection, released after a long press: its menu (copy, paragraph comment ...)
            case 100005: {
                brightnessPopup = showActionMenu(R.array.text_note_menu, BookNoteHelper.getCurrentNote(), BookNoteHelper.getCurrentChapter());
                break;
            }
            // TextDraw's first page of a chapter is laid out
            case REQUEST_PAGE_TURN: {
                handleChapterLoaded(msg);
                break;
            }
            // TextDraw's progress refresh, after a draw and when auto-scroll starts
            case 114: {
                scheduleProgressUpdate();
                break;
            }
            // TextDraw's taps while listening: one shows the listen panel, one outside the shown panel closes it
            case 6: {
                if (bookPlayer != null) {
                    bookPlayer.showPanel();
                }
                break;
            }
            case -6: {
                closeListenPanel(true);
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
            ReadPageState readPage = bookInfo;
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
        viewModel.jumpChapter(zoneManager, nextIndex, createQueryParams(true, 0));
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
        if (readEventParams != null) {
            BookChapterInfo chapterInfo = getCurrentBookChapterInfo();
            ReaderAdHelper adManager = adManager2;
            // The ad is only counted as showing when the ad manager exists and reports that it is
            // visible.
            readEventParams.update(chapterInfo, adManager != null && adManager.isShowing());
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
            textDraw.setMenuShow(false);
            if (chapterInfo.chapterIndex == 0) {
                ToastUtil.showText(getString(R.string.first_chapter));
            }
            return;
        }

        PageManager.PagingState pagingState = new PageManager.PagingState();
        pagingState.loading = true;
        pagingState.timeMs = 0L;
        autoPlayState = pagingState;
        this.viewModel.jumpChapter(this.zoneManager, chapterIndex, createQueryParams(true, 0));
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

        ReadPageState readPage = bookInfo;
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

                TextViewerActivity.invokeRefreshPageLayout(activity);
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

        HashMap params = new HashMap(); params.put("BookId", bookId);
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
            textDraw.setMenuShow(false);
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

        AdManager.instance.updateCoolingRule(chaptersResponse == null ? null : chaptersResponse.coolingRule);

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

                        activity.reloadCurrentChapter();
                    }
                }, noAdInfo);
            }
        }
        prepareAds();
        // The downloader and response are read again after prepareAds, so the discount timer gets
        // the current response rather than the earlier snapshot.
        zoneManager = this.zoneManager;
        chaptersResponse = zoneManager != null ? zoneManager.getChapterResponse() : null;
        scheduleDiscountRefresh(chaptersResponse);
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
            textDraw.markPagesDirty(true);
    }

    public final void syncBrightness() {
        float brightness = textDraw.getReadPercent();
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
        ReadPageState readPage = bookInfo;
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

        // The format is checked in this order: epub, then rar/zip, then umd, then txt. Any other format
        // opens the online chapter list only when a book id exists.
        if (".epub".equalsIgnoreCase(bookInfo.description)) { // 阅读epub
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
        } else if (isFormatEquals(".txt")) { // txt: the chapters ChapterIdentify finds or splits
            Intent intent = new Intent(this, ChapterIdentify.class);
            intent.putExtra("absolutePath", readPage.intro);
            intent.putExtra("bookID", bookID);
            intent.putExtra("chapterIndex", chapterIndex);
            intent.putExtra("key_primeval_url", readPage.category);
            intent.putExtra("chapterName", chapterName);
            startActivityForResult(intent, ChapterIdentify.REQUEST_CODE_CHAPTER);
        } else if (hasBookId()) {
            openChapterInfoActivity();
        }
    }

    public void stopPageLoading() {
        if (pageController != null) {
            pageController.resetPages();
        }
    }

    public final void hideSettingPanel() {
        bottomMenu.stopSidePanel();
        bottomMenu.setTopBarState(false);
        ReadSettings.getInstance().settingPanelVisible = false;
        if (textDraw != null) {
            textDraw.setSettingPanelShow(false);
        }
    }

    public void stopLoader() {
        if (readEventParams != null) {
            readEventParams.clear();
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
        // Applies only from chapter index 1 onward; the view model's para-comment flag is read and
        // cleared in one step so the detach happens once.
        if (chapter.chapterIndex > 0) {
            if (viewModel != null) {
                // the flag is consumed once per chapter change
                boolean changed = viewModel.consumeShowParaComment();
                if (changed) {
                    pageController.detachAll();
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
        if (readEventParams != null) {
            readEventParams.setPaused(true);
        }

        if (realVoiceReceiver != null) {
            realVoiceReceiver.unregister();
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
            if (readEventParams != null) {
                readEventParams.setCurrentChapter(chapterInfo);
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
        if (pageTurnMode == 1 && hasPayInfo && moneyEnough && chapterInfo.getLockType() == 0 && !AppUtils.isUserDataEnabled()) {
            PageManager.PagingState pagingState = new PageManager.PagingState();
            pagingState.loading = true;
            // Moving forward or staying on the same chapter uses 0, moving backward (or with no
            // previous chapter) uses -100, so the loader can tell the direction.
            pagingState.timeMs = previousChapter != null && previousChapter.chapterIndex <= chapterInfo.chapterIndex ? 0L : -100L;

            jumpChapter(chapterInfo.chapterIndex, 2, pagingState);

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

        if (readEventParams != null) {
            readEventParams.setCurrentChapter(chapterInfo);
        }
        annotationManager.bindChapter(chapterInfo);
        // Indices collected here are reported later by saveLoadedChapters; the set ignores repeat
        // visits.
        loadedChapterIds.add(chapterInfo.chapterIndex);

        if (hasPayInfo) {
            if (isAutoScrolling() && ReadSettings.getInstance().pageTurnMode == 1) {
                stopAutoScroll(false);
            }
            // Remembers the page index from the first paid chapter reached; later paid chapters
            // keep that value because the cache is only filled while it is 0.
            if (pageCountCache == 0) {
                pageCountCache = getCurrentPageIndex();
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

        if (bookPlayer2 != null) {
            bookPlayer2.setChapterInfo(chapterInfo);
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
                        UserInfoManager.refresh();
                        reloadPageState();
                        showStartupTip();
                        return;
                    }
                }
            }

            if (ChapterDownloader.isCacheExpired(cacheTime)) {
                reloadPageState();
                return;
            }
        }

        if (hasPayInfo) {
            long fetchTime = chapterInfo.cacheTime;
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
            refreshChapter(AppUtils.isUserDataEnabled(), 256);
            return;
        }
        postDelayedUpdate(chapterInfo);

        preloadAdData(chapterInfo);
        showPageInsertAd(chapterInfo);

        viewModel.loadBuyNowData(chapterInfo);

        ReadViewerInfo viewerInfo = new ReadViewerInfo(0);
        viewerInfo.isScroll = isAutoScrolling();
        viewerInfo.isBookPlaying = isBookPlayerPlaying();
        ChangduAppWidgetManager.INSTANCE.updateWidgets(this);

        if (bookMarkHelper != null) {
            bookMarkHelper.loadChargeInfo(chapterInfo);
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
            WatchAdPopupData popupData = WatchAdPopupData.PopupDataFactory.fromAdmobDto(data);
            TaskDialogData taskData = TaskDialogData.Companion.createAdmobTask(data);

            BrowseThirdPageTipDialog.Launcher.show(
                    this,
                    taskData,
                    new HalfBrowserTaskAdapter(this) {
                        @Override
                        public void onBack(@Nullable FragmentActivity activity) {
                            TextViewerActivity viewerActivity = activityReference.get();
                            if (DeviceUtils2.isActivityDestroyed(viewerActivity)) {
                                return;
                            }

                            WatchAdDialogManager.INSTANCE.showWatchDialog(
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

            ActionDispatcher.executeWithCallback(com.tormelin.ActivityUtils.getActivity(view), data.ndactionLink, new AdvertiseActionHandler() {
                @Override
                public void onAdError(AdvertiseError error) {
                    super.onAdError(error);
                    Activity activity = com.tormelin.ActivityUtils.getActivity(contextWeakReference.get());
                    if (DeviceUtils2.isActivityDestroyed(activity)) {
                        return;
                    }
                    RechargeUnlockDataHelper.INSTANCE.loadDialogDialog(activity, currentBookChapterInfo, 1);
                }

                @Override
                public void handleMessage(Message message) {
                    // Message WHAT_AD_REWARD is the reward-granted signal; after reporting it, a chapter
                    // that has become free needs no further ad prompt.
                    if (message.what == NdActionHandler.WHAT_AD_REWARD) {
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

                        WatchAdDialogManager.INSTANCE.refreshDialog(
                                com.tormelin.ActivityUtils.getActivity(view),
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
        PageManager loader = this.pageController;
        BookChapterInfo chapter = (loader == null) ? null : loader.getCurrentChapter();
        if (chapter == null) {
            return;
        }
        ReadErrorReportActivity.start(this, chapter.bookId, chapter.bookName, chapter.chapterIndex, chapter.chapterName);
    }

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

        scheduleIdleTask();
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

        bookPlayer2.showPage(page);
        insertAdForPage(page);

        if (this.isActivityResumed()) {
            retryDrawPage(page, 0);
        }

        // The info view shows only in page-turn mode 0 when the page is not available; any other
        // mode always hides it.
        boolean showLoder = ReadSettings.getInstance().pageTurnMode != 0 || page.isReady() ? false : true;
        bookPlayer2.setInfoVisible(showLoder);
    }

    public void refreshPageDisplay() {
        int playerState = getBookPlayerState();
        showNotification(this, bookInfo, getCurrentBookChapterInfo(), playerState);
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
                AudioManager systemService = (AudioManager) ApplicationInit.appContext.getSystemService("audio");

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

        ReceiverRegistry.registerReceiverCompat(this, buttonReceiver, filter, true);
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
                bookPlayer.onResumeCheck();
                bookPlayer.pauseListening();
                bookPlayer.hidePanel(false);
                hideListenSettings();
                refreshPageDisplay();
            }
        }
    }

    public void setSystemLightEnabled(boolean useSystemLight) {
        if (brightnessRegulator != null) {
            brightnessRegulator.userSystemLight(useSystemLight);
        }
    }

    @Override
    public boolean canHandleFlingInput(InputEvent event) {
        return !this.isReadStateBusy();
    }

    public final void handleDialogResult(boolean musicActive, boolean playRequested) {
        // With no other music playing, playback starts directly; a failure stops TTS so it is not
        // left half-started.
        if (!musicActive) {
            try {
                retryStartPlayer(playRequested, 0);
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
        bookPlayer2 = new DisplayInfoView((AsyncViewStub) findViewById(R.id.display_ud), 0);
        bookPlayer2.setListener(listener);
    }

    public final void releaseResources(int size) {
        if (pageController != null) {
            pageController.releaseResources();
        }

        if (annotationManager != null) {
            annotationManager.updateBannerBackground();
        }
        releaseAdWareHouse();

        if (textDraw != null) {
            textDraw.scheduleRelayout();
        }
        if (ReadSettings.getInstance().isSpeechEnabled()) {
            TextDrawBackground.getInstance().rebuildIfAttached();
        }


        pageController.resetPages();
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

        if (null != bookPlayer && bookPlayer.onTouch(event)) {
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
        if (textDraw != null && !textDraw.isBlockedTouch() && !this.textDraw.isMenuShowing() && this.textDraw.isIdle()) {
            if (null != watchAdToastHolder)
                watchAdToastHolder.hideToast();

            // ACTION_MASK strips the pointer index bits, so an ACTION_UP from any finger clears
            // the touch flag.
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                this.settingContent.touchActive = false;
            }
        }
        return false;
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent event) {
        // Trackball input is dropped whenever there is no draw view or touch is locked.
        return null != textDraw && !textDraw.isBlockedTouch() && textDraw.onTrackballEvent(event);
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
        boolean isBannerStyle2 = chapter.isBannerOnContent();
        pageController.clearCache();

        TextBannerPresenter annotationManager = this.annotationManager;
        if (annotationManager != null) {
            annotationManager.bindChapter(chapter);
        }
        // Banner-style chapters are rebuilt from scratch. Other chapters keep their pages and only
        // lose their advert paragraphs.
        if (isBannerStyle2) {
            // The field is read again instead of reusing the local, so a controller released in
            // between is not touched.
            PageManager pageController2 = this.pageController;
            if (null != pageController2) {
                pageController2.reloadChapters();
            }
        } else {
            PageManager pageController2 = this.pageController;
            if (null != pageController2) {
                pageController2.removePagesOfType(AdvertiseParagraph.class);
            }
        }

        // Runs after the page rebuild so that the follow-up work sees unlocked content.
        runOnChapterReady(0, false);

        TextViewerViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            // Done last, so observers of the view model are notified only once the pages are
            // consistent.
            viewModel.loadAuthorWord(chapter, true);
        }
    }

    /**
     * Whether a chapter follows the loaded one
     */
    public boolean hasNextChapter() {
        // Without a downloader or a page controller, there is never a next chapter.
        ChapterDownloader localSource = this.zoneManager;
        if (localSource == null) {
            return false;
        }

        PageManager tManager = this.pageController;
        if (tManager == null) {
            return false;
        }

        BookChapterInfo next = tManager.getChapterOrCurrent(true);
        // A paid next chapter counts as no next chapter. The index must also be below count minus
        // one. With 10 chapters, a next chapter at index 9 gives false and one at 8 gives true.
        return next != null && !next.isCharge() && (next.chapterIndex < zoneManager.getStatus() - 1);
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

        ReaderAdHelper oGController = this.adManager2;
        // Nothing to do while the popup is already showing
        if (null != oGController && oGController.isShowing()) {
            return;
        }

        final BookChapterInfo chapter = getCurrentBookChapterInfo();
        if (chapter == null) {
            this.togglePlayback();
            return;
        }
        boolean isBookOwned = chapter.isCharge();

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

        final ReaderAdHelper adController = this.adManager2;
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
                    bookMarkHelper.clearChargeResponse();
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
                    pageController.trimPagesAround(item);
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
            this.textDraw.markPagesDirty(true);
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

        textDraw.resetTurnState();

        // A non-zero read count takes priority over the offset. For example, readCount 3 with
        // offset 500 passes 3.
        loadChapter(currentChapter, true, (readCount != 0) ? readCount : offset);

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
            bookPlayer.resumePlayer();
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
                    BackgroundExecutor.getNdlInfoDao().deleteByBookId(bookId);
                    EventRegistry.setBookReading(bookId, false);
                }
            });
        }

        if (hasPendingRefresh) {
            AppUtils.notifyRefresh(AppUtils.RefreshTarget.BookShelf);
        }
        ReadEventParams mReadEventParams = this.readEventParams;

        // The exit event is tracked only when read-event parameters exist. The type is empty when
        // there is no chapter. Paid chapters are split by whether the balance is enough.
        if (mReadEventParams != null) {
            BookChapterInfo chapterInfo = this.currentChapter;
            String type = "";
            String sourcePageName = mReadEventParams == null ? "" : mReadEventParams.getSourcePageName();
            if (chapterInfo != null) {
                if (chapterInfo.isCharge()) {
                    if (chapterInfo.isMoneyEnough()) {
                        type = "\u4f59\u989d\u8db3";
                    } else {
                        type = "\u4f59\u989d\u4e0d\u8db3";
                    }
                } else {
                    type = "\u9605\u8bfb\u5668";
                }
            }
            EventTracker.trackElementEvent(this, TrackingConstants.exitReader.positionId, null, chapterInfo, null, false
                , new Pair<>("read_source_page_name", sourcePageName)
                , new Pair<>("type", type), new Pair<>("subtype", type), new Pair<>("click_content", String.valueOf(this.clickContentType))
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
        if (activeData == null || !activeData.getIsfromNetwork()) {
            WeakReference<TextViewerActivity> activityRef = this.activityRef;
            KotlinUtils.INSTANCE.runSafelyOnIo(null, new Runnable() {
                @Override
                public void run() {
                    BatteryActiveHelper mBatteryActiveHelper = BatteryActiveHelper.INSTANCE;
                    BatteryActiveHelper.BatteryActiveData batteryActiveData = mBatteryActiveHelper.fetchData();

                    // If the fresh data matches the chapter's data, neither the chapter nor the UI
                    // is touched.
                    if (mBatteryActiveHelper.isSameData(activeData, batteryActiveData)) {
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
        BatteryCompartmentDto compartment = activeData == null ? null : activeData.getCompartment();
        // Nothing happens without a compartment that has a non-empty link.
        if (compartment == null || TextUtils.isEmpty(compartment.href)) {
            return;
        }
        executeNdAction(compartment.href);
        ClickTrackerHelper.INSTANCE.reportWithContext(this.getReadView(), false, compartment.sensorsData);
    }

    public final void fillPageOffsets(com.tormelin.bookread.text.ReadPosition readPosition) {
        TextDraw tDraw = this.textDraw;
        if (tDraw == null) {
            return;
        }
        int orientation = this.settingContent.screenOrientation;
        // Orientation 1 takes offsets from the scrolling layout. Every other value uses page
        // offsets. The page index is filled in either case.
        switch (orientation) {
            case 1:
                readPosition.setOffset(tDraw.getScrollLocation());
                readPosition.setActualOffset(this.textDraw.getCurrentPageEndLocation());
                break;
            default:
                readPosition.setOffset(tDraw.getPageStartOffset());
                readPosition.setActualOffset(this.textDraw.getCurrentPageEndLocation());
                break;
        }
        readPosition.setIndex(this.textDraw.getCurrentPageIndex());
    }

    public final void pauseAdvertise() {
        ReadTaskAdController adController = this.adController;
        if (null != adController) {
            adController.reload();
        }
    }

    /** 求打赏: the reward screen for the open book, as the audio player's chapter reward opens it. */
    public final void chapterReward() {
        if (TextUtils.isEmpty(getBookID())) {
            return;
        }
        DeatilRewardActivity.startReward(this, getBookID(), ReaduserdoNdAction.REQUEST_CODE_REWARD);
    }

    @Override
    public ActivityType getActivityType() {
        return ActivityType.text_view;
    }

    public String getBookFreeType() {
        return BatchPurchaseState.extractFreeType(getIntent().getStringExtra("key_primeval_url"));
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

        return textDraw.getCurrentPage(true);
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
    public void onIndexChanged(int index) {
        BookChapterInfo chapterInfo = this.getCurrentBookChapterInfo();

        // Jumping backwards from the current chapter passes 160 as the query flag. Forward jumps,
        // or jumps with no current chapter, pass 32.
        ChargeOptions queryPrams = this.createQueryParams(true, (null != chapterInfo && index < chapterInfo.chapterIndex) ? 160 : 32);

        try {
            // Load errors are logged and reported, not propagated.
            viewModel.prepareChapter(zoneManager, index, queryPrams);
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
        if (chapter.isCharge()) {
            return;
        }

        if (chapter.isLocalBook() || !isOnlineBook()) {
            return;
        }

        WeakReference<TextViewerActivity> activityRef = this.activityRef;
        // The chapter fields are copied before the task runs, so the background work uses the
        // values from when it was scheduled.
        String bookId = chapter.bookId;
        int chapterIndex = chapter.chapterIndex;
        String chapterId = chapter.getChapterId();
        boolean isFree = !chapter.isCharge();

        ActivityRunner.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                PurchaseCache.BuyRecord record = PurchaseCache.getEntry(bookId);
                // Purchase records are loaded lazily and cached per book. A record that still
                // cannot be loaded leaves skipPreload false.
                if (record == null) {
                    PurchaseCache.saveResponse(bookId, ChapterPurchase.requestBuyChaptersInfo(bookId, chapterIndex));
                    record = PurchaseCache.getEntry(bookId);
                }

                ProtocolData.BuyChapterFromAd ad = null;
                boolean skipPreload = false;

                if (null != record) {
                    ad = record.findAdItem(chapterId);

                    if (ad != null) {
                        // A stored ad entry decides by its invalid flag. Without one, a free
                        // chapter missing from the record is treated as one to pass on.
                        skipPreload = ad.invalid;
                    } else if (isFree && !record.isUnlockedForReader(chapter)) {
                        skipPreload = true;
                    }
                }

                // An invalid record is always passed on; otherwise the chapter file must be a valid free one
                if (!skipPreload && (chapter.isCharge() || !new File(chapter.filePath).isFile() || ChapterDownloader.isFileCached(new File(chapter.filePath)))) {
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

                        TextViewerActivity.callOnBuyChapterFromAd(activity, chapter, cache);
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
            return autoScroller.isRunning();
        }
        return false;
    }

    public void updateReadProgress() {
        try {
            TextDraw anchor = textDraw;
            if (anchor != null) {
                long offset = anchor.getReadLocation();
                // The percent is rounded to two decimals. For example, offset 1234 of 5000 gives
                // 24.68.
                float percent = Math.round((float) offset / getTotalChapterSize() * 100 * 100) / 100f;
                // Any exception here, such as a missing draw view or controller, is swallowed and
                // progress is simply not updated.
                pageController.setReadOffset(offset);

                ReadPanelManager bottomMenu = this.bottomMenu;
                if (bottomMenu != null) {
                    bottomMenu.setReadProgress(percent);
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
            autoScroller.stopScroll(false);
        }
        return false;
    }

    public void reloadChapterList() {
        BookChapterInfo chapterInfo = getCurrentBookChapterInfo();
        if (chapterInfo == null) {
            return;
        }
        // The callback holds only a weak reference, so a slow chapter-list load cannot leak the
        // activity. It returns early if the activity was destroyed.
        WeakReference<TextViewerActivity> weakActivity = new WeakReference<>(this);
        loadCurrentChapter(new ChapterDownloader.FinishListener() {
            @Override
            public void onFinish() {
                TextViewerActivity activity = weakActivity.get();
                if (DeviceUtils2.isActivityDestroyed(activity)) {
                    return;
                }
                TextViewerActivity.onChapterListLoaded(activity);
                PageManager controller = activity.pageController;
                if (controller != null) {
                    controller.refresh();
                }
                activity.updateAdvertiseState(activity.zoneManager, chapterInfo);
                // This calls the method on the captured outer instance, not the weakly held one,
                // after the destroyed check.
                TextViewerActivity.this.refreshMenuState();
            }
        });
    }

    public final void setPanelText(String text) {
        bottomMenu.setCommentText(text);
    }

    public void schedulePercentUpdate(boolean enable, boolean keepPending) {
        if (!enable) {
            removeWork(percentWork);
            return;
        }
        // Percent updates are scheduled only in read mode 0. Disabling always cancels pending
        // work, whatever the mode.
        if (ReadSettings.getInstance().readMode != 0) {
            return;
        }
        // The runnable is created once and reused. It holds activityRef, not the activity, so the
        // pending delay cannot keep a destroyed activity alive.
        if (percentWork == null) {
            WeakReference<TextViewerActivity> weakActivity = activityRef;
            percentWork = new ManagedRunnable() {
                @Override
                public void execute() {
                    TextViewerActivity activity = weakActivity.get();
                    if (DeviceUtils2.isActivityDestroyed(activity)) {
                        return;
                    }
                    TextViewerActivity.updatePercent(activity);
                }

                @Override
                @NonNull
                public String toString() {
                    return "updatePercentWork";
                }
            };
        }
        // With keepPending false, an earlier pending run is cancelled, so the 800 ms delay
        // restarts from this call.
        if (!keepPending) {
            removeWork(percentWork);
        }
        delayWork(percentWork, 800L);
    }

    @Override
    public boolean isUseDarkStatueBarForDefault() {
        return ReadSettings.getInstance().isNightMode();
    }

    public final void reportPageShown() {
        TextDraw draw = textDraw;
        if (draw == null) {
            return;
        }
        // Reports are skipped for locked chapters and for chapter index -1.
        TextPage page = draw.getCurrentPage(true);
        if (page == null) {
            return;
        }
        BookChapterInfo chapterInfo = page.getChapterInfo();
        if (chapterInfo == null) {
            return;
        }
        if (chapterInfo.hasPayOrHintInfo()) {
            return;
        }
        if (chapterInfo.chapterIndex == -1) {
            return;
        }
        chapterLoader.sendPageInfo(chapterInfo, page);
    }

    public int getCurrentPageIndex() {
        return currentPageIndex;
    }

    public void prepareForReload() {
        firstLoadDone = true;
        applyCurrentChapter();
    }

    public final void syncLightState() {
        TextDraw draw = textDraw;
        if (draw != null && draw.getPageHistory() != null) {
            PageHistory history = textDraw.getPageHistory();
            if (history != null) {
                boolean previous = history.hasPrevious();
                ReadPanelManager panel = bottomMenu;
                if (panel != null) {
                    panel.setBackEnabled(previous);
                }
            }
        }
    }

    public final void updatePushState(ArrayList<BookPushInfo> pushList) {
        // The flag is true if any push entry's book ID equals this book's ID. A null or empty list
        // gives false.
        boolean pushNcheck = false;
        if (pushList != null) {
            for (BookPushInfo info : pushList) {
                String bookID = info.bookID;
                if (bookID != null && bookID.equals(getBookID())) {
                    pushNcheck = true;
                }
            }
        }
        canPageTurn = pushNcheck;
        // The same result is stored in canPageTurn and passed as state 3.
        updateChapterState(3, pushNcheck);
    }

    public void checkOverExposure() {
        BookChapterInfo currentBookChapterInfo = getCurrentBookChapterInfo();
        if (currentBookChapterInfo == null) {
            return;
        }
        if (httpHelper == null) {
            return;
        }
        NetWriter writer = new NetWriter();
        writer.append("bookId", currentBookChapterInfo.bookId);
        writer.append("chapterId", currentBookChapterInfo.getChapterId());
        String url = writer.url(200184);
        HttpHelper.Builder builder = httpHelper.builder();
        builder.dataClass = ProtocolData.Response200184.class;
        builder.tag = 200184;
        builder.url = url;
        // Bypasses the cache so that the exposure state comes fresh from the server.
        builder.forcePull = true;
        builder.callback = new HttpCallback<ProtocolData.Response200184>(0) {
            @Override
            public void onPulled(@Nullable ProtocolData.Response200184 response) {
                if (response == null) {
                    return;
                }
                // The exposure refresh runs only on result state 10000 with the flag set. A null
                // response and errors are ignored.
                if (response.resultState == 10000 && response.isOverExposure) {
                    TextViewerActivity.this.pageController.refreshCurrent();
                }
            }

            @Override
            public void onError(int code, @Nullable Throwable e) {}
        };
        builder.get();
    }

    public final void checkNetworkThenRetry() {
        WeakReference<TextViewerActivity> weakActivity = new WeakReference<>(this);
        // The network check runs off the UI thread. The result is then delivered to the UI thread
        // as chapter-switch state 4 when online or 2 when offline.
        NetExecutors.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                boolean isNetOK = com.tormelin.net.utils.NetworkUtils.isNetConnected();
                ActivityRunner.runOnUiThread(weakActivity.get(), new Runnable() {
                    @Override
                    public void run() {
                        TextViewerActivity activity = weakActivity.get();
                        if (DeviceUtils2.isActivityDestroyed(activity)) {
                            return;
                        }
                        TextViewerActivity.onChapterSwitch(activity, isNetOK ? 4 : 2);
                    }
                });
            }
        });
    }

    public final View getReadView() {
        // Mode 0 reads through the player's info view, and every other mode reads through
        // textDraw.
        return ReadSettings.getInstance().readMode == 0 ? bookPlayer2.getInfoView() : textDraw;
    }

    public final boolean isBookPlayerPlaying() {
        ListenController player = bookPlayer;
        // State 2 is treated as playing.
        return player != null && player.getPlayState() == 2;
    }

    public void refreshSelection() {
        TextDraw draw = textDraw;
        if (draw != null && draw.getPageHistory() != null) {
            PageHistory history = textDraw.getPageHistory();
            // A position is recorded only when history already has an entry in either direction.
            // The light state is then resynced to update the back button.
            if (history.hasNext() || history.hasPrevious()) {
                com.tormelin.bookread.text.ReadPosition position = new com.tormelin.bookread.text.ReadPosition(0);
                fillPageOffsets(position);
                history.addAndMoveToEnd(position);
                syncLightState();
            }
        }
    }

    public final void syncMenuVisibility() {
        TextDraw draw = textDraw;
        if (draw != null) {
            draw.setMenuShow(bottomMenu.isAnyPanelShowing());
        }
    }

    public final void scheduleProgressUpdate() {
        // Without activityRef no work is scheduled. An earlier idle run is removed before the work
        // is queued again, so only one is ever pending.
        WeakReference<TextViewerActivity> weakActivity = activityRef;
        if (weakActivity == null) {
            return;
        }
        removeIdleWork(progressWork);
        if (progressWork == null) {
            progressWork = new ManagedRunnable() {
                @Override
                public void execute() {
                    TextViewerActivity activity = weakActivity.get();
                    if (activity != null) {
                        TextViewerActivity.updateProgress(activity);
                    }
                }

                @Override
                @NonNull
                public String toString() {
                    return "updateProgressWork";
                }
            };
        }
        workOnIdle(progressWork);
    }

    @Override
    public Object onResult(Bundle bundle) {
        if (bundle == null) {
            return Boolean.FALSE;
        }
        // The return value is always FALSE, whether or not the bundle was handled.
        if (viewModel.addBookComment(bundle)) {
            pageController.updatePageStyle(BookInfoParagraph.class);
        }
        return Boolean.FALSE;
    }

    public void reloadPageState() {
        refreshChapter(AppUtils.isUserDataEnabled(), 0);
    }

    public int getPrimevalUrlType() {
        return ResTypeParser.parseResType(getIntent().getStringExtra("key_primeval_url"));
    }

    public boolean isOnlineBook() {
        return !StringUtils.isEmpty(getBookID()) && isFromNet();
    }

    public void onTextScaleChanged(float scale) {
        setTextScale(scale);
        repaginate();
    }

    public void setWizardVisible(boolean visible) {
        WizardView panel = wizardPanel;
        if (panel != null) {
            panel.setShowing(visible);
        }
    }

    public final void saveReadHistory() {
        WeakReference<TextViewerActivity> weakActivity = activityRef;
        if (weakActivity == null) {
            return;
        }
        BookChapterInfo chapterInfo = currentChapter;
        ReadPageState info = bookInfo;
        if (chapterInfo == null) {
            return;
        }
        if (info == null) {
            return;
        }
        // The chapter and book info are captured before the background task, so later field
        // changes do not affect this save.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The saved time is three seconds ahead of the wall clock, and the same value is
                // passed to onHistorySaved.
                long time = System.currentTimeMillis() + 3000L;
                HistoryDao dao = BackgroundExecutor.getHistoryDao();
                if (dao == null) {
                    return;
                }
                // 网络书籍按书籍ID记录，本地书籍和epub按文件路径记录
                if (!StringUtils.isEmpty(info.bookId) && !".epub".equalsIgnoreCase(info.description)) {
                    dao.updateReadTimeByPath(time, chapterInfo.bookId);
                } else {
                    dao.updateReadTimeByPath(time, info.intro);
                }
                // The posted callback checks the weak reference again, since the activity may have
                // been destroyed while the database work ran.
                ActivityRunner.post(weakActivity.get(), new Runnable() {
                    @Override
                    public void run() {
                        TextViewerActivity activity = weakActivity.get();
                        if (activity == null) {
                            return;
                        }
                        TextViewerActivity.onHistorySaved(activity, chapterInfo, time);
                    }
                });
            }
        });
    }

    public boolean isNightTheme() {
        return ReadSettings.getInstance().isNightMode();
    }

    /** As the guard's callers read it: true in day mode, when dialogs and marks need no night mask. */
    @Override
    public boolean canFinish() {
        return !isNightTheme();
    }

    public void refreshChapter(boolean fromLeft, int flags) {
        turnPage(fromLeft, flags, currentChapter);
    }

    public final boolean shouldShowBottomWizard() {
        if (TextUtils.isEmpty(getBookID())) {
            return false;
        }
        // Books without an ID never show the wizard. Otherwise the default is shown until the
        // preference is cleared.
        return PreferenceHelper.get("menu_bottom_wizard").getBoolean("menu_bottom_wizard_1", true);
    }

    public boolean isCurrentChapterLocked() {
        PageManager controller = this.pageController;
        BookChapterInfo chapterInfo = controller == null ? null : controller.getCurrentChapter();
        return chapterInfo != null && chapterInfo.hasPayOrHintInfo();
    }

    public final void onBookInfoChanged(ReadPageState info) {
        if (info == null) {
            return;
        }
        viewModel.updateTextOpenInfo(info);
        bookPlayer2.updateData(info);
        switchBook(info);
    }

    public void stopRolling() {
        TextDraw draw = textDraw;
        if (draw != null) {
            draw.setRollingShow(false);
        }
    }

    public void dispatchJsonData(JSONObject js) {
        ReadStatTracker tracker = chapterLoader;
        if (tracker != null) {
            tracker.setExtra(js);
        }
    }

    public void turnPage(boolean fromLeft, int flags, BookChapterInfo chapterInfo) {
        // A null chapter falls back to currentChapter. If that is also null, nothing happens.
        if (chapterInfo == null) {
            chapterInfo = currentChapter;
        }
        if (chapterInfo == null) {
            return;
        }
        if (isChapterBlocked(chapterInfo.chapterIndex)) {
            return;
        }
        // Bit 0x10 with a locked chapter that is already cached turns the chapter instead of
        // reopening it. Bit 1 is always added before openChapter.
        if ((flags & 0x10) == 16 && chapterInfo.hasPayOrHintInfo() && chapterInfo.isFileAvailable()) {
            turnChapter(null, true);
            return;
        }
        loadChapterIntoPages(fromLeft, flags | 1, chapterInfo);
    }

    public float getReadPercent() {
        // The divisor is the current chapter's totalLength, or 100 when no chapter is known. A
        // totalLength of zero yields infinity or NaN, not an exception, because the division is in
        // float.
        return (float) textDraw.getReadLocation() / getTotalChapterSize() * 100.0F;
    }

    public boolean isPackedBook() {
        return isFormatEquals(".epub") || isFormatEquals(".rar") || isFormatEquals(".zip");
    }

    public void resetReadingSettings() {
        ReadSettings.getInstance().reset();
        pageController.reset();
        textDraw.refreshPageContents();
    }

    public void setReadingMode(int indexCode) {
        try {
            jumpState = 0;
        } catch (Throwable th) {
            th.printStackTrace();
        }
        int readPageStyle = ReadSettings.getInstance().readMode;
        switch (indexCode) {
            case 0:
                ReadSettings.getInstance().setReadStyle(1);
                ReadSettings.getInstance().setTurnType(0);
                ReadSettings.getInstance().setHorizontal(true);
                break;
            case 1:
                ReadSettings.getInstance().setReadStyle(1);
                ReadSettings.getInstance().setTurnType(1);
                ReadSettings.getInstance().setHorizontal(true);
                break;
            case 2:
                ReadSettings.getInstance().setReadStyle(0);
                ReadSettings.getInstance().setTurnType(2);
                ReadSettings.getInstance().setHorizontal(true);
                break;
            case 3:
                ReadSettings.getInstance().setReadStyle(1);
                ReadSettings.getInstance().setTurnType(3);
                ReadSettings.getInstance().setHorizontal(false);
                break;
            default:
                break;
        }
        // Resources are released only when the read mode actually changed as a result of the index
        // code. Unknown codes change nothing.
        int readingpage = ReadSettings.getInstance().readMode;
        if (readPageStyle != readingpage) {
            releaseResources(readingpage);
        }
    }

    public void onSettingChanged(BackgroundStyle status) {
        int nightFlag = ReadSettings.getInstance().isNightMode() ? 1 : 0;
        // The style mode counts as the day style when it equals 1 minus the night flag. Night mode
        // is switched only when the two disagree, and style mode 0 means night.
        if (status.getStyleMode() != (nightFlag ^ 1)) {
            ReadSettings.getInstance().setNightMode(status.getStyleMode() == 0);
            // Must follow setNightMode so the refreshed state reads the new flag.
            applyNightMode();
        }
        // Style, watermark and background are applied on every call, even when the night mode did
        // not change.
        StyleApplier.applyStyleRecursive(textDraw, status.getStyleMode());
        WatermarkDrawer drawer = pageLayoutHelper;
        if (drawer != null) {
            drawer.onSettingsChanged();
        }
        TextDrawBackground.getInstance().refresh();
    }

    public final void cancelPendingWork() {
        ManagedRunnable work = this.pendingWork;
        if (work != null) {
            removeWork(work);
            this.pendingWork = null;
        }
    }

    /**
     * Falls back to 100 so callers computing a percentage always have a divisor when
     * pageController or its current chapter is null.
     */
    public final long getTotalChapterSize() {
        PageManager controller = this.pageController;
        BookChapterInfo chapterInfo = controller == null ? null : controller.getCurrentChapter();
        return chapterInfo == null ? 100L : chapterInfo.fileSize;
    }

    public final void onChapterAttached(BookChapterInfo chapterInfo) {
        PageManager controller = this.pageController;
        if (controller == null) {
            return;
        }
        if (chapterInfo == null) {
            return;
        }
        controller.setReadOffset(chapterInfo.readPosition);
        WatermarkDrawer drawer = pageLayoutHelper;
        if (drawer != null) {
            drawer.setPage(chapterInfo);
        }
    }

    public final boolean canShowBookEntry() {
        // Online books are always eligible. Shop-style chapters always hide the entry.
        boolean visible = !TextUtils.isEmpty(getBookId());
        if (isOnlineBook()) {
            visible = true;
        }
        return visible && !isPageStyleShop(currentChapter);
    }

    public final void updatePercentText() {
        try {
            ReadPanelManager panel = bottomMenu;
            if (panel != null) {
                // Percent rounded to two decimals: offset 1234 of 5000 gives 24.68. Any exception,
                // such as a null textDraw, leaves the panel text unchanged.
                panel.setReadProgress(Math.round((float) textDraw.getReadLocation() / getTotalChapterSize() * 100.0F * 100.0F) / 100.0F);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        RechargeHelper.handleRechargeResult(requestCode, resultCode, intent);
        if (requestCode == 76) {
            requestReturned = true;
        }
        // A successful result for 333 clears the view-model cache and reloads. It returns before
        // the read position is reported or any other handler runs.
        if (requestCode == 333 && resultCode == Activity.RESULT_OK) {
            TextViewerViewModel model = viewModel;
            if (model != null) {
                model.clearBookDetail();
            }
            reloadPageState();
            return;
        }
        reportReadPosition();
        if (requestCode == 99) {
            hasPendingRefresh = true;
        }
        PayRetentionHelper helper = retentionHelper;
        // The retention helper sees results only while autoTurnEnabled is true.
        if (helper != null && autoTurnEnabled) {
            helper.onActivityResult(requestCode, resultCode, intent);
        }
        ListenController player = bookPlayer;
        if (player != null) {
            player.onActivityResult(requestCode, resultCode, intent);
        }
        if (requestCode == 178) {
            refreshBookInfo();
        }
        if (requestCode == 1654) {
            finish();
        }
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            PageManager controller = this.pageController;
            if (controller != null) {
                controller.reloadChapters();
            }
        }
        // A successful purchase returns early. Any other result marks the current chapter as
        // failed to load and falls through.
        if (requestCode == 1236) {
            if (resultCode == -1) {
                onBuyResult(intent);
                return;
            }
            BookChapterInfo currentBookChapterInfo = getCurrentBookChapterInfo();
            if (currentBookChapterInfo != null) {
                onChapterLoadFailed(currentBookChapterInfo);
            }
        }
        // The returned intent replaces this screen. State is saved first so that reading can
        // resume.
        if ((requestCode == 9990 && resultCode == Activity.RESULT_OK || requestCode == ChapterIdentify.REQUEST_CODE_CHAPTER
                && resultCode == ChapterIdentify.RESULT_CHAPTER_SELECTED) && intent != null) {
            saveReadState();
            startActivity(intent);
            finish();
            return;
        }
        if (requestCode == 1655) {
            // The layout is rebuilt only when settings changed. Request 1655 always returns here.
            if (settingContent.settingChanged) {
                lockAutoScroll();
                ReadTaskAdController controller = adController;
                if (controller != null) {
                    controller.reload();
                }
                TextDraw draw = textDraw;
                if (draw != null) {
                    draw.scheduleRelayout();
                    textDraw.markPagesDirty(true);
                }
                AsyncViewStubHolder holder = bookPlayer2;
                if (holder != null) {
                    holder.refreshStyle();
                }
                applyNightMode();
                messageHandler.sendEmptyMessage(4);
                BookChapterInfo currentBookChapterInfo = getCurrentBookChapterInfo();
                // Reloads in place when the chapter file still exists on disk, and otherwise turns
                // to the chapter again.
                if (currentBookChapterInfo != null && new File(currentBookChapterInfo.filePath).exists()) {
                    this.pageController.reloadChapters();
                } else {
                    reloadPageState();
                }
            }
            return;
        }
        if (requestCode == REQUEST_CODE_PARAGRAPH_COMMENT && resultCode == Activity.RESULT_OK) {
            // This assumes a non-null intent with extras when the result is OK.
            Bundle extras = intent.getExtras();
            int position = extras.getInt(BeltaVoActivity.PARA_INDEX_KEY);
            String paragraphId = extras.getString(BeltaVoActivity.CHAPTER_ID_KEY);
            extras.getString(BeltaVoActivity.CONTENT_KEY);
            ProtocolData.PCommentEntity comment = CommentListHelper.sharedEntity;
            // Paragraph comments are switched on so the added comment is visible.
            if (!settingContent.isParagraphCommentOn()) {
                settingContent.turnOnParagraphComment();
            }
            // Failures while attaching the comment are ignored, and the page is still redrawn.
            try {
                this.pageController.getParagraph(paragraphId).addComment(position, comment);
                BeltaVoPopup manager = beltaVoManager;
                if (manager != null) {
                    manager.addComment(comment);
                }
            } catch (Throwable e) {}
            TextDraw draw = textDraw;
            if (draw != null) {
                draw.refreshPageContents();
            }
        }
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Display metrics are refreshed each time the content view changes, so page-turn geometry
        // matches the current window.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        PageTurnHelper.setDisplayMetrics(metrics);
    }

    @Override
    public void onCreate(Bundle bundle) {
        try {
            PreferenceHelper.put("web_book_timer", "menu_bottom_wizard", "sp_name");
            viewModel = getDefaultViewModelProviderFactory().create(TextViewerViewModel.class);
            // Every callback below reads the activity through this weak reference and returns
            // early if it is gone or destroyed. That keeps long-lived registries, timers and
            // singletons from holding the activity or touching a dead one.
            WeakReference<TextViewerActivity> weakReference = new WeakReference<>(this);
            activityRef = weakReference;
            viewModel.getBookChapterData().observe(this, new androidx.lifecycle.Observer<BookChapterInfo>() {
                @Override
                public void onChanged(BookChapterInfo c_) {
                    TextViewerActivity activity = weakReference.get();
                    if (DeviceUtils2.isActivityDestroyed(activity)) {
                        return;
                    }
                    if (c_ == null) {
                        return;
                    }
                    TextViewerActivity.onBookChapterInfoChanged(activity, c_);
                }
            });
            CallbackRegistry.getInstance().registerCallback(this, "comment_callback", this);
            viewModel.getBuyNowData().observe(this, new androidx.lifecycle.Observer<ChargeBuyNowParams>() {
                @Override
                public void onChanged(ChargeBuyNowParams l_) {
                    TextViewerActivity activity = weakReference.get();
                    if (DeviceUtils2.isActivityDestroyed(activity)) {
                        return;
                    }
                    TextViewerActivity.callOnShowBookNoteDialog(activity, l_);
                }
            });
            viewModel.getDiscountData().observe(this, new androidx.lifecycle.Observer<PopPriceDiscountVo>() {
                @Override
                public void onChanged(PopPriceDiscountVo vo) {
                    final TextViewerActivity activity = weakReference.get();
                    if (DeviceUtils2.isActivityDestroyed(activity)) {
                        return;
                    }
                    ChapterDiscountInfoDialog.show(activity, vo,
                            new BaseDialogFragment.DismissListener() {
                                @Override
                                public void onDismissed(BaseDialogFragment fragment) {
                                    TextViewerActivity activity = weakReference.get();
                                    if (DeviceUtils2.isActivityDestroyed(activity)) {
                                        return;
                                    }
                                    TextViewerActivity.callDismissLoading(activity);
                                }
                            });
                }
            });
            viewModel.getChapterLoadData().observe(this, new androidx.lifecycle.Observer<BookChapterInfo>() {
                @Override
                public void onChanged(BookChapterInfo c_) {
                    if (c_ == null) {
                        return;
                    }
                    final TextViewerActivity activity = weakReference.get();
                    if (DeviceUtils2.isActivityDestroyed(activity)) {
                        return;
                    }
                    activity.onChapterLoaded(c_);
                }
            });
            viewModel.getChapterChangeData().observe(this, new androidx.lifecycle.Observer<BookChapterInfo>() {
                @Override
                public void onChanged(BookChapterInfo c_) {
                    if (c_ == null) {
                        return;
                    }
                    TextViewerActivity activity = weakReference.get();
                    if (DeviceUtils2.isActivityDestroyed(activity)) {
                        return;
                    }
                    if (TextViewerActivity.getTextDraw(activity) == null) {
                        return;
                    }
                    activity.textDraw.refreshPageContents();
                }
            });
            viewModel.getResponse202Data().observe(this, new androidx.lifecycle.Observer<ProtocolData.Response202>() {
                @Override
                public void onChanged(ProtocolData.Response202 response) {
                    if (response == null || response.limitFreeCard == null) {
                        return;
                    }
                    TextViewerActivity activity = weakReference.get();
                    if (DeviceUtils2.isActivityDestroyed(activity)) {
                        return;
                    }
                    TextViewerActivity.invokeShowLimitFreeCardDialog(activity, response.limitFreeCard);
                }
            });
            viewModel.getLimitCardData().observe(this, new androidx.lifecycle.Observer<BookChapterInfo>() {
                @Override
                public void onChanged(BookChapterInfo c_) {
                    if (c_ == null) {
                        return;
                    }
                    TextViewerActivity activity = weakReference.get();
                    if (DeviceUtils2.isActivityDestroyed(activity)) {
                        return;
                    }
                    TextViewerActivity.onLimitCardChapter(activity, c_);
                }
            });
            adTimer = new AdTimer(this, new AdTimer.Callback() {
                @Override
                public void onTimeout() {
                    TextViewerActivity activity = weakReference.get();
                    if (DeviceUtils2.isActivityDestroyed(activity)) {
                        return;
                    }
                    activity.onAdTimeout();
                }

                @Override
                public void onCancel() {
                    TextViewerActivity activity = weakReference.get();
                    if (DeviceUtils2.isActivityDestroyed(activity)) {
                        return;
                    }
                    activity.onAdCancel();
                }
            });
            realVoiceReceiver = new VoiceReceiver(this, new VoiceReceiver.EarphoneListener() {
                @Override
                public void onHeadsetUnplugged() {
                    TextViewerActivity activity = weakReference.get();
                    if (DeviceUtils2.isActivityDestroyed(activity)) {
                        return;
                    }
                    activity.stopAudioPlayback();
                }

                @Override
                public void onHeadsetPlugged() {
                    TextViewerActivity activity = weakReference.get();
                    if (DeviceUtils2.isActivityDestroyed(activity)) {
                        return;
                    }
                    activity.onResumeReading();
                }

                @Override
                public void onMediaButton() {
                    TextViewerActivity activity = weakReference.get();
                    if (DeviceUtils2.isActivityDestroyed(activity)) {
                        return;
                    }
                    activity.togglePlayback();
                }
            });
            viewModel.getBoolState().observe(this, new androidx.lifecycle.Observer<Boolean>() {
                @Override
                public void onChanged(Boolean b3) {
                    BaseActivity activity = weakReference.get();
                    if (DeviceUtils2.isActivityDestroyed(activity)) {
                        return;
                    }
                    if (b3) {
                        activity.showWaiting(0);
                    } else {
                        activity.hideWaiting();
                    }
                }
            });
            viewModel.getParaCommentData().observe(this, new androidx.lifecycle.Observer<String>() {
                @Override
                public void onChanged(String s5) {
                    TextViewerActivity activity = weakReference.get();
                    if (DeviceUtils2.isActivityDestroyed(activity)) {
                        return;
                    }
                    ToastUtil.show(s5);
                }
            });
            viewModel.getChapterReadyData().observe(this, new androidx.lifecycle.Observer<BookChapterInfo>() {
                @Override
                public void onChanged(BookChapterInfo c_) {
                    TextViewerActivity activity = weakReference.get();
                    if (DeviceUtils2.isActivityDestroyed(activity)) {
                        return;
                    }
                    activity.onChapterReady(c_);
                }
            });
            // Nulls and infos whose file is not available are dropped before the activity is
            // looked up. So onChapterFileChanged only ever sees a chapter with a usable file.
            chapterFileObserver = new androidx.lifecycle.Observer<BookChapterInfo>() {
                @Override
                public void onChanged(BookChapterInfo c_) {
                    if (c_ == null) {
                        return;
                    }
                    if (!c_.isFileAvailable()) {
                        return;
                    }
                    TextViewerActivity activity = weakReference.get();
                    if (DeviceUtils2.isActivityDestroyed(activity)) {
                        return;
                    }
                    TextViewerActivity.onChapterFileChanged(activity, c_);
                }
            };
            // This observer is attached with observeForever, so it is not tied to the lifecycle
            // and stays registered until it is removed explicitly. That is why it also re-checks
            // the weak reference before acting.
            viewModel.getChapterEditData().observeForever(chapterFileObserver);
            rewardTimestamp = System.currentTimeMillis();
            // On recreation the saved value under actHashKey wins, so the flag keeps the value
            // from the first instance. When nothing was saved, getInt falls back to this
            // instance's hash code, which is also the value on a fresh start.
            if (bundle != null) {
                PayInfoView.sBuyChapterFlags = bundle.getInt(actHashKey, this.hashCode());
            } else {
                PayInfoView.sBuyChapterFlags = this.hashCode();
            }
            // The offset mode depends on the typeset_chinese resource: 3 when it is true, 4
            // otherwise. It is set before any layout or chapter work in this method.
            ChapterOffsetReader.setOffsetMode(ResourceExtractor.getBoolean(R.bool.typeset_chinese) ? 3 : 4);
            isCreated = true;
            FrameLayout layout;
            // Inflation is tried twice. If the second try also throws, super.onCreate still runs
            // before finish() and the early return. Otherwise finishing an activity whose onCreate
            // never reached its super call would fail.
            try {
                layout = (FrameLayout) View.inflate(this, R.layout.textbrowser, null);
                layout.setBackgroundColor(ReadSettings.getInstance().getBackgroundColor());
            } catch (Exception e) {
                e.getMessage();
                try {
                    layout = (FrameLayout) View.inflate(this, R.layout.textbrowser,
                            null);
                    layout.setBackgroundColor(ReadSettings.getInstance().getBackgroundColor());
                } catch (Exception e2) {
                    // super.onCreate is called here only on the failure path. On the normal path
                    // it runs later, after the layout is inflated and the settings are read.
                    super.onCreate(bundle);
                    e2.getMessage();
                    CrashReporter.reportError("TextViewerActivity",
                            Log.getStackTraceString(e2), ActivityStack.serialize(), null, null);
                    finish();
                    return;
                }
            }
            bookContainer = layout;
            watchAdToastHolder = new WatchAdToastHolder(this,
                    (ViewStub) layout.findViewById(R.id.watch_ad_toast_sub));
            payHelper = new ThirdPayManager(this,
                    (AsyncViewStub) layout.findViewById(R.id.third_pay_guide_stub),
                    (AsyncViewStub) layout.findViewById(R.id.third_pay_bubble_stub),
                    DisplayUtils.dpToPx(61.0F));
            SmartSplitChapter.cancelSplit();
            // The read settings are captured before super.onCreate, so anything the base class
            // reads during its own creation already sees them.
            settingContent = ReadSettings.getSettings();
            super.onCreate(bundle);
            // A non-null bundle means the activity is being recreated from saved state, and only
            // that case is tracked.
            if (bundle != null) {
                EventTracker.trackRecreate(bundle, getIntent());
            }
            chapterLoader = new ReadStatTracker(this);
            TextDrawBackground.getInstance().attach();
            ChapterCollectHelper.getInstance().setListener(new ChapterCollectHelper.ChapterRefreshListener() {
                @Override
                public void onRefresh() {
                    // The refresh callback can arrive off the main thread. The page reset is
                    // therefore posted, and it re-reads both the activity and pageController
                    // because either may be null by the time it runs.
                    ActivityRunner.post(weakReference.get(), new Runnable() {
                        @Override
                        public void run() {
                            final TextViewerActivity activity = weakReference.get();
                            if (activity == null) {
                                return;
                            }
                            PageManager pageManager = activity.pageController;
                            if (pageManager == null) {
                                return;
                            }
                            pageManager.reset();
                        }
                    });
                }
            });
            // Block screenshots unless debugging or reading screenshots are allowed
            if (!ConfigManager.getInstance().isDebug() &&
                    !ConfigManager.getInstance().isEnableReadingScreenShot()) {
                // FLAG_SECURE stops screenshots and screen recording of the reading window.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
            ScreenMargins.updateRotationInsets(this);
            TextPanelInfoPainter.getInstance().onResume(this);
            disableFlingExit();
            // setContentView has to come before initView and all the findViewById calls below.
            // Those ids live in the inflated textbrowser layout.
            setContentView(layout);
            initView();
            BookNoteHelper.onActivityEnter(this);
            TextDrawBackground.getInstance().addListener(this);
            bottomMenu = new ReadPanelManager(
                    this, (ViewStub) findViewById(R.id.tool_top_stub),
                    (ViewStub) findViewById(R.id.menu_stub),
                    (ViewStub) findViewById(R.id.tool_bottom_stub),
                    (ViewStub) findViewById(R.id.panel_setting_stub));
            httpHelper = new HttpHelper();
            // This registers a pool of at most 10 PayParaView instances for this context. Only the
            // context-taking create inflates a view; the no-argument create returns null, so
            // callers must use the context form.
            ContextObjectPoolCenter.register(
                    this,
                    PayParaView.class,
                    new ObjectFactory() {
                        @Override
                        public PayParaView create() {
                            return null;
                        }

                        @Override
                        public PayParaView create(Context context) {
                            return (PayParaView) LayoutInflater.from(context).inflate(
                                    R.layout.layout_chapter_pay, null);
                        }

                        @Override
                        public void release(Object object) {
                            ObjectPoolHelper.release(this, object);
                        }
                    },
                    10);
            getWareHouse().setPreloadEnabled(true);
            TextPanelInfoPainter.getInstance().resetPageIndex();
            adLoadListener = new AdManager.AdvertiseHolder() {
                @Override
                public void onAdState(AdManager.AdState state) {
                    TextViewerActivity activity = weakReference.get();
                    if (DeviceUtils2.isActivityDestroyed(activity)) {
                        return;
                    }
                    TextViewerActivity.onAdWareHouseLoaded(activity, state);
                    // The finishing and destroyed checks are repeated after the callback that runs
                    // first, because that call may end the activity. They are repeated once more
                    // right before the popup, so no dialog is shown on a closing window.
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    ProtocolData.GetChaptersResponse cResponse = null;
                    if (zoneManager != null && zoneManager.getNetClient() != null) {
                        cResponse = zoneManager.getChapterResponse();
                    }
                    if (cResponse == null) {
                        return;
                    }
                    // The activation popup appears only when a chapter response exists, cooling is
                    // turned on in its rule, and it carries activity info. Any missing piece
                    // returns silently.
                    if (cResponse.coolingRule == null || !cResponse.coolingRule.isOpenCooling) {
                        return;
                    }
                    if (cResponse.readPageActivityInfo == null) {
                        return;
                    }
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    new ActivationPopup(activity, cResponse.readPageActivityInfo).show();
                }

                @Override
                public void onAdStateDone(AdManager.AdState state) {
                }
            };
            AdManager.instance.addHolder(adLoadListener);
            adController = new ReadTaskAdController(
                    this, (AsyncViewStub) findViewById(R.id.panel_read_task_stub),
                    (AsyncViewStub) findViewById(R.id.panel_read_special_task_stub),
                    new ReadTaskAdController.AdProgressListener() {
                        @Override
                        public void onWidthMeasured(int i) {
                            TextPanelInfoPainter.getInstance().setScale(i);
                            // Page mode 0 passes the new scale to the dialog controller; every
                            // other mode just redraws the current page. The value i is forwarded
                            // unchanged to both the painter and the controller.
                            if (ReadSettings.getSettings().pageMode == 0) {
                                TextViewerActivity.getDialogController(TextViewerActivity.this).invalidateInfo();
                            } else {
                                TextViewerActivity.getTextDraw(TextViewerActivity.this).refreshPageContents();
                            }
                        }

                        @Override
                        public void onFinish() {
                            // The reward data is refreshed 5000 ms after the ad task finishes.
                            // When that timer fires, the activity and presenter are checked again.
                            ActivityRunner.postDelayed(weakReference.get(), new Runnable() {
                                @Override
                                public void run() {
                                    TextViewerActivity activity = weakReference.get();
                                    if (DeviceUtils2.isActivityDestroyed(activity)) {
                                        return;
                                    }
                                    if (TextViewerActivity.getPresenter(activity) == null) {
                                        return;
                                    }
                                    activity.readEventParams.refresh(true);
                                }
                            }, 5000L);
                        }
                    });
            adCallback = new ChapterAdInserter();
            audioTaskHelper = new ReadTimeTracker();
            readEventParams = new ReadEventParams(this);
            annotationManager = new TextBannerPresenter(this);
            // The callback is set after readEventParams is built. So the onFinish refresh above
            // always finds it non-null once the presenter exists.
            readEventParams.setCallback(new ReadEventParams.Callback() {
                @Override
                public void onResponse(ProtocolData.Response_500431 response_) {
                    TextViewerActivity activity = weakReference.get();
                    if (DeviceUtils2.isActivityDestroyed(activity)) {
                        return;
                    }
                    TextViewerActivity.callOnRewardResult(activity, response_);
                }
            });
            retentionHelper = new PayRetentionHelper(this, 1);
            retentionHelper.setPageInfo(getBookId(), "half");
            this.scheduleDelayedAction(0);
            readPageController = new ReadPageController(this);
            TextDraw.SizeChangeListener sizeChangeListener = new TextDraw.SizeChangeListener() {
                @Override
                public void onSizeChanged(int width, int height) {
                    PageManager pageManager = pageController;
                    if (pageManager != null) {
                        pageManager.updateSize(width, height);
                    }
                }
            };
            // textDraw must be bound before the listeners, the PageManager and the
            // ListenController below. They all take it and would get null otherwise.
            textDraw = findViewById(R.id.text_draw);
            final TextPanelInfoPainter.ViewListener viewListener = new TextPanelInfoPainter.ViewListener() {
                @Override
                public void onAttach(View v) {
                    // On attach, the player panel is shown while auto scrolling or playback is
                    // running. Otherwise the reading menu is shown.
                    if (isAutoScrolling() || isPlayerPlaying())
                        showPlayer(true);
                    else showChapterMenu();
                }

                @Override
                public void onDetach(View v) {
                    handleBatteryAction(getCurrentBookChapterInfo());
                }

                @Override
                public void onVisibilityChanged(boolean v) {
                    setToolbarVisible(v);
                }
            };
            textDraw.setDisplayInfoListener(viewListener);
            textDraw.setPageAttachGroup(findViewById(R.id.page_attach_group));
            textDraw.setPageSwitchListener(readPageController);
            textDraw.setPageInvalidator(new PageInvalidator() {
                @Override
                public void onPageReady(TextPage d_) {
                    TextViewerActivity.callOnTextPanelUpdate(TextViewerActivity.this, d_);
                }
            });
            pageLayoutHelper = new WatermarkDrawer();
            textDraw.setWaterMarkPaintHelper(pageLayoutHelper);
            textDraw.setSizeChangeListener(sizeChangeListener);
            chapterFileManager = new LoaderManager(this);
            pageController = new PageManager(this, this,
                    textDraw, chapterFileManager);
            bookPlayer = new ListenController(
                    this,
                    textDraw,
                    ttsCallback,
                    audioTaskHelper);
            // The page mode is set up only after pageController and bookPlayer exist. initPageView
            // gets the same listener that textDraw already holds.
            initPageMode();
            initPageView(viewListener);
            timeBatteryReceiver = new TimeBatteryReceiver(this);
            timeBatteryReceiver.setListener(scrollListener2);
            bookLoader = timeBatteryReceiver;
            // Failures in the status bar or brightness setup are swallowed, so the reader still
            // opens without them. In that case brightnessRegulator may stay null.
            try {
                statusBarTrustee = StatusBarTrustee.create(this);
                brightnessRegulator = BrightnessRegulator.createBrightnessRegulator(this,
                        mainLayout);
                brightnessRegulator.setOnBrightnessListener(brightnessPanelListener);
            } catch (Throwable th) {
                th.getMessage();
            }
            Intent intent = getIntent();
            // When restoring while paused, the jump state is forced to 0 and the intent's value is
            // ignored. A nonzero jump clears paused and turns off the enter transition.
            jumpState = bundle != null && paused ? 0 :
                    intent.getIntExtra("key_jump_state", 0);
            if (jumpState != 0) {
                paused = false;
            }
            if (jumpState != 0) {
                overridePendingTransition(0, 0);
            }
            FlingExitHelper.lockOrientation(this, 34);
            AppUtils.hideNavigationBarForModels(getWindow().getDecorView());
            // The player timer is restored only for player state 4 on an archive book.
            if (getBookPlayerState() == 4 && isArchiveBook()) {
                bookPlayer.restoreTimer();
            }
            registerButtonReceiver();
            PayManager.addListener(this);
            BookReadReceiver.register(this);
            mibeZaHelper = new MibeZaPresenter(this);
            settingChangeListener = new ResettableRegistry.Resettable() {
                @Override
                public void clear() {
                }

                @Override
                public void reset() {
                    TextViewerActivity.setAutoPaging(TextViewerActivity.this, true);
                }
            };
            ResettableRegistry.register(settingChangeListener);
            PrivateMessageObservable.getInstance().addObserver(this);
            MessageDispatcher.addListener(this);
            bookMarkHelper = new ReaderController(0);
            readerHelper = new ReaderHelper(this);
            // handleIntent runs after the bookmark and reader helpers exist, because rewardHelper
            // is built from bookMarkHelper right after. It gets both the intent and the saved
            // bundle.
            handleIntent(intent, bundle);
            freeCardDialogHolder = new LimitCardFreeFloatView(
                    (ViewStub) this.findViewById(R.id.panel_card_limit_free),
                    new LimitCardFreeFloatView.CardActionCallback() {
                        @Override
                        public void onCardAction() {
                            TextViewerActivity activity2 = weakReference.get();
                            if (DeviceUtils2.isActivityDestroyed(activity2)) {
                                return;
                            }
                            BookChapterInfo currentChapterInfo = activity2.getCurrentBookChapterInfo();
                            if (currentChapterInfo == null) {
                                return;
                            }
                            // The card action reopens the current chapter with mode 2. It does
                            // nothing when there is no current chapter.
                            activity2.openChapter(currentChapterInfo.chapterIndex, 2);
                        }
                    });
            rewardHelper = new ReadRewardController(
                    this, retentionHelper,
                    bookMarkHelper);
            // The countdown view holds the card view only weakly. While the countdown is shown (z
            // true), the card is disabled and refreshed.
            final WeakReference<LimitCardFreeFloatView> cardRef = new WeakReference<>(freeCardDialogHolder);
            rewardsHelper = new CountDownFloatView(this, new AutoScrollHelper.ExposeListener() {
                @Override
                public void onExpose(boolean z) {
                    LimitCardFreeFloatView j_ = cardRef.get();
                    if (j_ == null) {
                        return;
                    }
                    j_.setEnabled(!z);
                    j_.refresh();
                }
            });
            rewardsHelper.setPayCallback(new PayManager.PayListener() {
                @Override
                public void onLaunch() {
                }

                @Override
                public void onSuccess() {
                    TextViewerActivity activity = weakReference.get();
                    if (DeviceUtils2.isActivityDestroyed(activity)) {
                        return;
                    }
                    activity.refreshChapter(false, 16);
                }

                @Override
                public void onPayResult2(PayManager.PayResult b_) {
                    // Any pay result is handled the same as success and reloads the chapter with
                    // flag 16.
                    onSuccess();
                }
            });
            RetentionRewardManager.addListener(this);
            PreferenceHelper.get("setting").putInt("lastVisitPage", R.id.changdu_tab_last_read);
            initExtras();
            updateReadState();
        } catch (Throwable e) {
            ErrorLogger.logError(e);
            CrashReporter.reportException(e, 6);
            finish();
        }
        // This runs even after the catch or the early finish. So activityRef must be assigned at
        // the very top of the try.
        SplashHelper.attach(activityRef);
    }

    /**
     * Dialog ids 457 and 458 build the listen confirmation dialog, 462 builds the exit prompt for
     * adding the book to the shelf, and any other id gets a non-cancelable loading dialog.
     */
    @Override
    public Dialog onCreateDialog(int paramInt) {
        CommonDialog dialog = null;
        if (paramInt != 457 && paramInt != 458 && paramInt != 462) {
            ProgressDialog progressDialog = new ProgressDialog(this);

            progressDialog.setMessage(getResources().getString(R.string.common_message_isLoading));

            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);

            dialog = progressDialog;
        } else if (paramInt == 457) {
            CommonDialog.Builder localBuilder = new CommonDialog.Builder(this);
            localBuilder.setTitle(R.string.title_listen_dialog);

            ScrollView line = new ScrollView(this);
            TextView text = new TextView(this);
            text.setTextColor(getResources().getColor(R.color.common_black));
            text.setTextSize(20);
            text.setPadding(10, 10, 10, 10);
            text.setText(getString(R.string.hint_other_audio_palying));
            text.setScrollContainer(true);

            line.addView(text);
            localBuilder.setView(line);

            localBuilder.setPositiveButton(R.string.common_btn_confirm, new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    // The listener reads the outer paramInt, so even though the 457 and 458
                    // builders are identical, the confirm button behaves differently per id: 457
                    // starts listening, 458 pauses the player.
                    if (paramInt == 457) {
                        // In turn mode 0, a page that is not aligned is first snapped to the
                        // current offset so listening starts from a page boundary.
                        if (getSettingContent(TextViewerActivity.this).turnMode == 0 && !textDraw.isPageAligned()) {
                            textDraw.setPosition((int) textDraw.getPosition());
                        }
                        bookPlayer.ensurePlayerAndStart(false, false);
                        hideListenSettings();
                    } else if (paramInt == 458) {
                        if (getBookPlayer(TextViewerActivity.this) != null) {
                            bookPlayer.pauseListening();
                        }
                        hideListenSettings();
                    }
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
            localBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
            dialog = localBuilder.create();
        } else if (paramInt == 458) {
            CommonDialog.Builder localBuilder = new CommonDialog.Builder(this);
            localBuilder.setTitle(R.string.title_listen_dialog);

            ScrollView line = new ScrollView(this);
            TextView text = new TextView(this);
            text.setTextColor(getResources().getColor(R.color.common_black));
            text.setTextSize(20);
            text.setPadding(10, 10, 10, 10);
            text.setText(getString(R.string.hint_other_audio_palying));
            text.setScrollContainer(true);

            line.addView(text);
            localBuilder.setView(line);

            localBuilder.setPositiveButton(R.string.common_btn_confirm, new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    // Same dispatch as the 457 dialog; in this builder paramInt is 458, so only
                    // the pause branch runs.
                    if (paramInt == 457) {
                        if (getSettingContent(TextViewerActivity.this).turnMode == 0 && !textDraw.isPageAligned()) {
                            textDraw.setPosition((int) textDraw.getPosition());
                        }
                        bookPlayer.ensurePlayerAndStart(false, false);
                        hideListenSettings();
                    } else if (paramInt == 458) {
                        if (getBookPlayer(TextViewerActivity.this) != null) {
                            bookPlayer.pauseListening();
                        }
                        hideListenSettings();
                    }
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
            localBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
            dialog = localBuilder.create();
        } else if (paramInt == 462) {
            BookChapterInfo simpleBookChapterInfo = getCurrentBookChapterInfo();
            // With no current chapter info the index passed on to the shelf action is -1.
            final int chapterIndex = simpleBookChapterInfo == null ? -1 : simpleBookChapterInfo.chapterIndex;
            SimpleDialog window = new SimpleDialog(this, 0, R.string.hint_exit_bookshelf_tip, R.string.cancel, R.string.join_the_bookshelf);
            // The dialog is shown here, before the callback is assigned, and only while the
            // activity is still alive; showing a window on a finishing or destroyed activity would
            // fail.
            if (!isFinishing() && !isDestroyed()) {
                window.show();
            }
            window.callback = new SimpleDialog.ButtonCallback() {
                @Override
                public void doButton1() {
                    // Cancel resumes reading instead of leaving.
                    onResumeReading();
                }

                @Override
                public void doButton2() {
                    // Joining the shelf records the current chapter with the book and then
                    // continues the normal exit flow through tryShowExitPopup.
                    ActionHandler.ActionUrlBuilder b = PushToShelfNdAction.buildAction(getBookID(), chapterIndex);
                    b.addParam("sa_element_id", TrackingConstants.confirmAddToShelfButton.positionId);
                    executeNdAction(b.build());
                    AnalyticsHub.getAdapter().logEvent("AddToBookshelf");
                    tryShowExitPopup();
                }
            };
        }
        // Returns null if paramInt is 462, because the SimpleDialog manages its own showing rather
        // than going through the activity dialog mechanism.
        return dialog;
    }

    @Override
    public void onDestroy() {
        CacheCleaner.clear();
        {
            ChangduAppWidgetManager.INSTANCE.resetWidgets(getApplicationContext());
            DeskManager.INSTANCE.unregister(this);
        }

        CallbackRegistry.getInstance().clearCallbacks(this);

        if (thirdPayManager != null) {
            thirdPayManager.onDestroy();
        }

        if (bookDetailHelper != null) {
            bookDetailHelper.release();
        }

        RetentionRewardManager.removeListener(this);

        if (readEventListener != null) {
            ReadEventCenter.INSTANCE.removeListener(readEventListener);
            readEventListener = null;
        }

        stopProgressTasks();

        if (zoneManager != null) {
            zoneManager.reset();
            zoneManager = null;
        }

        if (readerTaskHelper != null) {
            readerTaskHelper.release();
            readerTaskHelper = null;
        }

        if (chapterLoader != null) {
            chapterLoader.reportReadStop();
            chapterLoader = null;
        }

        if (rewardTimer != null) {
            rewardTimer.stopTimers();
            rewardTimer = null;
        }

        if (chapterObserver != null) {
            if (viewModel != null) {
                viewModel.getChapterEditData().removeObserver(chapterObserver);
            }
            chapterObserver = null;
        }

        // The book data and id are captured on the main thread before teardown, so the background
        // cover load does not read fields that later steps clear.
        final NdlInfo bookInfo = createBookData();
        final String bookId = getBookID();

        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ViewerActivity.loadCover(bookInfo, bookId);
            }
        });

        if (bottomMenu != null) {
            bottomMenu.destroy();
        }

        if (loaderManager != null) {
            loaderManager.stopAll();
        }


        if (pageController != null) {
            pageController.release();
            pageController = null;
        }

        if (payRetentionHelper != null) {
            payRetentionHelper.release();
            payRetentionHelper = null;
        }
        PrivateMessageObservable.getInstance().deleteObserver(this);

        if (annotationManager != null)
            annotationManager.release();

        try {
            PayManager.clearListeners();
        } catch (Throwable e) {
            // ignored
        }

        if (settingChangeListener != null) {
            ResettableRegistry.unregister(settingChangeListener);
        }

        try {
            PreferenceHelper.getDefault().putInt("lastVisitPage", R.id.changdu_tab_book_shelf);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (voiceReceiver != null) {
            voiceReceiver.unregister();
            voiceReceiver = null;
        }

        if (receiverHelper != null) {
            receiverHelper.unregister();
            receiverHelper = null;
        }
        BookNoteHelper.onActivityExit(this);
        if (bookPlayer != null) {
            // Playback is stopped here and the player is only released and nulled further down,
            // after the text view is destroyed.
            bookPlayer.stopListeningUi(true, false);
        }
        stopReadTimer();
        if (textDraw != null) {
            textDraw.destroyViews();
            textDraw = null;
        }
        bookPlayer2 = null;

        if (brightnessPopup != null && brightnessPopup.isShowing()) {
            brightnessPopup.dismiss();
        }
        if (panelHelper != null) {
            panelHelper.release();
        }

        if (brightnessRegulator != null) {
            brightnessRegulator.release();
            brightnessRegulator = null;
        }

        if (bottomMenu2 != null) {
            bottomMenu2.release();
            bottomMenu2 = null;
        }

        if (bookPlayer != null) {
            bookPlayer.release(true);
            bookPlayer = null;
        }
        if (bookLoader != null) {
            bookLoader.clearContext();
            bookLoader = null;
        }

        TextDrawBackground.getInstance().removeListener(this);

        // The listener is removed before the shared BackgroundManager is released, so this
        // activity gets no callback during the release.
        TextDrawBackground.getInstance().release();
        if (httpHelper != null) {
            httpHelper.cancelAll();
            httpHelper = null;
        }

        // The receiver is unregistered whenever the field is set; the field is never cleared, so
        // this must run only once per registration.
        if (buttonReceiver != null) {
            this.unregisterReceiver(buttonReceiver);
        }

        PayManager.removeListener(this);
        BookReadReceiver.unregister(this);

        unregisterAdListeners();

        if (adLoadListener != null) {
            AdManager.instance.removeLoadListener(adLoadListener);
            adLoadListener = null;
        }

        cancelDelayedWork();

        if (isBatchMode) {
            ReadStat.report(4);
        }

        ContextObjectPoolCenter.onDestroy(this);

        MessageDispatcher.removeListener(this);

        if (adController != null) {
            adController.release();
            adController = null;
        }

        if (contentFrame != null) {
            contentFrame = null;
        }
        if (bookContainer != null) {
            bookContainer.removeAllViews();
            bookContainer = null;
        }

        // super.onDestroy runs only after the reader's own resources are gone; the remaining
        // global clears come after it.
        super.onDestroy();


        releaseRemaining();
    }

    @Override
    public boolean onFlingExitExcute() {
        // Any pending refresh is removed first so repeated flings schedule at most one refresh,
        // 300 ms later, and none once the activity is leaving.
        removeWork(chapterRefresher);
        if (!isLeaving()) {
            delayWork(chapterRefresher, 300L);
        }
        // Returns false so the fling exit is not treated as consumed here.
        return false;
    }

    /**
     * Key order matters: the menu key while loaded, the headset hook, and keys the player handles
     * are checked before any listening-mode or page logic.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {

        if (keyCode == KeyEvent.KEYCODE_MENU && isBookLoaded) {
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK) {
            // Returning false leaves the headset hook key to the system and other handlers.
            return false;
        }
        if (bookPlayer != null && bookPlayer.onKeyDown(keyCode, keyEvent)) {
            return true;
        }
        // Any key other than volume stops listening mode and auto scrolling, once hasShownDialog
        // is false and a listen mode is set.
        if (keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN && !hasShownDialog && getListenMode() != 0) {
            ToastUtil.show(R.string.display_end_listening);
            setListenMode(0);
            autoScroll = false;
        }

        // While waiting, every remaining key is swallowed.
        if (isWaiting()) {
            return true;
        }

        if (isListenPanelShowing() || isListenMenuShowing()) {
            // Volume keys pass through an open listen panel so they can still change volume or
            // turn pages; any other key closes the panel.
            if (keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN) {
                closeListenPanel(true);
                return true;
            }
        }

        // The menu key toggles in priority order: brightness panel, brightness popup, a pending
        // back consumer, then the bottom menu or its submenu.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (bookPlayer != null && bookPlayer.isPanelShowing()) {
                return true;
            }

            if (brightnessRegulator != null && brightnessRegulator.isBrightnessShow()) {
                brightnessRegulator.hideBrightnessPanel();
            } else {
                if (brightnessPopup != null && brightnessPopup.isShowing()) {
                    brightnessPopup.dismiss();
                    textDraw.setPopWndShowing(false);
                    return true;
                }
            }

            if (dismissPopupIfShowing()) {
                return true;
            }

            if (bottomMenu.isAnyPanelShowing()) {
                bottomMenu.hideMenus();
            } else if (bottomMenu.isSidePanelShowing()) {
                bottomMenu.stopSidePanel();
            } else {
                bottomMenu.showMenus();
            }
            return true;
        }
        // While the text view is busy, volume keys fall back to the default handling, which
        // normally adjusts the volume.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (textDraw != null && !textDraw.isIdle()) {
                return super.onKeyDown(keyCode, keyEvent);
            }
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {

            // With volume-key paging off, false leaves the key to the system volume control; with
            // it on, the key is always consumed even when no page turns.
            if (ReadSettings.getInstance().volumeKeyPaging) {

                if (textDraw != null && !textDraw.isIdle()) {
                    return true;
                }

                if (hasShownDialog && !isWaiting() && !autoScroll) {
                    if (bookPlayer != null && bookPlayer.isPanelShowing()) {
                        return true;
                    }

                    if (brightnessPopup != null && brightnessPopup.isShowing()) {
                        brightnessPopup.dismiss();
                        textDraw.setPopWndShowing(false);
                        return true;
                    }

                    if (dismissPopupIfShowing()) {
                        return true;
                    } else {
                        if (!bottomMenu.isAnyPanelShowing()) {
                            try {
                                long chapterTime = System.currentTimeMillis();
                                // Presses within 200 ms of the previous turn are ignored, so
                                // holding the key cannot flood turns: a press at 1000 ms after a
                                // turn at 900 ms is dropped, one at 1150 ms turns.
                                if (chapterTime - lastPageTime > 200L) {//音量键翻页的频率时间间隔为200
                                    lastPageTime = chapterTime;
                                    // Turn mode 0 turns whole pages; other modes scroll, and only
                                    // when there is a previous page.
                                    if (settingContent.turnMode == 0) {
                                        textDraw.gotoPrevPage(true);
                                    } else {
                                        if (!textDraw.isAtHead()) {
                                            textDraw.flipPrev(true);
                                        }
                                    }
                                }
                            } catch (IOException e) {
                                e.getMessage();
                            }
                            return true;
                        }
                    }
                } else {
                    return true;
                }
            } else {
                return false;
            }
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {

            if (ReadSettings.getInstance().volumeKeyPaging) {

                if (textDraw != null && !textDraw.isIdle()) {
                    return true;
                }

                if (hasShownDialog && !isWaiting() && !autoScroll) {
                    if (bookPlayer != null && bookPlayer.isPanelShowing()) {
                        return true;
                    }
                    if (brightnessPopup != null && brightnessPopup.isShowing()) {
                        brightnessPopup.dismiss();
                        textDraw.setPopWndShowing(false);
                        return true;
                    }
                    if (dismissPopupIfShowing()) {
                        return true;
                    } else {
                        if (!bottomMenu.isAnyPanelShowing()) {
                            try {
                                long chapterTime = System.currentTimeMillis();
                                if (chapterTime - lastPageTime > 200L) {//音量键翻页的频率时间间隔为200
                                    lastPageTime = chapterTime;
                                    // Mirror of volume up: the next page, or a scroll only when
                                    // not on the last page.
                                    if (settingContent.turnMode == 0) {
                                        textDraw.gotoNextPage(true);
                                    } else {
                                        if (!textDraw.isAtLastPage()) {
                                            textDraw.flipNext(false, true);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.getMessage();
                            }
                            return true;
                        }
                    }
                } else {
                    return true;
                }
            } else {
                return false;
            }
        }

        // 向右键（即“下一页”）
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            // Gesture state is reset before a programmatic turn so a partial touch gesture does
            // not interfere with it.
            if (!bottomMenu.isAnyPanelShowing()) {
                textDraw.resetTurnState();
                if (settingContent.turnMode == 0) {
                    textDraw.gotoNextPage(true);
                } else {
                    // The right key does not return here, so it falls through to the final else
                    // and also reaches super.onKeyDown, unlike the left key, which returns true.
                    textDraw.flipNext(false, true);
                }
            }
        }


        // 向左键（即“上一页”）
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            if (!bottomMenu.isAnyPanelShowing()) {
                textDraw.resetTurnState();
                try {
                    if (settingContent.turnMode == 0) {
                        textDraw.gotoPrevPage(true);
                    } else {
                        textDraw.flipPrev(true);
                    }
                } catch (IOException e) {
                    e.getMessage();
                }
                return true;
            }
        }

        // 物理按键的返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back does nothing while a paragraph comment popup exists.
            if (paraCommentPopup != null) {
                return true;
            }

            if (bookPlayer != null && bookPlayer.isPanelShowing()) {
                return true;
            }

            if (brightnessPopup != null && brightnessPopup.isShowing()) {
                brightnessPopup.dismiss();
                textDraw.setPopWndShowing(false);
                return true;
            }

            if (dismissPopupIfShowing()) {
                return true;
            }

            boolean isGesture = brightnessRegulator != null && brightnessRegulator.isBrightnessShow();
            if (isGesture) {
                brightnessRegulator.hideBrightnessPanel();
            } else if (bottomMenu.isAnyPanelShowing()) {
                bottomMenu.hideMenus();
            } else if (bottomMenu.isSidePanelShowing()) {
                bottomMenu.stopSidePanel();
            } else if (canClickBack(800L)) {
                exitReader(3);
            }
        } else {
            return super.onKeyDown(keyCode, keyEvent);
        }

        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Volume key releases are always consumed, to pair with the paging handling in onKeyDown
        // and keep the system from acting on the release.
        if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP
                || event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // An open menu is closed first so it does not stay over the newly requested content.
        if (bottomMenu != null && bottomMenu.isAnyPanelShowing()) {
            closeMenu(false);
        }

        enterAnimation();

        super.onNewIntent(intent);

        handleIntent(intent, null);

        // The new intent is stored after it has been handled, so later getIntent calls, such as
        // the one in onPause, see it.
        setIntent(intent);
    }

    @Override
    public void onPause() {

        if (chapterLoader != null) {
            chapterLoader.pauseTiming();
        }

        if (textDraw != null) {
            textDraw.pausePageViews();
        }

        if (readRewardTask != null) {
            readRewardTask.pause();
        }

        // Marks the reader as no longer in the foreground before the pause work below.
        ApplicationInit.isReaderForeground = false;
        if (readEventParams != null)
            readEventParams.pause();
        if (audioTaskHelper != null) {
            audioTaskHelper.pauseTimer();
        }

        // The shelf observers are notified once per pause and only when a change was flagged.
        if (needNotifyShelf) {
            BookShelfHelper.notifyChange(this);
            needNotifyShelf = false;
        }

        hideWaiting();
        if (textDraw != null) {
            textDraw.setWaiting(false);
        }

        if (bookPlayer != null) {
            bookPlayer.hidePanel(true);
        }

        closeListenPanel(false);

        super.onPause();

        // The stop check on the player runs after super.onPause, and only when isRewarded is set.
        if (isRewarded) {
            if (bookPlayer != null) {
                bookPlayer.onStopCheck();
            }
        }

        if (textDraw != null) {
            textDraw.stopPageAnimation();
            setWizardVisible(false);
        }

        dismissPopups();
        if (brightnessRegulator != null) {
            brightnessRegulator.pause();
        }

        // Loaded chapters are saved against the key_primeval_url extra of the current intent.
        saveLoadedChapters(getIntent().getStringExtra("key_primeval_url"));

        // hasPaid is reset on every pause, so it only holds for one foreground session.
        hasPaid = false;
    }

    @Override
    public void onResourceChange() {
        // After a locale or resource change the activity content is adjusted first, then
        // registered readers and this screen's views are refreshed.
        LocaleHelper.adjustActivityContent(this);
        BookReadReceiver.sendInvalidate();
        refreshViews();
    }

	/**
	 * 卡片免费
	 */
	public final void clearFreeCardInfo() {
		if(bookMarkHelper == null){
			return;
		}
		TagChargeInfoDto info = bookMarkHelper.getTagChargeInfo();
		if (info != null) {
			info.videoFreeCard = null;
			info.freeCardGear = null;
		}
	}

	@Override
	public void onResume() {
		if (textDraw != null)
			textDraw.applyTextPaint();// 刷新菜单时主动刷新字体
		// Any error from the superclass resume is logged and swallowed so the reader's own resume
		// steps still run.
		try {
			super.onResume();
		}catch(Throwable e)
		{
			ErrorLogger.log(e);
		}

		if(rewardsHelper != null){
			rewardsHelper.resume();
		}
		refreshChapterCache(getCurrentBookChapterInfo());
		ApplicationInit.isReaderForeground = true;
		if (readEventParams != null)
			readEventParams.resume();
		if (audioTaskHelper != null)
			audioTaskHelper.pauseTimer();
		if (!ReaderFlags.isScreenKept()) {
			ReaderFlags.keepScreenOn();//保持屏幕状态
		}
		reflashContentFontStyle();
		ScreenMargins.updateRotationInsets(this);
		if (bookPlayer != null && bookPlayer.onResumeCheck()) {//有声相关
			textDraw.setListenSettingShow(true);
		}
		updateFullScreenMode();
		// Open panels are hidden and a side panel stops reading and releases the player, so
		// nothing plays behind a menu after returning.
		if (bottomMenu.isAnyPanelShowing()) {
			setMenuVisible(false);
		}
		if(bottomMenu.isSidePanelShowing()) {
			onReaderPause();
			releaseReadPlayer();
		}
		if (settingContent.colorSchemeChanged) {
			if (bookPlayer2 != null) {
				bookPlayer2.updateColorScheme();
			}

			textDraw.invalidate();
			textDraw.setWaiting(false);
		}
		// A robot voice request made elsewhere is served here once: selection, note popup and
		// brightness panel are closed first, then the flag is cleared.
		if (ReaderFlags.robotVoiceRequested) {
			if (textDraw != null && textDraw.getSelection().active) {
				textDraw.clearNoteSelection();
				textDraw.hideNoteHandles();
			}
			if (brightnessPopup != null && brightnessPopup.isShowing()) {
				brightnessPopup.dismiss();
			}
			if (brightnessRegulator != null && brightnessRegulator.isBrightnessShow())
				brightnessRegulator.hideBrightnessPanel();
			startRobotVoice();
			ReaderFlags.robotVoiceRequested = false;
		}
		// When the text view has not finished layout, message 4 is posted to the handler to retry
		// later.
		if (textDraw != null && !textDraw.isPageReady()) {
			messageHandler.sendEmptyMessage(4);
		}
		requestBookExtraInfo();
		applyCurrentChapter();

		reportTimingOnCreate(50000000L);
		updateZoneReader();
	}

	@Override
	public void onResumeFromPause() {
		super.onResumeFromPause();
		handlePendingPayment();
		if (isPendingRefresh) {
			// A refresh deferred while paused is run now through the auto turn scheduler with
			// interval 0 and count 3, then cleared.
			scheduleRepeatedAutoTurn(0, 3);
			isPendingRefresh = false;
		}
		onChapterResumed(getCurrentBookChapterInfo());
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// The success flag starts false and is set true only on the last line, so a restore can
		// tell whether the full reading position below was written.
		outState.putBoolean("SAVE_INSTANCE_SUCCESS", false);
		// The page index is written before any early return, so it is saved even when the later
		// guards bail out.
		outState.putInt("key_auto_playbook", this.getCurrentPageIndex());
		// While the book player is playing, nothing past the page index is saved and the success
		// flag stays false.
		if (isBookPlayerPlaying()) {
			return;
		}
		Intent intent = getIntent();
		BookChapterInfo chapterInfo = currentChapter;
		if (chapterInfo == null) {
			return;
		}

		ReadPageState bookInfo = this.bookInfo;
		if (bookInfo == null) {
			return;
		}
		int jumpState = 0;
		outState.putBoolean("key_auto_scroll", isAutoScrolling() || isPlayerPlaying());
		outState.putInt("key_jump_state", jumpState);
		outState.putString("key_primeval_url", bookInfo.primevalUrl);

		long location = 0;
		int sectOffset = 0;
		int actualOffset = 0;
		TextDraw textDraw = this.textDraw;
		// Live positions are taken from the text view only when it has loaded content and is not
		// on a blank page; otherwise the positions last stored in the page state are used.
		if (textDraw != null && textDraw.hasPages() && !textDraw.isPageEmpty()) {
			int screenOrientatation = settingContent.screenOrientation;
			// Orientation 0 reads the paged position and 1 reads the scroll position; any other
			// value leaves location and sectOffset at 0 while actualOffset is still taken from the
			// view.
			if (screenOrientatation == 0) {
				location = textDraw.getPageLocation();
				sectOffset = textDraw.getCurrentCharIndex();
			} else if (screenOrientatation == 1) {
				location = textDraw.getScrollLocation();
				sectOffset = textDraw.getCurrentCharIndex();
			}
			actualOffset = (int) textDraw.getScrollOffset();
		} else {
			location = bookInfo.location;
			sectOffset = bookInfo.sectOffset;
			actualOffset = bookInfo.actualOffset;
		}

		outState.putLong("file_location", location);
		outState.putInt("sectOffset", sectOffset);
		outState.putInt("actualOffset", actualOffset);
		outState.putInt("receptpage", intent.getIntExtra("receptpage", 0));
		// For a local chapter the path, name and id are saved as empty strings and the index as 0.
		boolean isLocal = chapterInfo.isLocalBook();
		// The variable names are swapped against their content: chapterName holds the absolute
		// path and bookName holds the chapter name, and each is written under the matching key
		// below.
		String chapterName = isLocal ? "" : chapterInfo.filePath;
		String bookName = isLocal ? "" : chapterInfo.chapterName;

		outState.putString("absolutePath", chapterName);
		outState.putString("chapterName", bookName);
		outState.putString("from", pendingUrl);
		outState.putInt("chapterIndex", isLocal ? 0 : chapterInfo.chapterIndex);
		outState.putString("chapterId", isLocal ? "" : chapterInfo.getChapterId());
		outState.putString("siteID", bookInfo.siteId);
		outState.putString("bookID", bookInfo.bookId);
		outState.putInt("siteFlag", bookInfo.siteFlag);
		outState.putBoolean("SAVE_INSTANCE_SUCCESS", true);
	}

	@Override
	public void onStart() {
		super.onStart();
		if (bookLoader != null) {
			bookLoader.register();
		}
		// isCreated tracks visibility: true between onStart and onStop, alongside registering and
		// unregistering the receiver.
		isCreated = true;
	}

	@Override
	public void onStop() {
		super.onStop();
		if (bookLoader != null) {
			bookLoader.unregister();
		}
		isCreated = false;
		onViewerStopped();
	}

	@Override
	public void onSuccess() {
	}

	/** Paying in the reader is started from its own panels, which show their own progress. */
	@Override
	public void onLaunch() {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	public final void loadNoteText(BookNoteBean item, BookChapterInfo chapterInfo, final StringCallback callback) {
		if (item == null) {
			return;
		}
		if ((callback == null)) {
			return;
		}
		if (chapterInfo == null) {
			return;
		}
		AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
			@Override
			public String doInBackground(Void... arg0) {
				String text = null;
				BookChapterItem fileLoader = null;
				try {
					// The chapter file is acquired from the manager and released in finally even
					// if reading throws; release is also reached with null when acquire itself
					// fails.
					fileLoader = chapterFileManager.acquire(chapterInfo);//锁定chapter file
					text = fileLoader.readText(item.getNoteBeginLocation(), item.getNoteEndLocation());
				} catch (Throwable e) {
					// Any failure is swallowed, so the callback then receives null.
					e.getMessage();
				} finally {
					chapterFileManager.release(fileLoader);
				}
				if (text != null && !(text.equals(""))) {
					// Windows line endings are normalized to a single newline; a null or empty
					// result is passed through unchanged.
					text = text.replaceAll("\r\n", "\n");
				}
				return text;

			}

			@Override
			public void onPostExecute(String result) {
				super.onPostExecute(result);
				// onPostExecute runs on the main thread, so the callback is invoked there.
				callback.onResult(result);
			}
		};
		// The task runs on the shared network executor rather than the default serial AsyncTask
		// executor.
		task.executeOnExecutor(NetExecutors.getExecutor());
	}

	public final boolean isReadStateBusy() {
		return bottomMenu != null && (bottomMenu.isSidePanelShowing() || bottomMenu.isAnyPanelShowing());
	}

	public final void switchBook(ReadPageState readPageState) {
		// 切换书籍
		boolean switchBook = false;
		if (bookInfo != null) {
			if (!StringUtils.isEmpty(bookInfo.bookId) && !StringUtils.isEmpty(readPageState.bookId)) {
				switchBook = !bookInfo.bookId.equals(readPageState.bookId);
			} else if (!StringUtils.isEmpty(bookInfo.bookPath) && !StringUtils.isEmpty(readPageState.bookPath)) {
				switchBook = !bookInfo.bookPath.equals(readPageState.bookPath);
			} else {
				switchBook = true;
			}
		} else {
			switchBook = true;
		}
		if (switchBook) {// 切换书
			// Per-book state below (page cache, stats, timers, extras, share callbacks) is reset
			// only on a real switch; reopening the same book keeps it.
			EventRegistry.setBookReading(readPageState.bookId, true);

			textDraw.setLoading(true);
			if (pageController != null) {
				pageController.resetAll();
			}
			if (readEventParams != null)
				readEventParams.bind(readPageState.bookId, readPageState.eventExtra);

			if (chapterLoader != null) {
                chapterLoader.reset();
            }

			if (audioTaskHelper != null) {
                audioTaskHelper.logPageEvent(readPageState.bookId, readPageState.timerExtra);
            }

			prepareBook(readPageState.bookId);
			prepareBookExtras(readPageState.bookId);

			if (activityCallback != null)
				activityCallback.cancel();
		}

		bookMarkHelper.setBookId(readPageState.bookId);
		refreshBookState();
		Locale locale = TextFormatter.getLocale(this);
		// The typeface locale is replaced only when the book has a locale that differs from the
		// current one.
		if (locale != null && !locale.equals(TypefaceMetrics.getLocale())) {
			TypefaceMetrics.locale = locale;
		}
		setBookInfo(readPageState);

		if (switchBook) {
			final String targetBookId = readPageState.bookId;
			// Purchase info for the new book is fetched off the main thread; -1 is passed as the
			// second argument.
			KotlinUtils.INSTANCE.runSafelyOnIo(null, new Runnable() {

				@Override
				public void run() {
					ChapterPurchase.requestBuyChaptersInfo(targetBookId, -1);
				}
			});
		}

		// The zone reader is rebuilt when none exists or the book changed, and the old one is
		// released first.
		if (zoneManager == null || switchBook) {// 看是否需要重置ZoneReader
			// 重置
			if (zoneManager != null) {
				zoneManager.clearCallback();
			}
			// The finish listener holds the activity weakly and does nothing once it is destroyed,
			// so a late chapter download cannot act on a dead activity.
			WeakReference<TextViewerActivity> viewerRef = new WeakReference<>(this);
			zoneManager = createBookReader(readPageState,new ChapterDownloader.FinishListener(){
				@Override
				public void onFinish() {
					TextViewerActivity activity = viewerRef.get();
					if (DeviceUtils2.isActivityDestroyed(activity)) {
                        return;
                    }
					onChaptersLoaded(activity);
				}
			});
			initReadState(
				readPageState.readState);
		}

		// Cleared before refreshReader so the new content is treated as not yet loaded.
		chapterLoaded = false;
		refreshReader();

		requestBookExtraInfo();

		ChapterAdInserter.resetPageTurnCount();
		// On a switch the page controller was already cleared above, so only a same-book reopen
		// refreshes it.
		if (pageController != null && !switchBook) {
			pageController.refresh();
		}
	}

	public final void showExitDialog() {
		ToastDialog.showResourceDialog(this,
				R.string.hite_humoral,
				R.string.hint_exit_textviewer,
				R.string.cancel,
				R.string.common_btn_confirm,
				false,
				new SimpleDialog.ButtonCallback() {

					@Override
					public void doButton2() {
						BatchPurchaseState.applyState(true, false);

						onReadButtonClick();
					}

					@Override
					public void doButton1() {
					}
				});
	}

	public void updateFullScreenMode() {
		boolean isFullScreen = settingContent.isFullScreen();
		contentView.setVisibility(isFullScreen ? View.GONE : View.VISIBLE);
		if (isFullScreen) {
			WindowManager.LayoutParams attr = this.getWindow().getAttributes();

			// Window attributes are rewritten only when the fullscreen flag actually changes,
			// avoiding a redundant layout pass.
			if ((attr.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != WindowManager.LayoutParams.FLAG_FULLSCREEN) {
				attr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
				this.getWindow().setAttributes(attr);
			}

		} else {
			WindowManager.LayoutParams attr = this.getWindow().getAttributes();

			if ((attr.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
				attr.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
				this.getWindow().setAttributes(attr);
			}

			this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);// 关闭Layout extend to statusbar功能
		}
	}

	public final void cancelSecondaryWork() {
		if (dialogTaskC != null) {
			removeWork(dialogTaskC);
			dialogTaskC = null;
		}
	}

	public final void loadNoteLines(BookNoteBean item, BookChapterInfo chapterInfo, final StringCallback callback) {
		if (item == null) {
			return;
		}
		if ((callback == null)) {
			return;
		}
		if (chapterInfo == null) {
			return;
		}
		AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
			StringBuilder sb = new StringBuilder();

			@Override
			public String doInBackground(Void... arg0) {
				List<String> list = null;
				BookChapterItem fileLoader = null;
				try {
					fileLoader = chapterFileManager.acquire(chapterInfo);//锁定chapter file
					list = fileLoader.readLines(item.getNoteBeginLocation(), item.getNoteEndLocation());
				} catch (Throwable e) {
					e.getMessage();
				} finally {
					chapterFileManager.release(fileLoader);
				}

				if (list == null) {
					// When reading fails or returns nothing, an empty string is returned rather
					// than null.
					return sb.toString();
				}

				for (String str : list) {
					// Lines that are null or only whitespace are skipped.
					if (str != null && !str.trim().equalsIgnoreCase("")) {
						int length = str.length();
						// 首个非空白字符的位置，全为空白时取最后一个字符
						int pos = -1;
						for (int i = 0; i < length; i++) {
							pos = i;
							if (!StringUtils.isWhitespaceChar(str.charAt(i))) {
								break;
							}
						}
						// pos is 0 when the line starts with a non-whitespace character, so no
						// substring is needed; if every character were whitespace pos would be the
						// last index, but such lines were already skipped above.
						if (pos > 0) {
							str = str.substring(pos);
						}
						if (sb.length() > 0) {
							sb.append('\u3000');
							sb.append('\u3000');
						}
						sb.append(str);
						sb.append("\r\n");
					}
				}

				// Drops the trailing "\r\n" added after the last line.
				if (sb.length() > 0) {
					sb.setLength(sb.length() - 2);
				}
				return sb.toString();
			}

			@Override
			public void onPostExecute(String result) {
				super.onPostExecute(result);
				callback.onResult(result);
			}
		};
		task.executeOnExecutor(NetExecutors.getExecutor());
	}

	public boolean isVoicePlaying() {
		return audioTaskHelper != null && audioTaskHelper.isRunning();
	}

	public final void openBeltaVo(final ReadParagraph readParagraph) {
		if (readParagraph == null) {
			return;
		}
		ReadElement element = readParagraph.getInfo();
		if (element == null) {
			return;
		}
		String mParagraphContent = element.getContent();
		// 内容量大时采用截取部分内容的方式
		if(mParagraphContent.length() > BeltaVoActivity.MAX_PREVIEW_LENGTH){
			mParagraphContent = mParagraphContent.substring(0, BeltaVoActivity.MAX_PREVIEW_LENGTH);
		}
		int mCurrentPostion = readParagraph.lineIndex;
		BookChapterInfo chapterInfo = readParagraph.getChapter();
		if (chapterInfo == null) {
			return;
		}

		BeltaVoActivity.launchChecked(this, mParagraphContent, chapterInfo.bookId, chapterInfo.getChapterId(), mCurrentPostion, REQUEST_CODE_PARAGRAPH_COMMENT);
	}

	public final void openSettingPanel() {
		updateChapterState(4, true);
	}

	public final void applyCommentInfo(ProtocolData.Response_80009 response) {
		if (response == null) {
			return;
		}
		commentResponse = response;
		if (commentResponse.newCommentCount != 0) {
			// Counts above 99 are shown as "99+"; a count of 0 leaves the current text untouched.
			if (commentResponse.newCommentCount > 99) {
				bottomMenu.setCommentText("99+");
			} else {
				bottomMenu.setCommentText("" + commentResponse.newCommentCount);
			}
		}
		if (!response.hasRobotVoice) {
			// Once a response reports no robot voice, the flag stays false for the rest of this
			// activity; nothing here sets it back to true.
			autoBuyEnabled = false;
		}
        // 记录章节间隔数
        if(response.intervalChapterNum > 0) {
            ReadSettings.getInstance().chapterInterval = response.intervalChapterNum;
        }

		boolean show = commentResponse.hasVoice;
		if (voiceView != null) {
			voiceView.setVisibility(show ? View.VISIBLE : View.GONE);
            if(show){
				// The voice link is attached to the view only when the voice entry is shown.
				voiceView.setTag(R.id.style_click_wrap_data, commentResponse.voiceLink);
            }
		}
        ReadSettings.getInstance().setSubscribeStatus(response.bookSubscribeStatus);
        // The book id is read on the current thread before posting, so the background task uses
        // the id in effect when the response arrived.
        final String bookId = getBookID();
		BackgroundExecutor.execute(new Runnable() {
			@Override
			public void run() {
				// A subscribe status of 1 means subscribed; any other value stores not subscribed.
				BackgroundExecutor.getNdlInfoDao().updateNotifyChapterPush(bookId, response.bookSubscribeStatus == 1);
			}
		});
		if(!StringUtils.isEmpty(response.inviteFriendsCodeLink)){
			PreferenceHelper.getDefault().putString("INVITE_CODE_LINK",response.inviteFriendsCodeLink);
		}
	}

	public final void cancelPrimaryWork() {
		if (delayedAdTask != null) {
			removeWork(delayedAdTask);
			delayedAdTask = null;
		}
	}

	public ProtocolData.ReadPageActivityInfo getReadPageActivityInfo() {
		ProtocolData.GetChaptersResponse response = zoneManager == null ? null : zoneManager.getChapterResponse();
		return response == null ? null : response.readPageActivityInfo;
	}

	public boolean isAutoScrolling() {
		return autoScroller != null && autoScroller.isRunning();
	}

	public void startRobotVoice() {
		// Returns silently when the device flag check fails, before any toast or state change.
		if (!AppUtils.checkDeviceFlag(65809, 1000)) {
			return;
		}
		if (!autoBuyEnabled) {//不支持听书
			ToastUtil.show(R.string.tip_robotvoice_not_support);
			return;
		}
		// A local current chapter triggers loading of the next chapter before voice starts.
		if (currentChapter != null && currentChapter.isLocalBook()) {
			loadNextChapter();
		}
		if (audioTaskHelper != null) {
			audioTaskHelper.logPageEvent(getBookID(), AppUtils.getUrlParam(getIntent().getStringExtra("key_primeval_url"), "dstat"));
		}
		// Auto scroll and playback are stopped first so they do not run alongside the robot voice.
		if (isAutoScrolling() || isPlayerPlaying()) {
			setRolling(false);
			stopRolling();
		}

		// If the book player is playing but still waiting, the voice is not started again.
		if (isBookPlayerPlaying() && isWaiting()) {
			return;
		}
		showChapterMenu();
		setRobotVoiceActive(true);

	}

	public final void handleSourceIntent() {
		int sourceId = getIntent().getIntExtra("source", 0);
		if (sourceId > 0) {
			ReadSourceToast.showReadSourceToast(this, sourceId);
		}
	}

	public final void updateStatusBarMode() {
		updateStatueBarMode(ReadSettings.getInstance().getStatusBarMode() != 0);
	}

	public final void releaseAdWareHouse() {
		if (adWareHouse != null) {
			adWareHouse.cancel();
			adWareHouse = null;
		}
	}

	public final int getBookPlayerState() {
		// 4 is returned when there is no book player.
		return bookPlayer != null ? bookPlayer.getPlayState() : 4;
	}

	public boolean hasBookId() {
		return !TextUtils.isEmpty(getBookID());
	}

	public final void showLimitFreeCardDialog(final CardFreeBearLimit cardData) {
		LimitCardFreeFloatView floatView = freeCardDialogHolder;
		if (null != floatView) {
			// The floating card view's data is cleared before the dialog is shown.
			floatView.setData(null);
		}
		WeakReference<TextViewerActivity> weakActivity = new WeakReference<>(this);
		DialogFragmentHelper.showDialog(this, new DialogFragmentHelper.DialogFragmentCreator() {
			@Nullable
			@Override
			public DialogFragment create(@Nullable FragmentActivity activity) {
				// The creator returns null when no activity is supplied, so no dialog is built.
				if (null != activity) {
					LimitFreeCardDialog dialog = new LimitFreeCardDialog();
					LimitFreeCardDialog.CardViewHolder holder = new LimitFreeCardDialog.CardViewHolder(activity);
					holder.resultListener = new ResultCallback() {
						@Override
						public void onResult(boolean isShow, int systemUiVisibility) {
							// The result listener holds the activity weakly and skips the UI
							// update once it is destroyed.
							TextViewerActivity target = weakActivity.get();
							if (DeviceUtils2.isActivityDestroyed(target)) {
                                return;
                            }
							target.onSystemUiChanged(isShow, systemUiVisibility);
						}
					};
					holder.updateData(cardData);
					dialog.viewHolder = holder;
					return dialog;
				}
				return null;
			}
		}, "LimitFreeCardDialog");
		// The reward controller is reset right after the dialog is requested, without waiting for
		// the dialog's result.
		rewardHelper.reset();
	}

    /**
     * Opens the end-of-book recommendation page; does nothing until bookInfo is set, and only
     * shows a toast when the book name is empty.
     */
    public final void showMiriLia(int NDAction) {
        if (bookInfo == null)
            return;
        if (StringUtils.isEmpty(bookInfo.bookName)) {
            ToastUtil.showMessage(R.string.last_chapter);
        } else {
            // The weak reference lets the idle callback skip its work if the activity has been
            // destroyed before it runs.
            final WeakReference<TextViewerActivity> weakActivity = new WeakReference<>(this);
            workOnIdle(new Runnable() {
                @Override
                public void run() {
                    TextViewerActivity activity = weakActivity.get();
                    if (DeviceUtils2.isActivityDestroyed(activity)) {
                        return;
                    }
                    EndRecommenActivity.openMiriLia(activity, activity.getBookID(), activity.hasBookId(), 76);
                }
            });

            // The bottom menu is closed and listen mode is left so neither stays active behind the
            // recommendation page.
            if (bottomMenu.isAnyPanelShowing()) {
                toggleBottomMenu(false);
            }
            if (bookPlayer != null) {
                bookPlayer.exitListenMode();
            }
        }
    }

    public void toggleUpdateNotify() {
        if (StringUtils.isEmpty(getBookID()))
            return;
        requestUpdateNotify(getBookID());
    }

    /**
     * Every launch through this activity overwrites isLocked, so it is true only while the most
     * recent request used code 154.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);

        isLocked = (requestCode == 154);

        // Request code 99 triggers refreshAfterLogin as soon as the launch is issued, not when a
        // result comes back.
        if (requestCode == 99) {
            refreshAfterLogin();
        }
    }

    /**
     * The notification is cancelled on a network executor thread, and any failure there is logged
     * and reported rather than thrown.
     */
    public final void cancelNotification() {
        NetExecutors.getDefault().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ((NotificationManager) ApplicationInit.appContext.getSystemService("notification")).cancel(EXTRA_BOOK_ID);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                    CrashReporter.report(e);
                }
            }
        });
    }

    /**
     * Returns null until both views exist and the layout is ready, so callers must handle a
     * missing snapshot.
     */
    public ViewerActivity.ReadPosition buildPageSnapshot() {
        TextDraw textDraw = this.textDraw;
        DisplayInfoView bookPlayer = this.bookPlayer2;
        if (textDraw == null || bookPlayer == null) {
            return null;
        }

        if (!textDraw.isPageReady()) {
            return null;
        }

        // A page turn mode other than 0 takes the position from the turn state and the percent
        // from the display view; mode 0 takes both from the current page.
        if (settingContent.pageTurnMode != 0) {
            BookChapterInfo chapterInfo = textDraw.getCenterChapterInfo();
            float percent = bookPlayer.getPercent();
            return new ViewerActivity.ReadPosition(textDraw.getFirstLineSummary(), textDraw.getPageLocation(), percent, textDraw.getFirstLineIndex(), chapterInfo);
        } else {
            float scale = textDraw.getReadPercent();
            BookChapterInfo chapterInfo = textDraw.getCenterChapterInfo();
            return new ViewerActivity.ReadPosition(textDraw.getCurrentPageSummary(), textDraw.getPageStartOffset(), scale, textDraw.getCurrentCharIndex(), chapterInfo);
        }
    }

    /**
     * This is true only for a book with a non-empty id whose format is not ".epub".
     */
    public boolean isNotEpubBook() {
        return !TextUtils.isEmpty(getBookID()) && !isFormatEquals(".epub");
    }

    /**
     * Passing 0 as the start index and the argument as the count runs index rounds; a count of 0
     * or less schedules nothing.
     */
    public final void scheduleAutoTurn(final int index) {
        scheduleRepeatedAutoTurn(0, index);
    }

    /**
     * Each round runs 30 seconds after the previous one and schedules the next until index reaches
     * nCount. For example, nCount 3 gives runs at 30, 60 and 90 seconds.
     */
    public final void scheduleRepeatedAutoTurn(final int index, final int nCount) {
        if (index >= nCount)
            return;

        final WeakReference<TextViewerActivity> weakActivity = new WeakReference<>(TextViewerActivity.this);

        ManagedRunnable task = new ManagedRunnable() {
            @Override
            public void execute() {
                TextViewerActivity activity = weakActivity.get();
                if (DeviceUtils2.isActivityDestroyed(activity)) {
                    return;
                }
                TextViewerActivity.setLoadingDialog(activity, null);
                ReadStat.report(7);
                activity.scheduleRepeatedAutoTurn(index + 1, nCount);
            }
        };

        // Only the most recently scheduled round is kept in autoTurnTask.
        autoTurnTask = task;
        delayWork(task, 30 * 1000L);
    }

    /**
     * Any exception thrown while showing the menu is logged and reported instead of reaching the
     * caller.
     */
    public final void showChaptersSafely() {
        try {
            showContent();
        } catch (Exception e) {
            ErrorLogger.log(e);
            CrashReporter.report(e);
        }
    }

    /**
     * Does nothing while the menu is disabled or blocked. In any read mode other than 4 it only
     * opens the player in listen mode and returns.
     */
    public final void showContent() {
        if (!menuDisabled && !isMenuBlocked()) {
            bottomMenu.initMenus();
            MenuStatistics.record(null, null);
            if (getReadMode() != 4) {
                if (listenMode) {
                    showPlayer(true);
                }
                return;
            }

            View view = findViewById(R.id.btn_right);
            if (view != null && !TextUtils.isEmpty(getBookID())) {
                view.setVisibility(View.VISIBLE);
                // The slide-in animation is loaded once, with a duration of 200 ms, and then
                // reused.
                if (animation == null) {
                    (animation = AnimationUtils.loadAnimation(this, R.anim.show_left_anim)).setDuration(200L);
                }
                Animation anim = animation;
                if (anim != null) {
                    view.startAnimation(anim);
                }
            }

            // The guide popup is created 300 ms later. It is skipped if the activity has been
            // destroyed or has no guide container by then.
            if (shouldShowGuide()) {
                final WeakReference<TextViewerActivity> weakActivity = new WeakReference<>(this);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TextViewerActivity activity = weakActivity.get();
                        if (DeviceUtils2.isActivityDestroyed(activity)) {
                            return;
                        }
                        ViewGroup group = TextViewerActivity.getGuideContainer(activity);
                        if (group == null) {
                            return;
                        }
                        activity.guidePopup = new WizardMenuPopup(activity, group, activity.getBookID(), activity.bottomMenu, new WizardMenuPopup.DismissListener() {
                            @Override
                            public void onDismiss() {
                                TextViewerActivity current = weakActivity.get();
                                if (current == null) {
                                    return;
                                }
                                current.guidePopup = null;
                                // the guide is shown once: shouldShowBottomWizard reads this flag
                                current.saveWizardShown(false);
                            }
                        });
                        activity.refreshGuide(false);
                    }
                }, 300);
            }

            boolean onlineBook = isOnlineBook();
            ChapterDownloader downloader = zoneManager;
            ProtocolData.GetChaptersResponse response = downloader != null ? downloader.getChapterResponse() : null;
            bottomMenu.onChaptersLoaded(bookInfo, onlineBook, response);
            refreshMenuState();
            textDraw.setMenuShow(true);
            StatusBarTrustee trustee = bottomMenu2;
            if (trustee != null) {
                trustee.showConditionally(settingContent.isFullScreen());
            }
            PageManager pageController = this.pageController;
            // Falls back to cachedChapter while no page controller exists.
            updateChapterMenu(pageController == null ? cachedChapter : pageController.getChapterOrCurrent(true));
        }
    }

    /**
     * Toggles the new-chapter notification: StateType is 1 when canPageTurn is false and 0
     * otherwise, and a success flips canPageTurn to match.
     */
    public final void requestUpdateNotify(final String bookId) {
        final int stateType = (!canPageTurn ? 1 : 0);

        final HttpHelper httpHelper = this.httpHelper;
        // Without an HTTP helper no request is sent and no waiting dialog is shown.
        if (httpHelper == null) {
            return;
        }

        final WeakReference<TextViewerActivity> weakActivity = new WeakReference<TextViewerActivity>(TextViewerActivity.this);

        NetWriter netWriter = new NetWriter();
        netWriter.append("BookIDS", bookId);
        netWriter.append("StateType", stateType);

        String url = netWriter.url(70006);

        this.showWaiting(0);

        int tag = 70006;

        HttpHelper.Builder builder = httpHelper.builder();
        builder.tag = tag;
        builder.url = url;
        builder.dataClass = ProtocolData.BaseResponse.class;
        builder.forcePull = true;


        builder.callback = new HttpCallback<ProtocolData.BaseResponse>(0) {
            @Override
            public void onError(int errorCode, @Nullable Throwable error) {
                TextViewerActivity activity = weakActivity.get();
                if (activity == null)
                    return;

                activity.hideWaiting();
            }

            @Override
            public void onPulled(@Nullable ProtocolData.BaseResponse result) {
                TextViewerActivity activity = weakActivity.get();
                if (activity == null)
                    return;

                // A null result returns before hideWaiting, so the waiting dialog stays visible in
                // that case.
                if (result == null) {
                    return;
                }


                activity.hideWaiting();

                // A result state of 10000 is treated as success; any other value shows an error
                // toast.
                if (result.resultState == 10000) {

                    setCanPageTurn(activity, (stateType != 0));
                    ToastUtil.showToast(stateType != 0 ? R.string.menu_update_tip : R.string.menu_update_tip2);

                    activity.updateChapterState(3, stateType != 0);
                } else {
                    ToastUtil.showToast(R.string.notify_me_by_new_chapter_error);
                }


            }
        };
        builder.get();
    }

    public final void updateChapterState(int state, boolean enabled) {
        bottomMenu.updateState(state, enabled);
    }

    @Override
    public void update(Observable observable, Object data) {
        if (observable instanceof PrivateMessageObservable) {
            if (!TextUtils.isEmpty(((PrivateMessageObservable) observable).getReadNdAction())) {
                ReadSettings.getInstance().hasNewMessage = true;
                showMessageTip();
            } else {
                hideMessageTip();
            }
        }
    }

    /**
     * Chapter ads are inserted first; the banner on the content is then turned off for the chapter
     * whose index matches the presenter's lastChapterIndex.
     */
    public final void updateAdvertiseState(ChapterDownloader downloader, BookChapterInfo entity) {
        if (null == downloader || null == entity)
            return;

        ChapterAdInserter cb2 = adCallback;
        if (cb2 != null) {
            cb2.insertChapterAds(downloader, entity);
        }

        TextBannerPresenter manager = annotationManager;
        // Without a presenter, lastChapterIndex defaults to 0, but the manager null check below
        // still keeps the banner unchanged.
        int lastChapterIndex = (manager != null ? manager.lastChapterIndex : 0);
        if (manager != null && entity.chapterIndex == lastChapterIndex) {
            entity.setBannerOnContent(false);
        }

    }

    // 设置界面内容 包括是否夜间模式
    public void toggleSettingContent() {
        // Night mode is not toggled while a page animation is running.
        TextDraw textDraw = this.textDraw;
        if (textDraw != null && textDraw.isAnimating())
            return;

        if (settingContent.isNightMode()) {
            // Only leaving night mode calls NightModeHelper.restore.
            settingContent.setNightMode(false);
            NightModeHelper.restore();
        } else {
            settingContent.setNightMode(true);
        }

        applyNightMode();
        TextDrawBackground.getInstance().rebuildIfAttached();
    }

    /**
     * Page insert ads are allowed only when ads are enabled, the current chapter has no pay or
     * hint info, and auto-buy is on. A missing chapter counts as having no hint.
     */
    public boolean isPageInsertAllowed() {
        if (!AdvertiseFactory.isAdvertiseEnabled()) {
            return false;
        }

        PageManager pageController = this.pageController;
        BookChapterInfo chapterInfo = (pageController == null ? null : pageController.getCurrentChapter());

        boolean hasHint = null == chapterInfo ? false : chapterInfo.hasPayOrHintInfo();
        if (hasHint) {
            return false;
        }

        // Unboxing autoBuyEnabled throws if it has been set to null.
        if (!autoBuyEnabled) {
            return false;
        }

        return true;
    }

    /**
     * Any pending discount task is cancelled before a new one is scheduled. For example, a
     * discountLimitTime of 5 gives a 5000 ms delay, and a null response or a limit of 0 or less
     * schedules nothing.
     */
    public final void scheduleDiscountRefresh(ProtocolData.GetChaptersResponse response) {
        cancelDiscountTask();
        long delay;
        if (response == null) {
            delay = 0L;
        } else {
            delay = response.discountLimitTime * 1000L;
        }
        if (delay > 0L) {
            final WeakReference<TextViewerActivity> weakActivity = new WeakReference<>(this);
            delayWork(discountTask = new ManagedRunnable() {
                @Override
                public void execute() {
                    TextViewerActivity activity = weakActivity.get();
                    if (DeviceUtils2.isActivityDestroyed(activity)) {
                        return;
                    }
                    activity.onDiscountExpired();
                }
            }, delay);
        }
        // The discount display is refreshed only while a bottom panel is showing, and a null
        // response is passed through.
        ReadPanelManager panelManager = bottomMenu;
        if (panelManager != null && panelManager.isAnyPanelShowing()) {
            bottomMenu.updateChapters(isOnlineBook(), response);
        }
    }

    public void onPageResume() {
        if (isAutoScrolling()) {
            stopAutoScroll(false);
        }
        loadNextChapter();

    }

    /**
     * The previous request is released first, so even an early return leaves no pending insert ad.
     * Only turn mode 1 loads these ads.
     */
    public final void showPageInsertAd(BookChapterInfo chapterInfo) {
        releaseAdWareHouse();
        if (ReadSettings.getInstance().pageTurnMode != 1) { // 书页样式是否左右滑动
            return;
        }
        ProtocolData.ReadPageInsertAdInfo readPageInsertAd;
        ViewAdvertiseWareHouse wareHouse = getWareHouse();
        if (null == wareHouse || null == chapterInfo)
            return;

        if (chapterInfo.isLocalBook()) {
            return;
        }

        boolean hasPay = chapterInfo.hasPayOrHintInfo();

        if (!hasPay) {
            readPageInsertAd = chapterInfo.getReadPageInsertAd();
            if (null != readPageInsertAd) {
                Bundle exData = new Bundle();
                exData.putString("KEY_SOURCE", "Core1");
                exData.putString("position", "pageInsertLoad");
                List<AdvertiseHelper.AdvertiseItem> adList = AdvertiseConverter.toAdmobConfigs(readPageInsertAd.admobAdDList);

                // Returns when no AdMob config converts from the response, leaving adWareHouse
                // released.
                if (adList.isEmpty())
                    return;


                adWareHouse = wareHouse.enqueueRequest(adList, exData, null);

            }
        } else {
            wareHouse.clearCache();
        }
    }

    /**
     * Dereferences bookPlayer and textDraw without null checks, so both must already exist when
     * this is called.
     */
    public final void showPlayer(boolean bEnable) {
        if (bookPlayer != null && bEnable) {
            bookPlayer.stopWithTimer(true);
            refreshPageDisplay();
        }

        if (bottomMenu.isAnyPanelShowing()) {
            showChapterMenu();
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        textDraw.setListenSettingShow(true);
        bookPlayer.updateProgressRatio(textDraw.getReadPercent());
        bookPlayer.updateProgressBar();
    }

    /**
     * The setting is updated and saved at once; it holds for every book.
     */
    public final void saveAutoPlayState(final boolean isAuto) {
        ReadSettings.getInstance().setAutoPlay(isAuto ? 1 : 0);

        if (textDraw != null) {
            textDraw.markPagesDirty(true);
        }
    }

    // 显示添加笔记菜单
    public final TextNoteWindow showActionMenu(@ArrayRes int res, BookNoteBean note, BookChapterInfo chapterInfo) {
        // The paragraph comment item is removed unless it is enabled in resources and the book id
        // is non-empty.
        TextNoteWindow window = new TextNoteWindow(this);

        int[] noteMenus = ResourceExtractor.getResourceIdArray(res);

        final ArrayList<Integer> actions = new ArrayList<>();

        if (null != noteMenus) {
            boolean enablePararaComment = getResources().getBoolean(R.bool.support_para_comment) && !StringUtils.isEmpty(getBookID());

            for (int action : noteMenus) {
                if (action == R.string.label_para_comment && !enablePararaComment) {
                    continue;
                }
                actions.add(action);
            }
        }

        window.setNotes(actions, new MenuItemListener(note, chapterInfo));
        float density = getResources().getDisplayMetrics().scaledDensity;
        float Ydensity = TypefaceMetrics.getLineHeight();

        TextDraw textDraw = this.textDraw;
        int baseLine1 = (int) textDraw.getSelectionTop(); // 当前点击行 BaseLine
        int menuHeight = window.getHeight(); // 总menu高度
        // ADJUST menu position
        int iTop = baseLine1 - menuHeight - AppUtils.dpToPxInt(7.0F);
        int iExtraY;

        // The top limit is the status bar height minus 10 dp, or -10 dp in full screen.
        int iPopWindowSpace = (ReadSettings.getInstance().isFullScreen() ? 0 : StatusBarUtils.getStatusBarHeight(this)) - DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 10.0F);// 窗口间距


        // When the menu would cross that limit, it is moved below the first line, after adding the
        // bottom padding, one line height and 15 dp, and then 7 dp more.
        if (iTop < iPopWindowSpace) {// 窗口可以放置在空白区域
            float baseLine2 = this.textDraw.getPaddingTop();   // 页面首行 BaseLine
            iExtraY = (int) (baseLine2 + DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, ReadSettings.getInstance().getPaddingBottom()) + Ydensity + DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 15.0F));
            iTop = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 7.0F) + iExtraY;
            window.adapter.setTopDown(false);
        } else {
            iExtraY = 0;
        }

        //   处理分享或添加笔记菜单位置
        if (!isDestroyed() &&  !isFinishing() )
        {
            try {
                int paddingBottom = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, ReadSettings.getInstance().getPaddingBottom());
                // When the menu would run past the display height, it is shown at the top only if
                // it fits; otherwise it is centred on the screen.
                if ((iTop + menuHeight - paddingBottom) > this.textDraw.getContentHeight()){
                    if (ScreenSize.current().landscape) {
                        iTop = ScreenSize.current().height - menuHeight;
                    }
                    if ((iTop - (iExtraY - DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 15.0F)))  > 0 && (this.textDraw.getContentHeight() - iTop) > menuHeight) {
                        window.adapter.setTopDown(false);
                        window.showAtLocation(this.textDraw.getRootView(), Gravity.TOP, 0, iTop);
                    } else {
                        window.adapter.setTopDown(true);
                        window.showAtLocation(this.textDraw.getRootView(), Gravity.CENTER, 0, 0);
                    }
                }else {
                    window.showAtLocation(this.textDraw.getRootView(), Gravity.TOP, 0, iTop);
                }
            } catch (Throwable exception) {
                exception.printStackTrace();
            }
        }

        return window;
    }

    public final void showMenuPanel() {
        // Records the current page offsets and then syncs the light state; does nothing before
        // textDraw exists.
        if (textDraw == null) return;
        com.tormelin.bookread.text.ReadPosition offsets = new com.tormelin.bookread.text.ReadPosition(0);
        fillPageOffsets(offsets);
        textDraw.getPageHistory().addAndMoveToEnd(offsets);
        syncLightState();
    }

    public final void onSettingsChanged() {
        openChapterInfoActivity();
    }

    public final void insertAdForPage(TextPage firstPage) {
        if (null == firstPage) {
            return;
        }

        // A later page without an ad paragraph retries loading only when the last request finished
        // without success.
        if (firstPage.hasAdvertiseParagraph()) {
            showPageInsertAd(firstPage.chapterInfo);
        } else {
            ViewAdvertiseWareHouse.PendingRequest pendingRequest = adWareHouse;
            if (pendingRequest != null && pendingRequest.finished && !pendingRequest.success) {
                showPageInsertAd(firstPage.getChapterInfo());
            }
        }
    }

    public void showParaComment(final String chapterID, final int pIndex, final Rect rect, final String text) {
        // Repeated taps on the same chapter and paragraph within 1000 ms are ignored, using a key
        // built from their hash.
        if (!AppUtils.checkDeviceFlag(("showParaComment" + chapterID + pIndex).hashCode(), 1000)) {
            return;
        }

        if (TextUtils.isEmpty(getBookID()))
            return;
        
        final HttpHelper httpHelper = this.httpHelper;
        if (httpHelper == null) {
            return;
        }

        final PageManager pageController = this.pageController;
        BookChapterInfo chapterInfo = (pageController == null ? null : pageController.findChapterByKey(chapterID));
        if (null == chapterInfo) {
            return;
        }

        final ProtocolData.Response_31002_Item paragraph = chapterInfo.getCommentItem(pIndex);
        if (paragraph == null) {
            return;
        }

        // Auto scroll is stopped before the request, so the result popup opens on a still page.
        stopAutoScroll(false);

        showWaiting(0);

        NetWriter netWriter = new NetWriter();
        netWriter.append("BookId", getBookID());
        netWriter.append("ChapterId", chapterID);
        netWriter.append("PIndex", paragraph.pIndex);
        netWriter.append("pi", 1);
        netWriter.append("ps", BeltaVoPopup.pageSize);
        String url = netWriter.url(31003);

        // activityRef must already be set; otherwise the callbacks dereference null.
        final WeakReference<TextViewerActivity> weakActivity = activityRef;

        HttpHelper.Builder builder = httpHelper.builder();
        builder.dataClass = ProtocolData.Response_31003.class;
        builder.forcePull = true;
        builder.tag = 31003;
        builder.url = url;
        builder.callback = new HttpCallback<ProtocolData.Response_31003>(0) {

            @Override
            public void onPulled(@Nullable ProtocolData.Response_31003 result) {
                TextViewerActivity activity = weakActivity.get();
                if (DeviceUtils2.isActivityDestroyed(activity)) {
                    return;
                }
                TextViewerActivity.callOnSelectionPopup(activity, chapterID, rect, text, paragraph, result);
            }

            // On error the popup is still shown, with a null result.
            @Override
            public void onError(int errorCode, @Nullable Throwable error) {
                TextViewerActivity activity = weakActivity.get();
                if (DeviceUtils2.isActivityDestroyed(activity)) {
                    return;
                }
                TextViewerActivity.callOnSelectionPopup(activity, chapterID, rect, text, paragraph, null);
            }
        };
        builder.get();
    }

    /**
     * When pagingState.enabled is set, the cache is cleared before the chapter is added. The
     * chapter is then loaded, the pages reset, or the display updated, depending on pagingState.
     */
    public final void applyChapterLoadResult(BookChapterInfo chapter, PageManager.PagingState pagingState) {
        PageManager pageController = this.pageController;
        if (pageController == null)
            return;

        if (pagingState != null && pagingState.enabled) {
            pageController.clearCache();
        }

        pageController.addChapter(chapter);

        if (pagingState == null) {
            pageController.updateDisplay();
        } else if (pagingState.loading) {
            pageController.loadChapter(chapter, pagingState.timeMs);
        } else {
            if (pagingState.locked) {
                pageController.resetPages();
            } else {
                pageController.updateDisplay();
            }
        }
    }

    @Override
    public void onPayResult2(PayManager.PayResult result) {
        hasPaid = true;
    }

    public final void handleIntent(Intent intent, Bundle savedInstanceState) {
        // Any earlier cover load is cancelled, and errors from cancel are ignored.
        if (coverFuture != null) {
            try {
                coverFuture.cancel(true);
            } catch (Throwable ignored) {

            }
            coverFuture = null;
        }

        // A saved state without the SAVE_INSTANCE_SUCCESS flag is restored on the background
        // executor; every other case loads the book directly.
        if (intent != null && savedInstanceState != null && !savedInstanceState.getBoolean("SAVE_INSTANCE_SUCCESS", false)) {
            BackgroundExecutor.execute(new ExtractBundleTask(this, intent, activityRef, savedInstanceState));
        } else {
            loadBookFileAsync(intent, savedInstanceState);
        }
    }

    /**
     * Only ad state type 1 shows the popup, and only when cooling is open and activity info
     * exists.
     */
    public final void showActivityDialog(AdManager.AdState adState) {
        if (adState.type != 1)
            return;

        ChapterDownloader downloader = zoneManager;
        if (null == downloader)
            return;

        ProtocolData.GetChaptersResponse getChaptersResponse = downloader.getChapterResponse();
        if (getChaptersResponse == null)
            return;

        if (null != getChaptersResponse.coolingRule && getChaptersResponse.coolingRule.isOpenCooling) {
            ProtocolData.ReadPageActivityInfo readPageActivityInfo = getChaptersResponse.readPageActivityInfo;
            if (null == readPageActivityInfo)
                return;

            new ActivationPopup(this, readPageActivityInfo).show();
        }
    }

    /**
     * Stops auto scroll before loading the previous chapter; onPageResume does the same before
     * loading the next one.
     */
    public void onPageStop() {
        if (isAutoScrolling()) {
            stopAutoScroll(false);
        }
        loadPreviousChapter();
    }

    /**
     * Saves nothing when no chapter is open or the view model is not ready.
     */
    public final void saveChapterProgress() {
        BookChapterInfo chapter = currentChapter;
        if (chapter == null) {
            return;
        }
        if (viewModel != null) {
            // The mark is taken from the current reading position and stored under the current
            // chapter's index.
            saveReadRecord(createReadMark(true, 0), getBookID());
        }
    }

    public void showParagraphCommentPopup(String chapterId, ProtocolData.Response_31002_Item item,
            BaseNdData.Pagination pagination, Rect rect, String paragraphContent) {
        textDraw.setSelectRect(rect);
        int[] location = new int[2];
        textDraw.getLocationOnScreen(location);
        int[] size = {textDraw.getWidth(), textDraw.getHeight()};
        BeltaVoPopup popup = adManager;
        // An existing popup is reused and only its content and parent size change. A new popup is
        // built only when none exists.
        if (popup != null) {
            popup.setAnchorLocation(location);
            adManager.bindData(item, pagination, chapterId, item.pIndex, paragraphContent);
        } else {
            adManager = new BeltaVoPopup(this, item, pagination, getBookID(), chapterId, item.pIndex,
                    paragraphContent, size);
        }
        int right = rect.right;
        int left = rect.left;
        // Midpoint written as half the width plus left, for example left 100 and right 300 give
        // 200. Only the vertical position is moved by the view's screen offset.
        int centerX = (right - left) / 2 + left;
        int bottom = rect.bottom;
        int top = rect.top;
        int centerY = (bottom - top) / 2 + top;
        // The last argument is two thirds of the selection height, for example 60 px gives 40.
        adManager.showAtAnchor(centerX, centerY + location[1], rect.height() * 2 / 3);
    }

    /**
     * Both the downloader and the chapter must exist; otherwise the request is silently skipped.
     */
    public final void requestChapterExtras(BookChapterInfo chapter) {
        ChapterDownloader downloader = zoneManager;
        if (downloader == null) {
            return;
        }
        if (chapter == null) {
            return;
        }
        TextViewerViewModel model = viewModel;
        if (model != null) {
            model.updateWordWaterMarkInfo(downloader, chapter);
        }
    }

    @Override
    public void onAdExpose(View view, AdmobAdDto20018 dto) {
        // Ad handling needs an open chapter and is skipped on shop-style pages.
        BookChapterInfo currentBookChapterInfo = getCurrentBookChapterInfo();
        if (currentBookChapterInfo == null) {
            return;
        }
        if (isPageStyleShop(currentBookChapterInfo)) {
            return;
        }
        if (dto != null && view != null) {
            // The toast appears only for ads that are not browse tasks, but every ad with a view
            // and data goes to the dialog manager.
            if (!dto.isBrowseTask()) {
                WatchAdToastHolder holder = watchAdToastHolder;
                if (holder != null) {
                    holder.checkAndShowOnView(view);
                }
            }
            WatchAdDialogManager.INSTANCE.refreshDialog(this, dto, false, currentBookChapterInfo);
        }
    }

    @MainThread
    public final void loadBookFileAsync(Intent intent, Bundle savedInstanceState) {
        WeakReference<TextViewerActivity> ref = activityRef;
        // Runs on a pool thread and holds only a weak reference, so a parse that outlives the
        // activity neither leaks it nor touches a destroyed one. Cancelling coverFuture interrupts
        // this thread.
        coverFuture = NetExecutors.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                BookFileInfo fileInfo = ReadIntentHelper.parseChapterParams(intent, savedInstanceState);
                TextViewerActivity.updateChapterPermission(fileInfo);
                // Stops before posting to the UI thread when the task has been cancelled, so a
                // stale result is never delivered.
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }
                ActivityRunner.runOnUiThread(ref.get(), new Runnable() {
                    @Override
                    public void run() {
                        // The weak reference is read again on the UI thread because the activity
                        // may have been destroyed while the post was queued.
                        TextViewerActivity activity = ref.get();
                        if (DeviceUtils2.isActivityDestroyed(activity)) {
                            return;
                        }
                        // The future is cleared before onBookFileLoaded, so code run from that
                        // call sees no task pending.
                        TextViewerActivity.setCoverFuture(activity, null);
                        activity.onBookFileLoaded(fileInfo);
                    }
                });
            }
        });
    }

    public final void refreshTextDraw() {
        TextDraw draw = textDraw;
        if (draw != null) {
            draw.refreshPageContents();
        }
    }

    public final void onBatteryCompartment(BatteryCompartmentDto dto) {
        applyBatteryCompartment(dto);
    }

    public final void scheduleChapterUpdate(BookChapterInfo chapter) {
        // A chapter with no id gets no update scheduled.
        if (StringUtils.isEmpty(chapter.chapterId)) {
            return;
        }
        // Any queued update is removed first, so calls within the 800 ms window collapse into one
        // run.
        ManagedRunnable pending = activityCallback;
        if (pending != null) {
            removeWork(pending);
        }
        // The runnable is built once and reused, so removeWork in a later call can find the queued
        // instance.
        if (activityCallback == null) {
            WeakReference<TextViewerActivity> ref = activityRef;
            activityCallback = new ManagedRunnable() {
                @Override
                public void execute() {
                    // Holds the activity weakly, so a delayed run after destruction returns
                    // without acting.
                    TextViewerActivity activity = ref.get();
                    if (DeviceUtils2.isActivityDestroyed(activity)) {
                        return;
                    }
                    TextViewerActivity.runChapterUpdate(activity);
                }
            };
        }
        // Only the last request within 800 ms is carried out.
        delayWork(activityCallback, 800L);
    }

    public final void applySettingChange() {
        ReadSettings.getInstance().settingChanged = true;
        bottomMenu.setSettingsChanged(true);
        TextDraw draw = textDraw;
        if (draw != null) {
            draw.applyTextPaint();
        }
    }

    @Override
    public void onShopScreenLoaded(View view, Response_20002_NewShopScreen screen) {
        // A guide counts only when the screen has a third-party pop or a non-empty bubble text. It
        // is shown only for the new style and only with a view.
        int hasGuide = screen != null && (screen.thirdGuidePop != null || !StringUtils.isEmpty(screen.bubbleGuide)) ? 1 : 0;
        if (view != null && hasGuide != 0 && screen.thirdNewStyle) {
            ThirdPayManager payManager = payHelper;
            if (payManager != null) {
                payManager.showNewShopBubble(view, screen);
            }
        }
    }

    public void startCurrentChapterTask() {
        startChapterTask(this, bookInfo);
    }

    public final void requestBookExtraInfo() {
        // Without an HTTP helper or a book id no request is made.
        if (httpHelper == null) {
            return;
        }
        String bookId = getBookId();
        if (StringUtils.isEmpty(bookId)) {
            return;
        }
        NetWriter writer = new NetWriter();
        writer.append("bid", bookId);
        String url = writer.url(80009);
        WeakReference<TextViewerActivity> ref = activityRef;
        HttpHelper.Builder builder = httpHelper.builder();
        builder.tag = 80009;
        builder.url = url;
        builder.dataClass = ProtocolData.Response_80009.class;
        // The callback holds the activity weakly. Only a response with resultState 10000 is
        // applied, and errors are ignored.
        builder.callback = new HttpCallback<ProtocolData.Response_80009>(0) {
            @Override
            public void onPulled(@Nullable ProtocolData.Response_80009 response) {
                TextViewerActivity activity = ref.get();
                if (activity == null) {
                    return;
                }
                if (response != null && response.resultState == 10000) {
                    TextViewerActivity.onChapterInfoLoaded(activity, response);
                }
            }

            @Override
            public void onError(int statusCode, @Nullable Throwable e) {}
        };
        builder.get();
    }

    public void showScrollToast(boolean start) {
        // Page turn mode 1 is always treated as scroll type 2. Types 0 to 3 pick the start or end
        // text, and any other type shows no toast.
        int scrollType = settingContent.getScrollType();
        if (settingContent.pageTurnMode == 1) {
            scrollType = 2;
        }
        int endText = R.string.end_scroll;
        if (scrollType != 0) {
            if (scrollType != 1) {
                if (scrollType == 2 || scrollType == 3) {
                    ToastUtil.showRes(start ? R.string.start_scroll : endText);
                }
            } else {
                ToastUtil.showRes(start ? R.string.start_scroll : endText);
            }
        } else {
            ToastUtil.showRes(start ? R.string.start_scroll : endText);
        }
    }

    @Override
    public int getPositionValue() {
        return 3;
    }

    @Override
    public boolean shouldUpdateBarStatueAfterResume() {
        return false;
    }

    public class ButtonBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the button broadcast action is handled. Button 2 toggles listen playback and
            // then redraws the page, and button 3 leaves listen mode and removes the notification.
            if (action.equals(ACTION_BUTTON_BROADCAST)) {
                int buttonId = intent.getIntExtra("ButtonId", 0);
                switch (buttonId) {
                    case 2:
                        if (bookPlayer != null) {
                            // State 2 here resumes with the player panel shown. Otherwise playback
                            // is paused and the panel hidden, unless returnFalse reports true.
                            if (getBookPlayerState() == 2) {
                                bookPlayer.onStopCheck();
                                showPlayer(true);
                            } else if (!bookPlayer.onResumeCheck()) {
                                bookPlayer.pauseListening();
                                bookPlayer.hidePanel(false);
                            }
                        }
                        refreshPageDisplay();
                        break;
                    case 3:
                        if (bookPlayer != null) {
                            bookPlayer.exitListenMode();
                        }
                        cancelNotification();
                        break;
                }

            }
        }
    }

    /**
     * Handles the choices in the note popup for one note and its chapter. Every choice does
     * nothing when there is no note.
     */
    public class MenuItemListener implements TextNoteWindow.NoteClickListener {
        public BookNoteBean noteBean;
        public BookChapterInfo chapterInfo;

        public MenuItemListener(BookNoteBean noteBean, BookChapterInfo chapterInfo) {
            this.noteBean = noteBean;
            this.chapterInfo = chapterInfo;
        }

        @Override
        public void onNoteSelected(@StringRes final int noteItemId) {
            if (noteBean == null)
                return;

            switch (noteItemId) {
                case R.string.label_copy:
                    try {
                        // The copy time is stored under "lastcliptime" after the text is placed on
                        // the clipboard. Exceptions from the copy path are swallowed.
                        loadNoteText(noteBean, chapterInfo, new StringCallback() {
                            @Override
                            public void onResult(String param) {
                                ClipboardUtils.getClipboardManager().setText(param);

                                PreferenceHelper getInstance = PreferenceHelper.getInstance();
                                getInstance.putLong("lastcliptime", Calendar.getInstance().getTimeInMillis());

                                ToastUtil.showHint(getString(R.string.hint_copy_success));
                            }
                        });
                    } catch (Exception e) {
                        String message = e.getMessage();
                    }
                    break;
                case R.string.label_para_comment:
                    // 如果是想要点评
                    if (getPageLoader(TextViewerActivity.this) != null) {
                        adManager.dismiss();
                        adManager = null;
                    }

                    openBeltaVo(textDraw.findNoteElement(noteBean));
                    dismissPopupIfShowing();
                    break;
                case R.string.note_color:
                    // The current note color is the preselected item in the choice list.
                    int defaultColorValue = noteBean != null ? noteBean.getColor() : 0;
                    CommonDialog dialog = new CommonDialog.CommonDialogBuilder(TextViewerActivity.this)
                            .setTitle(R.string.note_color)
                            .setSingleChoiceItems(R.array.list_note_color_label, defaultColorValue, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The chosen color is saved on the note and also made the
                                    // default for later notes. Editing state and the current note
                                    // are then cleared.
                                    if (noteBean != null) {
                                        noteBean.setColor(which);
                                        TextViewerActivity.callSaveBookNoteAsync(TextViewerActivity.this, noteBean);
                                    }
                                    getSettings(TextViewerActivity.this).setNoteColorIndex(which);
                                    textDraw.setNoteEditing(false);
                                    BookNoteHelper.setCurrentNote(null, null);
                                    textDraw.markPagesDirty(true);
                                    dialog.dismiss();
                                    textDraw.setPopWndShowing(false);
                                }
                            }).setOnCancelListener(new DialogInterface.OnCancelListener() {

                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    // Cancel and the negative button undo the editing state the
                                    // same way a choice does, but leave the color unchanged.
                                    getTextDraw(TextViewerActivity.this).setNoteEditing(false);
                                    BookNoteHelper.setCurrentNote(null, null);
                                    dialog.dismiss();
                                    textDraw.setPopWndShowing(false);
                                }
                            }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    getTextDraw(TextViewerActivity.this).setNoteEditing(false);
                                    BookNoteHelper.setCurrentNote(null, null);
                                    dialog.dismiss();
                                    textDraw.setPopWndShowing(false);
                                }
                            }).create();
                    // The dialog is shown only while the activity is still alive. The note popup
                    // is dismissed in either case.
                    if (!isFinishing() && !isDestroyed()) {
                        dialog.show();
                    }
                    dismissPopupIfShowing();
                    break;
                case R.string.delete:
                    /*
                     * 删除划线
                     */
                    getTextDraw(TextViewerActivity.this).setNoteEditing(false);
                    BookNoteHelper.deleteNote(noteBean);

                    chapterInfo.removeBookNote(noteBean);
                    textDraw.markPagesDirty(true);
                    brightnessPopup.dismiss();
                    textDraw.setPopWndShowing(false);
                    break;
                case R.string.person_share:
                    submitBookNote(noteBean, chapterInfo);
                    break;
                case R.string.book_report_3:
                    ReadParagraph paragraph1 = getTextDraw(TextViewerActivity.this).findNoteElement(noteBean);

                    StringBuilder builder = textDraw.buildSelectedText(noteBean);

                    // 本段内容摘要
                    String noteSummary = builder == null ? "" : builder.toString();

                    // The report request needs a paragraph that belongs to a chapter; otherwise
                    // only the popup is closed.
                    if (paragraph1 != null && paragraph1.getChapter() != null) {
                        String url = UrlFactory.buildUrl(8100);
                        HttpHelper.Builder requestBuilder = httpHelper.builder();
                        requestBuilder.dataClass = ProtocolData.Response_8100.class;
                        requestBuilder.tag = 8100;
                        requestBuilder.url = url;
                        requestBuilder.callback = new HttpCallback<ProtocolData.Response_8100>(0) {
                            @Override
                            public void onPulled(@Nullable ProtocolData.Response_8100 response) {
                                if (response == null) {
                                    return;
                                }
                                // resultState 10000 opens the report window with the returned
                                // error types. Any other value shows the server message.
                                if (10000 == response.resultState) {
                                    TranslateErrorReportWindow reportWindow = new TranslateErrorReportWindow(TextViewerActivity.this, paragraph1, response.errorTypes, noteSummary);
                                    if (!isFinishing() && !isDestroyed()) {
                                        reportWindow.show();
                                    }
                                } else {
                                    ToastUtil.showText(response.errMsg);
                                }
                            }

                            @Override
                            public void onError(int statusCode, @Nullable Throwable e) {
                                ToastUtil.showText("errorCode:" + statusCode);
                            }
                        };
                        requestBuilder.get();
                    }

                    dismissPopupIfShowing();
                    break;
                case R.string.common_button_search:
                    loadNoteText(noteBean, chapterInfo, new StringCallback() {
                        @Override
                        public void onResult(String param) {
                            // The note text is added directly to the search URL to form the page
                            // opened in the web view.
                            String xJumpUrl = AccountHelper.searchUrl + param;
                            Intent intent = new Intent(TextViewerActivity.this, CDWebViewActivity.class);
                            intent.putExtra("code_visit_url", xJumpUrl);
                            startActivity(intent);
                        }
                    });
                    dismissPopupIfShowing();
                    break;
                case R.string.book_note_old:
                    // 旧版笔记
                    showOldNote(TextViewerActivity.this, noteBean, chapterInfo, bookInfo);
                    dismissPopupIfShowing();
                    textDraw.clearNoteSelection();
                    break;
            }
        }
    }

    // ==========================================
    // Members the reading screen's callers use
    // ==========================================

    /** The reader's side of listening: keeps the page in step with the speech. */
    public final listen.ListenEngine ttsCallback = new listen.ListenEngine() {
        @Override
        public void onUpdate(boolean force) {
            TextDraw draw = textDraw;
            if (draw != null) {
                draw.markPagesDirty(force);
            }
            refreshPageDisplay();
        }

        @Override
        public void seekTo(float fraction) {
            TextDraw draw = textDraw;
            if (draw != null) {
                draw.setPosition((int) (fraction * draw.getContentHeight()));
            }
        }

        @Override
        public void setPlaying(boolean playing) {
            if (listenViewHelper != null) {
                listenViewHelper.setActive(playing);
            }
        }

        @Override
        public void resume() {
            if (bookPlayer != null) {
                bookPlayer.resumePlayer();
            }
        }

        @Override
        public void stop() {
            if (bookPlayer != null) {
                bookPlayer.stopPlayer();
            }
        }

        @Override
        public void stopEngine() {
            setRobotVoiceActive(false);
        }

        @Override
        public void clear() {
            TextDraw draw = textDraw;
            if (draw != null) {
                draw.clearHighlights();
            }
        }
    };

    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            startRobotVoice();
        }
    };

    public int jumpOffset = 0;
    public boolean robotVoiceActive = false;
    public boolean rolling = false;
    public boolean leaving = false;

    public static void handleListenProgress(TextViewerActivity activity, float progress) {
        ReadPanelManager panel = activity.bottomMenu;
        if (panel != null) {
            panel.setReadProgress(progress);
        }
    }

    public static void handleListenEnd(TextViewerActivity activity) {
        activity.setListenMode(0);
        activity.closeListenPanel(false);
        activity.tryTurnToNextChapter(true);
    }

    public final void checkAndRenderPage() {
        if (textDraw != null && !textDraw.hasPages()) {
            refreshDrawing();
        } else {
            refreshPage();
        }
    }

    public final void updatePageIndicator(int pageIndex) {
        setPageIndex(this, pageIndex);
        updatePercentText();
    }

    public final void refreshPageOnce() {
        removeWork(chapterRefresher);
        refreshPage();
    }

    public final void onSystemUiChanged(boolean visible, int flags) {
        updateFullScreenMode();
        refreshPageDisplay();
    }

    public final void onChapterLoadProgress(BookChapterInfo chapter, long progress) {
        if (chapter != null && chapter == currentChapter) {
            updatePercentText();
        }
    }

    public final void onDisplayConfigChanged() {
        if (textDraw != null) {
            textDraw.markPagesDirty(true);
        }
        refreshPageLayout();
    }

    /** Opens the chapter at the index; force drops a pending auto-play position. */
    public final void runOnChapterReady(int chapterIndex, boolean force) {
        jumpChapter(chapterIndex, 0, force ? null : autoPlayState);
    }

    public final void refreshBottomBar() {
        if (bottomMenu != null) {
            bottomMenu.refreshViews(false);
        }
    }

    public final void refreshPageLayout() {
        if (textDraw != null) {
            textDraw.scheduleRelayout();
        }
        refreshPage();
    }

    public final void hideListenSettings() {
        if (textDraw != null) {
            textDraw.setListenSettingHide(true);
        }
    }

    public final void adjustPageRange(int lastPage, int currentPage) {
        if (textDraw != null && lastPage != currentPage) {
            textDraw.trimPages();
        }
    }

    public final void applyChapterInfo(BookChapterInfo chapter) {
        if (chapter == null) {
            return;
        }
        setCurrentChapter(chapter);
        updateChapterInfo(chapter);
    }

    public final void saveReadingRecord() {
        saveReadHistory();
    }

    public final void resetPageState() {
        jumpOffset = 0;
        setPendingStartOffset(0);
        resetReadPages();
    }

    public final void createNoteImageAsync(final BookNoteBean noteBean, final BookChapterInfo chapter, final ReadPageState setting) {
        NetExecutors.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                TextViewerActivity.saveBookNote(noteBean.getNoteContent(), noteBean.getNoteBeginLocation(), getReadPercent(),
                        0, 0, noteBean.getNoteBeginLocation(), noteBean.getNoteEndLocation(), chapter, setting);
            }
        });
    }

    public final void setTurnMode(boolean resetFlag, int fadeDuration) {
        if (resetFlag) {
            resetReadPages();
        }
        setReadingMode(settingContent.pageMode);
    }

    public final void setMenuVisible(boolean visible) {
        if (bottomMenu == null) {
            return;
        }
        if (visible) {
            bottomMenu.showMenus();
        } else {
            bottomMenu.hideMenus();
        }
        syncMenuVisibility();
    }

    public final void setBrightnessLevel(float factor) {
        setBrightness((int) factor);
    }

    public final void showChapterMenu() {
        showChaptersSafely();
    }

    public final void releaseReadPlayer() {
        if (bookPlayer != null && bookPlayer.getPlayState() != 2) {
            bookPlayer.hidePanel(false);
        }
    }

    public static void onScreenStatusChange(TextViewerActivity activity) {
        activity.updateFullScreenMode();
    }

    public static boolean deleteBookmark(long startLocation, int startOffset, long endLocation, int endOffset,
            int pageStart, int pageEnd, BookChapterInfo chapter, BookFileInfo fileInfo) {
        if (chapter == null || fileInfo == null) {
            return false;
        }
        return BackgroundExecutor.bookmarkDao().deleteByBookIdChapterOffset(fileInfo.bookName, chapter.chapterIndex, pageStart) > 0;
    }

    public static void refreshBookmarkState(TextViewerActivity activity) {
        if (activity.textDraw != null) {
            activity.textDraw.markPagesDirty(true);
        }
        activity.refreshPageDisplay();
    }

    public final HistoryRecord getReadRecord() {
        return createReadMark(false, 0);
    }

    /** The reading position as a history row: book, chapter, offset in the chapter and percent. */
    public final HistoryRecord createReadMark(boolean withSummary, int offsetShift) {
        HistoryRecord record = new HistoryData();
        ReadPageState state = bookInfo;
        BookChapterInfo chapter = getCurrentBookChapterInfo();
        record.bookID = getBookID();
        record.filePath = state == null ? null : state.intro;
        if (chapter != null) {
            record.chapterIndex = chapter.chapterIndex;
            record.chapterName = chapter.chapterName;
        }
        if (textDraw != null) {
            record.markExcursion = textDraw.getPageStartOffset() + offsetShift;
            record.percentum = (int) textDraw.getReadPercent();
            if (withSummary) {
                record.summary = textDraw.getCurrentPageSummary();
            }
        }
        record.time = System.currentTimeMillis();
        return record;
    }

    public final void resetLimitFreeState() {
        clearFreeCardInfo();
    }

    public static void restorePage(TextViewerActivity activity, boolean animate) {
        activity.reloadPageState();
        if (!animate && activity.textDraw != null) {
            activity.textDraw.stopPageAnimation();
        }
    }

    public final void reportReadProgress() {
        updateReadProgress();
        reportReadPageInfo(getReadPageActivityInfo());
    }

    public final void resetReadTime() {
        if (audioTaskHelper != null) {
            audioTaskHelper.startTimer();
        }
    }

    public final void prefetchChapterAsync() {
        BookChapterInfo chapter = getCurrentBookChapterInfo();
        if (chapter != null && viewModel != null && zoneManager != null) {
            viewModel.requestChapter(this, zoneManager, chapter);
        }
    }

    public static void onWizardClicked(TextViewerActivity activity) {
        activity.dismissWizard();
        activity.saveWizardShown(false);
    }

    /** Marks the top bar when books wait with new chapters to announce (the count loadDisplayParams reads). */
    public static void updateScrollSpeed(TextViewerActivity activity, int pushCount) {
        if (activity.bottomMenu != null) {
            activity.bottomMenu.setTopBarState(pushCount > 0);
        }
    }

    public final void tryTurnToNextChapter(boolean showEnd) {
        if (hasNextChapter()) {
            loadNextChapter();
        } else if (showEnd) {
            ToastUtil.show(R.string.last_chapter);
        }
    }

    public static void onBookShared(TextViewerActivity activity) {
        activity.refreshBottomBar();
    }

    public final void prepareAds() {
        preloadAdData(getCurrentBookChapterInfo());
    }

    public static void setNightMode(TextViewerActivity activity, boolean nightMode) {
        ReadSettings.getInstance().setNightMode(nightMode);
        activity.applyNightMode();
    }

    public final void loadFirstPage(boolean resetPosition) {
        if (resetPosition) {
            resetPosition();
        }
        runOnChapterReady(0, true);
    }

    public final void dismissPanels(boolean animate) {
        if (bottomMenu != null && bottomMenu.isAnyPanelShowing()) {
            bottomMenu.hideMenus();
        }
        dismissPopupIfShowing();
        syncMenuVisibility();
    }

    public final void refreshLoadingState() {
        if (textDraw != null && textDraw.isLoading()) {
            showWaiting(0);
        } else {
            hideWaiting();
        }
    }

    public final void updateChapterInfo(BookChapterInfo chapter) {
        if (bottomMenu != null) {
            bottomMenu.setChapterInfo(chapter);
        }
        updatePercentText();
    }

    public final void scheduleNoteTip(BookChapterInfo chapter) {
        if (chapter != null && textDraw != null && !BookNoteHelper.getNotesForChapter(chapter, bookInfo).isEmpty()) {
            textDraw.markPagesDirty(true);
        }
    }

    public final void recordReadPosition() {
        BookChapterInfo chapter = getCurrentBookChapterInfo();
        if (chapter != null) {
            saveChapterProgress();
        }
    }

    public final void dispatchChapterChange(BookChapterInfo previousChapter) {
        BookChapterInfo chapter = getCurrentBookChapterInfo();
        if (chapter != null && chapter != previousChapter) {
            notifyChapterChanged(chapter);
        }
    }

    public final void refreshChapterViews() {
        updateChapterInfo(currentChapter);
        refreshMenuViews(false);
    }

    public final void pushToShelf(int chapterIndex) {
        updateShelfFlag(getBookID());
    }

    public final void showStartupTip() {
        showWizardIfNeeded();
    }

    public final void updateReadState() {
        BookChapterInfo chapter = getCurrentBookChapterInfo();
        if (chapter != null) {
            updateChapterState(chapter.hasPayOrHintInfo() ? 1 : 0, true);
        }
    }

    public final void onChapterDisplayed(BookChapterInfo chapter) {
        recordChapterRead(chapter);
        reportPageShown();
    }

    public static boolean isChapterFree(BookChapterInfo chapter) {
        return chapter != null && !chapter.isCharge();
    }

    public static void showChapterDialog(TextViewerActivity activity, ReadPageState state, int chapterIndex) {
        activity.showExitDialog();
    }

    public final void showSettingPanelInternal() {
        ReadSettings.getInstance().settingPanelVisible = true;
        // the panel shows with the current settings; the menus give way to it
        refreshReadPanel();
        bottomMenu.refreshViews(false);
        if (textDraw != null) {
            textDraw.setSettingPanelShow(true);
            textDraw.setMenuShow(false);
        }
        bottomMenu.setTopBarState(true);
    }

    public static void onExitPopupContinue(TextViewerActivity activity) {
        activity.setTextCached(activity, true);
    }

    public static void onExitPopupCancel(TextViewerActivity activity) {
        activity.finish();
    }

    public static void onBookTimerTick(TextViewerActivity activity) {
        activity.updatePercentText();
    }

    public static void onChapterListLoaded(TextViewerActivity activity) {
        if (activity.bottomMenu != null && activity.zoneManager != null) {
            activity.bottomMenu.updateChapters(true, activity.zoneManager.getChapterResponse());
        }
    }

    public static void updatePercent(TextViewerActivity activity) {
        activity.updatePercentText();
    }

    public final void applyCurrentChapter() {
        updateChapterMenu(getCurrentBookChapterInfo());
    }

    public static void onChapterSwitch(TextViewerActivity activity, int state) {
        activity.updateChapterState(state, true);
    }

    public static void updateProgress(TextViewerActivity activity) {
        activity.updateReadProgress();
    }

    public final boolean isFromNet() {
        String url = getIntent().getStringExtra("key_primeval_url");
        return url != null && url.startsWith("ndaction:");
    }

    public final void setTextScale(float scale) {
        settingContent.setTextSize(Math.round(settingContent.getTextSizeLevel() * scale), true);
        if (textDraw != null) {
            textDraw.updateTextSize();
        }
    }

    public final void repaginate() {
        if (textDraw != null) {
            textDraw.markAllPagesDirty();
        }
        reloadPageState();
    }

    public static void onHistorySaved(TextViewerActivity activity, BookChapterInfo chapter, long time) {
        activity.updateShelfFlag(activity.getBookID());
    }

    public final boolean isChapterBlocked(int chapterIndex) {
        return skipChapterSet.contains(chapterIndex);
    }

    public final void turnChapter(BookChapterInfo chapter, boolean next) {
        if (next) {
            turnToNextChapter();
        } else {
            loadPreviousChapter();
        }
    }

    public final void reportReadPosition() {
        updateReadProgress();
    }

    public final void refreshBookInfo() {
        requestBookExtraInfo();
    }

    public final void onBuyResult(Intent intent) {
        reloadCurrentChapter();
    }

    public final void onChapterLoadFailed(BookChapterInfo chapter) {
        hideWaiting();
        skipChapterSet.add(chapter.chapterIndex);
    }

    public final void saveReadState() {
        saveReadHistory();
    }

    @Override
    public void onBackgroundChanged() {
        refreshTextDraw();
    }

    /** Adds a bookmark at the page on screen, on the background executor as toggleBookmark does. */
    public final void addBookmark(final ReadPageState state) {
        final String summary = textDraw.getCurrentPageSummary().trim().replace('\n', ' ');
        final long location = textDraw.getPageStartOffset();
        final float progress = textDraw.getReadPercent();
        final int charIndex = textDraw.getCurrentCharIndex();
        final int percent = (int) textDraw.getReadPercent();
        final BookChapterInfo chapter = getCurrentBookChapterInfo();
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ViewerActivity.addBookmark(summary, location, progress, charIndex, percent, chapter, state);
            }
        });
    }

    /** An older note opens for editing: it becomes the current note and the page redraws its marks. */
    public static void showOldNote(TextViewerActivity activity, BookNoteBean note, BookChapterInfo chapter, ReadPageState state) {
        BookNoteHelper.setCurrentNote(note, chapter);
        TextDraw draw = activity.textDraw;
        if (draw != null) {
            draw.setNoteEditing(true);
            draw.markPagesDirty(true);
        }
    }

    public final void lockAutoScroll() {
        stopAutoScroll(false);
    }

    public static void onBookChapterInfoChanged(TextViewerActivity activity, BookChapterInfo chapter) {
        activity.refreshChapterCache(chapter);
        activity.updateChapterInfo(chapter);
        activity.refreshTextDraw();
    }

    public static void onLimitCardChapter(TextViewerActivity activity, BookChapterInfo chapter) {
        activity.loadLimitCardFreeData(chapter.chapterIndex, 1);
    }

    public final void onAdTimeout() {
        hideWaiting();
        refreshPageDisplay();
    }

    public final void onAdCancel() {
        hideWaiting();
    }

    public final void stopAudioPlayback() {
        if (bookPlayer != null) {
            bookPlayer.stopPlayer();
        }
    }

    public final void onChapterReady(BookChapterInfo chapter) {
        onChapterLoaded(chapter);
    }

    /** The chapter becomes the one shown: its name and place go to the menu before its pages are laid out. */
    public final void loadChapterContent(BookChapterInfo chapterInfo, boolean reload) {
        if (chapterInfo == null) {
            return;
        }
        currentChapter = chapterInfo;
        textDraw.setToolControlHandler(handler);
        updateChapterMenu(chapterInfo);
    }

    public static void onChapterFileChanged(TextViewerActivity activity, BookChapterInfo chapter) {
        // a neighbour chapter prepared for the page turns: cached, and its pages built
        PageManager pm = activity.pageController;
        if (pm != null) {
            pm.onChapterUpdated(chapter);
            pm.updateDisplay();
        }
    }

    public static void onAdWareHouseLoaded(TextViewerActivity activity, AdManager.AdState state) {
        activity.refreshAdInfo();
    }

    public final void initPageMode() {
        setReadingMode(settingContent.pageMode);
    }

    /** A book packed in an archive (zip, rar) whose text is read from an entry. */
    public final boolean isArchiveBook() {
        return isPackedBook();
    }

    public final void openChapter(int chapterIndex, int mode) {
        runOnChapterReady(chapterIndex, mode != 0);
    }

    public final void initExtras() {
        loadBookExtras();
    }

    public final void stopProgressTasks() {
        removeWork(percentWork);
        removeWork(progressWork);
    }

    public final void stopReadTimer() {
        if (audioTaskHelper != null) {
            audioTaskHelper.pauseTimer();
        }
    }

    public final void unregisterAdListeners() {
        if (adController != null) {
            adController.release();
        }
    }

    public final void cancelDelayedWork() {
        removeWork(delayedTask);
        removeWork(delayedAdTask);
    }

    public final void releaseRemaining() {
        if (audioTaskHelper != null) {
            audioTaskHelper.release();
        }
        BookNoteHelper.onActivityExit(this);
    }

    public final boolean isLeaving() {
        return leaving || isFinishing();
    }

    public final int getListenMode() {
        return listenMode ? 1 : 0;
    }

    public final void setListenMode(int mode) {
        listenMode = mode != 0;
        if (!listenMode && bookPlayer != null) {
            bookPlayer.exitListenMode();
        }
    }

    public final boolean isListenPanelShowing() {
        return bookPlayer != null && bookPlayer.isPanelShowing();
    }

    public final boolean isListenMenuShowing() {
        return textDraw != null && textDraw.isListenSettingShown();
    }

    public final void closeListenPanel(boolean animate) {
        if (bookPlayer != null) {
            bookPlayer.hidePanel(animate);
        }
        hideListenSettings();
    }

    public final void exitReader(int reason) {
        leaving = true;
        finish();
    }

    public final void closeMenu(boolean animate) {
        if (bottomMenu != null) {
            bottomMenu.hideMenus();
        }
        syncMenuVisibility();
    }

    public final void dismissPopups() {
        dismissPopupIfShowing();
        dismissWizard();
    }

    public final void refreshViews() {
        if (bottomMenu != null) {
            bottomMenu.refreshViews(false);
        }
        refreshReadingView();
    }

    public final void reflashContentFontStyle() {
        if (textDraw != null) {
            textDraw.updateTextSize();
            textDraw.markPagesDirty(true);
        }
    }

    public final void updateZoneReader() {
        if (zoneManager != null && bookInfo != null) {
            onChaptersLoaded(this);
        }
    }

    public final void onChapterResumed(BookChapterInfo chapter) {
        if (chapter != null) {
            updateChapterInfo(chapter);
        }
    }

    public final void onViewerStopped() {
        saveReadHistory();
    }

    public final void prepareBook(String bookId) {
        updateShelfFlag(bookId);
    }

    public final void prepareBookExtras(String bookId) {
        loadPushInfos(bookId);
    }

    public final void refreshBookState() {
        chapterNotified.clear();
        skipChapterSet.clear();
    }

    public static void onChaptersLoaded(TextViewerActivity activity) {
        onChapterListLoaded(activity);
        if (activity.getCurrentBookChapterInfo() == null && activity.bookInfo != null) {
            // The book's chapters are known now: it opens at the chapter and offset it was opened with.
            PageManager.PagingState state = new PageManager.PagingState();
            state.loading = true;
            state.timeMs = activity.bookInfo.location;
            activity.jumpChapter(Math.max(0, activity.bookInfo.chapterIndex), 0, state);
        } else {
            activity.applyCurrentChapter();
        }
    }

    public final void initReadState(int readState) {
        if (bookInfo != null) {
            bookInfo.readState = readState;
        }
    }

    public final void refreshReader() {
        resetReadPages();
        refreshDrawing();
    }

    public final void setRolling(boolean rolling) {
        this.rolling = rolling;
        if (!rolling) {
            stopAutoScroll(false);
        }
    }

    public final void setRobotVoiceActive(boolean active) {
        robotVoiceActive = active;
        if (listenViewHelper != null) {
            listenViewHelper.setActive(active);
        }
        // listening starts once no other app's music plays (checkMusicAndPlay hands on to the player)
        if (active) {
            checkMusicAndPlay(true);
        }
    }

    public final void toggleBottomMenu(boolean show) {
        setMenuVisible(show);
    }

    public final void refreshAfterLogin() {
        isPendingRefresh = true;
    }

    public final boolean isMenuBlocked() {
        return isWaiting() || (textDraw != null && textDraw.isSelecting());
    }

    public final int getReadMode() {
        return listenMode ? 3 : 4;
    }

    public final boolean shouldShowGuide() {
        return guidePopup == null && shouldShowBottomWizard();
    }

    public static ViewGroup getGuideContainer(TextViewerActivity activity) {
        return getBookContainer(activity);
    }

    public final void refreshGuide(boolean show) {
        setWizardVisible(show);
    }

    public final void refreshMenuState() {
        syncMenuVisibility();
        refreshMenuAd();
    }

    public final void updateChapterMenu(BookChapterInfo chapter) {
        if (chapter != null && bottomMenu != null) {
            bottomMenu.setChapterInfo(chapter);
        }
    }

    public final void showMessageTip() {
        if (bottomMenu != null) {
            bottomMenu.refreshViews(false);
        }
    }

    public final void hideMessageTip() {
        if (bottomMenu != null) {
            bottomMenu.refreshViews(false);
        }
    }

    public final void cancelDiscountTask() {
        removeWork(discountTask);
        discountTask = null;
    }

    public final void onDiscountExpired() {
        resetDiscountState();
        refreshMenuAd();
    }

    public static void updateChapterPermission(BookFileInfo fileInfo) {
        if (fileInfo != null && fileInfo.state == 0) {
            fileInfo.state = 1;
        }
    }

    /**
     * Opens the book the intent names: its parsed file info becomes the reading state (file path,
     * chapter and saved position) that switchBook loads; the shelf item and cover follow.
     */
    public final void onBookFileLoaded(BookFileInfo fileInfo) {
        if (fileInfo == null) {
            ToastUtil.show(R.string.file_not_exist);
            finish();
            return;
        }
        ReadPageState state = new ReadPageState();
        com.tormelin.ObjectFieldCopier.copyFields(fileInfo, state);
        // the reader reads the book's id as bookName, its name as cover and its link as category
        state.bookName = fileInfo.bookId;
        state.cover = fileInfo.bookName;
        state.category = fileInfo.primevalUrl;
        state.bookPath = fileInfo.filePath;
        state.location = fileInfo.fileLocation;
        if (StringUtils.isEmpty(state.intro)) {
            state.intro = fileInfo.filePath;
        }
        // the reader reads the book's id from bookName, its link from category, its name from cover
        // and its site from author; only a local file's extension picks a local chapter loader
        state.bookName = fileInfo.bookId;
        state.category = fileInfo.primevalUrl;
        state.cover = fileInfo.bookName;
        state.author = fileInfo.siteId;
        state.description = fileInfo.fileExtension == null || isFromNet() ? "" : fileInfo.fileExtension;
        onBookInfoChanged(state);
        loadBookById(this, fileInfo);
    }

    public final void applyBatteryCompartment(BatteryCompartmentDto dto) {
        if (dto != null) {
            showBatteryCompartment(getCurrentBookChapterInfo());
        }
    }

    public static void runChapterUpdate(TextViewerActivity activity) {
        activity.notifyChapterUpdated(activity.getCurrentBookChapterInfo());
    }

    public static void startChapterTask(TextViewerActivity activity, ReadPageState state) {
        if (state != null) {
            activity.runOnChapterReady(state.chapterIndex, false);
        }
    }

    public static void onChapterInfoLoaded(TextViewerActivity activity, ProtocolData.Response_80009 response) {
        activity.commentResponse = response;
        activity.applyCommentInfo(response);
    }

    public final boolean isLongPressBlocked() {
        return isWaiting() || isListenPanelShowing() || isAutoScrolling();
    }

    public final boolean isMenuShowing() {
        return bottomMenu != null && bottomMenu.isAnyPanelShowing();
    }

    public final void showReadingGuide() {
        showWizardIfNeeded();
    }

    public final void showGuideStep(int step) {
        setWizardVisible(step > 0);
    }

    public final boolean isAllowedToRead() {
        return !isCurrentChapterLocked();
    }
}
