/*
 * Drives the download button in the reading page's top bar and the batch purchase actions tied to
 * it. The instance finds its views in the reading activity through bindViews and reads the running
 * state and overall percent from the static BatchPurchaseState. It repaints the button when
 * sendProgress, postComplete or sendStart post messages to its BatchHandler, so worker threads can
 * report progress while the view is changed only on the handler's thread. Tapping the button
 * either starts the chapter action for the current chapter or, while a task runs, offers a
 * two-item menu routed to the caller's listener and callback. Static helpers buy a whole book over
 * the network off the main thread and show the full-book purchase dialog.
 */
package app.download;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormelin.HttpRequestFactory;
import com.tormelin.R;
import com.tormelin.bookread.text.ArrayChoiceDialog;
import com.tormelin.bookread.text.FullBookBuyDialog;
import com.tormelin.common.ThemeResources;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.content.ContentActivity;
import com.tormelin.extend.HttpHelper;
import com.tormelin.net.utils.NetExecutors;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.setting.ReadSettings;
import com.tormelin.zone.ndaction.PushToShelfNdAction;
import com.tormelin.zone.ndaction.ReaduserdoNdAction;
import com.tormelin.zone.elsaza.ROBookChapter;
import com.tormelin.zone.elsaza.ROChapterActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.chapterlist.ChapterSource;
import app.data.AppUtils;
import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import app.util.ActionDispatcher;
import app.util.FormatUtils;

import java.lang.ref.WeakReference;

/**
 * 阅读页批量购买菜单入口
 */
public class BatchBuyMenu {
    /**
     * Message codes handled by handleMessage: MSG_REFRESH repaints from the stored total,
     * MSG_COMPLETE ends a run and MSG_PROGRESS carries a percent in arg1.
     */
    public static final int MSG_REFRESH = 1200;
    public static final int MSG_COMPLETE = 1300;
    public static final int MSG_PROGRESS = 1400;
    /**
     * Passed through to the chapter action in showActionMenu; the short constructor sets it to the
     * empty string.
     */
    private String source = "";

    /**
     * Receive the second and first items of the menu shown while a task runs; either may be null,
     * in which case that item does nothing.
     */
    private ActionCallback actionCallback;
    private ProgressListener progressListener;

    /* 下载 */
    private TextView downloadView;
    private TextView giftDoublePayView;
    private LinearLayout giftLayout;

    private String bookId, bookName;
    /**
     * Chapter index given at construction; it is only exposed through getStartChapter.
     */
    private int startChapter;
    private ROChapterActivity activity;
    private ChapterSource chapterSource;

    /**
     * Same as the full constructor with an empty source.
     */
    public BatchBuyMenu(ROChapterActivity activity, String bookId, int chapterIndex, String bookName, ChapterSource chapterSource) {
        this(activity, bookId, chapterIndex, bookName, chapterSource, "");
    }

    /**
     * Only stores its arguments, and views are found later by refresh. The handler field
     * initializer has already run by this point, on the constructing thread.
     */
    public BatchBuyMenu(ROChapterActivity activity, String bookId, int chapterIndex, String bookName, ChapterSource chapterSource, String source) {
        this.activity = activity;
        this.bookId = bookId;
        this.startChapter = chapterIndex;
        this.bookName = bookName;
        this.chapterSource = chapterSource;
        this.source = source;
    }

    /**
     * bindViews must come first, because refreshProgressView acts only on the view that bindViews
     * found and makes that view visible again after bindViews hid it.
     */
    public void refresh() {
        bindViews();
        refreshProgressView();
    }

    private void reset() {

    }

