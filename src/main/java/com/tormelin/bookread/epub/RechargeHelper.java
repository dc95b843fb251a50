package com.tormelin.bookread.epub;

import android.app.Activity;
import android.content.Intent;

import app.chapter2.ChapterItem;
import app.chapter2.EpubBook;
import app.chapter2.EpubMetadata;

/**
 * 充值处理助手
 * 封装充值检查和启动充值页面的逻辑
 */
public class RechargeHelper {

    /**
     * The result of the recharge screen is matched on this code in handleRechargeResult.
     */
    public static final int REQUEST_CODE = 6533;

    /**
     * 充值回调接口
     */
    public interface RechargeCallback {
        /**
         * The path is an empty string when the result carries no Intent, and may be null if the
         * extra is missing.
         */
        void onPathReceived(String path);
    }

    // 用于保存回调，以便在onActivityResult中使用
    public static RechargeCallback pendingCallback;

    /**
     * 检查并启动充值（如果需要）
     *
     * @param activity Activity
     * @param epubBook EpubBook对象
     * @param index 章节索引
     * @return true表示启动了充值页面，false表示不需要充值
     */
    public static boolean startRechargeIfNeeded(Activity activity, EpubBook epubBook, int index) {
        return startRecharge(activity, epubBook, index, null);
    }

    /**
     * 检查并启动充值（如果需要），并注册回调
     *
     * @param activity Activity
     * @param epubBook EpubBook对象
     * @param index 章节索引
     * @param callback 充值完成后的回调
     * @return true表示启动了充值页面，false表示不需要充值
     */
    public static boolean startRecharge(Activity activity, EpubBook epubBook, int index, RechargeCallback callback) {
        // 检查资源
        ChapterItem epubRespond = epubBook.getItem(index);
        // Recharge is needed only for a paid book whose chapter at index is still locked.
        EpubMetadata metadata = epubBook.getGroup();

        // 检查是否需要充值
        if (metadata.isPaid() && !epubRespond.isUnlocked()) {
            // 保存回调
            pendingCallback = callback;

            Intent intent = new Intent(activity, EpubRechargeActivity.class);
            intent.putExtra(EpubRechargeActivity.BOOK_ID_EXTRA, metadata.getKey());
            activity.startActivityForResult(intent, REQUEST_CODE);
            return true;// 需要充值
        }
        return false;// 不需要充值
    }

    /**
     * 仅检查是否需要充值，不启动充值页面
     *
     * @param epubBook EpubBook对象
     * @param index 章节索引
     * @return true表示需要充值，false表示已解锁或免费
     */
    public static boolean needsRecharge(EpubBook epubBook, int index) {
        ChapterItem epubRespond = epubBook.getItem(index);
        EpubMetadata metadata = epubBook.getGroup();
        return metadata.isPaid() && !epubRespond.isUnlocked();
    }

    /**
     * 在onActivityResult中调用，处理充值结果
     *
     * @param requestCode 请求码
     * @param resultCode 结果码
     * @param data Intent数据
     */
    public static void handleRechargeResult(int requestCode, int resultCode, Intent data) {
        // The callback runs only on success for this request code. It is cleared on every call, so
        // a cancelled or other result drops it.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
            if (pendingCallback != null) {
                String path = data == null ? "" : data.getStringExtra("absolutePath");
                pendingCallback.onPathReceived(path);
            }
        }

        // 清理回调
        pendingCallback = null;
    }
}
