/*
 * Blurs a bitmap and shows the result. run computes the blur with blurBitmap and stores it on the
 * card view. When the stored result is usable, it posts a second runnable through View.post, so
 * the image is set on the UI thread.
 */
package com.mbridge.msdk.video.module;

import android.graphics.Bitmap;

import com.mbridge.msdk.foundation.tools.af_2;

final class MBridgeNativeEndCardViewClosure13 implements Runnable {
    final MBridgeNativeEndCardView cardView;
    final Bitmap val$bitmap;

    public MBridgeNativeEndCardViewClosure13(MBridgeNativeEndCardView mBridgeNativeEndCardView, Bitmap bitmap) {
        cardView = mBridgeNativeEndCardView;
        val$bitmap = bitmap;
    }

    @Override
    public final void run() {
        MBridgeNativeEndCardView.b(cardView, cardView.blurBitmap(val$bitmap));
        // The check reads back the stored value through g. A null or recycled blur result posts
        // nothing.
        if (MBridgeNativeEndCardView.g(cardView) != null && !MBridgeNativeEndCardView.g(cardView).isRecycled()) {
            if (MBridgeNativeEndCardView.f(cardView) != null) {
                MBridgeNativeEndCardView.f(cardView).post(new Runnable() {
                    @Override
                    public final void run() {
                        // When h_3 is true, the view's background is cleared first, so only the
                        // blurred image shows.
                        if (cardView.h_3) {
                            MBridgeNativeEndCardView.f(cardView).setBackground(null);
                        }
                        af_2.b("async", "执行异步加载图");
                        MBridgeNativeEndCardView.f(cardView).setImageBitmap(MBridgeNativeEndCardView.g(cardView));
                    }
                });
            }
        }
    }
}
