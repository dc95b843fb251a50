/*
 * Relays web-view ad actions from an InnerActivity to the app and to tracking. A click notifies
 * the activity's listener, sends a click-start event, and reports a companion click and the media
 * URL taken from the activity's VAST config. A jump asks the activity to open the action, then
 * sends a click-end event with the outcome. The load, show and dismiss callbacks do nothing.
 */
package com.tp.adx.sdk.ui;

import com.tp.adx.sdk.bean.TPPayloadInfo;
import com.tp.adx.sdk.event.InnerSendEventMessage;
import com.tp.adx.sdk.util.InnerLog;
import com.tp.vast.VastManager;

import tracking.VastMediaReporter;
import fd.VastProgressNotifier;

public final class InnerAdActionListener implements BaseAdWebView.ActionCallback {
    public final InnerActivity activity;
    public final InnerSendEventMessage eventMessage;

    public final TPPayloadInfo.SeatBid.Bid bid;
    public InnerAdActionListener(InnerActivity activity, InnerSendEventMessage eventMessage, TPPayloadInfo.SeatBid.Bid bid) {
        this.activity = activity;
        this.eventMessage = eventMessage;
        this.bid = bid;
    }

    @Override
    public final void onAdLoaded() {

    }

    @Override
    public final void onAdShown() {

    }

    @Override
    public final void onAdClicked() {
        // The app listener is told first; the event and VAST reports below still run when it is
        // null.
        if(activity.adListener != null) {
            activity.adListener.onAdClicked();
        }

        if (eventMessage != null) {
            eventMessage.sendClickAdStart(activity.clickX, activity.clickY);
        }

        VastProgressNotifier.getInstance().sendCompanionClickNotification(activity.vastConfig);

        VastMediaReporter.report(bid, eventMessage, VastManager.getVastNetworkMediaUrl(activity.vastConfig));
    }

    @Override
    public final void onAdDismissed() {

    }

    @Override
    public final void onJump(String action) {
        InnerLog.v("InnerSDK", "onJump :" + action);
        boolean bJump = false;
        if (action != null) {
            // eventMessage may be null, in which case the jump is handled without request details.
            String requestId = eventMessage != null ? eventMessage.getRequestId() : null;
            String pid = eventMessage != null ? eventMessage.getPid() : null;

            bJump = activity.handleJump(activity, action, requestId, pid);
        }

        if (eventMessage != null) {
            // The end event carries 1 when handleJump reported a jump and 32 otherwise, including
            // for a null action; the click position and zone come from the activity.
            int result = bJump ? 1 : 32;
            eventMessage.sendClickAdEnd(result, activity.clickX, activity.clickY, activity.clickZone, "background");
        }
    }
}