    /**
     * Takes the views from the activity's current layout, so it finds nothing before that layout
     * is set. The button text is the clamped percent only while a task runs and empty otherwise,
     * and the button starts GONE until refreshProgressView shows it.
     */
    protected void bindViews() {
        /* 下载 */
        boolean isRunning = BatchPurchaseState.isTaskRunning();
        downloadView = activity.findViewById(R.id.right_view2);
        if (downloadView != null) {
            int progress = BatchPurchaseState.getTotalProgress();
            downloadView.setText(isRunning ? formatProgress(progress) : "");
            downloadView.setOnClickListener(clickListener);
            downloadView.setVisibility(View.GONE);
        }

        giftDoublePayView = activity.findViewById(R.id.gift_double_pay);
        giftLayout = activity.findViewById(R.id.layout_gift_pay);
    }

    /**
     * Clamps to 0..100 before formatting, so -5 is shown as 0 and 130 as 100.
     */
    private String formatProgress(int progress) {
        if (progress < 0) {
            progress = 0;
        }
        if (progress > 100) {
            progress = 100;
        }
        return FormatUtils.formatResource(R.string.batch_download_progress, progress);
    }

    /**
     * Only the right_view2 button is acted on, and only when AppUtils.checkDeviceFlag accepts this
     * view's hash with 1000. The Sensors tracking call at the end runs for every click regardless.
     */
    protected View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (AppUtils.checkDeviceFlag(v.hashCode(), 1000)) {
                switch (v.getId()) {
                    case R.id.right_view2:
                        showActionMenu();
                        break;
                    default:
                        break;
                }
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * With no running task, this starts the chapter action for the chapter being read and turns on
     * the activity's refreshing state, and it returns silently when there is no current chapter.
     * With a task running, it opens a choice dialog built from R.array.guest_delete_download
     * instead.
     */
    protected void showActionMenu() {
        boolean isRunning = BatchPurchaseState.isTaskRunning();
        if (!isRunning) {
            // 当下在章的章节对象
            ROBookChapter curChapter = activity.getCurrentChapter();
            if (curChapter == null)
                return;
            activity.setRefreshing(true);
            ReaduserdoNdAction.dispatchChapterAction(activity, bookId, curChapter.getRealChapterIndex(), curChapter.getChapterId(), source, chapterSource);
            return;
        }

        ArrayChoiceDialog dialog = new ArrayChoiceDialog(activity, R.string.button_menu,
                R.array.guest_delete_download) {
            @Override
            public void onDismiss() {
            }
        };
        dialog.setItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 reports progress 0 with no text to the progress listener, and
                // position 1 fires the action callback. Other positions are only tracked.
                switch (position) {
                    case 0:
                        if (progressListener != null) {
                            progressListener.onProgress(0, null);
                        }
                        break;
                    case 1:
                        if (actionCallback != null) {
                            actionCallback.onAction();
                        }
                        break;
                    default:
                        break;
                }

                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        dialog.show();
    }

    /**
     * Drops only the activity reference; the views, listeners and handler stay as they are.
     */
    public void release() {
        activity = null;
    }

    /**
     * Unlike bindViews, this always makes the button visible, even with no task running, in which
     * case its text is empty. It does nothing before bindViews has found the view.
     */
    public void refreshProgressView() {
        boolean isRunning = BatchPurchaseState.isTaskRunning();
        if (downloadView != null) {
            downloadView.setVisibility(View.VISIBLE);
            int progress = BatchPurchaseState.getTotalProgress();
            downloadView.setText(isRunning ? formatProgress(progress) : "");
        }
    }

    /**
     * Runs on the handler's thread. For MSG_PROGRESS, a percent of 0 or less becomes a MSG_REFRESH
     * and 100 or more becomes a MSG_COMPLETE with success false, so only 1..99 is painted
     * directly. For example, 40 sets the text from formatProgress(40) and the icon from
     * getDownloadIcon(40), which is frame 3.
     */
    private void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_PROGRESS:
                int progress = 0;
                progress = msg.arg1;

                if (progress <= 0) {
                    sendStart();
                } else if (progress >= 100) {
                    postComplete(false);
                } else {
                    if (downloadView != null) {
                        downloadView.setText(formatProgress(progress));
                        downloadView.setBackgroundResource(getDownloadIcon(progress));

                        // The button is made visible only when the activity is a ContentActivity
                        // whose content is showing; otherwise its visibility is left as it is.
                        if (activity instanceof ContentActivity
                                && ((ContentActivity) activity).isContentVisible()) {
                            downloadView.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            // Repaints from the stored total rather than from a message argument, and does not
            // check whether a task is running.
            case MSG_REFRESH:
                if (downloadView != null) {
                    int progress2 = BatchPurchaseState.getTotalProgress();
                    downloadView.setText(formatProgress(progress2));
                    downloadView.setBackgroundResource(getDownloadIcon(progress2));
                }
                break;
            case MSG_COMPLETE:
                // Anything other than a MessageFlag in obj counts as a failure.
                boolean hasSuccess = msg.obj != null && msg.obj instanceof MessageFlag && ((MessageFlag) msg.obj).success;
                if (hasSuccess) {
                    if (downloadView != null) {
                        downloadView.setText(formatProgress(100));
                        downloadView.setBackgroundResource(getDownloadIcon(100));
                    }
                    // On success, 100 stays visible for 300 ms before the button returns to the
                    // plain download icon for the current day or night mode. On failure it returns
                    // there at once.
                    if (handler != null) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (downloadView != null) {
                                    downloadView.setText("");
                                    downloadView.setBackgroundResource(ThemeResources.getResourceId("drawable", "menu_top_download_selector", R.drawable.dn_day_menu_top_download_selector, ReadSettings.getInstance().isDayMode()));
                                }
                            }
                        }, 300);
                    }
                } else {
                    if (downloadView != null) {
                        downloadView.setText("");
                        downloadView.setBackgroundResource(ThemeResources.getResourceId("drawable", "menu_top_download_selector", R.drawable.dn_day_menu_top_download_selector, ReadSettings.getInstance().isDayMode()));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Maps a percent to one of nine frames in steps of 12.5: 0..12 gives frame 0, 50 gives frame 4
     * and 100 gives frame 8. Values from 113 up fall to the default download_waitting_0 drawable,
     * and negatives above -12.5, such as -5, truncate to 0 and give frame 0.
     */
    public static int getDownloadIcon(int progress) {
        int icon = R.drawable.download_waitting_0;
        switch ((int) (progress / 12.5)) {
            case 0:
                icon = R.drawable.download_big_waitting_0;
                break;
            case 1:
                icon = R.drawable.download_big_waitting_1;
                break;
            case 2:
                icon = R.drawable.download_big_waitting_2;
                break;
            case 3:
                icon = R.drawable.download_big_waitting_3;
                break;
            case 4:
                icon = R.drawable.download_big_waitting_4;
                break;
            case 5:
                icon = R.drawable.download_big_waitting_5;
                break;
            case 6:
                icon = R.drawable.download_big_waitting_6;
                break;
            case 7:
                icon = R.drawable.download_big_waitting_7;
                break;
            case 8:
                icon = R.drawable.download_big_waitting_8;
                break;

            default:
                break;
        }
        return icon;
    }

    /**
     * Sends the full-book purchase for bookId as a synchronous request with forcePull set, on the
     * network executor, then hands the response to handleBuyResult on the main thread. The
     * activity is held only weakly during the request, and the result is dropped if the activity
     * has been destroyed by then.
     */
    public static void buyFullBook(Activity activity, String bookId) {
        WeakReference<Activity> activityRef = new WeakReference<>(activity);
        NetExecutors.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                NetWriter writer = new NetWriter();
                writer.append("BookId", bookId);
                String url = writer.url(20011);

                HttpHelper.Builder<ProtocolData.BuyFullBookResponse> request = HttpRequestFactory.create(HttpHelper.Companion);
                request.url = url;
                request.dataClass = ProtocolData.BuyFullBookResponse.class;
                request.forcePull = true;
                request.tag = 7001;
                request.setSync(true);
                ProtocolData.BuyFullBookResponse response = request.get();

                ActivityRunner.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        Activity activity = activityRef.get();
                        if (DeviceUtils2.isActivityDestroyed(activity)) {
                            return;
                        }

                        handleBuyResult(activity, response);
                    }
                });
            }
        });
    }

    /**
     * Result code 10000 with a book puts the book on the shelf and shows the success toast, and
     * 10000 without a book shows the failure toast. A null response or any other code shows the
     * network error toast. The activity is finished in all three cases.
     */
    private static void handleBuyResult(Activity activity, ProtocolData.BuyFullBookResponse response) {
        if (activity == null)
            return;

        if (response != null && response.resultState == 10000) {
            if (response.book != null) {
                pushToShelf(activity, response.book);
                ToastUtil.show(activity.getResources().getString(R.string.batch_buy_all_success));
            } else {
                ToastUtil.show(activity.getResources().getString(R.string.batch_buy_all_fail));
            }

        } else {
            ToastUtil.showRes(R.string.network_error);
        }

        activity.finish();
    }

    /**
     * Builds the push-to-shelf action URL from the book id and runs it through ActionDispatcher
     * without a callback. It is skipped if the activity is destroyed.
     */
    public static void pushToShelf(Activity activity, ProtocolData.Response_8002_Book book) {
        if (DeviceUtils2.isActivityDestroyed(activity)) {
            return;
        }

        String actionUrl = PushToShelfNdAction.buildUrlToast(String.valueOf(book.bookId), false);
        ActionDispatcher.executeWithCallback(activity, actionUrl, null);
    }

    /**
     * The dialog is constructed before the activity check, so chapterSource must not be null here.
     * It is shown only when the activity is non-null, not finishing and not destroyed.
     */
    public static void showDownloadDialog(Activity activity,
                                          String bookId,
                                          String bookName,
                                          ChapterSource chapterSource,
                                          FullBookBuyDialog.FullBookBuyCallback callback) {
        FullBookBuyDialog buyDialog = new FullBookBuyDialog(activity, bookId, bookName, chapterSource.getChapterCount(), callback);

        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            buyDialog.show();
        }
    }

    public void setViewHidden(boolean hidden) {
        if (downloadView != null) {
            downloadView.setVisibility(hidden ? View.INVISIBLE : View.GONE);
        }
    }

    public void setActionCallback(ActionCallback actionCallback) {
        this.actionCallback = actionCallback;
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public interface ProgressListener {
        public void onProgress(int progress, String text);
    }

    public interface ActionCallback {
        public void onAction();
    }

    /**
     * Can be called from a worker thread; the percent travels in arg1 and is applied later on the
     * handler's thread.
     */
    public void sendProgress(int progress) {
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(MSG_PROGRESS, progress, 0));
        }
    }

    /**
     * Wraps the flag in a MessageFlag so handleMessage can tell success from failure.
     */
    public void postComplete(boolean success) {
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(MSG_COMPLETE, new MessageFlag(success)));
        }
    }

    /**
     * Asks for a repaint from the stored total progress.
     */
    protected void sendStart() {
        if (handler != null) {
            handler.sendEmptyMessage(MSG_REFRESH);
        }
    }

    private class MessageFlag {
        boolean success;

        public MessageFlag(boolean success) {
            this.success = success;
        }
    }

    /**
     * Created with Handler's no-argument constructor, so it uses the Looper of the thread that
     * constructs this menu, and that thread must have a Looper.
     */
    private BatchHandler handler = new BatchHandler(this);

    // implement a handler
    public static class BatchHandler extends Handler {
        /**
         * Held weakly so queued messages do not keep the menu reachable; once the menu is
         * collected, incoming messages are dropped.
         */
        private final WeakReference<BatchBuyMenu> owner;

        BatchHandler(BatchBuyMenu cls) {
            owner = new WeakReference<BatchBuyMenu>(cls);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (owner.get() != null) {
                owner.get().handleMessage(msg);
            }
        }
    }

    public String getBookId() {
        return bookId;
    }

    public int getStartChapter() {
        return startChapter;
    }

    public ChapterSource getChapterSource() {
        return chapterSource;
    }
}
