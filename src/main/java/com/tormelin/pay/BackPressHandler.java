package com.tormelin.pay;

/**
 * A pay screen that may hold its own back handling (an open panel) or an unsaved change; a group
 * hosting pay screens asks its started children before it closes.
 */
public interface BackPressHandler {
    boolean hasChildBackHandler();

    boolean hasChildPendingChange();
}
