package screen;

import android.view.WindowManager;

import com.tormelin.frame.activity.BaseActivity;

import app.device.ActivityStack;

/** Reader-wide flags: whether the screen is kept on, and a pending request to read aloud. */
public final class ReaderFlags {
    /** Set by another screen to have the reader start reading aloud when it resumes. */
    public static boolean robotVoiceRequested;

    private static boolean screenKept;

    private ReaderFlags() {
    }

    public static boolean isScreenKept() {
        return screenKept;
    }

    /** Keeps the screen of the top activity (the reader) on while it shows. */
    public static void keepScreenOn() {
        BaseActivity activity = ActivityStack.getInstance().getTopActivity();
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        screenKept = true;
    }

    public static void releaseScreen(BaseActivity activity) {
        if (activity != null && activity.getWindow() != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        screenKept = false;
    }
}
