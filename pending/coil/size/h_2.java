/*
 * Declares one main-thread method a that takes a Continuation for g_2 and may return null.
 */
package coil.size;

import androidx.annotation.MainThread;

import kotlin.coroutines.Continuation;

import nullness.MaybeNull;

import org.jetbrains.annotations.NotNull;

public interface h_2 {
    @MainThread
    @MaybeNull
    Object a(@NotNull Continuation<? super g_2> continuation);
}
