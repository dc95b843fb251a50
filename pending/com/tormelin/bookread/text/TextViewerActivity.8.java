package com.tormelin.bookread.text;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.tormelin.bookplayer.ListenController;
import com.tormelin.bookread.epub.RechargeHelper;
import com.tormelin.bookread.text.advertise.ReadTaskAdController;
import com.tormelin.bookread.text.readfile.AdmobAdListener;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.readfile.BookChapterInfoProvider;
import com.tormelin.bookread.text.readfile.BookInfoParagraph;
import com.tormelin.bookread.text.readfile.CommentListHelper;
import com.tormelin.bookread.text.readfile.NewShopScreenListener;
import com.tormelin.bookread.text.readfile.ParagraphCallback;
import com.tormelin.bookread.text.rewards.ReadRewardController;
import com.tormelin.bookread.text.rewards.RewardCountDownListener;
import com.tormelin.bookread.text.textpanel.TextDraw;
import com.tormelin.bookread.text.textpanel.TextPage;
import com.tormelin.common.CallbackRegistry;
import com.tormelin.common.PageTurnHelper;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.activity.ActivityFinishGuard;
import com.tormelin.frame.activity.ManagedRunnable;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.frame.pay.PayManager;
import com.tormelin.mainutil.MessageDispatcher;
import com.tormelin.net.utils.NetExecutors;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.BookPushInfo;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.beltavo.BeltaVoActivity;
import com.tormelin.recharge.retention.PayRetentionHelper;
import com.tormelin.setting.BackgroundStyle;
import com.tormelin.setting.ReadSettings;
import com.tormelin.setting.StyleApplier;
import com.tormelin.viewmodel.TextViewerViewModel;
import com.tormelin.zone.ResTypeParser;
import com.tormelin.zone.elsaza.ZoneManager;

import app.data.AppUtils;
import condition.ConditionManager;
import cross.ForbidCrossProvider;
import dao.ReadHistoryDao;
import db.DbManager;
import app.device.ActivityRunner;
import device.DeviceUtils;
import draw.BookStartChapterHandler;
import app.bookread.draw.DisplayInfoView;
import app.bookread.draw.PageManager;
import app.cyrovio.WatermarkDrawer;
import app.stat.PageId;
import paragraph.ParagraphMarkManager;
import prefs.PreferenceHelper;
import app.progress2.ReadPanelManager;
import share.ShareListener;
import app.text2.StringUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Observer;

/**
 * 文本阅读器Activity
 */
