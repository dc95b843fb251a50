/*
 * A mutable pair of reader flags, scroll mode and book playing, both false until set. Each flag
 * can be read and written through its public field or its final accessors. toString prints both
 * values.
 */
package reader;

import org.jetbrains.annotations.NotNull;

public final class ReadViewerInfo {
    @NotNull
    @Override
    public String toString() {
        return "ReadViewerInfo(isScroll=" + isScroll + ", isBookPlaying=" + isBookPlaying + ')';
    }

    public boolean isScroll;
    public boolean isBookPlaying;

    public ReadViewerInfo() {
    }

    // Same as the no-argument constructor; the argument is unused.
    public ReadViewerInfo(int i) {
    }

    public final boolean isBookPlaying() {
        return isBookPlaying;
    }

    public final boolean isScroll() {
        return isScroll;
    }

    public final void setBookPlaying(boolean bookPlaying) {
        isBookPlaying = bookPlaying;
    }

    public final void setScroll(boolean scroll) {
        isScroll = scroll;
    }
}
