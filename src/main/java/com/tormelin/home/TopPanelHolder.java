package com.tormelin.home;

import android.view.View;
import android.view.ViewGroup;

import com.tormelin.netprotocol.ProtocolData;

/**
 * The shell's top panel over the tab pages: hidden on the welfare tab, faded out while the side
 * drawer opens, and holding the user info it was last given. It opens no popup of its own, so
 * dismissPopup has nothing to close.
 */
final class TopPanelHolder {
    private ViewGroup panel;
    private ProtocolData.GetUserInfoResponse userInfo;

    TopPanelHolder(ViewGroup panel) {
        this.panel = panel;
    }

    void bindUserInfo(ProtocolData.GetUserInfoResponse userInfo) {
        this.userInfo = userInfo;
    }

    void setPanelVisible(boolean visible) {
        if (panel != null) {
            panel.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    void setContentAlpha(float alpha) {
        if (panel != null) {
            panel.setAlpha(alpha);
        }
    }

    void dismissPopup() {
    }

    /** Back to the resting state on a tab switch: fully shown. */
    void resetState() {
        setContentAlpha(1f);
    }

    void onResume() {
        resetState();
    }

    void refresh() {
        if (panel != null) {
            panel.requestLayout();
        }
    }

    void release() {
        panel = null;
        userInfo = null;
    }
}