@PageId(pageId = "10007")
public class TextViewerActivity extends ViewerActivity implements ConditionManager.Condition, Observer, BookStartChapterHandler,
        TextDrawBackground.BackgroundListener, PayManager.PayListener, ParagraphCallback, MessageDispatcher.MessageListener,
        ChapterTrigger, InfoProgress, ReadRewardController.RewardCountDownObserver, RewardCountDownListener,
        ActivityFinishGuard, ShareListener, AdmobAdListener, NewShopScreenListener, BookChapterInfoProvider,
        ForbidCrossProvider, ExposureManager.Callback, CallbackRegistry.Callback {
    public static final int BUTTON_TYPE_CANCEL = 2;
    public static final int REQUEST_CODE = 11111;
    public ParagraphMarkManager beltaVoManager;
    public PayRetentionHelper retentionHelper;
    public ReadTaskAdController adController;
    public WatermarkDrawer pageLayoutHelper;
    public ReadPanelManager bottomMenu;
    public ReadStatTracker chapterLoader;
    public TextViewerViewModel viewModel;
    public WeakReference<TextViewerActivity> activityRef;
    public int currentPageIndex;
    public ManagedRunnable pendingWork;
    public DisplayInfoView bookPlayer2;
    public BookChapterInfo currentChapter;
    public ManagedRunnable percentWork;
    public boolean canPageTurn;
    public HttpHelper httpHelper;
    public ManagedRunnable progressWork;
    public PageManager pageController;
    public boolean firstLoadDone;
    public WizardPanel wizardPanel;
    public TextDraw textDraw = null;
    public View contentView = null;
    public Animation animation = null;
    public ListenController bookPlayer = null;
    public int jumpState = 0;
    public boolean hasPendingRefresh = false;
    public boolean isBatchMode = false;
    public boolean exitPopupDisabled = false;
    public boolean requestReturned = false;
    public boolean autoTurnEnabled = true;
    public ManagedRunnable activityCallback = null;
    public Boolean pendingFlag = null;

    public void reloadChapterList() {
        BookChapterInfo chapterInfo = getCurrentBookChapterInfo();
        if (chapterInfo == null) {
            return;
        }
        // The callback holds only a weak reference, so a slow chapter-list load cannot leak the
        // activity. It returns early if the activity was destroyed.
        WeakReference<TextViewerActivity> weakActivity = new WeakReference<>(this);
        loadChapterList(new ZoneManager.FinishCallback() {
            @Override
            public void onFinish() {
                TextViewerActivity activity = weakActivity.get();
                if (DeviceUtils.isDestroyed(activity)) {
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
                TextViewerActivity.this.updateMenuState();
            }
        });
    }

    public final void setPanelText(String text) {
        bottomMenu.setText(text);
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
                public void doWork() {
                    TextViewerActivity activity = weakActivity.get();
                    if (DeviceUtils.isDestroyed(activity)) {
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
        TextPage page = draw.getPage(true);
        if (page == null) {
            return;
        }
        BookChapterInfo chapterInfo = page.getChapterInfo();
        if (chapterInfo == null) {
            return;
        }
        if (chapterInfo.isLocked()) {
            return;
        }
        if (chapterInfo.chapterIndex == -1) {
            return;
        }
        chapterLoader.onPageShown(chapterInfo, page);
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
                boolean previous = history.canGoBack();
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

    @Override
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
        writer.append("chapterId", currentBookChapterInfo.getServerChapterId());
        String url = writer.url(200184);
        HttpHelper.Builder builder = httpHelper.newBuilder();
        builder.responseClass = ProtocolData.Response200184.class;
        builder.protocolId = 200184;
        builder.url = url;
        // Bypasses the cache so that the exposure state comes fresh from the server.
        builder.ignoreCache = true;
        builder.callback = new HttpCallback<ProtocolData.Response200184>(0) {
            @Override
            public void onPulled(@Nullable ProtocolData.Response200184 response) {
                if (response == null) {
                    return;
                }
                // The exposure refresh runs only on result state 10000 with the flag set. A null
                // response and errors are ignored.
                if (response.resultState == 10000 && response.isOverExposure) {
                    ExposureManager.markOverExposed();
                    TextViewerActivity.this.pageController.refreshExposure();
                }
            }

            @Override
            public void onError(int code, @Nullable Throwable e) {}
        };
        builder.request();
    }

    public final void checkNetworkThenRetry() {
        WeakReference<TextViewerActivity> weakActivity = new WeakReference<>(this);
        // The network check runs off the UI thread. The result is then delivered to the UI thread
        // as chapter-switch state 4 when online or 2 when offline.
        NetExecutors.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                boolean isNetOK = DeviceUtils.isNetworkAvailable();
                ActivityRunner.runOnUiThread(weakActivity.get(), new Runnable() {
                    @Override
                    public void run() {
                        TextViewerActivity activity = weakActivity.get();
                        if (DeviceUtils.isDestroyed(activity)) {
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
        return player != null && player.getState() == 2;
    }

    public void refreshSelection() {
        TextDraw draw = textDraw;
        if (draw != null && draw.getPageHistory() != null) {
            PageHistory history = textDraw.getPageHistory();
            // A position is recorded only when history already has an entry in either direction.
            // The light state is then resynced to update the back button.
            if (history.hasForward() || history.hasBackward()) {
                ReadPosition position = new ReadPosition(0);
                fillPosition(position);
                history.add(position);
                syncLightState();
            }
        }
    }

    public final void syncMenuVisibility() {
        TextDraw draw = textDraw;
        if (draw != null) {
            draw.setMenuShow(bottomMenu.isShowing());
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
                public void doWork() {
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
    public Object onBundleReceived(Bundle bundle) {
        if (bundle == null) {
            return Boolean.FALSE;
        }
        // The return value is always FALSE, whether or not the bundle was handled.
        if (viewModel.handleBundle(bundle)) {
            pageController.hasParagraph(BookInfoParagraph.class);
        }
        return Boolean.FALSE;
    }

    public void reloadPageState() {
        refreshChapter(AppUtils.isDefaultForward(), 0);
    }

    public int getPrimevalUrlType() {
        return ResTypeParser.parse(getIntent().getStringExtra("key_primeval_url"));
    }

    public boolean isOnlineBook() {
        return !StringUtils.isEmpty(getBookID()) && isFromNet();
    }

    public void onTextScaleChanged(float scale) {
        setTextScale(scale);
        repaginate();
    }

    public void setWizardVisible(boolean visible) {
        WizardPanel panel = wizardPanel;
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
        ReadBookInfo info = bookInfo;
        if (chapterInfo == null) {
            return;
        }
        if (info == null) {
            return;
        }
        // The chapter and book info are captured before the background task, so later field
        // changes do not affect this save.
        DbManager.execute(new Runnable() {
            @Override
            public void run() {
                // The saved time is three seconds ahead of the wall clock, and the same value is
                // passed to onHistorySaved.
                long time = System.currentTimeMillis() + 3000L;
                ReadHistoryDao dao = DbManager.getHistoryDao();
                if (dao == null) {
                    return;
                }
                // 网络书籍按书籍ID记录，本地书籍和epub按文件路径记录
                if (!StringUtils.isEmpty(info.bookId) && !".epub".equalsIgnoreCase(info.fileExt)) {
                    dao.saveNetHistory(time, chapterInfo.chapterIndex, chapterInfo.chapterId, chapterInfo.bookId);
                } else {
                    String filePath = info.filePath;
                    dao.saveLocalHistory(time, chapterInfo.chapterIndex, chapterInfo.chapterId, filePath);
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

    @Override
    public boolean isNightTheme() {
        return ReadSettings.getInstance().isNightMode();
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
        return chapterInfo != null && chapterInfo.isLocked();
    }

    public final void onBookInfoChanged(ReadBookInfo info) {
        if (info == null) {
            return;
        }
        viewModel.setBookInfo(info);
        bookPlayer2.setBookInfo(info);
        onBookInfoLoaded(info);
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
            tracker.updateConfig(js);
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
        if ((flags & 0x10) == 16 && chapterInfo.isLocked() && chapterInfo.isCached()) {
            turnChapter(null, true);
            return;
        }
        openChapter(fromLeft, flags | 1, chapterInfo);
    }

    public float getReadPercent() {
        // The divisor is the current chapter's totalLength, or 100 when no chapter is known. A
        // totalLength of zero yields infinity or NaN, not an exception, because the division is in
        // float.
        return (float) textDraw.getReadOffset() / getTotalChapterSize() * 100.0F;
    }

    public boolean isPackedBook() {
        return isBookType(".epub") || isBookType(".rar") || isBookType(".zip");
    }

    public void resetReadingSettings() {
        ReadSettings.getInstance().reset();
        pageController.reset();
        textDraw.refreshPage(true);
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
            refreshNightModeState();
        }
        // Style, watermark and background are applied on every call, even when the night mode did
        // not change.
        StyleApplier.apply(textDraw, status);
        WatermarkDrawer drawer = pageLayoutHelper;
        if (drawer != null) {
            drawer.refresh();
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
        return chapterInfo == null ? 100L : chapterInfo.totalLength;
    }

    public final void onChapterAttached(BookChapterInfo chapterInfo) {
        PageManager controller = this.pageController;
        if (controller == null) {
            return;
        }
        if (chapterInfo == null) {
            return;
        }
        controller.setReadPosition(chapterInfo.readPosition);
        WatermarkDrawer drawer = pageLayoutHelper;
        if (drawer != null) {
            drawer.onChapterChanged(chapterInfo);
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
                panel.setPercent(Math.round((float) textDraw.getReadOffset() / getTotalChapterSize() * 100.0F * 100.0F) / 100.0F);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        RechargeHelper.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 76) {
            requestReturned = true;
        }
        // A successful result for 333 clears the view-model cache and reloads. It returns before
        // the read position is reported or any other handler runs.
        if (requestCode == 333 && resultCode == -1) {
            TextViewerViewModel model = viewModel;
            if (model != null) {
                model.clearCache();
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
        if (resultCode == -1 && requestCode == 101) {
            PageManager controller = this.pageController;
            if (controller != null) {
                controller.reload();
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
        if (requestCode == 9990 && resultCode == -1 && intent != null) {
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
                    controller.refresh();
                }
                TextDraw draw = textDraw;
                if (draw != null) {
                    draw.resetLayout();
                    textDraw.redraw();
                }
                AsyncViewStubHolder holder = bookPlayer2;
                if (holder != null) {
                    holder.refreshStyle();
                }
                refreshNightModeState();
                messageHandler.sendEmptyMessage(4);
                BookChapterInfo currentBookChapterInfo = getCurrentBookChapterInfo();
                // Reloads in place when the chapter file still exists on disk, and otherwise turns
                // to the chapter again.
                if (currentBookChapterInfo != null && new File(currentBookChapterInfo.filePath).exists()) {
                    this.pageController.reload();
                } else {
                    reloadPageState();
                }
            }
            return;
        }
        if (requestCode == ParagraphMarkManager.REQUEST_CODE && resultCode == -1) {
            // This assumes a non-null intent with extras when the result is OK.
            Bundle extras = intent.getExtras();
            int position = extras.getInt(BeltaVoActivity.EXTRA_POSITION);
            String paragraphId = extras.getString(BeltaVoActivity.EXTRA_PARAGRAPH_ID);
            extras.getString(BeltaVoActivity.EXTRA_CONTENT);
            ProtocolData.PCommentEntity comment = CommentListHelper.pendingComment;
            // Paragraph comments are switched on so the added comment is visible.
            if (!settingContent.isParagraphCommentOn()) {
                settingContent.turnOnParagraphComment();
            }
            // Failures while attaching the comment are ignored, and the page is still redrawn.
            try {
                this.pageController.getParagraph(paragraphId).addComment(position, comment);
                ParagraphMarkManager manager = beltaVoManager;
                if (manager != null) {
                    manager.addComment(comment);
                }
            } catch (Throwable e) {}
            TextDraw draw = textDraw;
            if (draw != null) {
                draw.refreshPage(true);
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
}
