package com.tormelin;

/**
 * Page settings the member pages read: forceVip shows the VIP state on them whatever the server's
 * cards say. Nothing in the build sets it.
 */
public final class NavigationHelper {
    public static boolean forceVip;

    private NavigationHelper() {
    }
}
