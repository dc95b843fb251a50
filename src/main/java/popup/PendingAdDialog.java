package popup;

import android.app.Activity;

/**
 * The ad that was held back for the reader's first resume. No ad network serves this build, so
 * show() reports the start and the end of an ad that never appears.
 */
public final class PendingAdDialog {

    public interface Listener {
        void onStart();

        void onChanged(boolean success, boolean result);

        void onFinish();
    }

    private static Listener current;

    private PendingAdDialog() {
    }

    public static void show(Listener listener, int position) {
        current = listener;
        if (listener != null) {
            listener.onStart();
            listener.onChanged(false, false);
            listener.onFinish();
        }
    }

    public static void dismiss(Activity activity, boolean result) {
        current = null;
    }

    public static boolean isShowing() {
        return current != null;
    }
}
