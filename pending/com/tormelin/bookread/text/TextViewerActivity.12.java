package com.tormelin.bookread.text;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.annotation.ArrayRes;
import androidx.annotation.Nullable;
import ads.AdConfig;
import analytics.CrashReporter;
import app.reader.banner.TextBannerPresenter;
import com.tormelin.ApplicationInit;
import com.tormelin.MenuStatistics;
import com.tormelin.R;
import com.tormelin.UrlConfig;
import com.tormelin.advertise.AdvertiseConverter;
import com.tormelin.advertise.AdvertiseHelper;
import com.tormelin.advertise.view.ViewAdvertiseWareHouse;
import com.tormelin.bookplayer.ListenController;
import com.tormelin.bookread.text.advertise.AdManager;
import com.tormelin.bookread.text.advertise.ChapterAdInserter;
import com.tormelin.bookread.text.readfile.AdmobAdListener;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.readfile.BookChapterInfoProvider;
import com.tormelin.bookread.text.readfile.NewShopScreenListener;
import com.tormelin.bookread.text.readfile.ParagraphCallback;
import com.tormelin.bookread.text.rewards.ReadRewardController;
import com.tormelin.bookread.text.rewards.RewardCountDownListener;
import com.tormelin.bookread.text.textpanel.TextDraw;
import com.tormelin.bookread.text.textpanel.TextPage;
import com.tormelin.common.CallbackRegistry;
import com.tormelin.common.ScreenSize;
import com.tormelin.common.StatusBarTrustee;
import com.tormelin.common.StatusBarUtils;
import com.tormelin.common.ToastUtil;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.favorite.data.BookNoteBean;
import com.tormelin.frame.activity.ActivityFinishGuard;
import com.tormelin.frame.activity.ManagedRunnable;
import com.tormelin.frame.pay.PayManager;
import com.tormelin.mainutil.MessageDispatcher;
import com.tormelin.mvp.mirilia.EndRecommenActivity;
import com.tormelin.net.utils.NetExecutors;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.setting.NightModeHelper;
import com.tormelin.setting.ReadSettings;
import com.tormelin.setting.TypefaceMetrics;
import com.tormelin.zone.elsaza.ChapterDownloader;
import com.tormelin.zone.personal.PrivateMessageObservable;
import crossread.MibeZaProvider;
import app.data.AppUtils;
import app.db.support.BackgroundExecutor;
import app.device.DeviceUtils2;
import app.bookread.draw.DisplayInfoView;
import app.bookread.draw.IndexListener;
import app.bookread.draw.PageManager;
import guide.ReadGuidePopup;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.Future;
import app.util.core.ErrorLogger;
import app.progress2.ReadPanelManager;
import beltavo.BeltaVoPopup;
import promo.PromoTracker;
import share.ShareListener;
import app.text2.StringUtils;
import app.stat.PageId;
import app.util.ResourceExtractor;
import window.Conditions;

