/*
 * Declares no members, so it serves only as a type that classes can implement.
 */
package coroutines;

import kotlin.SinceKotlin;

@SinceKotlin(version = "1.3")
public interface CoroutineMarker {
}
