package com.tormelin.bookread.text.readfile.batch;

import android.app.Activity;
import android.text.TextUtils;

import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.netprotocol.data.MulityWMLInfo;
import com.tormelin.zone.ndaction.NdAction;

/**
 * Buys the chapters of a batch-download option: runs the option's buy action (its href) for the
 * book, and tells whether the action was taken.
 */
public final class BatchBuyHelper {

    public interface BuyResultCallback {
        void onResult(boolean result, String url);
    }

    private BatchBuyHelper() {
    }

    public static void startBuy(Activity activity, MulityWMLInfo info, BookChapterInfo chapter, String pagePath,
                                BuyResultCallback callback) {
        String url = info == null ? null : info.href;
        boolean started = false;
        if (activity != null && !activity.isFinishing() && !TextUtils.isEmpty(url) && info.isEnable()) {
            int result = NdAction.dispatch(activity, null, url, null);
            started = result != NdAction.RESULT_UNHANDLED && result != NdAction.RESULT_INVALID;
        }
        if (callback != null) {
            callback.onResult(started, url);
        }
    }
}
