package com.ralmetix.util;

import android.os.Bundle;

import com.ralmetix.protocol.base.PayConst;

/**
 * Keeps the pay module's settings (PayConst: app, server and paying account) in a pay screen's
 * saved state, so a screen the system recreates in a new process pays for the same account.
 */
public final class SavedStateHelper {
    private static final SavedStateHelper INSTANCE = new SavedStateHelper();
    private static final String KEY = "pay_const";

    private SavedStateHelper() {
    }

    public static SavedStateHelper getInstance() {
        return INSTANCE;
    }

    public void save(Bundle outState) {
        if (outState == null) {
            return;
        }
        Bundle state = new Bundle();
        state.putInt("appId", PayConst.appId);
        state.putBoolean("payEnabled", PayConst.payEnabled);
        state.putString("serverUrl", PayConst.serverUrl);
        state.putString("requestUrlFormat", PayConst.requestUrlFormat);
        state.putString("accountId", PayConst.accountId);
        state.putString("userId", PayConst.userId);
        state.putString("userName", PayConst.userName);
        outState.putBundle(KEY, state);
    }

    /** Only a module not yet set up in this process (no account) takes the saved settings. */
    public void restore(Bundle savedState) {
        Bundle state = savedState == null ? null : savedState.getBundle(KEY);
        if (state == null || PayConst.accountId != null) {
            return;
        }
        PayConst.appId = state.getInt("appId");
        PayConst.payEnabled = state.getBoolean("payEnabled");
        PayConst.serverUrl = state.getString("serverUrl");
        PayConst.requestUrlFormat = state.getString("requestUrlFormat");
        PayConst.accountId = state.getString("accountId");
        PayConst.userId = state.getString("userId");
        PayConst.userName = state.getString("userName");
    }
}
