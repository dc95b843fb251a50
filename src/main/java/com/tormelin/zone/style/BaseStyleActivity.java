/*
 * Tracks whether the device-setting key from AppUtils or a login result should cause a refresh,
 * and reports it to subclasses through onRefreshState when the activity resumes; the other hook
 * methods are empty so subclasses can override them. onCreate stores the key in currentDataKey.
 * onActivityResult with request code 59768 raises both refresh flags when a session is logged in.
 * onResume calls checkDataChanged and, if it reports a change, resetRefreshState. The flags and
 * the stored key are public and shared with subclasses, which can also set them through
 * setRefreshFlags.
 */
package com.tormelin.zone.style;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tormelin.BaseActivity;
import com.tormelin.netprotocol.ProtocolData;

import app.data.AppUtils;
import app.session.model.SessionManager;
import search.SearchConstants;

public class BaseStyleActivity  extends BaseActivity implements SearchConstants {

    /**
     * Key last read from AppUtils.getDeviceSettingKey; each resume compares it with a fresh read.
     */
    public String currentDataKey = null;

    /**
     * When set, checkDataChanged reports a change even though the key is unchanged.
     */
    public boolean forceRefresh = false;
    /**
     * Handed to onRefreshState as its second argument, then cleared in resetRefreshState.
     */
    public boolean pendingRefresh = false;

    @Override
    public View findViewById(int id) {
        View view = super.findViewById(id);
        return view;
    }

    public void onUpvoteClick(View view) {

    }
    public void onStyleEmpty() {

    }
    public void onJoinStatus() {

    }
    public void onShareClick() {

    }
    public void onStyleReady() {

    }
    /**
     * Called only from resetRefreshState, always with forceRefresh true and with pendingRefresh as
     * it stood before the flags were cleared.
     */
    public void onRefreshState(boolean forceRefresh, boolean pendingRefresh) {

    }
    public void onSortToggle() {

    }

    public void onPauseStyle() {

    }

    public void onStyleRetry( ) {

    }

    public void onLoadMore() {

    }

    public void onStyleLoaded() {

    }

    public void submitComment(String contentUrl, String reply) {

    }

    public void bindStyle19Child(ProtocolData.PortalItem_Style19_Child  Child){

    }

    private void initData() {
        currentDataKey = AppUtils.getDeviceSettingKey();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initData();
        initView();
    }

    private void initView() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // returning from login
        if (requestCode == 59768) {
            // When no session is logged in, the result is dropped and super is not called.
            if (SessionManager.isLoggedIn()) {
                forceRefresh = true;
                pendingRefresh = true;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {

        super.onResume();
        if (checkDataChanged()) {
            resetRefreshState();
        }
    }

    public final boolean checkDataChanged() {
        boolean dataChanged = false;

        String latestDataKey = AppUtils.getDeviceSettingKey();

        // Null-safe comparison, for example a stored "a" with a new null gives true, and null with
        // null gives false.
        dataChanged = latestDataKey != null ? !latestDataKey.equals(currentDataKey) : currentDataKey != null;

        if (dataChanged) {
            currentDataKey = latestDataKey;
        }

        // The key is updated here before resetRefreshState reads it again.
        return dataChanged || forceRefresh;
    }

    public final void resetRefreshState() {
        // The hook runs before the flags are cleared so that it still sees the pending value.
        onRefreshState(true,pendingRefresh);
        forceRefresh = false;
        pendingRefresh = false;
        currentDataKey = AppUtils.getDeviceSettingKey();
    }

    public final void setRefreshFlags(boolean forceRefresh, boolean pendingRefresh) {
        this.forceRefresh = forceRefresh;
        this.pendingRefresh = pendingRefresh;
    }

    public final boolean isForceRefresh() {
        return this.forceRefresh;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
