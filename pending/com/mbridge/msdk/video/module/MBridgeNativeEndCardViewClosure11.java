/*
 * Receives an asynchronously loaded bitmap for the native end card. It shows the bitmap in the
 * image view returned by e, then hands the bitmap to the card view through a. Load failures are
 * ignored.
 */
package com.mbridge.msdk.video.module;

import android.graphics.Bitmap;

import com.mbridge.msdk.foundation.same.c.c_2;

final class MBridgeNativeEndCardViewClosure11 implements c_2 {
    final MBridgeNativeEndCardView cardView;

    public MBridgeNativeEndCardViewClosure11(MBridgeNativeEndCardView mBridgeNativeEndCardView) {
        cardView = mBridgeNativeEndCardView;
    }

    @Override
    public final void onSuccessLoad(Bitmap bitmap, String str) {
        // A null or recycled bitmap is dropped, because drawing a recycled bitmap throws.
        if (bitmap != null && !bitmap.isRecycled()) {
            try {
                if (MBridgeNativeEndCardView.e(cardView) != null) {
                    // h_3 is true unless the end card template fell back. In that case the
                    // background is removed so it does not show behind the image.
                    if (cardView.h_3) {
                        MBridgeNativeEndCardView.e(cardView).setBackground(null);
                    }
                    MBridgeNativeEndCardView.e(cardView).setImageBitmap(bitmap);
                }
                MBridgeNativeEndCardView.a(cardView, bitmap);
            } catch (Throwable th) {
                // An exception while applying the bitmap hides the view from f (4 is
                // View.INVISIBLE) instead of propagating.
                if (MBridgeNativeEndCardView.f(cardView) != null) {
                    MBridgeNativeEndCardView.f(cardView).setVisibility(4);
                }
            }
        }
    }

    @Override
    public final void onFailedLoad(String str, String str2) {
    }
}
