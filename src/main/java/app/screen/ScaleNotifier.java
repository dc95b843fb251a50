/*
 * notifyViewScaled does nothing. notifyError forwards to onErrorReported with a null JSON object
 * and needs a non-null listener.
 */
package app.screen;

import android.view.View;

import androidx.annotation.NonNull;

public final class ScaleNotifier {
    public static void notifyViewScaled(AutoSizeListener listener, @NonNull View view) {
    }

    public static void notifyError(final AutoSizeListener listener, final Throwable throwable) {
        listener.onErrorReported(throwable, null);
    }
}
