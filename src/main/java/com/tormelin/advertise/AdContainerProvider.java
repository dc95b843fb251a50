/*
 * Supplies the view group an ad is placed into and, from a worker thread, the native ad view whose
 * parts it fills.
 */
package com.tormelin.advertise;

import android.view.ViewGroup;

import androidx.annotation.WorkerThread;

public interface AdContainerProvider {
    ViewGroup getContainer();

    @WorkerThread
    NativeAdView2 getNativeAd();
}
