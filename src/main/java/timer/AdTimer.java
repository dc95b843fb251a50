package timer;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** A one-shot countdown of the reader: start() runs it, cancel() stops it and says so. */
public class AdTimer {

    public interface Callback {
        void onTimeout();

        void onCancel();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Callback callback;
    private boolean running;
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            running = false;
            if (callback != null) {
                callback.onTimeout();
            }
        }
    };

    public AdTimer(Activity activity, Callback callback) {
        this.callback = callback;
    }

    public void start(long delayMillis) {
        handler.removeCallbacks(timeout);
        running = true;
        handler.postDelayed(timeout, delayMillis);
    }

    public boolean isRunning() {
        return running;
    }

    public void cancel() {
        handler.removeCallbacks(timeout);
        if (running) {
            running = false;
            if (callback != null) {
                callback.onCancel();
            }
        }
    }
}
