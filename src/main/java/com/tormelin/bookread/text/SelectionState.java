package com.tormelin.bookread.text;

/** The text selection on the reader's page: whether one is shown, and its ends. */
public class SelectionState {
    public boolean active;
    public long startLocation = -1;
    public long endLocation = -1;

    public void set(long start, long end) {
        startLocation = start;
        endLocation = end;
        active = true;
    }

    public void reset() {
        active = false;
        startLocation = -1;
        endLocation = -1;
    }
}
