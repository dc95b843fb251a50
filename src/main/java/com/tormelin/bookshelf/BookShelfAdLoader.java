/*
 * Loads native ads for the bookshelf one after another and hands each one to the shelf view.
 * loadAds enqueues a request on the warehouse supplied by the host view's context. Its listener
 * reaches the loader through a weak reference and calls handleAdLoaded, which shows the ad, clears
 * the presenter's selection and asks for the next ad with the count lowered by one. Any ad that
 * cannot be shown is released, and unregisterAds cancels the request currently held.
 */
package com.tormelin.bookshelf;

import android.app.Activity;
import android.os.Bundle;

import com.tormelin.ActivityUtils;
import com.tormelin.advertise.AdLoadListener;
import com.tormelin.advertise.AdvertiseBase;
import com.tormelin.advertise.AdvertiseError;
import com.tormelin.advertise.AdvertiseHelper;
import com.tormelin.advertise.AdvertiseInfo;
import com.tormelin.advertise.NormalAdvertise;
import com.tormelin.advertise.view.ViewAdvertiseWareHouse;
import com.tormelin.advertise.view.WareHouseProvider;

import app.bookshelf.BookShelfPageView;
import app.bookshelf.BookShelfPresenter;
import app.bookshelf.BookShelfView;
import analytics.CrashReporter;

import java.lang.ref.WeakReference;
import java.util.List;

public class BookShelfAdLoader {
    public BookShelfView adManager;
    public BookShelfPageView hostView;
    public BookShelfPresenter callback;
    public ViewAdvertiseWareHouse wareHouse;
    /**
     * Handle of the most recent enqueued request; each loadAds call overwrites it, so
     * unregisterAds can cancel only the latest one.
     */
    public ViewAdvertiseWareHouse.PendingRequest adRequestHandle;

    public BookShelfAdLoader(BookShelfPresenter callback, BookShelfView adManager, BookShelfPageView targetView) {
        // Without a WareHouseProvider context the warehouse stays null and loadAds does nothing.
        if (targetView.getContext() instanceof WareHouseProvider) {
            wareHouse = ((WareHouseProvider) targetView.getContext()).getWareHouse();
        }

        this.callback = callback;
        this.adManager = adManager;
        this.hostView = targetView;
    }

    /**
     * Static entry point that forwards to the loader's own handleAdLoaded.
     */
    public static void dispatchAdLoaded(BookShelfAdLoader loader, List list, AdvertiseBase advertiseBase, int count, int adPositionId) {
        loader.handleAdLoaded(list, advertiseBase, count, adPositionId);
    }

    public void unregisterAds() {
        if (adRequestHandle != null) {
            if (wareHouse != null) {
                wareHouse.cancelRequest(adRequestHandle);
            }

            adRequestHandle = null;
        }
    }

    public final void handleAdLoaded(List<AdvertiseHelper.AdvertiseItem> list, AdvertiseBase advertiseBase, int count, int adPositionId) {
        // An ad that arrives after the host view, its context or its activity is gone is released
        // instead of shown.
        if ((hostView == null || hostView.getContext() == null)) {
            AdvertiseHelper.release(advertiseBase);
            return;
        }

        Activity activity = ActivityUtils.getActivity(hostView.getContext());

        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            AdvertiseHelper.release(advertiseBase);
            return;
        }

        if (advertiseBase instanceof NormalAdvertise) {
            NormalAdvertise advertiseInfo = (NormalAdvertise) advertiseBase;
            adManager.showAd(advertiseInfo);

            callback.deselectAll();
            //启动下一轮广告拉取
            loadAds(list, count - 1, adPositionId);
            return;
        }

        // Ads of any other type are not shown and are released.
        AdvertiseHelper.release(advertiseBase);
    }

    public void loadAds(final List<AdvertiseHelper.AdvertiseItem> list, final int count, final int adPositionId) {
        if (wareHouse == null) return;

        if (count <= 0) return;

        if (list == null || list.size() == 0) return;

        // The listener looks the loader up through this reference and releases the ad when the
        // loader is no longer reachable.
        final WeakReference<BookShelfAdLoader> weakListener = new WeakReference<>(this);

        Bundle bundleParam = new Bundle();
        // The same position tag is passed with error reports from this request.
        bundleParam.putString("position", "bookshelfNativeAdLoad");
        bundleParam.putString("KEY_SOURCE", "Core1");
        bundleParam.putBoolean("KEY_IS_VERTICAL", true);
        bundleParam.putString("AD_POSITION_ID", String.valueOf(adPositionId));

        adRequestHandle = wareHouse.enqueueRequest(list, bundleParam, new AdLoadListener<NormalAdvertise>() {
            @Override
            public void onAdError(AdvertiseError advertiseError) {
                CrashReporter.reportAdError(advertiseError, "bookshelfNativeAdLoad", false);
            }

            @Override
            public void onAdLoad(NormalAdvertise advertiseBase) {
                // A null ad is ignored, since there is nothing to release.
                if (advertiseBase == null) {
                    return;
                }

                BookShelfAdLoader callback = weakListener.get();

                if (callback == null) {
                    AdvertiseHelper.release(advertiseBase);
                    return;
                }

                callback.handleAdLoaded(list, advertiseBase, count, adPositionId);
            }

            @Override
            public void onAdLoaded(AdvertiseInfo advertiseInfo) {

            }

            @Override
            public void onEvent(String s, Bundle bundle) {

            }

        });
    }

}
