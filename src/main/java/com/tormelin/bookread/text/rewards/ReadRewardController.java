/*
 * Counts chapter changes while a book is read and, once server-supplied thresholds are reached,
 * fetches and then shows either a retention offer or a free-chapter reward dialog. setReturnPush
 * supplies the thresholds, and nothing is counted or shown while they are null. setChapter feeds
 * eligible chapters into onChapterChanged, which advances two counters. When a counter equals its
 * threshold, the matching data is requested; once the counter passes the threshold, the dialog is
 * attempted. Showing a dialog reports its type to the server, and reset() clears the counters and
 * any fetched data. Clicks routed through dispatchViewClick zero only the retention counter.
 */
package com.tormelin.bookread.text.rewards;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.tormelin.HttpRequestFactory;
import com.tormelin.bookread.text.ExitReadingPopupWindow;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.frame.activity.BaseActivity;
import com.tormelin.frame.dialogfragment.BaseDialogFragment;
import com.tormelin.frame.dialogfragment.DialogFragmentHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.HalfSendChapterInfoVo;
import com.tormelin.netprotocol.data.ReadReturnPushVo;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.recharge.retention.PayRetentionHelper;

import java.lang.ref.WeakReference;

import app.reward.ReaderController;
import app.device.DeviceUtils2;

public class ReadRewardController implements ViewClickListener {

    /**
     * Type code sent by reportRewardType when the free-chapter dialog is shown.
     */
    public static final int EXTRA_REWARD_TYPE = 1;

    /**
     * Type code sent by reportRewardType when the retention dialog is shown.
     */
    public static final int RETENTION_TYPE = 2;

    /**
     * Holds the retention response fetched by requestRetentionInfo; showRetentionDialog reads it
     * and reset() clears it.
     */
    @NonNull
    public PayRetentionHelper retentionManager;

    public BaseActivity activity;

    public BookChapterInfo chapter;

    public ReaderController reader;

    /**
     * returnPageCount advances toward returnPush.returnPageUpNum and sendPageCount toward
     * sendPageUpNum; lastChapterId stops the same chapter being counted twice, and -1 means no
     * chapter has been counted yet.
     */
    public int returnPageCount = 0;
    public int sendPageCount = 0;
    public int lastChapterId = -1;

    /**
     * Threshold settings; while null, onChapterChanged, onViewClick and showRewardDialog do
     * nothing.
     */
    public ReadReturnPushVo returnPush;

    public ReadRewardController(BaseActivity activity, @NonNull PayRetentionHelper retentionManager, ReaderController reader) {
        this.retentionManager = retentionManager;
        this.reader = reader;
        this.activity = activity;
    }

    /**
     * Implemented by an activity so the static helpers below can reach its listener from any view
     * inside it.
     */
    public interface MonitorProvider {
        ViewClickListener getMonitor();
    }

    // 上次赠送章数申请数据
    public ProtocolData.Response204 sendData;

    /**
     * Returns null for a null view or when the activity resolved from the view does not implement
     * MonitorProvider.
     */
    public static ViewClickListener findMonitor(View view) {
        if (view == null) {
            return null;
        }
        Activity activity = com.tormelin.ActivityUtils.getActivity(view);
        if (activity instanceof MonitorProvider) {
            return ((MonitorProvider) activity).getMonitor();
        }
        return null;
    }

    public static void dispatchViewClick(View view) {
        if (view == null) {
            return;
        }
        ViewClickListener monitor = findMonitor(view);
        if (monitor == null) {
            return;
        }
        // Silently does nothing if no listener is found, so callers need no null checks.
        monitor.onViewClick(view);
    }

    @Override
    public void onViewClick(View view) {
        // Only the retention counter is zeroed; sendPageCount keeps counting through clicks.
        if (returnPush == null) {
            return;
        }
        // 点击页面后重新统计
        returnPageCount = 0;
    }

    /**
     * The checks run in order: a destroyed activity, missing thresholds or an ineligible current
     * chapter all return null. Retention wins over the free-chapter offer. For example, with
     * returnPageUpNum 3 and returnPageCount 3 the retention dialog is tried even if the reader
     * holds send-chapter info.
     */
    public BaseDialogFragment showRewardDialog(ExitReadingPopupWindow.ExitCallback cbk) {
        if (DeviceUtils2.isActivityDestroyed(activity)) {
            return null;
        }

        if (returnPush == null) {
            return null;
        }

        if (!canShowReward(chapter)) {
            return null;
        }

        // This uses >=, so the exit path can show retention at the exact threshold, whereas
        // onChapterChanged only shows it once the count is past the threshold.
        if (returnPush.returnPageUpNum > 0 && returnPageCount >= returnPush.returnPageUpNum) {
            return showRetentionDialog(cbk);
        }

        // Uses the reader's current send-chapter info rather than sendData fetched by
        // fetchSendData.
        HalfSendChapterInfoVo halfSendChapterInfoVo = reader == null ? null : reader.getSendChapterInfo();
        if (halfSendChapterInfoVo != null) {
            return showExtraChapterDialog(new SendChapterRewardInfo(halfSendChapterInfoVo), cbk);
        }

        return null;
    }