// ViewerActivity的实现类
@PageId(pageId = "10007")
public class TextViewerActivity extends ViewerActivity implements Conditions.Condition, Observer, IndexListener,
        TextDrawBackground.BackgroundListener, PayManager.PayListener, ParagraphCallback, MessageDispatcher.MessageListener,
        ChapterPayListener, PayResultListener, ReadRewardController.MonitorProvider, RewardCountDownListener,
        ActivityFinishGuard, ShareListener, AdmobAdListener, NewShopScreenListener,
        BookChapterInfoProvider, MibeZaProvider, ViewerHelper.ViewerCallback, CallbackRegistry.Callback {
    public static final int REQUEST_CODE_CHAPTER = 1112;


    public static final int EXTRA_BOOK_ID = UrlConfig.listenNotifyId;

    public ReadGuidePopup guidePopup;

    public WeakReference<TextViewerActivity> activityRef;

    public ManagedRunnable scheduledWork;

    public ManagedRunnable discountTask;

    public DisplayInfoView bookPlayer2;

    public BookChapterInfo cachedChapter;

    public HttpHelper httpHelper;

    public ManagedRunnable pendingWork;

    public PageManager pageController;

    public TextDraw textDraw = null;

    public View attachedView = null;

    public ListenController bookPlayer = null;

    public boolean menuDisabled = false;

    public boolean listenMode = false;

    public ManagedRunnable deferredWork = null;

    public boolean isLocked = false;

    public Boolean cachedState = null;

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
                    EndRecommenActivity.start(activity, activity.getBookID(), activity.hasBookId(), 76);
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

    public boolean canPageTurn;

    public ReadPanelManager bottomMenu;



    public FrameLayout contentFrame;

    public boolean hasPaid;

    // 沉浸模式
    public StatusBarTrustee bottomMenu2;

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
                    ((NotificationManager) ApplicationInit.applicationContext.getSystemService("notification")).cancel(EXTRA_BOOK_ID);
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

        if (!textDraw.isLayoutReady()) {
            return null;
        }

        // A page turn mode other than 0 takes the position from the turn state and the percent
        // from the display view; mode 0 takes both from the current page.
        if (settingContent.pageTurnMode != 0) {
            BookChapterInfo chapterInfo = textDraw.getTurnChapter();
            float percent = bookPlayer.getPercent();
            return new ViewerActivity.ReadPosition(textDraw.getTurnParagraph(), textDraw.getTurnOffset(), percent, textDraw.getTurnLine(), chapterInfo);
        } else {
            float scale = textDraw.getCurrentPercent();
            BookChapterInfo chapterInfo = textDraw.getCurrentChapter();
            return new ViewerActivity.ReadPosition(textDraw.getCurrentParagraph(), textDraw.getCurrentOffset(), scale, textDraw.getCurrentLine(), chapterInfo);
        }
    }

    /**
     * This is true only for a book with a non-empty id whose format is not ".epub".
     */
    public boolean isNotEpubBook() {
        return !TextUtils.isEmpty(getBookID()) && !isFormatEquals(".epub");
    }

    public static final long DELAY_MILLIS_200 = 200L;
    public ManagedRunnable autoTurnTask;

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
                PromoTracker.track(7);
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
            bottomMenu.prepareShow();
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
                        activity.guidePopup = new ReadGuidePopup(activity, group, activity.getBookID(), activity.bottomMenu, new ReadGuidePopup.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                TextViewerActivity current = weakActivity.get();
                                if (current == null) {
                                    return;
                                }
                                current.guidePopup = null;
                            }
                        });
                        activity.refreshGuide(false);
                    }
                }, 300);
            }

            boolean onlineBook = isOnlineBook();
            ChapterDownloader downloader = zoneManager;
            ProtocolData.GetChaptersResponse response = downloader != null ? downloader.getChapterResponse() : null;
            bottomMenu.show(bookInfo, onlineBook, response);
            refreshMenuState();
            textDraw.setMenuShow(true);
            StatusBarTrustee trustee = bottomMenu2;
            if (trustee != null) {
                trustee.setFullScreen(settingContent.isFullScreen());
            }
            PageManager pageController = this.pageController;
            // Falls back to cachedChapter while no page controller exists.
            updateChapterMenu(pageController == null ? cachedChapter : pageController.getDisplayChapter(true));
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

        refreshNightModeState();
        TextDrawBackground.getInstance().rebuildIfAttached();
    }


    /**
     * Page insert ads are allowed only when ads are enabled, the current chapter has no pay or
     * hint info, and auto-buy is on. A missing chapter counts as having no hint.
     */
    public boolean isPageInsertAllowed() {
        if (!AdConfig.isEnabled()) {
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

    public static final int REQUEST_CODE = 11111;

    public ChapterAdInserter adCallback;
    public TextBannerPresenter annotationManager;

    public Boolean autoBuyEnabled = Boolean.TRUE;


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
            boolean onlineBook = isOnlineBook();
            bottomMenu.refreshDiscount(onlineBook, response);
        }
    }


    public void onPageResume() {
        if (isAutoScrolling()) {
            setAutoScroll(false);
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


    public Animation animation = null;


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
        bookPlayer.setStartPercent(textDraw.getCurrentPercent());
        bookPlayer.refreshPanel();
    }

    /**
     * The setting is updated at once, while the per-book save runs on the background executor
     * using the book id captured now.
     */
    public final void saveAutoPlayState(final boolean isAuto) {
        ReadSettings.getInstance().setAutoPlay(isAuto ? 1 : 0);
        final String bookId = this.getBookID();

        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                BackgroundExecutor.getInstance().saveAutoPlay(isAuto, bookId);
            }
        });

        if (textDraw != null) {
            textDraw.refreshAutoPlayState();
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

        TextNoteWindow.OnMenuItemClickListener onItemClickListener = new MenuItemListener(note, chapterInfo);
        window.setNotes(actions, onItemClickListener);
        float density = getResources().getDisplayMetrics().scaledDensity;
        float Ydensity = TypefaceMetrics.getLineHeight();

        TextDraw textDraw = this.textDraw;
        int baseLine1 = (int) textDraw.getBaseLine(textDraw.getSelectedLine()); // 当前点击行 BaseLine
        int menuHeight = window.getHeight(); // 总menu高度
        // ADJUST menu position
        int iTop = baseLine1 - menuHeight - AppUtils.dpToPxInt(7.0F);
        int iExtraY;

        // The top limit is the status bar height minus 10 dp, or -10 dp in full screen.
        int iPopWindowSpace = (ReadSettings.getInstance().isFullScreen() ? 0 : StatusBarUtils.getStatusBarHeight(this)) - DeviceUtils2.dipToPxWithContext(ApplicationInit.applicationContext, 10.0F);// 窗口间距


        // When the menu would cross that limit, it is moved below the first line, after adding the
        // bottom padding, one line height and 15 dp, and then 7 dp more.
        if (iTop < iPopWindowSpace) {// 窗口可以放置在空白区域
            float baseLine2 = this.textDraw.getBaseLine(this.textDraw.getFirstLine());   // 页面首行 BaseLine
            iExtraY = (int) (baseLine2 + DeviceUtils2.dipToPxWithContext(ApplicationInit.applicationContext, ReadSettings.getInstance().getPaddingBottom()) + Ydensity + DeviceUtils2.dipToPxWithContext(ApplicationInit.applicationContext, 15.0F));
            iTop = DeviceUtils2.dipToPxWithContext(ApplicationInit.applicationContext, 7.0F) + iExtraY;
            window.adapter.setCentered(false);
        } else {
            iExtraY = 0;
        }

        //   处理分享或添加笔记菜单位置
        if (!isDestroyed() &&  !isFinishing() )
        {
            try {
                int paddingBottom = DeviceUtils2.dipToPxWithContext(ApplicationInit.applicationContext, ReadSettings.getInstance().getPaddingBottom());
                // When the menu would run past the display height, it is shown at the top only if
                // it fits; otherwise it is centred on the screen.
                if ((iTop + menuHeight - paddingBottom) > this.textDraw.getDisplayHeight()){
                    if (ScreenSize.current().landscape) {
                        iTop = ScreenSize.current().height - menuHeight;
                    }
                    if ((iTop - (iExtraY - DeviceUtils2.dipToPxWithContext(ApplicationInit.applicationContext, 15.0F)))  > 0 && (this.textDraw.getDisplayHeight() - iTop) > menuHeight) {
                        window.adapter.setCentered(false);
                        window.showAtLocation(this.textDraw.getRootView(), Gravity.TOP, 0, iTop);
                    } else {
                        window.adapter.setCentered(true);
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
        PageOffsets offsets = new PageOffsets(0);
        fillPageOffsets(offsets);
        textDraw.getPositionRecorder().record(offsets);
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

    public ViewAdvertiseWareHouse.PendingRequest adWareHouse;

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
        setAutoScroll(false);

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
                onSelectionPopup(activity, chapterID, rect, text, paragraph, result);
            }

            // On error the popup is still shown, with a null result.
            @Override
            public void onError(int errorCode, @Nullable Throwable error) {
                TextViewerActivity activity = weakActivity.get();
                if (DeviceUtils2.isActivityDestroyed(activity)) {
                    return;
                }
                onSelectionPopup(activity, chapterID, rect, text, paragraph, null);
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

    public Future<?> coverFuture = null;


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
            final WeakReference<TextViewerActivity> weakActivity=activityRef;
            BackgroundExecutor.execute(new ExtractBundleTask(this, intent, weakActivity, savedInstanceState));
        } else {
            loadBookAsync(intent, savedInstanceState);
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
            setAutoScroll(false);
        }
        loadPreviousChapter();
    }

}
