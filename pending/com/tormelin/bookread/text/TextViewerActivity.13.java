package com.tormelin.bookread.text;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import app.stat.PageId;
import app.reader.banner.TextBannerPresenter;
import com.tormelin.AccountHelper;
import com.tormelin.BookNoteHelper;
import com.tormelin.R;
import com.tormelin.UrlConfig;
import com.tormelin.UrlFactory;
import com.tormelin.bookplayer.ListenController;
import com.tormelin.bookread.text.advertise.WatchAdDialogManager;
import com.tormelin.bookread.text.readfile.AdmobAdListener;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.readfile.BookChapterInfoProvider;
import com.tormelin.bookread.text.readfile.NewShopScreenListener;
import com.tormelin.bookread.text.readfile.ParagraphCallback;
import com.tormelin.bookread.text.readfile.ReadParagraph;
import com.tormelin.bookread.text.readfile.WatchAdToastHolder;
import com.tormelin.bookread.text.rewards.ReadRewardController;
import com.tormelin.bookread.text.rewards.RewardCountDownListener;
import com.tormelin.bookread.text.textpanel.TextDraw;
import com.tormelin.common.CallbackRegistry;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.widget.dialog.CommonDialog;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.favorite.data.BookNoteBean;
import com.tormelin.frame.activity.ActivityFinishGuard;
import com.tormelin.frame.activity.ManagedRunnable;
import com.tormelin.frame.pay.PayManager;
import com.tormelin.mainutil.MessageDispatcher;
import com.tormelin.net.utils.NetExecutors;
import com.tormelin.netprotocol.BaseNdData;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.AdmobAdDto20018;
import com.tormelin.netprotocol.data.BatteryCompartmentDto;
import com.tormelin.netprotocol.data.Response_20002_NewShopScreen;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.pay.ThirdPayManager;
import com.tormelin.setting.ReadSettings;
import com.tormelin.viewmodel.TextViewerViewModel;
import com.tormelin.zone.CDWebViewActivity;
import com.tormelin.zone.elsaza.ChapterDownloader;
import window.Conditions;
import cross.ForbidCrossProvider;
import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import app.bookread.draw.IndexListener;
import app.bookread.draw.PageManager;
import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Observer;
import java.util.concurrent.Future;
import mark.ReadMark;
import app.cyrovio.TimeBatteryReceiver;
import beltavo.BeltaVoPopup;
import prefs.PreferenceHelper;
import app.progress2.ReadPanelManager;
import reader.ReaderController;
import share.ShareListener;
import app.text2.StringUtils;
import app.util.ClipboardUtils;

