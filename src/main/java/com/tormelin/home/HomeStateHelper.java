package com.tormelin.home;

import com.tormelin.bookshelf.BookShelfActivity;

/**
 * What the home screen shows right now: whether Changdu is in front (resumed), and whether its
 * open tab is the shelf.
 */
public final class HomeStateHelper {

    private HomeStateHelper() {
    }

    public static boolean isHomeVisible() {
        Changdu changdu = Changdu.instance;
        return changdu != null && !changdu.isFinishing() && !changdu.isPaused();
    }

    public static boolean isHomeTabShowing() {
        Changdu changdu = Changdu.instance;
        return changdu != null && changdu.getCurrentActivity() instanceof BookShelfActivity;
    }
}
