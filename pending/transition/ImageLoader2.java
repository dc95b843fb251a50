/*
 * Extends DrawableTarget with a non-null View and a nullable Drawable. The nested ViewTargetHelper
 * has static, main-thread, deprecated versions of the start, success and error callbacks, which
 * take the target as an explicit first argument and do nothing.
 */
package transition;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.MainThread;

import org.jetbrains.annotations.Nullable;

import target.DrawableTarget;

import org.jetbrains.annotations.NotNull;

public interface ImageLoader2 extends DrawableTarget {
    @NotNull
    View getView();

    @Nullable
    Drawable getDrawable();

    /**
     * Default no-op implementations of the {@link DrawableTarget} callbacks.
     */
    final class ViewTargetHelper {
        @Deprecated
        @MainThread
        public static void onStart(@NotNull ImageLoader2 this_, @Nullable Drawable placeholder) {
        }

        @Deprecated
        @MainThread
        public static void onSuccess(@NotNull ImageLoader2 this_, @Nullable Drawable result) {
        }

        /**
         * Unlike onStart and onSuccess, this callback declares its drawable non-null, so callers
         * must always supply an error drawable.
         */
        @Deprecated
        @MainThread
        public static void onError(@NotNull ImageLoader2 this_, @NotNull Drawable error) {
        }
    }
}