@PageId(pageId = "10007")
public class TextViewerActivity extends ViewerActivity implements Conditions.Condition, Observer, IndexListener,
        TextDrawBackground.BackgroundListener, PayManager.PayListener, ParagraphCallback,
        MessageDispatcher.MessageListener, ChapterPayListener, PayResultListener,
        ReadRewardController.MonitorProvider, RewardCountDownListener, ActivityFinishGuard, ShareListener,
        AdmobAdListener, NewShopScreenListener, BookChapterInfoProvider, ForbidCrossProvider,
        BookPurchaseApi.PurchaseCallback, CallbackRegistry.Callback {
    public static final String TAG = "TextViewerActivity";
    public static final int REQUEST_CODE = 0x00002B67;
    public static final int MSG_NOTE_SYNC = 100009;

    public static final String ACTION_BUTTON_BROADCAST = UrlConfig.actionButtonText;

    public TextViewerViewModel viewModel;
    public TextDraw textDraw = null;
    public View contentView = null;
    public ListenController bookPlayer = null;
    public int pageCountCache = 0;
    public BeltaVoPopup adManager;
    public boolean autoTurnEnabled = true;
    public FrameLayout readContainer;
    public TextNoteWindow brightnessPopup;
    public WatchAdToastHolder watchAdToastHolder;
    public ReaderController readerController;
    public ThirdPayManager payHelper;
    public Future<?> coverFuture = null;
    public long lastPageTime;
    public ManagedRunnable activityCallback = null;
    public ManagedRunnable activityHelper;
    public PageManager pageController;
    public ReadPageController bookLoader2;
    public TextBannerPresenter annotationManager;
    public ReadPanelManager bottomMenu;

    public PageManager.PageState autoPlayState;
    public TimeBatteryReceiver bookLoader;

    public BookChapterInfo currentChapter;

    public Boolean pendingFlag = null;

    public WeakReference<TextViewerActivity> activityRef;
    public ActivityHandler handler = new ActivityHandler(this);

    public HttpHelper httpHelper;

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
            ReadMark readMark = createReadMark(true, 0);
            viewModel.saveProgress(chapterDownloader, readMark, chapter.chapterIndex);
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
            popup.setParentSize(size);
            adManager.update(item, pagination, chapterId, item.pIndex, paragraphContent);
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
        adManager.showAt(centerX, centerY + location[1], rect.height() * 2 / 3);
    }

    /**
     * Both the downloader and the chapter must exist; otherwise the request is silently skipped.
     */
    public final void requestChapterExtras(BookChapterInfo chapter) {
        ChapterDownloader downloader = chapterDownloader;
        if (downloader == null) {
            return;
        }
        if (chapter == null) {
            return;
        }
        TextViewerViewModel model = viewModel;
        if (model != null) {
            model.requestChapterExtras(downloader, chapter);
        }
    }

    @Override
    public void onAdmobAdShow(View view, AdmobAdDto20018 dto) {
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
                    holder.show(view);
                }
            }
            WatchAdDialogManager.instance.handleAd(this, dto, false, currentBookChapterInfo);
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
                BookFileInfo fileInfo = BookFileInfoParser.parse(intent, savedInstanceState);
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
            draw.refreshPage();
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
            draw.reloadSettings();
        }
    }

    @Override
    public void onShopScreenShow(View view, Response_20002_NewShopScreen screen) {
        // A guide counts only when the screen has a third-party pop or a non-empty bubble text. It
        // is shown only for the new style and only with a view.
        int hasGuide = screen != null && (screen.thirdGuidePop != null || !StringUtils.isEmpty(screen.bubbleGuide)) ? 1 : 0;
        if (view != null && hasGuide != 0 && screen.thirdNewStyle) {
            ThirdPayManager payManager = payHelper;
            if (payManager != null) {
                payManager.showGuide(view, screen);
            }
        }
    }

    public void startCurrentChapterTask() {
        startChapterTask(this, bookInfo);
    }

    /**
     * Any load in progress is cancelled first, so a fresh load does not race an older one.
     */
    public void reloadCurrentChapter() {
        TextViewerViewModel model = viewModel;
        if (model != null) {
            model.cancelLoad();
        }
        BookChapterInfo chapter = currentChapter;
        // Only a chapter that asks for reloading is fetched again, with pages reset and a loading
        // state with no delay. Otherwise the current pages are just redrawn.
        if (chapter != null && chapter.needReload()) {
            this.pageController.reset();
            PageManager.PageState state = new PageManager.PageState();
            state.loading = true;
            state.delay = 0L;
            autoPlayState = state;
            viewModel.loadChapter(chapterDownloader, 0, null);
        } else {
            PageManager pageController = this.pageController;
            if (pageController != null) {
                pageController.refresh();
            }
        }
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
        HttpHelper.Builder builder = httpHelper.newBuilder();
        builder.protocolId = 80009;
        builder.url = url;
        builder.needParse = true;
        builder.responseClass = ProtocolData.Response_80009.class;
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
        builder.request();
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

    /**
     * The handler holds the activity weakly, so queued messages do not keep it alive. Messages
     * that arrive after destruction are dropped.
     */
    public static class ActivityHandler extends Handler {
        public final WeakReference<TextViewerActivity> activityRef;

        public ActivityHandler(TextViewerActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            TextViewerActivity ref = activityRef.get();
            if (DeviceUtils2.isActivityDestroyed(ref))
                return;

            TextViewerActivity.handleActivityMessage(ref, msg);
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
                            } else if (!bookPlayer.returnFalse()) {
                                bookPlayer.pauseIfPlaying();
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
                        saveNote(TextViewerActivity.this, noteBean, chapterInfo, new StringCallback() {
                            @Override
                            public void onResult(String param) {
                                ClipboardUtils.getClipboard().setText(param);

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

                    ReadParagraph paragraph = textDraw.getParagraph(noteBean);
                    openBeltaVo(paragraph);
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
                                        updateNote(TextViewerActivity.this, noteBean);
                                    }
                                    getReaderSettingsForPanel(TextViewerActivity.this).setNoteColor(which);
                                    textDraw.setNoteEditing(false);
                                    BookNoteHelper.setCurrentNote(null, null);
                                    textDraw.refreshNotes();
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
                    dismissNotePopup(TextViewerActivity.this);
                    break;
                case R.string.delete:
                    /*
                     * 删除划线
                     */
                    getTextDraw(TextViewerActivity.this).setNoteEditing(false);
                    removeNote(noteBean);

                    chapterInfo.removeBookNote(noteBean);
                    textDraw.refreshNotes();
                    brightnessPopup.dismiss();
                    textDraw.setPopWndShowing(false);
                    break;
                case R.string.person_share:
                    shareNote(TextViewerActivity.this, noteBean, chapterInfo);
                    break;
                case R.string.book_report_3:
                    ReadParagraph paragraph1 = getTextDraw(TextViewerActivity.this).getParagraph(noteBean);

                    StringBuilder builder = textDraw.getNoteText(noteBean);

                    // 本段内容摘要
                    String noteSummary = builder == null ? "" : builder.toString();

                    // The report request needs a paragraph that belongs to a chapter; otherwise
                    // only the popup is closed.
                    if (paragraph1 != null && paragraph1.getChapter() != null) {
                        String url = UrlFactory.getUrl(8100);
                        HttpHelper.Builder requestBuilder = httpHelper.newBuilder();
                        requestBuilder.responseClass = ProtocolData.Response_8100.class;
                        requestBuilder.protocolId = 8100;
                        requestBuilder.url = url;
                        requestBuilder.needParse = true;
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
                        requestBuilder.request();
                    }

                    dismissPopupIfShowing();
                    break;
                case R.string.common_button_search:
                    saveNote(TextViewerActivity.this, noteBean, chapterInfo, new StringCallback() {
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
                    textDraw.clearSelection();
                    break;
            }
        }
    }

}
