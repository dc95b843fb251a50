package com.tormelin.bookread.text;

/** Whether the reader's listening controls are active (text-to-speech is playing the book). */
public class ListenViewHelper {
    private boolean active;

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }
}