    public void onChapterChanged(BookChapterInfo oldChapter) {

        // 接口下发后才处理赠送章节
        if (this.returnPush == null) {
            return;
        }
        if (oldChapter == null) {
            return;
        }

        if (lastChapterId == oldChapter.chapterIndex) { // 本章中有上下页翻页可能出现重复计算，这里过滤掉
            return;
        }

        lastChapterId = oldChapter.chapterIndex;

        // With returnPageUpNum 3, the third distinct chapter makes the count 3 and starts the
        // fetch; the fourth makes it 4 and tries the dialog. If no retention data with type above
        // 1 has arrived, reset() is not reached, so the dialog is tried again on every later
        // chapter.
        if (this.returnPush.returnPageUpNum > 0) {
            this.returnPageCount++; // 统计阅读页数

            if (returnPageCount == this.returnPush.returnPageUpNum) {
                requestRetentionInfo();
            }

            if (this.returnPageCount > this.returnPush.returnPageUpNum) {
                showRetentionDialog(null);
            }
        }

        // Follows the same equal-then-greater pattern, but the dialog appears only once fetched
        // sendData reports sendNum above zero.
        int nextChapterSend = this.returnPush.sendPageUpNum;
        if (nextChapterSend > 0) {
            this.sendPageCount++;

            if (sendPageCount == nextChapterSend) {
                fetchSendData();
            }

            if (this.sendPageCount > this.returnPush.sendPageUpNum) {

                if (this.sendData != null && this.sendData.sendNum > 0) {
                    showExtraChapterDialog(new SendChapterRewardInfo(this.sendData), null);
                }
            }
        }
    }

    /**
     * A chapter is eligible only when it has pay or hint info, the balance is not enough, and its
     * page style is 2.
     */
    public final boolean canShowReward(BookChapterInfo chapterInfo) {
        if (chapterInfo == null) {
            return false;
        }

        if (!chapterInfo.hasPayOrHintInfo()) {
            return false;
        }

        if (chapterInfo.isMoneyEnough()) {
            return false;
        }

        if (chapterInfo.getPageStyle() != 2) {
            return false;
        }

        return true;
    }

