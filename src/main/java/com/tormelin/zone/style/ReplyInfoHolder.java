/*
 * Shows a reply shortcut that slides in, waits, then slides out. bind fills a round avatar and a
 * message text, stores the reply on the item view's tag, and slides the content in from the right.
 * When the slide-in ends, the holder posts itself as a Runnable with a two-second delay, and run
 * slides the content out and then passes null to setData. The animation field and the queued
 * Runnable are shared state: cancelPendingAnimation clears both, and bind and onHide call it. A
 * click dispatches the reply's actionUrl taken from the tag and is then tracked.
 */
package com.tormelin.zone.style;

import com.tormelin.ActivityUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.bookshelf.AbsDetailViewHolder;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.netprotocol.ProtocolData;
import com.syreno.imageviewlib.roundimageview.newview.RoundImageView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.device.DeviceUtils2;
import app.util.ActionDispatcher;

/**
 * 回复快捷入口
 */
public class ReplyInfoHolder extends AbsDetailViewHolder<ProtocolData.Response_8001_MyReplyInfo> implements View.OnClickListener, Runnable {

    /**
     * Filled in bind from the replyer's head image, with default_avatar as the placeholder.
     */
    public RoundImageView header;
    public TextView message;

    public ReplyInfoHolder(ViewStub viewStub) {
        super(viewStub);
    }

    @Override
    public void initViews(View itemView) {
        // The views are looked up once here and reused by every bind. The item view is also the
        // click target, and its tag carries the data that onClick reads back.
        this.header = (RoundImageView) itemView.findViewById(R.id.header);
        this.message = (TextView) itemView.findViewById(R.id.message);
        itemView.setOnClickListener(this);
    }

    /**
     * Holds the most recent in or out animation, so cancelPendingAnimation can stop whichever one
     * is running.
     */
    public Animation animation;

    /**
     * Removes the queued two-second exit and stops the current animation. The listener is detached
     * before cancel so that the end handlers cannot run, since they post the exit or clear the
     * data. Both steps are guarded, so the method also works when nothing is queued or no
     * animation has run yet.
     */
    private void cancelPendingAnimation() {
        View view = this.contentView;
        if (view != null) {
            view.removeCallbacks(this);
        }
        if (null != animation) {
            animation.setAnimationListener(null);
            animation.cancel();
        }
    }

    @Override
    public void onHide() {
        if (!isInflated()) {
            return;
        }

        cancelPendingAnimation();
    }

    @Override
    public void bind(final View itemView, ProtocolData.Response_8001_MyReplyInfo data) {
        //头像
        DrawablePulloverFactory.createDrawablePullover().pullForImageView(data.replyerHead, R.drawable.default_avatar, header);

        //回复内容
        message.setText(data.message);

        // onClick reads the reply back from this tag, not from a field, so the click always acts
        // on the data bound last.
        itemView.setTag(R.id.style_click_wrap_data, data);

        // Rebinding in the middle of a cycle would otherwise leave the old delayed exit or end
        // handler to act on the new data.
        cancelPendingAnimation();

        playInAnimation();
    }

    public final void playInAnimation() {
        //动画入场
        Animation animationIn = AnimationUtils.loadAnimation(contentView.getContext(), R.anim.in_from_right);
        // Timing example: 1000 ms in, plus the 2000 ms delay, plus 1000 ms out, gives about four
        // seconds from bind to setData(null).
        animationIn.setDuration(1000);
        contentView.startAnimation(animationIn);

        animationIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //动画入场后延迟两秒调用出场动画
                if (DeviceUtils2.isActivityDestroyed(ActivityUtils.getActivity(contentView))) return;

                // The holder itself is the posted Runnable, so removeCallbacks(this) in
                // cancelPendingAnimation removes exactly this delayed exit.
                contentView.postDelayed(ReplyInfoHolder.this, 2 * 1000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        animation = animationIn;
    }

    public void playOutAnimation(boolean animated) {
        if (DeviceUtils2.isActivityDestroyed(ActivityUtils.getActivity(contentView))) return;

        if (animated) {
            Animation animationIn = AnimationUtils.loadAnimation(contentView.getContext(), R.anim.out_to_right);
            animationIn.setDuration(1000);
            contentView.startAnimation(animationIn);

            animationIn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (DeviceUtils2.isActivityDestroyed(ActivityUtils.getActivity(contentView)))
                        return;

                    // Passing null here ends the cycle that bind started, once the content has
                    // slid out.
                    setData(null);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            // Stored so that a later cancel also stops the exit animation.
            animation = animationIn;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        Object wrap = v.getTag(R.id.style_click_wrap_data);

        // Only a tag of the reply type is dispatched. A missing or other tag skips the dispatch,
        // but the click is still tracked below.
        if (wrap != null && wrap instanceof ProtocolData.Response_8001_MyReplyInfo) {
            ProtocolData.Response_8001_MyReplyInfo data = (ProtocolData.Response_8001_MyReplyInfo) wrap;
            ActionDispatcher.executeForViewWithCallback(v, data.actionUrl, null);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void run() {
        // Called by the delayed post scheduled when the slide-in ends.
        playOutAnimation(true);
    }
}
