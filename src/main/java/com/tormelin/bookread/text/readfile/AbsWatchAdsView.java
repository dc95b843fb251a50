/*
 * Base panel for an in-chapter ad entry bound to an AdmobAdDto20018. The constructor gets the
 * hosting Activity from the stub and keeps it only when it implements AdmobAdListener. Clicks
 * reach that host through notifyWatchClick and are dropped when there is no such host.
 * startWatchAction sends a tracking event once both a view and data exist. hasPayData lets the
 * panel count as having content only for watchable ads.
 */
package com.tormelin.bookread.text.readfile;

import android.app.Activity;
import android.view.View;
import android.view.ViewStub;

import com.tormelin.netprotocol.data.AdmobAdDto20018;

import analytics.EventTracker;
import analytics.TrackingConstants;
import com.tormelin.ActivityUtils;
import prefs.PreferenceHelper;

public abstract class AbsWatchAdsView extends AbstractPanel<AdmobAdDto20018> {
    public AdmobAdListener browseActivity;
    /**
     * Freeze period in milliseconds: the stored WATCH_AD_FREEZE_TIME value times 1000, so a stored
     * 5 gives 5000 and a missing key gives 0.
     */
    public int freezeTime;

    public WatchAdsListener listener;

    public interface WatchAdsListener {
        void onWatchStart();
        void onWatchEnd();
    }
    public AbsWatchAdsView(ViewStub viewStub, WatchAdsListener listener) {
        super(viewStub, 0);
        setAutoRefresh(true);
        Activity activity = ActivityUtils.getActivity(viewStub);
        if (activity instanceof AdmobAdListener) {
            browseActivity = (AdmobAdListener) activity;
        }
        this.listener = listener;
        freezeTime = PreferenceHelper.getPreferences().getInt("WATCH_AD_FREEZE_TIME", 0) * 1000;
    }

    public void notifyWatchClick(AdmobAdDto20018 data) {
        if (browseActivity != null) {
            browseActivity.onAdClick(rootView, data);
        }
    }

    public boolean isBrowseTask2() {
        return data != null && ((AdmobAdDto20018) data).isBrowseTask();
    }

    /**
     * Returns without tracking when the view or the data is missing; isInLock is passed through as
     * the tracker's final flag.
     */
    public void startWatchAction(boolean isInLock){
        if (rootView == null){
            return;
        }
        AdmobAdDto20018 data = getData();
        if (data == null) {
            return;
        }
        // 神策数据
        EventTracker.trackElementEvent(
                rootView.getContext(),
                TrackingConstants.browseThirdPartyPageEntry.positionId,
                data.sensorsData,
                null,
                null,
                isInLock);
    }

    @Override
    public void bindData(View rootView, AdmobAdDto20018 data) {}

    public void setListener(WatchAdsListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean hasPayData(AdmobAdDto20018 data) {
        return data != null && data.watchable;
    }
}
