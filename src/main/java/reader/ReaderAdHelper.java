package reader;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.tormelin.bookread.text.ExitReadingPopupWindow;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.bookread.text.rewards.ReadRewardController;
import com.tormelin.netprotocol.data.ReturnPush;

import app.reward.ReaderController;

/**
 * What the reader shows when the user leaves a book: a reward for reading on when one is due,
 * else the exit popup with books to read next when the server pushed them.
 */
public class ReaderAdHelper {
    /** The server's push for readers who leave; set before show(). */
    public ReturnPush returnPush;
    public Activity activity;
    public ExitReadingPopupWindow popup;

    public void bindActivity(Activity activity) {
        this.activity = activity;
    }

    public boolean isShowing() {
        return popup != null && popup.isAdded();
    }

    public void dismiss(Activity activity) {
        if (popup != null && popup.isAdded()) {
            popup.dismissAllowingStateLoss();
        }
        popup = null;
    }

    /** Shows the exit popup or the reading reward; false when there is nothing to show. */
    public boolean show(FragmentActivity activity, BookChapterInfo chapter, boolean isAutoBuy,
                        ReaderController controller, ReadRewardController rewardHelper,
                        ExitReadingPopupWindow.ExitCallback callback) {
        if (activity == null || activity.isFinishing() || chapter == null) {
            return false;
        }
        if (rewardHelper != null && rewardHelper.canShowReward(chapter)) {
            return rewardHelper.showRewardDialog(callback) != null;
        }
        if (returnPush == null || isAutoBuy) {
            return false;
        }
        popup = ExitReadingPopupWindow.show(activity, true, chapter, callback);
        return popup != null;
    }
}
