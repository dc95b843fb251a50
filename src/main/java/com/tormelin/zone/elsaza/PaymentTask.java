/*
 * Builds the payment entity for one chapter off the UI thread, then hands it to a
 * PaymentResultRunnable on the UI thread, which starts the payment. On the way it sets the
 * app-wide user data flag. The flag is true by default and false when the book database reports a
 * split number of 1 for the book named by the intent's key_primeval_url extra. The task stops
 * early when the activity has no data source or is being destroyed or finished.
 */
package com.tormelin.zone.elsaza;

import android.text.TextUtils;

import com.tormelin.payment.PaymentEntity;
import com.tormelin.payment.SimplePaymentEntity;
import com.tormelin.zone.ResTypeParser;

import app.bookdb.DatabaseHolder;
import app.data.AppUtils;

public class PaymentTask implements Runnable {

    public final ROChapterActivity activity;
    public final ROBookChapter chapter;
    /**
     * payKey becomes the entity's bookId, which PaymentCallback treats as the chapter file path.
     */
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
        // Without a catalog the entity's item id and title can't be filled, so no payment is
        // started.
        if (activity.dataSource == null)
            return;
        String primeval = activity.getIntent().getStringExtra("key_primeval_url");
        // The resource type is parsed from the key_primeval_url extra, and the purchased flag sets
        // the entity's starting status.
        PaymentEntity entity = createPaymentEntity(activity.dataSource, chapter,
                payKey, ResTypeParser.getDefaultResType(primeval), activity.isChapterPurchased(chapter));

        String key_primeval_url = activity.getIntent().getStringExtra("key_primeval_url");
        // The flag is set before the check, so it stays true when the extra is missing or the
        // split number is anything but 1.
        AppUtils.setUserDataFlag(true);
        if (null != key_primeval_url) {
            String fileName = AppUtils.getBookName(key_primeval_url);
            String qidianId = activity.getBookId(fileName);
            if (1 == DatabaseHolder.getBookDao().getSplitNum(fileName, qidianId)) {
                AppUtils.setUserDataFlag(false);
            }
        }

        // This check runs after the database work, so no payment starts on an activity that closed
        // in the meantime.
        if (activity.isDestroyed() || activity.isFinishing())
            return;
        activity.runOnUiThread(new PaymentResultRunnable(this, entity));
    }

    /**
     * The payment for one charged chapter of the catalog: the book and chapter it buys, its price,
     * and in bookId the chapter's file path, which the payment callback looks for once it is paid.
     * A chapter already purchased starts as done.
     */
    public static PaymentEntity createPaymentEntity(ChapterCatalogCache catalog, ROBookChapter chapter, String chapterPath, int resType, boolean purchased) {
        PaymentEntity entity = new SimplePaymentEntity();
        entity.setBookId(chapterPath);
        // The entity keeps the chapter's book id in id and its chapter id in currency, so readers
        // must look there rather than in bookId.
        entity.setId(chapter.getBookId());
        entity.setCurrency(chapter.getChapterId());
        entity.setChapterIndex(chapter.getChapterIndex());
        // Falls back to the catalog's item id when the chapter's is null or empty.
        entity.setItemId(TextUtils.isEmpty(chapter.getItemId()) ? catalog.getItemId() : chapter.getItemId());
        entity.setName(chapter.getChapterName());
        entity.setTitle(catalog.bookName);
        entity.setPrice(String.valueOf(chapter.getChapterPrice()));
        entity.setType(resType);
        entity.setPayMode(PaymentEntity.MODE_ONE);
        entity.setStatus(purchased ? PaymentEntity.STATUS_DONE : PaymentEntity.STATUS_NONE);
        return entity;
    }
}
