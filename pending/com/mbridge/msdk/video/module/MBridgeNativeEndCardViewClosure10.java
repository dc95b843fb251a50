/*
 * Handles the result of inflating the native end card's dynamic template. On success it adds the
 * inflated root view to the card view and takes one of two setup paths, depending on whether
 * ctaViewCanGet finds a usable CTA view. It then records the outcome on the campaign. On failure
 * it only logs the error message.
 */
package com.mbridge.msdk.video.module;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.tools.af_2;
import com.mbridge.msdk.video.dynview.c.a_2;
import com.mbridge.msdk.video.dynview.e.h;

final class MBridgeNativeEndCardViewClosure10 implements h {
    final MBridgeNativeEndCardView cardView;

    public MBridgeNativeEndCardViewClosure10(MBridgeNativeEndCardView mBridgeNativeEndCardView) {
        cardView = mBridgeNativeEndCardView;
    }

    @Override
    public final void viewInflaterSuccess(com.mbridge.msdk.video.dynview.a_2 inflateResult) {
        if (inflateResult != null) {
            cardView.addView(inflateResult.a());
            MBridgeNativeEndCardView.b(cardView, inflateResult.c());
            // When this check fails, the fallback branch also clears h_3. Later bitmap callbacks
            // then keep the image views' existing backgrounds instead of clearing them.
            if (cardView.ctaViewCanGet(inflateResult.a(), MBridgeNativeEndCardView.b(cardView))) {
                cardView.e = MBridgeNativeEndCardView.a(cardView, inflateResult.a());
                MBridgeNativeEndCardView.c(cardView);
            } else {
                MBridgeNativeEndCardView.b(cardView, false);
                cardView.h_3 = false;
                MBridgeNativeEndCardView.d(cardView);
            }
            // A null campaign skips the record, but the view setup above has already happened.
            CampaignEx campaign = cardView.b;
            if (campaign != null) {
                campaign.setECTemplateRenderSucc(MBridgeNativeEndCardView.b(cardView));
            }
        }
    }

    @Override
    public final void viewInflaterFail(a_2 failure) {
        af_2.b("MBridgeBaseView", "errorMsg:" + failure.b());
    }
}
