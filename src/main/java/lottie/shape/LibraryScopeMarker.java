/*
 * Empty marker interface whose RestrictTo annotation limits its use to the same library.
 */
package lottie.shape;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface LibraryScopeMarker {
}
