package com.tormelin.bookread.text;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import com.tormelin.ApplicationInit;
import com.tormelin.BookNoteHelper;
import com.tormelin.R;
import com.tormelin.UrlConfig;
import com.tormelin.advertise.view.ViewAdvertiseWareHouse;
import com.tormelin.bookdetail.ArrowMessageStub;
import com.tormelin.bookplayer.ListenController;
import com.tormelin.bookread.text.advertise.AdManager;
import com.tormelin.bookread.text.advertise.ReadTaskAdController;
import com.tormelin.bookread.text.readfile.AdmobAdListener;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.readfile.BookChapterInfoProvider;
import com.tormelin.bookread.text.readfile.NewShopScreenListener;
import com.tormelin.bookread.text.readfile.ParagraphCallback;
import com.tormelin.bookread.text.readfile.WatchAdToastHolder;
import com.tormelin.bookread.text.rewards.ReadRewardController;
import com.tormelin.bookread.text.rewards.ReadRewardTask;
import com.tormelin.bookread.text.rewards.RetentionRewardManager;
import com.tormelin.bookread.text.rewards.RewardCountDownListener;
import com.tormelin.bookread.text.rewards.RewardTimer;
import com.tormelin.bookread.text.textpanel.TextDraw;
import com.tormelin.bookread.text.textpanel.TextPanelInfoPainter;
import com.tormelin.bookshelf.BookShelfHelper;
import com.tormelin.common.BrightnessRegulator;
import com.tormelin.common.CallbackRegistry;
import com.tormelin.common.StatusBarTrustee;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.data.ContextObjectPoolCenter;
import com.tormelin.common.widget.dialog.CommonDialog;
import com.tormelin.desk.ChangduAppWidgetManager;
import com.tormelin.desk.DeskHelper;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.activity.ActivityFinishGuard;
import com.tormelin.frame.activity.ManagedRunnable;
import com.tormelin.frame.pay.PayManager;
import com.tormelin.mainutil.MessageDispatcher;
import com.tormelin.pay.ThirdPayManager;
import com.tormelin.realvoice.receiver.VoiceReceiver;
import com.tormelin.recharge.retention.PayRetentionHelper;
import com.tormelin.setting.ReadSettings;
import com.tormelin.setting.ResettableRegistry;
import com.tormelin.utils.dialog.SimpleDialog;
import com.tormelin.viewmodel.TextViewerViewModel;
import com.tormelin.zone.ndaction.NdActionHelper;
import com.tormelin.zone.ndaction.PushToShelfNdAction;
import com.tormelin.zone.personal.PrivateMessageObservable;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import analytics.AnalyticsHub;
import analytics.CrashReporter;
import analytics.TrackingConstants;
import annotate.AnnotationManager;
import app.bookread.draw.IndexListener;
import app.bookread.draw.LoaderManager;
import app.bookread.draw.PageManager;
import bookdraw.PlayHelper;
import bookinfo.BookData;
import bookload.BookLoader;
import events.ReadEventCenter;
import events.ReadEventListener;
import app.db.support.BackgroundExecutor;
import app.localize.LocaleHelper;
import app.util.core.ErrorLogger;
import paracomment.ParaCommentPopup;
import paywall.PaywallManager;
import prefs.PreferenceHelper;
import progress.LoadingDialog;
import readguard.MibeZaProvider;
import readmenu.BottomMenu;
import receiver.ReceiverHelper;
import share.ShareListener;
import track.TrackPage;
import app.promo.CacheCleaner;
import util.ReadStat;
import java.io.IOException;
import java.util.Observer;

/**
 * Android reader screen for text books: builds its dialogs, routes hardware keys to page turning,
 * menus and the listening player, and on pause and destroy tears down the many helpers, receivers
 * and listeners it registers.
 */
