/*
 * Singleton Continuation for a finished coroutine. INSTANCE is built with the int constructor.
 * getContext and resumeWith always throw IllegalStateException, and toString returns the same
 * message.
 */
package coroutines;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;

public final class CompletedContinuation implements Continuation<Object> {
    @NotNull
    public static final CompletedContinuation INSTANCE = new CompletedContinuation(0);

    public CompletedContinuation() {
    }

    @NotNull
    public CoroutineContext getContext() {
        throw new IllegalStateException("This continuation is already complete");
    }
    public void resumeWith(@NotNull Object result) {
        throw new IllegalStateException("This continuation is already complete");
    }
    @NotNull
    public String toString() {
        return "This continuation is already complete";
    }

    public CompletedContinuation(int i) {
    }
}
