/*
 * Exposes the parts of a native ad layout; most getters are nullable, so callers must handle a
 * missing part. The icon here is a TextView.
 */
package com.tormelin.advertise;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

public interface NativeAdView2 {
	@Nullable
	ViewGroup getStarRating();

	TextView getIconView();

	@Nullable
	ImageView getImageView();

	@Nullable
	ViewGroup getMediaContent();

	@Nullable
	TextView getHeadlineView();

	@Nullable
	TextView getBodyView();

	ViewGroup getAdvertiserView();

	@Nullable
	TextView getPriceView();
}