    // 请求赠送章节信息
    public final void fetchSendData() {
        // Needs both a current chapter and thresholds; the request carries the book id, the
        // chapter id and sendPageUpNum as ReturnExposeNum.
        if (chapter == null) {
            return;
        }

        if (returnPush == null) {
            return;
        }

        NetWriter netWriter = new NetWriter();
        netWriter.append("bookId", chapter.bookId);
        String chapterId = chapter.getChapterId();
        netWriter.append("chapterId", chapterId);
        netWriter.append("ReturnExposeNum", returnPush.sendPageUpNum);

        String url = netWriter.url(204);
        // The weak reference stops the pending request from keeping the controller alive; a reply
        // that arrives after collection is dropped.
        WeakReference<ReadRewardController> ref = new WeakReference<>(this);
        HttpRequestFactory.<ProtocolData.Response204>create(HttpHelper.Companion)
                .setDataClass(ProtocolData.Response204.class)
                .setTag(204)
                .setUrl(url)
                .setForcePull(true)
                .setCallback(new HttpCallback<ProtocolData.Response204>(0) {
                    @Override
                    public void onPulled(ProtocolData.Response204 pulled) {
                        ReadRewardController l = ref.get();
                        if (l != null) {
                            l.sendData = pulled;
                            if (pulled != null) {
                                // Stamps the chapter id captured when the request was built, not
                                // the chapter current when the reply arrives.
                                pulled.sendChapterId = chapterId;
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode, @Nullable Throwable throwable) {

                    }
                }).getCall();
    }

    // 请求挽留数据
    public final void requestRetentionInfo() {

        if (chapter == null) {
            return;
        }

        WeakReference<ReadRewardController> ref = new WeakReference<>(this);
        // The response is stored in retentionManager for showRetentionDialog; errors are ignored.
        PayRetentionHelper.requestRetention(chapter.bookId, "", "half", "0", "", 0, 1, 1, "0",
                new HttpCallback<ProtocolData.Response_3709>(0) {
                    @Override
                    public void onPulled(ProtocolData.Response_3709 data) {
                        ReadRewardController l = ref.get();
                        if (l == null) {
                            return;
                        }

                        if (retentionManager != null) {
                            retentionManager.setResponse(data);
                        }
                    }

                    @Override
                    public void onError(int errorCode, @Nullable Throwable throwable) {

                    }
                }
        );
    }

    public void setReturnPush(ProtocolData.GetChaptersResponse data) {
        // A null response clears the thresholds and so switches every reward path off.
        this.returnPush = data == null ? null : data.returnPush;
    }

    // 设置当前浏览的章节
    public void setChapter(BookChapterInfo item) {
        // A chapter without pay or hint info clears lastChapterId, so the next paid chapter counts
        // even if it has the same index. An eligible chapter is counted by passing the new chapter
        // itself to onChapterChanged. Paid chapters that are not eligible are neither counted nor
        // cleared.
        if (item == null) {
            return;
        }

        chapter = item;
        if (!item.hasPayOrHintInfo()) {
            lastChapterId = -1;
        } else if (canShowReward(item)) {
            onChapterChanged(item);
        }
    }

    public final BaseDialogFragment showExtraChapterDialog(SendChapterRewardInfo rewardInfo, ExitReadingPopupWindow.ExitCallback callback) {
        if (DeviceUtils2.isActivityDestroyed(activity)) {
            return null;
        }

        if (rewardInfo == null) {
            return null;
        }

        // No reward is offered on a chapter with lock type 1 that still has pay or hint info.
        if (chapter != null && chapter.getLockType() == 1 && chapter.hasPayOrHintInfo()) {
            return null;
        }

        ExtraChapterRewardDialog dialogFragment = new ExtraChapterRewardDialog();
        DialogFragmentHelper.showDialogFragment(activity, dialogFragment, new DialogFragmentHelper.DialogFragmentUpdater<ExtraChapterRewardDialog>() {
            @Override
            public void update(@NonNull FragmentActivity activity, @NonNull ExtraChapterRewardDialog fragment) {
                ExtraChapterRewardDialog.DialogViewHolder dialogViewHolder = new ExtraChapterRewardDialog.DialogViewHolder(activity);
                dialogViewHolder.setBookInfo(chapter);
                // Without a caller callback, finishing or cancelling simply dismisses the
                // fragment.
                dialogViewHolder.setCancelListener(callback != null ? callback : new ExitReadingPopupWindow.ExitCallback() {
                    @Override
                    public void onContinue() {}

                    @Override
                    public void onBookSelected(ProtocolData.Response_400262_BookInfo bookInfo) {}

                    @Override
                    public void onFinish() {
                        fragment.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        fragment.dismiss();
                    }
                });
                dialogViewHolder.updateData(rewardInfo);
                fragment.setViewHolder(dialogViewHolder);
            }
        }, "ExtraChapterRewardDialog");

        // The report and reset happen as soon as the show is requested, independent of the updater
        // running.
        reportRewardType(EXTRA_REWARD_TYPE);
        reset();
        return dialogFragment;
    }

    public final BaseDialogFragment showRetentionDialog(ExitReadingPopupWindow.ExitCallback callback) {
        BaseDialogFragment dialog = null;
        if (DeviceUtils2.isActivityDestroyed(activity)) {
            return null;
        }
        ProtocolData.Response_3709 data = retentionManager.getResponse();
        // Only a stored response with type above 1 leads to a dialog; otherwise this returns null
        // without resetting.
        if (data == null || data.type <= 1) {
            return dialog;
        }

        dialog = retentionManager.showRetentionDialog("0", "0", callback, "0");
        // Only a dialog actually returned by the helper is reported, but the reset below runs
        // whenever the type check passed.
        if (dialog != null) {
            reportRewardType(RETENTION_TYPE);
        }
        reset();

        return dialog;
    }

    /**
     * Fire-and-forget request tagged 205 with no callback; failures go unnoticed here.
     */
    public final void reportRewardType(int type) {
        NetWriter netWriter = new NetWriter();
        netWriter.append("type", type);
        String url = netWriter.url(205);

        HttpRequestFactory.<ProtocolData.BaseResponse>create(HttpHelper.Companion)
                .setDataClass(ProtocolData.BaseResponse.class)
                .setTag(205)
                .setUrl(url)
                .setForcePull(true)
                .getCall();
    }

    /**
     * Clears both counters, sendData, the stored retention response and the reader's send-chapter
     * info, so neither dialog can show until the data is fetched again. lastChapterId is kept, so
     * the current chapter is not counted again.
     */
    public void reset() {
        sendPageCount = 0;
        returnPageCount = 0;
        sendData = null;
        retentionManager.setResponse(null);
        if (reader != null) {
            reader.clearSendChapterInfo();
        }
    }
}
