package readerlock;

import android.app.Activity;
import android.view.WindowManager;

import java.lang.ref.WeakReference;

/** Keeps the screen on while an automatic job of the reader (auto-scroll) is working. */
public class ReaderHelper {
    private final WeakReference<Activity> activity;
    private boolean working;

    public ReaderHelper(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public void onStateChanged(boolean working) {
        this.working = working;
        resume();
    }

    public void resume() {
        Activity a = activity.get();
        if (a != null && working) {
            a.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
