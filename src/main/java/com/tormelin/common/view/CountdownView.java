package com.tormelin.common.view;

/**
 * Callbacks of a countdown shown in a view of type {@code V} (for example CustomCountDowView):
 * onTick with the milliseconds left on each step, onEnd once when the time is up. The other
 * names are the same callbacks as the screens call them; a listener that only cares about the
 * end implements onEnd alone.
 */
public final class CountdownView {

    private CountdownView() {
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
