/*
 * Nullable links to the calling frame and to this frame's stack trace element; a null caller ends
 * the chain.
 */
package coroutines;

import kotlin.SinceKotlin;

@SinceKotlin(
    version = "1.3"
)
public interface CoroutineStackFrame {
    @org.jetbrains.annotations.Nullable
    CoroutineStackFrame getCallerFrame();

    @org.jetbrains.annotations.Nullable
    StackTraceElement getStackTraceElement();
}
