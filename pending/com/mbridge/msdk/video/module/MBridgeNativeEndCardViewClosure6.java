/*
 * Shake callback for the native end card. a() runs the card's click handling with argument 4 only
 * after passing three guards. Before doing so, it resets f_3 and g to zero and tags the campaign
 * with click source 5.
 */
package com.mbridge.msdk.video.module;

import com.mbridge.msdk.shake.b_2;

final class MBridgeNativeEndCardViewClosure6 extends b_2 {
    final MBridgeNativeEndCardView cardView;

    public MBridgeNativeEndCardViewClosure6(MBridgeNativeEndCardView mBridgeNativeEndCardView, int i, int i2) {
        super(i, i2);
        cardView = mBridgeNativeEndCardView;
    }

    @Override
    public final void a() {
        // Each early return leaves the campaign untouched. The click fires only when
        // checkChinaShakeState does not veto it, q is false and r is true.
        if (com.mbridge.msdk.e.b_2.a() && cardView.checkChinaShakeState()) {
            return;
        }
        if (MBridgeNativeEndCardView.q(cardView)) {
            return;
        }
        if (!MBridgeNativeEndCardView.r(cardView)) {
            return;
        }
        MBridgeBaseView baseView = cardView;
        baseView.f_3 = 0.0f;
        baseView.g = 0.0f;
        baseView.b.setTriggerClickSource(5);
        MBridgeNativeEndCardView.a(cardView, 4);
    }
}
