package purchase;

import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.bookread.text.readfile.BookChapterInfo;

/**
 * Buys a locked chapter from the reader: the chapter is opened again with the buy flag (and the
 * coupon flag when the book coupon pays), so that the chapter loader sends the purchase with its
 * request.
 */
public final class ChapterBuyHelper {
    /** Flag of the chapter request that buys the chapter. */
    public static final int FLAG_BUY = 2;
    /** Flag of the chapter request that pays with the book coupon. */
    public static final int FLAG_COUPON = 4;

    public interface BuyCallback {
        void onResult(boolean success, String errorMessage);
    }

    private ChapterBuyHelper() {
    }

    public static void buyChapter(TextViewerActivity activity, String tag, BookChapterInfo chapter,
                                  boolean isBookCoupon, BuyCallback callback) {
        if (activity == null || chapter == null || activity.isFinishing()) {
            if (callback != null) {
                callback.onResult(false, null);
            }
            return;
        }
        int flags = FLAG_BUY | (isBookCoupon ? FLAG_COUPON : 0);
        activity.turnPage(false, flags, chapter);
        if (callback != null) {
            callback.onResult(true, null);
        }
    }
}
