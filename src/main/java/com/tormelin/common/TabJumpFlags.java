package com.tormelin.common;

/** Tabs the home screen is asked to jump to on its next resume (Changdu.checkWizardAndTabs takes one and clears it). */
public final class TabJumpFlags {

    private static volatile boolean jumpStore;
    private static volatile boolean jumpShelf;
    private static volatile boolean jumpPersonal;
    private static volatile boolean jumpWelfare;

    private TabJumpFlags() {
    }

    public static boolean isJumpStore() {
        return jumpStore;
    }

    public static void setJumpStore(boolean jump) {
        jumpStore = jump;
    }

    public static boolean isJumpShelf() {
        return jumpShelf;
    }

    public static void setJumpShelf(boolean jump) {
        jumpShelf = jump;
    }

    public static boolean isJumpPersonal() {
        return jumpPersonal;
    }

    public static void setJumpPersonal(boolean jump) {
        jumpPersonal = jump;
    }

    public static boolean isJumpWelfare() {
        return jumpWelfare;
    }

    public static void setJumpWelfare(boolean jump) {
        jumpWelfare = jump;
    }
}
