/*
 * Turns a pushtoshelf action into a shelf request, runs it as an AddToShelfTask, then stores the
 * server's shelf info locally and reports back. handleWebAction parses the params into a
 * ShelfRequest and calls startAddTask with retry count 0. saveFromResponse merges or creates the
 * local BookShelfItem, marks the book on shelf and posts success to notifyResult. notifyResult
 * retries failures every 3 seconds until the count reaches 5, and the static builders produce URLs
 * this handler reads back.
 */
package com.tormelin.zone.ndaction;

import android.app.Activity;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import app.bookdb.DatabaseHolder;
import app.db.support.BackgroundExecutor;
import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import rating.AppRatingHelper;
import app.util.ResourceExtractor;
import shelfstore.ShelfManager;
import shelfsync.ShelfInfoMerger;
import app.text2.StringUtils;

import com.tormelin.AccountHelper;
import com.tormelin.BookShelfHelper;
import com.tormelin.R;
import com.tormelin.bookshelf.BookShelfItem;
import com.tormelin.bookshelf.ShelfNotifier;
import com.tormelin.common.ToastUtil;
import com.tormelin.db.entity.ItemFlag;
import com.tormelin.frame.kotlin.KotlinUtils;
import com.tormelin.netprotocol.ProtocolData;

import java.lang.ref.WeakReference;
import java.util.List;

public class PushToShelfNdAction extends ActionHandler {

    public static final String KEY_BOOK_ID = "bookId";
    public static final String KEY_SA_ELEMENT_ID = "sa_element_id";
    public static final String KEY_CHAPTER_INDEX = "chapterindex";
    public static final String KEY_BOOK_NAME = "bookName";
    public static final String KEY_TOAST = "toast";
    public static final String KEY_APP_EVALUATE = "appevaluate";
    public static final String KEY_RES_TYPE = "restype";

    /**
     * Parsed form of one action, shared unchanged by every retry. chapterIndex and resType use -1
     * for absent values.
     */
    public static class ShelfRequest {
        public String bookId;
        public String bookName;
        public int chapterIndex;
        public boolean toast;
        public int resType;
        public String saElementId;
        public boolean appEvaluate;
    }

    /**
     * Retry counts 0 to 4 each start one task through KotlinUtils.runSafelyOnIo, so one chain
     * sends at most five requests. A null request or a count of 5 ends the chain.
     */
    public static void startAddTask(WeakReference<Activity> activityWeak, ShelfRequest request,
                                     int retryCount) {
        if (request == null) {
            return;
        }

        // 错误达到上限，不再创建新任务
        if (retryCount >= 5) {
            return;
        }

        KotlinUtils.INSTANCE.runSafelyOnIo(null, new AddToShelfTask(request, activityWeak,
                retryCount));
    }

    /**
     * Defaults for a book not yet on the shelf: resType 5, the NEW flag, the account's book class,
     * and both timestamps set to now. saveFromResponse overrides resType when the request names
     * one.
     */
    public static BookShelfItem newShelfItem() {
        BookShelfItem item = new BookShelfItem();
        item.resType = 5;
        item.createTime = System.currentTimeMillis();
        item.bookClass = AccountHelper.bookClass;
        item.updateTime = System.currentTimeMillis();
        item.flag = ItemFlag.NEW;
        return item;
    }

    /**
     * The builders nest with fixed defaults. buildAction means toast on, no restype and no rating
     * prompt, and buildUrl("42") ends in buildActionFull("42", -1, true, -1, false).build().
     */
    public static ActionHandler.ActionUrlBuilder buildAction(String bookId, int chapterIndex) {
        return buildActionToast(bookId, chapterIndex, true);
    }

    public static String buildUrl(String bookId) {
        return buildUrlDefault(bookId);
    }

    public static String buildUrlToast(String bookId, boolean needToast) {
        return buildActionToast(bookId, -1, needToast).build();
    }

    public static String buildUrlDefault(String bookId) {
        return buildUrlToast(bookId, true);
    }

    public static ActionHandler.ActionUrlBuilder buildActionToast(String bookId,
                                                                  int chapterIndex,
                                                                  boolean needToast) {
        return buildActionWithResType(bookId, chapterIndex, needToast, -1);
    }

    public static ActionHandler.ActionUrlBuilder buildActionWithResType(String bookId,
                                                                        int chapterIndex,
                                                                        boolean needToast,
                                                                        int resType) {
        return buildActionFull(bookId, chapterIndex, needToast, resType, false);
    }

    public static ActionHandler.ActionUrlBuilder buildActionFull(String bookId,
                                                                 int chapterIndex,
                                                                 boolean needToast,
                                                                 int resType,
                                                                 boolean appEvaluate) {
        // Always adds bookId, chapterindex, toast and appevaluate, writing the booleans as 1 or 0
        // to match the "1" checks in handleWebAction. bookName and sa_element_id are never added
        // here.
        ActionHandler.ActionUrlBuilder actionBuilder = new ActionHandler.ActionUrlBuilder("pushtoshelf");
        actionBuilder.addParam(KEY_BOOK_ID, bookId);
        actionBuilder.addParam(KEY_CHAPTER_INDEX, chapterIndex);
        actionBuilder.addParam(KEY_TOAST, needToast ? 1 : 0);
        actionBuilder.addParam(KEY_APP_EVALUATE, appEvaluate ? 1 : 0);

        if (resType != -1) {
            // 指定 restype，否则走默认
            actionBuilder.addParam(KEY_RES_TYPE, resType);
        }

        return actionBuilder;
    }

