package com.tormelin.zone.elsaza;

import com.tormelin.payment.PaymentEntity;
import com.tormelin.zone.ResTypeParser;

import app.bookdb.DatabaseHolder;
import app.data.AppUtils;

/**
 * Builds the payment entity off the UI thread, then hands it to the UI thread.
 */
public class PaymentTask implements Runnable {

    public final ROChapterActivity activity;
    public final ROBookChapter chapter;
    public final String payKey;
    public final String chapterId;
    public final String itemKey;

    public PaymentTask(ROChapterActivity activity, ROBookChapter chapter, String payKey, String chapterId, String itemKey) {
        this.activity = activity;
        this.chapter = chapter;
        this.payKey = payKey;
        this.chapterId = chapterId;
        this.itemKey = itemKey;
    }

    @Override
    public void run() {
        // No data source means no entity can be built, so nothing is scheduled.
        if (activity.dataSource == null)
            return;
        String primeval = activity.getIntent().getStringExtra("key_primeval_url");
        PaymentEntity entity = activity.dataSource.createPaymentEntity(chapter,
                payKey, ResTypeParser.getDefaultResType(primeval), activity.isChapterPurchased(chapter));

        String key_primeval_url = activity.getIntent().getStringExtra("key_primeval_url");
        // The flag is turned on first and cleared only when the stored book state for this URL
        // equals 1.
        AppUtils.setUserDataFlag(true);
        if (null != key_primeval_url) {
            String fileName = AppUtils.getBookName(key_primeval_url);
            String qidianId = activity.getBookId(fileName);
            if (1 == DatabaseHolder.getBookDao().getSplitNum(fileName, qidianId)) {
                AppUtils.setUserDataFlag(false);
            }
        }

        // Skips posting to a destroyed or finishing activity so no callback starts on a dead
        // screen.
        if (activity.isDestroyed() || activity.isFinishing())
            return;
        activity.runOnUiThread(new PaymentResultRunnable(this, entity));
    }
}
