/*
 * Receives the outcome of inflating the video view's dynamic template. On success it places the
 * inflated root in the supplied container, gives each returned view a click listener, and updates
 * the video view from the result and the template mode. It then records the render outcome on the
 * campaign. On failure it only logs the error message.
 */
package com.mbridge.msdk.video.module;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.tools.af_2;
import com.mbridge.msdk.video.dynview.c.a_2;
import com.mbridge.msdk.video.dynview.c_2;
import com.mbridge.msdk.video.dynview.e.h;

final class MBridgeVideoViewClosure12 implements h {
    final MBridgeVideoView videoView;
    final c_2 val$templateMode;
    final ViewGroup val$viewGroup;

    public MBridgeVideoViewClosure12(MBridgeVideoView mBridgeVideoView, ViewGroup viewGroup, c_2 templateMode) {
        videoView = mBridgeVideoView;
        val$viewGroup = viewGroup;
        val$templateMode = templateMode;
    }

    @Override
    public final void viewInflaterSuccess(com.mbridge.msdk.video.dynview.a_2 inflateResult) {
        if (inflateResult != null) {
            ViewGroup viewGroup = val$viewGroup;
            // The root is added only when both the container and the inflated view exist. The rest
            // of the success path runs either way.
            if (!(viewGroup == null || inflateResult.a() == null)) {
                // -1 by -1 is MATCH_PARENT in both directions, so the template fills the
                // container.
                inflateResult.a().setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
                val$viewGroup.addView(inflateResult.a());
            }
            if (inflateResult.b() != null) {
                // Each view in the returned list gets its own MBridgeVideoViewClosure12x1 instance
                // bound to this callback.
                for (final View onClickListener : inflateResult.b()) {
                    onClickListener.setOnClickListener(new MBridgeVideoViewClosure12x1(this));
                }
            }
            MBridgeVideoView.a(videoView, inflateResult.c());
            MBridgeVideoView.c(videoView);
            MBridgeVideoView.a(false);
            // The value read through d, after the updates above, is what gets recorded as the
            // template render result.
            CampaignEx campaign = videoView.b;
            if (campaign != null) {
                campaign.setTemplateRenderSucc(MBridgeVideoView.d(videoView));
            }
            // These two updates come from the template mode captured at construction, not from the
            // inflate result.
            MBridgeVideoView.a(videoView, val$templateMode.j());
            MBridgeVideoView.b(videoView, val$templateMode.m());
        }
    }

    @Override
    public final void viewInflaterFail(a_2 failure) {
        af_2.b("MBridgeBaseView", "errorMsg：" + failure.b());
    }
}
