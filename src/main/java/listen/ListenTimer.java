package listen;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.tormelin.bookplayer.ListenController;

/**
 * The listen panel's sleep timer: the minutes chosen and the seconds left. A started timer counts
 * down once a second; at zero listening stops and the timer is off again.
 */
public class ListenTimer {

    public final Activity activity;
    public final ListenController controller;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public int selectedMinutes;
    public int remainingSeconds;
    public boolean running;
    public boolean pending;
    /** Seconds kept when listening stops, to count on from when it restarts. */
    public int storedSeconds;

    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            remainingSeconds--;
            if (remainingSeconds <= 0) {
                reset();
                if (!activity.isFinishing()) {
                    controller.stopAll();
                }
            } else {
                handler.postDelayed(this, 1000L);
            }
        }
    };

    public ListenTimer(Activity activity, ListenController controller) {
        this.activity = activity;
        this.controller = controller;
    }

    public void startTimer(int seconds) {
        handler.removeCallbacks(tick);
        remainingSeconds = seconds;
        running = seconds > 0;
        if (running) {
            handler.postDelayed(tick, 1000L);
        }
    }

    /** Stops counting for good: the reader closes. */
    public void release() {
        handler.removeCallbacks(tick);
        running = false;
    }

    public void reset() {
        handler.removeCallbacks(tick);
        remainingSeconds = 0;
        selectedMinutes = 0;
        running = false;
        pending = false;
    }

    public boolean isTimerOff() {
        return selectedMinutes <= 0;
    }

    /** Set, but not counting down. */
    public boolean isPaused() {
        return !running && remainingSeconds > 0;
    }

    public int getRemaining() {
        return remainingSeconds;
    }

    public int getSavedRemaining() {
        return storedSeconds;
    }

    public void setStoredSeconds(int seconds) {
        storedSeconds = seconds;
    }

    public int getSelectedMinutes() {
        return selectedMinutes;
    }

    public void setMinutes(int minutes) {
        selectedMinutes = minutes;
    }

    public void setSeconds(int seconds) {
        remainingSeconds = seconds;
    }

    public void setRunning(boolean running) {
        if (!running) {
            handler.removeCallbacks(tick);
        }
        this.running = running;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }
}
