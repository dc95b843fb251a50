/*
 * Binds a StoreSvipDto card in a list and responds to its clicks, countdown and visibility. The
 * constructor stores the StoreSvipListener and then calls init(), so subclass set-up runs before
 * construction finishes. Clicks on the action or background view reach the listener's
 * onActionClick, and the hint view opens an arrow popup whose text comes from the view's
 * style_click_wrap_data tag. Countdown ticks pass straight to countdownListener, but the end event
 * passes only when the bound offer is finished. onVisible reports the holder to onItemBound once
 * it has both a view and data.
 */
package com.tormelin.bookread.text.readfile;

import android.app.Activity;
import android.view.View;

import androidx.annotation.CallSuper;

import com.tormelin.ActivityUtils;
import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.view.CountdownView;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.window.ArrowMessagePopupWindow;
import com.tormelin.netprotocol.data.StoreSvipDto;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.zone.ndaction.ActionHandler;
import com.tormelin.zone.ndaction.RequestPayNdAction;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import active.ActiveDataBinder;
import app.viewholder.AdapterItemHolder;
import analytics.EventTracker;
import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.text2.StringUtils;
import app.util.ActionDispatcher;

/**
 * svip 开通卡片
 */
public abstract class StoreSvipCardHolder extends AdapterItemHolder<StoreSvipDto> implements CountdownView.CountdownCallback<CustomCountDowView>, View.OnClickListener {

    /**
     * Receives the bound and action-click callbacks; it may be null, and each call site checks for
     * null before using it.
     */
    public StoreSvipListener listener2;
    public CountdownView.CountdownListener<CustomCountDowView> countdownListener;

    /**
     * Passes 0 to the superclass and calls init() last. Because of Java construction order, a
     * subclass's own field initialisers have not yet run when its overriding init() executes.
     */
    public StoreSvipCardHolder(AsyncViewStub view, StoreSvipListener listener) {
        super(view, 0);
        this.listener2 = listener;
        init();
    }

    public StoreSvipCardHolder(AsyncViewStub view) {
        this(view, null);
    }

    /** Runs at the end of construction; subclasses set up what they need here. */
    public void init() {
    }

    /**
     * Returns false without tracking or dispatch when the link is empty; otherwise it records one
     * tracking event, dispatches the link and returns true. For a recharge link the page tag is
     * first stored in RequestPayNdAction.pendingOrderId, then a countdown-style event is tracked
     * with both the element and card sensors data; any other link tracks an element event with the
     * card sensors data only. storeSvipDto must be non-null, since its link is read first.
     */
    public static boolean executeLinkAction(View view, StoreSvipDto storeSvipDto, int position, String pageFromTag) {
        if (StringUtils.isEmpty(storeSvipDto.link)) {
            return false;
        }
        if (ActionHandler.isRechargeAction(storeSvipDto.link)) {
            RequestPayNdAction.pendingOrderId = pageFromTag;
            EventTracker.trackCountdown(view, null, position, storeSvipDto.eleSensorsData, storeSvipDto.sensorsData, pageFromTag, false);
        } else {
            EventTracker.trackElementWithSuffix(view, pageFromTag, storeSvipDto.sensorsData, false, null);
        }
        ActionDispatcher.executeForViewWithCallback(view, storeSvipDto.link, null);
        return true;
    }

    /**
     * Runs executeLinkAction on the currently bound data, the root view and this holder's
     * position.
     */
    public boolean performLinkAction(String pageFromTag) {
        StoreSvipDto storeSvipDto = getData();
        View view = getView();
        int position = this.position;
        return executeLinkAction(view, storeSvipDto, position, pageFromTag);
    }

    @Override
    public void onEnd(CustomCountDowView view) {
        StoreSvipDto storeSvipDto = getData();
        // The countdown end is forwarded to countdownListener only when
        // ActiveDataBinder finds the bound dto's offer finished.
        if (ActiveDataBinder.isFinished(storeSvipDto)) {
            if (countdownListener != null) {
                countdownListener.onEnd(view);
            }
        }
    }

    /**
     * Shows the tag's text in an arrow popup 270 dp wide, anchored below tagView with a 10 dp
     * vertical offset and 10 dp side margins. It does nothing when the tag is not a String or the
     * hosting activity is missing, finishing or destroyed, so no window is attached to a dead
     * activity.
     */
    public void showTipPopup(View tagView) {
        if (tagView == null) {
            return;
        }
        Object data = tagView.getTag(R.id.style_click_wrap_data);
        if (!(data instanceof String)) {
            return;
        }
        String message = (String) data;

        Activity activity = ActivityUtils.getActivity(tagView);
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        ArrowMessagePopupWindow pw = new ArrowMessagePopupWindow(activity, message, isResumed());
        pw.setWidth(AppUtils.dpToPxDeprecated(270.0F));
        pw.setAlpha(0);
        pw.setHorizontalMargin(DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 10.0F));
        pw.showAtBottomAdjusted(tagView, 0, DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 10.0F));
    }

    /**
     * Overrides must call this method, because it is the only place that reports the holder to
     * onItemBound; nothing is reported before a view exists or while the data is null.
     */
    @Override
    @CallSuper
    public void onVisible() {
        if (!hasView()) {
            return;
        }
        StoreSvipDto storeSvipDto = getData();
        if (storeSvipDto == null) {
            return;
        }

        if (listener2 != null) {
            listener2.onItemBound(this);
        }
    }

    /**
     * Ticks are forwarded on every call, unlike onEnd, which depends on the offer state.
     */
    @Override
    public void onTick(CustomCountDowView customCountDowView, long millisUntilFinished) {
        if (this.countdownListener != null) {
            this.countdownListener.onTick(customCountDowView, millisUntilFinished);
        }
    }

    public void setCountdownListener(CountdownView.CountdownListener<CustomCountDowView> countdownListener) {
        this.countdownListener = countdownListener;
    }

    public void setListener2(StoreSvipListener listener2) {
        this.listener2 = listener2;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // When this check on the view id with 1000 fails, the click is only tracked and no handler
        // runs.
        if (!AppUtils.checkDeviceFlag(v.getId(), 1000)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        Object data = v.getTag(R.id.style_click_wrap_data);
        int id = v.getId();
        // Action and background clicks reach the listener only when the view's tag holds a
        // StoreSvipDto.
        if (id == R.id.action || id == R.id.bg) {
            if (data instanceof StoreSvipDto) {
                if (listener2 != null) {
                    listener2.onActionClick(this);
                }
            }
        } else if (id == R.id.hint) {
            showTipPopup(v);
        }
        // Tracking runs on every path, so each click is recorded exactly once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface StoreSvipListener {
        void onItemBound(StoreSvipCardHolder target);

        void onActionClick(StoreSvipCardHolder target);
    }
}
