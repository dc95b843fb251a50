package com.tormelin.bookread.text;

import analytics.ActivityStack;
import analytics.CrashReporter;
import analytics.EventTracker;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import app.util.core.ConfigManager;
import app.util.core.ErrorLogger;
import app.reader.banner.TextBannerPresenter;
import com.tormelin.BookNoteHelper;
import com.tormelin.R;
import com.tormelin.advertise.view.ViewAdvertiseWareHouse;
import com.tormelin.bookdetail.ArrowMessageStub;
import com.tormelin.bookplayer.ListenController;
import com.tormelin.bookread.text.advertise.AdManager;
import com.tormelin.bookread.text.advertise.ChapterAdInserter;
import com.tormelin.bookread.text.advertise.ReadTaskAdController;
import com.tormelin.bookread.text.menu.ChapterDiscountInfoDialog;
import com.tormelin.bookread.text.readfile.AdmobAdListener;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.readfile.BookChapterInfoProvider;
import com.tormelin.bookread.text.readfile.NewShopScreenListener;
import com.tormelin.bookread.text.readfile.ParagraphCallback;
import com.tormelin.bookread.text.readfile.PayInfoView;
import com.tormelin.bookread.text.readfile.PayParaView;
import com.tormelin.bookread.text.readfile.WatchAdToastHolder;
import com.tormelin.bookread.text.rewards.CountDownFloatView;
import com.tormelin.bookread.text.rewards.LimitCardFreeFloatView;
import com.tormelin.bookread.text.rewards.ReadRewardController;
import com.tormelin.bookread.text.rewards.RetentionRewardManager;
import com.tormelin.bookread.text.rewards.RewardCountDownListener;
import com.tormelin.bookread.text.textpanel.TextDraw;
import com.tormelin.bookread.text.textpanel.TextPage;
import com.tormelin.bookread.text.textpanel.TextPanelInfoPainter;
import com.tormelin.common.BrightnessRegulator;
import com.tormelin.common.CallbackRegistry;
import com.tormelin.common.StatusBarTrustee;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.data.ContextObjectPoolCenter;
import com.tormelin.common.data.ObjectFactory;
import com.tormelin.common.data.ObjectPoolHelper;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.activity.ActivityFinishGuard;
import com.tormelin.frame.activity.BaseActivity;
import com.tormelin.frame.activity.ManagedRunnable;
import com.tormelin.frame.dialogfragment.BaseDialogFragment;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.pay.PayManager;
import com.tormelin.mainutil.MessageDispatcher;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.PopPriceDiscountVo;
import com.tormelin.pay.ThirdPayManager;
import com.tormelin.realvoice.receiver.VoiceReceiver;
import com.tormelin.recharge.retention.RetentionHelper;
import com.tormelin.setting.ReadSettings;
import com.tormelin.setting.ResettableRegistry;
import com.tormelin.splash.SplashHelper;
import com.tormelin.viewmodel.TextViewerViewModel;
import com.tormelin.widgets.ExposeHelper;
import com.tormelin.zone.personal.PrivateMessageObservable;
import window.Conditions;
import app.device.ActivityRunner;
import com.tormelin.ActivityUtils;
import com.tormelin.bookread.text.DisplayUtils;
import mibeza.MibeZaHelper;
import mibeza.MibeZaProvider;
import java.lang.ref.WeakReference;
import java.util.Observer;
import ui.inflate.ViewUtil;
import app.cyrovio.ScreenMargins;
import app.cyrovio.TextPanelListener;
import app.cyrovio.TimeBatteryReceiver;
import app.cyrovio.WatermarkDrawer;
import paging.ChapterFileManager;
import app.bookread.draw.IndexListener;
import app.bookread.draw.PageManager;
import app.progress2.ReadPanelManager;
import prefs.PreferenceHelper;
import reader.ReaderController;
import reader.ReaderHelper;
import app.util.FlingExitHelper;
import app.util.ResourceExtractor;
import share.ShareListener;
import app.stat.PageId;
import timer.AdTimer;
import text.encoding.ChapterOffsetReader;

