package com.tormelin.common.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Callbacks of a countdown shown in a view of type {@code V} (for example CustomCountDowView):
 * onTick with the milliseconds left on each step, onEnd once when the time is up. The other
 * names are the same callbacks as the screens call them; a listener that only cares about the
 * end implements onEnd alone.
 * As a view (the welfare layouts place it), it shows the time left as HH:MM:SS, ticking each second
 * from start(millis) until stop() or the end, when the end listener is called.
 */
public class CountdownView extends TextView {

    private long endAt;
    private CountdownListener<? super CountdownView> endListener;
    private final Runnable tick = this::tick;

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start(long millis) {
        removeCallbacks(tick);
        endAt = SystemClock.elapsedRealtime() + millis;
        tick();
    }

    public void stop() {
        removeCallbacks(tick);
        endAt = 0;
    }

    public long getRemainTime() {
        return Math.max(0, endAt - SystemClock.elapsedRealtime());
    }

    public void setOnCountdownEndListener(CountdownEndListener<? super CountdownView> listener) {
        endListener = listener;
    }

    private void tick() {
        long left = getRemainTime();
        long seconds = (left + 999) / 1000;
        setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
        if (left > 0) {
            postDelayed(tick, Math.min(left, 1000));
        } else {
            endAt = 0;
            if (endListener != null) {
                endListener.onEnd(this);
            }
        }
    }

    public interface CountdownListener<V> {
        default void onTick(V view, long millisLeft) {
        }

        void onEnd(V view);
    }

    public interface CountdownCallback<V> extends CountdownListener<V> {
    }

    public interface CountdownEndListener<V> extends CountdownListener<V> {
    }

    public interface CountDownListener<V> extends CountdownListener<V> {
    }

    public interface OnCountdownListener<V> extends CountdownListener<V> {
    }

    public interface Callback<V> extends CountdownListener<V> {
    }
}
