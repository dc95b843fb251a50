/*
 * Static helpers that take an inflate listener, a layout resource id and an optional root;
 * inflateAsync also takes a view and is annotated as callable from any thread.
 */
package app.viewholder;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.AnyThread;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tormelin.frame.inflate.AsyncLayoutInflater;

public final class InflateUtils {

    @AnyThread
    public static void inflateAsync(
            AsyncLayoutInflater.OnInflateListener listener,
            @NonNull View asyncInflate,
            @LayoutRes int resId, @Nullable ViewGroup root) {

    }

    public static void inflate(AsyncLayoutInflater.OnInflateListener listener, @LayoutRes int resId, @Nullable ViewGroup root) {

    }
}