@TrackPage(pageId = "10007")
public class TextViewerActivity extends ViewerActivity implements PaywallManager.PaywallActivity, Observer, IndexListener, BackgroundManager.BackgroundListener, PayManager.PayListener, ParagraphCallback, MessageDispatcher.MessageListener,
                                                                  CommentCache, PayResultListener, ReadRewardController.MonitorProvider, RewardCountDownListener, ActivityFinishGuard, ShareListener, AdmobAdListener,
                                                                  NewShopScreenListener, BookChapterInfoProvider, MibeZaProvider, ViewerHelper.ViewerCallback, CallbackRegistry.Callback {

    public static final short SHORT_ANIM_DURATION = 15;

    public static final String CLOSE_LINK_EXECUTED_KEY = "KEY_CLOSE_LINK_EXECUTED";
    public static final int REQUEST_CODE = 11111;

    public static final String ACTION_BUTTON_BROADCAST = UrlConfig.ACTION_BUTTON_BROADCAST;

    public ResettableRegistry.Listener settingChangeListener;
    public PayRetentionHelper payRetentionHelper;
    public ParaCommentPopup paraCommentPopup;
    public ButtonBroadcastReceiver buttonReceiver;
    public ReadTaskAdController adController;
    public RewardTimer rewardTimer;
    public BottomMenu bottomMenu;
    public boolean hasPaid;
    public VoiceReceiver voiceReceiver;
    public ReadRewardTask readRewardTask;
    public ReceiverHelper receiverHelper;
    public ReadTimeReporter readTimeReporter;
    public View readerView;
    public FrameLayout contentFrame;
    public ReaderPopupWindow brightnessPopup;
    public ViewGroup bookContainer;
    public TextViewerViewModel viewModel;
    public androidx.lifecycle.Observer<BookChapterInfo> chapterObserver;
    public StatusBarTrustee bottomMenu2;
    public BrightnessRegulator brightnessRegulator;
    public ReadEventListener readEventListener;
    public WatchAdToastHolder watchAdToastHolder;
    public ThirdPayManager thirdPayManager;
    public long lastPageTime;
    public AdManager.AdLoadListener adLoadListener;
    public PlayHelper bookPlayer2;
    public BookLoader bookLoader;
    public ViewAdvertiseWareHouse.AdHolder adWareHouse;
    public HttpHelper httpHelper;
    public ManagedRunnable pendingWork;
    public ArrowMessageStub bookDetailHelper;
    public PageManager pageController;
    public ReaderTaskHelper readerTaskHelper;
    public LoaderManager loaderManager;
    public ReaderLoader bookLoader3;
    public AnnotationManager annotationManager;
    public AudioTaskHelper audioTaskHelper;
    public ReaderPanelHelper panelHelper;
    public TextDraw textDraw = null;
    public Animation animation = null;
    public ListenController bookPlayer = null;
    public Boolean hasShownDialog = Boolean.FALSE;
    public boolean isBookLoaded = false;
    public boolean isBatchMode = false;
    public boolean firstStart = true;
    public boolean isRewarded = false;
    public final ManagedRunnable chapterRefresher = new ManagedRunnable() {
        @Override
        public void execute() {
            try {
                TextViewerActivity.refreshChapter(TextViewerActivity.this);
            } catch (Exception e) {
                ErrorLogger.log(e);
                CrashReporter.report(e);
            }
        }
    };
    public boolean needNotifyShelf = false;
    public ManagedRunnable delayedWork = null;
    public Boolean isMostComic = null;
    public ViewerHandler handler = new ViewerHandler(this);

    /**
     * Dialog ids 457 and 458 build the listen confirmation dialog, 462 builds the exit prompt for
     * adding the book to the shelf, and any other id gets a non-cancelable loading dialog.
     */
    @Override
    public Dialog onCreateDialog(int paramInt) {
        CommonDialog dialog = null;
        if (paramInt != 457 && paramInt != 458 && paramInt != 462) {
            LoadingDialog progressDialog = new LoadingDialog(this);

            progressDialog.setMessage(getResources().getString(R.string.common_message_isLoading));

            progressDialog.setShowProgress(true);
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
                            textDraw.alignToOffset((int) textDraw.getCurrentOffset());
                        }
                        bookPlayer.ensurePlayerAndStart(false, false);
                        hideListenSettings();
                    } else if (paramInt == 458) {
                        if (getBookPlayer(TextViewerActivity.this) != null) {
                            bookPlayer.pauseIfPlaying();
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
                            textDraw.alignToOffset((int) textDraw.getCurrentOffset());
                        }
                        bookPlayer.ensurePlayerAndStart(false, false);
                        hideListenSettings();
                    } else if (paramInt == 458) {
                        if (getBookPlayer(TextViewerActivity.this) != null) {
                            bookPlayer.pauseIfPlaying();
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
                    onResumeReading(TextViewerActivity.this);
                }

                @Override
                public void doButton2() {
                    // Joining the shelf records the current chapter with the book and then
                    // continues the normal exit flow through tryShowExitPopup.
                    NdActionHelper.ActionUrlBuilder b = PushToShelfNdAction.buildAction(getBookID(), chapterIndex);
                    b.put("sa_element_id", TrackingConstants.confirmAddToShelfButton.elementId);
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
            ChangduAppWidgetManager.INSTANCE.release();
            DeskHelper.INSTANCE.unregister(this);
        }

        CallbackRegistry.getInstance().clearCallbacks(this);

        if (thirdPayManager != null) {
            thirdPayManager.onDestroy();
        }

        if (bookDetailHelper != null) {
            bookDetailHelper.release();
        }

        ViewerHelper.unregister(this);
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

        if (readTimeReporter != null) {
            readTimeReporter.reportReadStop();
            readTimeReporter = null;
        }

        if (rewardTimer != null) {
            rewardTimer.stopTimers();
            rewardTimer = null;
        }

        if (chapterObserver != null) {
            if (viewModel != null) {
                viewModel.chapterEditLiveData.removeObserver(chapterObserver);
            }
            chapterObserver = null;
        }

        // The book data and id are captured on the main thread before teardown, so the background
        // cover load does not read fields that later steps clear.
        final BookData bookInfo = createBookData();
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

        Releasable.getInstance().clear();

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

        TextPanelInfoPainter.getInstance().removeListener(this);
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
        BookNoteHelper.clear(this);
        if (bookPlayer != null) {
            // Playback is stopped here and the player is only released and nulled further down,
            // after the text view is destroyed.
            bookPlayer.stopPlaying(true, false);
        }
        stopReadTimer();
        if (textDraw != null) {
            textDraw.destroy();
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

        BackgroundManager.getInstance().removeListener(this);

        // The listener is removed before the shared BackgroundManager is released, so this
        // activity gets no callback during the release.
        BackgroundManager.getInstance().release();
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
        ReaderRegistry.unregister(this);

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

        CategoryNewTextCreator.clear();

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
        if (bookPlayer != null && bookPlayer.handleKeyDown(keyCode, keyEvent)) {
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

            if (consumeBackPress()) {
                return true;
            }

            if (bottomMenu.isShowing()) {
                hideMenu();
            } else if (bottomMenu.isSubMenuShowing()) {
                hideSubMenu();
            } else {
                showMenu();
            }
            return true;
        }
        // While the text view is busy, volume keys fall back to the default handling, which
        // normally adjusts the volume.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (textDraw != null && textDraw.isBusy()) {
                return super.onKeyDown(keyCode, keyEvent);
            }
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {

            // With volume-key paging off, false leaves the key to the system volume control; with
            // it on, the key is always consumed even when no page turns.
            if (ReadSettings.getInstance().volumeKeyPaging) {

                if (textDraw != null && textDraw.isBusy()) {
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

                    if (consumeBackPress()) {
                        return true;
                    } else {
                        if (!bottomMenu.isShowing()) {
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
                                        textDraw.turnToPreviousPage(true);
                                    } else {
                                        if (!textDraw.isFirstPage()) {
                                            textDraw.scrollToPrevious(true);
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

                if (textDraw != null && textDraw.isBusy()) {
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
                    if (consumeBackPress()) {
                        return true;
                    } else {
                        if (!bottomMenu.isShowing()) {
                            try {
                                long chapterTime = System.currentTimeMillis();
                                if (chapterTime - lastPageTime > 200L) {//音量键翻页的频率时间间隔为200
                                    lastPageTime = chapterTime;
                                    // Mirror of volume up: the next page, or a scroll only when
                                    // not on the last page.
                                    if (settingContent.turnMode == 0) {
                                        textDraw.turnToNextPage(true);
                                    } else {
                                        if (!textDraw.isLastPage()) {
                                            textDraw.scrollToNext(false, true);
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
            if (!bottomMenu.isShowing()) {
                textDraw.getGestureHelper().reset();
                if (settingContent.turnMode == 0) {
                    textDraw.turnToNextPage(true);
                } else {
                    // The right key does not return here, so it falls through to the final else
                    // and also reaches super.onKeyDown, unlike the left key, which returns true.
                    textDraw.scrollToNext(false, true);
                }
            }
        }


        // 向左键（即“上一页”）
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            if (!bottomMenu.isShowing()) {
                textDraw.getGestureHelper().reset();
                try {
                    if (settingContent.turnMode == 0) {
                        textDraw.turnToPreviousPage(true);
                    } else {
                        textDraw.scrollToPrevious(true);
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

            if (consumeBackPress()) {
                return true;
            }

            boolean isGesture = brightnessRegulator != null && brightnessRegulator.isBrightnessShow();
            if (isGesture) {
                brightnessRegulator.hideBrightnessPanel();
            } else if (bottomMenu.isShowing()) {
                hideMenu();
            } else if (bottomMenu.isSubMenuShowing()) {
                hideSubMenu();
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
        if (bottomMenu != null && bottomMenu.isShowing()) {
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

        if (readTimeReporter != null) {
            readTimeReporter.pauseTiming();
        }

        if (textDraw != null) {
            textDraw.pause();
        }

        if (readRewardTask != null) {
            readRewardTask.pause();
        }

        // Marks the reader as no longer in the foreground before the pause work below.
        ApplicationInit.isReaderForeground = false;
        if (bookLoader3 != null)
            bookLoader3.pause();
        if (audioTaskHelper != null) {
            audioTaskHelper.pause();
        }

        // The shelf observers are notified once per pause and only when a change was flagged.
        if (needNotifyShelf) {
            BookShelfHelper.notifyObservers2(this);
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
            textDraw.stopAnimation();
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
        ReaderRegistry.refresh();
        refreshViews();
    }
}
