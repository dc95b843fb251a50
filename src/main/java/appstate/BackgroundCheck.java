package appstate;

import android.app.Activity;

import com.tormelin.frame.ActivityUtil;

import java.lang.ref.WeakReference;

/** Decides, when the app has gone to the background, whether to leave out the open ad for its return. */
public final class BackgroundCheck {

    /** onResult(true) stops the open-ad request. */
    public abstract static class Callback {
        private final WeakReference<Activity> activity;

        public Callback(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        public abstract void onResult(boolean skip);
    }

    private BackgroundCheck() {
    }

    /** The ad is left out when the page the app left from is gone. */
    public static void check(Callback callback) {
        callback.onResult(ActivityUtil.isInvalid(callback.activity.get()));
    }
}