/**
 * Reading screen for text books. It wires view-model observers, ad, pay, reward and audio helpers,
 * and the page drawing stack in onCreate. Any failure there is logged and reported, and the
 * activity is finished rather than left half built.
 */
@PageId(pageId = "10007")
public class TextViewerActivity extends ViewerActivity implements Conditions.Condition, Observer,
        IndexListener, TextDrawBackground.BackgroundListener, PayManager.PayListener,
        ParagraphCallback, MessageDispatcher.MessageListener, CommentCache, PayResultListener,
        ReadRewardController.MonitorProvider, RewardCountDownListener, ActivityFinishGuard,
        ShareListener, AdmobAdListener, NewShopScreenListener, BookChapterInfoProvider,
        MibeZaProvider, ViewerHelper.ViewerCallback, CallbackRegistry.Callback {
    public static final int REQUEST_CODE = 11111;
    public ResettableRegistry.Resettable settingChangeListener;
    public MibeZaHelper mibeZaHelper;
    public RetentionHelper retentionHelper;
    public boolean isBatchMode;
    public ReaderHelper readerHelper;
    public ReaderController bookMarkHelper;
    public ReadTaskAdController adController;
    public LimitCardFreeFloatView freeCardDialogHolder;
    public WatermarkDrawer pageLayoutHelper;
    public ReadPanelManager bottomMenu;
    public VoiceReceiver realVoiceReceiver;
    public CountDownFloatView rewardsHelper;
    public AdTimer adTimer;
    public ReadStatTracker chapterLoader;
    public FrameLayout contentLayout;
    public ViewGroup bookContainer;
    public TextViewerViewModel viewModel;
    public androidx.lifecycle.Observer<BookChapterInfo> chapterFileObserver;
    public StatusBarTrustee statusBarTrustee;
    public WeakReference<TextViewerActivity> activityRef;
    public BrightnessRegulator brightnessRegulator;
    public WatchAdToastHolder watchAdToastHolder;
    public ChapterAdInserter adCallback;
    public ThirdPayManager payHelper;
    public AdManager.AdvertiseHolder adLoadListener;
    public TimeBatteryReceiver timeBatteryReceiver;
    public ReadRewardController rewardHelper;
    public ViewAdvertiseWareHouse.PendingRequest adWareHouse;
    public HttpHelper httpHelper;
    public ManagedRunnable activityHelper;
    public ArrowMessageStub bookDetailHelper;
    public PageManager pageController;
    public ReadPageController readPageController;
    public ChapterFileManager chapterFileManager;
    public ReadEventParams readEventParams;
    public TextBannerPresenter annotationManager;
    public ReadTimeTracker audioTaskHelper;
    public TextDraw textDraw = null;
    public Animation animation = null;
    public SparseArray<Boolean> chapterNotified = new SparseArray<>();
    public ListenController bookPlayer = null;
    public int jumpState = 0;
    public Boolean hasShownDialog = Boolean.FALSE;
    public boolean isAutoBuy = false;
    public boolean isCreated = false;
    public Boolean autoBuyEnabled = Boolean.TRUE;
    public String actHashKey = "act_hash";
    public boolean hasPendingAction = false;
    public long rewardTimestamp = 0L;
    public ManagedRunnable activityCallback = null;
    public Boolean pendingFlag = null;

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
            viewModel.bookChapterInfoLiveData.observe(this, new androidx.lifecycle.Observer<BookChapterInfo>() {
                @Override
                public void onChanged(BookChapterInfo c_) {
                    TextViewerActivity activity = weakReference.get();
                    if (ActivityUtils.isActivityDestroyed(activity)) {
                        return;
                    }
                    if (c_ == null) {
                        return;
                    }
                    TextViewerActivity.onBookChapterInfoChanged(activity, c_);
                }
            });
            CallbackRegistry.getInstance().registerCallback(this, "comment_callback", this);
            viewModel.buyNowLiveData.observe(this, new androidx.lifecycle.Observer<ChargeBuyNowParams>() {
                @Override
                public void onChanged(ChargeBuyNowParams l_) {
                    TextViewerActivity activity = weakReference.get();
                    if (ActivityUtils.isActivityDestroyed(activity)) {
                        return;
                    }
                    TextViewerActivity.onShowBookNoteDialog(activity, l_);
                }
            });
            viewModel.discountLiveData.observe(this, new androidx.lifecycle.Observer<PopPriceDiscountVo>() {
                @Override
                public void onChanged(PopPriceDiscountVo vo) {
                    final TextViewerActivity activity = weakReference.get();
                    if (ActivityUtils.isActivityDestroyed(activity)) {
                        return;
                    }
                    ChapterDiscountInfoDialog.show(activity, vo,
                            new BaseDialogFragment.DismissCallback() {
                                @Override
                                public void onDismiss(BaseDialogFragment fragment) {
                                    TextViewerActivity activity = weakReference.get();
                                    if (ActivityUtils.isActivityDestroyed(activity)) {
                                        return;
                                    }
                                    TextViewerActivity.dismissLoading(activity);
                                }
                            });
                }
            });
            viewModel.chapterLoadLiveData.observe(this, new androidx.lifecycle.Observer<BookChapterInfo>() {
                @Override
                public void onChanged(BookChapterInfo c_) {
                    if (c_ == null) {
                        return;
                    }
                    final TextViewerActivity activity = weakReference.get();
                    if (ActivityUtils.isActivityDestroyed(activity)) {
                        return;
                    }
                    TextViewerActivity.onChapterLoaded(activity, c_);
                }
            });
            viewModel.chapterChangeLiveData.observe(this, new androidx.lifecycle.Observer<BookChapterInfo>() {
                @Override
                public void onChanged(BookChapterInfo c_) {
                    if (c_ == null) {
                        return;
                    }
                    TextViewerActivity activity = weakReference.get();
                    if (ActivityUtils.isActivityDestroyed(activity)) {
                        return;
                    }
                    if (TextViewerActivity.getTextDraw(activity) == null) {
                        return;
                    }
                    activity.textDraw.refreshPage();
                }
            });
            viewModel.response202LiveData.observe(this, new androidx.lifecycle.Observer<ProtocolData.Response202>() {
                @Override
                public void onChanged(ProtocolData.Response202 response) {
                    if (response == null || response.limitFreeCard == null) {
                        return;
                    }
                    TextViewerActivity activity = weakReference.get();
                    if (ActivityUtils.isActivityDestroyed(activity)) {
                        return;
                    }
                    TextViewerActivity.showLimitFreeCard(activity, response.limitFreeCard);
                }
            });
            viewModel.limitCardLiveData.observe(this, new androidx.lifecycle.Observer<BookChapterInfo>() {
                @Override
                public void onChanged(BookChapterInfo c_) {
                    if (c_ == null) {
                        return;
                    }
                    TextViewerActivity activity = weakReference.get();
                    if (ActivityUtils.isActivityDestroyed(activity)) {
                        return;
                    }
                    TextViewerActivity.onLimitCardChapter(activity, c_);
                }
            });
            adTimer = new AdTimer(this, new AdTimer.Callback() {
                @Override
                public void onTimeout() {
                    TextViewerActivity activity = weakReference.get();
                    if (ActivityUtils.isActivityDestroyed(activity)) {
                        return;
                    }
                    activity.onAdTimeout();
                }

                @Override
                public void onCancel() {
                    TextViewerActivity activity = weakReference.get();
                    if (ActivityUtils.isActivityDestroyed(activity)) {
                        return;
                    }
                    activity.onAdCancel();
                }
            });
            realVoiceReceiver = new VoiceReceiver(this, new VoiceReceiver.Callback() {
                @Override
                public void onStop() {
                    TextViewerActivity activity = weakReference.get();
                    if (ActivityUtils.isActivityDestroyed(activity)) {
                        return;
                    }
                    activity.stopAudioPlayback();
                }

                @Override
                public void onResume() {
                    TextViewerActivity activity = weakReference.get();
                    if (ActivityUtils.isActivityDestroyed(activity)) {
                        return;
                    }
                    activity.onResumeReading();
                }

                @Override
                public void onToggle() {
                    TextViewerActivity activity = weakReference.get();
                    if (ActivityUtils.isActivityDestroyed(activity)) {
                        return;
                    }
                    activity.togglePlayback();
                }
            });
            viewModel.loadingLiveData.observe(this, new androidx.lifecycle.Observer<Boolean>() {
                @Override
                public void onChanged(Boolean b3) {
                    BaseActivity activity = weakReference.get();
                    if (ActivityUtils.isActivityDestroyed(activity)) {
                        return;
                    }
                    if (b3) {
                        activity.showWaiting(0);
                    } else {
                        activity.hideWaiting();
                    }
                }
            });
            viewModel.paraCommentLiveData.observe(this, new androidx.lifecycle.Observer<String>() {
                @Override
                public void onChanged(String s5) {
                    TextViewerActivity activity = weakReference.get();
                    if (ActivityUtils.isActivityDestroyed(activity)) {
                        return;
                    }
                    ToastUtil.show(s5);
                }
            });
            viewModel.chapterReadyLiveData.observe(this, new androidx.lifecycle.Observer<BookChapterInfo>() {
                @Override
                public void onChanged(BookChapterInfo c_) {
                    TextViewerActivity activity = weakReference.get();
                    if (ActivityUtils.isActivityDestroyed(activity)) {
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
                    if (ActivityUtils.isActivityDestroyed(activity)) {
                        return;
                    }
                    TextViewerActivity.onChapterFileChanged(activity, c_);
                }
            };
            // This observer is attached with observeForever, so it is not tied to the lifecycle
            // and stays registered until it is removed explicitly. That is why it also re-checks
            // the weak reference before acting.
            viewModel.chapterEditLiveData.observeForever(chapterFileObserver);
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
                ViewUtil.fixBackground(layout);
            } catch (Exception e) {
                e.getMessage();
                try {
                    layout = (FrameLayout) View.inflate(this, R.layout.textbrowser,
                            null);
                    ViewUtil.fixBackground(layout);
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
                    ViewerHelper.prepare();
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
                // 8192 is WindowManager.LayoutParams.FLAG_SECURE. It stops screenshots and screen
                // recording of the reading window.
                getWindow().addFlags(8192);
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
                    if (ActivityUtils.isActivityDestroyed(activity)) {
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
            ViewerHelper.register(this);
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
                                TextViewerActivity.getDialogController(TextViewerActivity.this).onScaleChanged(i);
                            } else {
                                TextViewerActivity.getTextDraw(TextViewerActivity.this).refreshPage();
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
                                    if (ActivityUtils.isActivityDestroyed(activity)) {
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
                    if (ActivityUtils.isActivityDestroyed(activity)) {
                        return;
                    }
                    TextViewerActivity.onRewardResult(activity, response_);
                }
            });
            retentionHelper = new RetentionHelper(this, 1);
            retentionHelper.request(getBookId(), "half");
            this.scheduleDelayedAction(0);
            readPageController = new ReadPageController(this);
            TextDraw.SizeChangeListener sizeChangeListener = new TextDraw.SizeChangeListener() {
                @Override
                public void onSizeChanged(int i, int i2) {
                    PageManager pageManager = pageController;
                    if (pageManager != null) {
                        pageManager.onSizeChanged(i, i2);
                    }
                }
            };
            // textDraw must be bound before the listeners, the PageManager and the
            // ListenController below. They all take it and would get null otherwise.
            textDraw = findViewById(R.id.text_draw);
            final TextPanelInfoPainter.ViewListener viewListener = new TextPanelInfoPainter.ViewListener() {
                @Override
                public void onAttach(View v) {
                    // On attach, the auto-mode menu is shown while auto scrolling or playback is
                    // running. Otherwise tool panel 2 is shown.
                    if (isAutoScrolling() || isPlayerPlaying())
                        showAutoModeMenu(true);
                    else showToolPanel(2);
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
            ViewGroup pageAttachGroup = findViewById(R.id.page_attach_group);
            textDraw.setPageAttachGroup(pageAttachGroup);
            textDraw.setPageSwitchListener(readPageController);
            textDraw.setPageInvalidator(new TextPanelListener() {
                @Override
                public void attachPanel(TextPage d_) {
                    TextViewerActivity.onTextPanelUpdate(TextViewerActivity.this, d_);
                }

                @Override
                public void detachPanel() {
                }
            });
            pageLayoutHelper = new WatermarkDrawer();
            textDraw.setWaterMarkPaintHelper(pageLayoutHelper);
            textDraw.setSizeChangeListener(sizeChangeListener);
            chapterFileManager = new ChapterFileManager(this);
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
            timeBatteryReceiver.setListener(scrollListener);
            // Failures in the status bar or brightness setup are swallowed, so the reader still
            // opens without them. In that case brightnessRegulator may stay null.
            try {
                statusBarTrustee = StatusBarTrustee.create(this);
                brightnessRegulator = BrightnessRegulator.createBrightnessRegulator(this,
                        contentLayout);
                brightnessRegulator.setOnBrightnessListener(brightnessCallback);
            } catch (Throwable th) {
                th.getMessage();
            }
            ReaderHandlerHolder.current = new ReaderHandlerHolder.ActivityHandler(this);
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
            DisplayUtils.fixViewForModel(getWindow().getDecorView());
            // The player timer is restored only for player state 4 on an archive book.
            if (getBookPlayerState() == 4 && isArchiveBook()) {
                bookPlayer.restoreTimer();
            }
            registerButtonReceiver();
            PayManager.addListener(this);
            mibeZaHelper = new MibeZaHelper(this);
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
            readerHelper = new ReaderHelper(0);
            // handleIntent runs after the bookmark and reader helpers exist, because rewardHelper
            // is built from bookMarkHelper right after. It gets both the intent and the saved
            // bundle.
            handleIntent(intent, bundle);
            CategoryNewTextCreator.initialize();
            freeCardDialogHolder = new LimitCardFreeFloatView(
                    (ViewStub) this.findViewById(R.id.panel_card_limit_free),
                    new LimitCardFreeFloatView.CardActionCallback() {
                        @Override
                        public void onCardAction() {
                            TextViewerActivity activity2 = weakReference.get();
                            if (ActivityUtils.isActivityDestroyed(activity2)) {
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
            rewardsHelper = new CountDownFloatView(this, new ExposeHelper.ExposeListener() {
                @Override
                public void onShowChanged(boolean z) {
                    LimitCardFreeFloatView j_ = cardRef.get();
                    if (j_ == null) {
                        return;
                    }
                    j_.setEnabled(!z);
                    j_.refresh();
                }
            });
            rewardsHelper.setPayListener(new PayManager.PayListener() {
                @Override
                public void onLaunch() {
                }

                @Override
                public void onSuccess() {
                    TextViewerActivity activity = weakReference.get();
                    if (ActivityUtils.isActivityDestroyed(activity)) {
                        return;
                    }
                    activity.reloadChapter(false, 16);
                }

                @Override
                public void onPayResult(PayManager.PayResult b_) {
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

}
