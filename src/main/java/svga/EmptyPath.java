/*
 * Every call returns the same Path instance, so callers share it and see each other's changes.
 */
package svga;

import org.jetbrains.annotations.NotNull;

public final class EmptyPath {
    @NotNull
    public static final android.graphics.Path EMPTY_PATH = new android.graphics.Path();

    @NotNull
    public static final android.graphics.Path getEmptyPath() {
        return EMPTY_PATH;
    }
}