    /**
     * A failure below retry count 5 is retried after 3 seconds with the count raised by one, or
     * dropped if the activity is gone; either way it never reaches the rating or toast steps.
     * Success shows the rating prompt when appEvaluate is set.
     */
    public static void notifyResult(@NonNull WeakReference<Activity> activityWeak, boolean success, String message,
                                    @NonNull ShelfRequest request, int retryCount) {
        if (!success && retryCount < 5) {
            if (DeviceUtils2.isActivityDestroyed(activityWeak.get())) {
                return;
            }
            // 失败后延迟重试
            ActivityRunner.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startAddTask(activityWeak, request, retryCount + 1);
                }
            }, 3000L);
            return;
        }
        if (success && request.appEvaluate) {
            AppRatingHelper.show();
        }
        // A message is shown only when the request asked for toasts and the message is non-empty.
        // The already-on-shelf path in AddToShelfTask passes an empty message, so it stays silent.
        if (!request.toast) {
            return;
        }
        if (!StringUtils.isEmpty(message)) {
            ToastUtil.showText(message);
        }
    }

    /**
     * Called on a background thread by AddToShelfTask. When several rows exist for the book id,
     * only the first one is updated.
     */
    public static void saveFromResponse(WeakReference<Activity> activityWeak,
                                        @NonNull ProtocolData.Response90185 response,
                                        @NonNull ShelfRequest request) {
        List<BookShelfItem> list = BackgroundExecutor.getBookShelfItemDao().getAllByBookId(request.bookId);
        boolean changed;
        String message;
        if (list != null && list.size() > 0) {
            BookShelfItem item = list.get(0);
            // checkChanges fills two flags. The first decides whether the row is merged and
            // written back; the second decides whether shelf listeners are notified.
            boolean[] flags = new boolean[2];
            ShelfInfoMerger.checkChanges(item, response.bookShelfInfo, flags);
            changed = flags[1];
            if (flags[0]) {
                ShelfInfoMerger.apply(item, response.bookShelfInfo);
                BackgroundExecutor.getBookShelfItemDao().updateItems(item);
            }
            message = ResourceExtractor.getString(R.string.batch_buy_all_has_download);
        } else {
            // A new row takes the request's resType unless it is -1, the book name from the
            // request, and a read time of now. It always counts as a change.
            BookShelfItem item = newShelfItem();
            int resType = request.resType;
            if (resType != -1) {
                item.resType = resType;
            }
            item.bookId = request.bookId;
            item.fileName = request.bookName;
            ShelfInfoMerger.apply(item, response.bookShelfInfo);
            item.readTime = System.currentTimeMillis();
            ShelfManager.getInstance().addItem(item);
            message = ResourceExtractor.getString(R.string.already_add_shelf);
            changed = true;
        }
        // Marks the book as having chapters when the NdlInfo table holds any rows for it.
        if (BackgroundExecutor.getNdlInfoDao().countByBookId(request.bookId) > 0) {
            BookShelfHelper.setHasChapters(request.bookId, true);
        }
        // Setting the on-shelf flag makes later AddToShelfTask runs for this book report success
        // without sending a request.
        BookShelfHelper.setOnShelf(request.bookId, true);
        if (changed) {
            ShelfNotifier.notifyChanged();
        }
        final String msg = message;
        // Posted as a success with retry count 0, so notifyResult never retries from here.
        ActivityRunner.runOnUiThread(activityWeak.get(), new Runnable() {
            @Override
            public void run() {
                notifyResult(activityWeak, true, msg, request, 0);
            }
        });
    }

    @Override
    public String getActionName() {
        return "pushtoshelf";
    }

    @Override
    public int handleWebAction(WebView view, ActionRequest request, NdActionHandler handler) {
        if (request == null) {
            return -1;
        }

        String bookId = decodeUrl(request.getParam(KEY_BOOK_ID));
        String saElementId = decodeUrl(request.getParam(KEY_SA_ELEMENT_ID));
        String bookName = decodeUrl(request.getParam(KEY_BOOK_NAME));
        // A missing or non-numeric chapterindex stays -1, which AddToShelfTask sends as 0.
        int chapterIndex = -1;
        try {
            chapterIndex = Integer.parseInt(request.getParam(KEY_CHAPTER_INDEX));
        } catch (Throwable e) {

        }

        // Only the exact string 1 turns on the toast or the rating prompt; any other value or an
        // absent param means off.
        boolean t = "1".equals(request.getParam(KEY_TOAST));

        // A restype that fails to parse stays -1, which leaves a new row at the default of 5.
        int resType = -1;
        try {
            resType = Integer.valueOf(request.getParam(KEY_RES_TYPE));
        } catch (Throwable e) {

        }

        boolean appEvaluate = "1".equals(request.getParam(KEY_APP_EVALUATE));

        ShelfRequest r = new ShelfRequest();
        r.bookId = bookId;
        r.bookName = bookName;
        r.chapterIndex = chapterIndex;
        r.toast = t;
        r.resType = resType;
        r.appEvaluate = appEvaluate;
        r.saElementId = saElementId;

        startAddTask(new WeakReference<>(getActivity()), r, 0);

        return 0;
    }

    @Override
    public int handleAction(ActionRequest request, NdActionHandler handler) {
        return handleWebAction(null, request, handler);
    }
}
