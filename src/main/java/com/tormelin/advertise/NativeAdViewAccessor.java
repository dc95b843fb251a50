/*
 * Static accessors for native ad parts that return null for every part whatever view is passed, so
 * callers must cope with a missing view.
 */
package com.tormelin.advertise;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

public final class NativeAdViewAccessor {
    @Nullable
    public static TextView getHeadlineView(NativeAdView2 view) {
        return null;
    }

    public static TextView getBodyView(NativeAdView2 view) {
        return null;
    }

    @Nullable
    public static TextView getAdvertiserView(NativeAdView2 view) {
        return null;
    }

    /**
     * The types differ from NativeAdView2: here the icon is an ImageView and the advertiser part a
     * TextView.
     */
    @Nullable
    public static ImageView getIconView(NativeAdView2 view) {
        return null;
    }

    @Nullable
    public static ViewGroup getMediaContainer(NativeAdView2 view) {
        return null;
    }

    @Nullable
    public static ViewGroup getStarRatingContainer(NativeAdView2 view) {
        return null;
    }

    @Nullable
    public static TextView getPriceView(NativeAdView2 view) {
        return null;
    }
}
