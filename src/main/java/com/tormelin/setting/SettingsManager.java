package com.tormelin.setting;

/**
 * Called after a payment so the settings show the new state. The settings screens read it afresh each
 * time they open, so there is nothing held here to refresh.
 */
public final class SettingsManager {

    private SettingsManager() {
    }

    public static void refresh() {
    }
}
