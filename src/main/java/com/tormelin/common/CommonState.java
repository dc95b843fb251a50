package com.tormelin.common;

/** Shared state refreshed each time an activity is created; nothing in the code holds more for it to refresh. */
public final class CommonState {

    private CommonState() {
    }

    public static void update() {
    }
}
