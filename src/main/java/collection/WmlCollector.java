package collection;

import android.text.TextUtils;

import com.tormelin.R;
import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.netprotocol.data.MulityWMLInfo;

import app.util.ResourceExtractor;

/** Runs the action of a batch-download option that the reader's panel offers. */
public final class WmlCollector {

    public interface ResultListener {
        void onResult(boolean success, String message);
    }

    private WmlCollector() {
    }

    public static void submit(TextViewerActivity activity, MulityWMLInfo info, BookChapterInfo chapter,
                              String position, ResultListener listener) {
        String action = info == null ? null : (TextUtils.isEmpty(info.href) ? info.chargeUrl : info.href);
        if (activity == null || TextUtils.isEmpty(action) || (info != null && !info.isEnable())) {
            if (listener != null) {
                listener.onResult(false, ResourceExtractor.getString(R.string.network_error));
            }
            return;
        }
        activity.executeNdAction(action);
        if (listener != null) {
            listener.onResult(true, null);
        }
    }
}
