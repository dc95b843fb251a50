/*
 * Image view that forwards the View's own animation start and end callbacks to one optional
 * AnimationListener, passing the animation currently set on the view. With no listener set, only
 * the superclass behavior runs.
 */
package com.tormelin.common.widget.swiperefresh;

import android.content.Context;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatImageView;

class SwipeAnimImageView extends AppCompatImageView{
    /**
     * Public, so it can also be assigned directly; null turns forwarding off.
     */
    public Animation.AnimationListener listener;
    public SwipeAnimImageView(Context context) {
        super(context);
    }
    public void setAnimationListener(Animation.AnimationListener listener) {
        this.listener = listener;
    }
    @Override
    public void onAnimationEnd() {
        super.onAnimationEnd();
        if (listener != null) {
            listener.onAnimationEnd(getAnimation());
        }
    }
    @Override
    public void onAnimationStart() {
        super.onAnimationStart();
        if (listener != null) {
            listener.onAnimationStart(getAnimation());
        }
    }
    public SwipeAnimImageView(Context context, int color) {
        super(context);
    }
}
