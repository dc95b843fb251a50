/*
 * Reacts to payment events for one chapter by reaching back through the PaymentResultRunnable it
 * was built with to that runnable's PaymentTask and its ROChapterActivity. The finish, ready and
 * failure callbacks clear the activity's loading state or schedule a refresh. A purchase records
 * the bought chapters and starts loading from the path carried in the entity's book id.
 * isReadyToPay skips the payment when that file is already on disk.
 */
package com.tormelin.zone.elsaza;

import android.app.Activity;
import android.os.Handler;

import java.io.File;
import com.tormelin.bookread.text.BookPurchaseApi;
import com.tormelin.common.ResultMessage;
import com.tormelin.payment.PaymentEntity;

import storage.PathUtils;
import app.payment.ChapterPurchase;
import app.payment.PaymentHandler;
import app.session.model.SessionManager;
import app.session.model.UserSessionInfo;

public class PaymentCallback extends PaymentHandler {

    /**
     * The runnable's task is the only route to the activity and chapter that every callback works
     * on; it is fixed at construction.
     */
    public final PaymentResultRunnable runnable;

    public PaymentCallback(PaymentResultRunnable runnable, Activity activity, PaymentEntity payEntity) {
        super(activity, payEntity);
        this.runnable = runnable;
    }

    @Override
    public void onPaymentFinished(ResultMessage msg, PaymentEntity paymentEntity) {

        // Loading is cleared before the result code is checked, so the waiting indicator goes away
        // on every finish, including one with a null message.
        runnable.task.activity.isLoading = false;
        runnable.task.activity.hideWaiting();

        // Only code -11 sends message 1 to the activity's UI handler; other codes, a null message
        // or a null handler stop here.
        if (msg != null && msg.getCode() == -11) {
            Handler handler = runnable.task.activity.uiHandler;
            if (handler != null)
                handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onPurchase(PaymentEntity paymentEntity) {
        // Bought chapters are recorded under the activity's bookId, with the entity's quantity and
        // the task's chapter id, only when BookPurchaseApi.isEmpty rejects the entity's book id.
        if (!BookPurchaseApi.isEmpty(paymentEntity.getBookId())) {
            ChapterPurchase.addBoughtChapterArray(runnable.task.activity.bookId, paymentEntity.getQuantity(), runnable.task.chapterId);
        }

        // The entity's book id holds the chapter path set in PaymentTask.createPaymentEntity. The
        // local path is rebuilt from the file ChapterDownloader finds for it, and the chapter is
        // then loaded with the entity's pay tag.
        runnable.task.activity.localPath = PathUtils.getPath(ChapterDownloader.findExistingFile(paymentEntity.getBookId()));
        runnable.task.activity.loadChapterAsync(paymentEntity.getPayTag());
    }

    @Override
    public void onReady() {
        runnable.task.activity.isLoading = false;
        runnable.task.activity.hideWaiting();
        runnable.task.activity.scheduleRefresh();
    }

    @Override
    public boolean isReadyToPay(PaymentEntity payEntity) {
        // When the book's file exists, loading starts at once and payment is reported as
        // ready.
        if (new File(PathUtils.getPath(payEntity.getBookId())).exists()) {
            // A null pay tag is passed here, unlike onPurchase, which passes the entity's.
            runnable.task.activity.loadChapterAsync(null);
            return true;
        }

        return false;
    }

    @Override
    public void onPayFailed(ResultMessage msg, PaymentEntity paymentEntity) {
        // Only failures with code 10000 are handled; any other code or a null message is ignored.
        if (msg == null || 10000 != msg.getCode())
            return;

        final PaymentTask pt = runnable.task;
        if (!pt.activity.isChapterPurchased(pt.chapter))
            pt.activity.hasReturnMessage = true;

        final UserSessionInfo u = SessionManager.current;
        // The read mark is stored only when a session exists and its user is not VIP.
        if (null != u && !u.isVip)
            pt.activity.storeReadMark(pt.chapterId);

        pt.activity.scheduleRefresh();
    }
}
