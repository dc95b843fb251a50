package transform;

import android.graphics.Bitmap;

import coil.size.Size;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

import org.jetbrains.annotations.Nullable;

/**
 * transform follows the Kotlin suspend convention: it returns the bitmap, or a suspension marker
 * and resumes through the continuation.
 */
public interface Transformation {
    /**
     * Return the cache key for this transformation.
     */
    @NotNull
    String getCacheKey();

    /**
     * Applies this transformation to the input bitmap.
     */
    @Nullable
    Object transform(@NotNull Bitmap input, @NotNull Size size, @NotNull Continuation<? super Bitmap> continuation);
}
