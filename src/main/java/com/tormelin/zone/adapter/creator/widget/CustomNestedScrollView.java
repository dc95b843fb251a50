/*
 * Reports scroll state to one ScrollStateListener: every scroll change sends STATE_SCROLLING and
 * restarts an idle timer of SCROLL_DELAY ms, and when that timer fires with no finger down the
 * listener gets STATE_IDLE. dispatchTouchEvent maintains the touching flag that notifyIdle checks,
 * and onDetachedFromWindow removes the pending idle callback.
 */
package com.tormelin.zone.adapter.creator.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

import app.device.ActivityRunner;
import com.tormelin.frame.activity.ManagedRunnable;

public class CustomNestedScrollView extends NestedScrollView {

    public static final String TAG = "CustomNestedScrollView";
    public ScrollStateListener stateListener;
    /**
     * Set on ACTION_DOWN and cleared on ACTION_UP or ACTION_CANCEL; other actions such as
     * ACTION_MOVE leave it unchanged.
     */
    public boolean touching = false;

    public final static int SCROLL_DELAY = 100;

    public CustomNestedScrollView(Context context) {
        super(context);
        initIdleCallback();
    }

    public CustomNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initIdleCallback();
    }

    public CustomNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initIdleCallback();
    }

    // 设置滚动状态监听器
    public void setOnScrollStateChangedListener(ScrollStateListener listener) {
        this.stateListener = listener;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Restarted on each change, so the idle report waits until SCROLL_DELAY ms pass without a
        // further change; STATE_SCROLLING is sent for every change, not once per gesture.
        restartIdleTimer();
        if (stateListener != null) {
            stateListener.onScrollStateChanged(ScrollStateListener.STATE_SCROLLING);
        }
    }

    public ManagedRunnable idleCallback;

    //空闲推送回调
    private void initIdleCallback() {
        // Built in every constructor, so restartIdleTimer and onDetachedFromWindow always have a
        // non-null callback to post or remove.
        idleCallback = new ManagedRunnable() {
            @Override
            public void execute() {
                handleIdle(CustomNestedScrollView.this);
            }
        };
    }

    public static void handleIdle(CustomNestedScrollView img) {
        img.notifyIdle();
    }

    //空闲状态推送
    public final void notifyIdle() {
        // While a finger is down the idle report is deferred by another SCROLL_DELAY ms, so it
        // still follows once the finger lifts even without a further scroll change.
        if (touching) {
            restartIdleTimer();
            return;
        }

        if (stateListener != null) {
            stateListener.onScrollStateChanged(ScrollStateListener.STATE_IDLE);
        }
    }

    public final void restartIdleTimer() {
        // Removing before posting makes repeated scroll changes push the idle report back instead
        // of queueing one report per change.
        ActivityRunner.removeCallback(this, idleCallback);
        ActivityRunner.postDelayed(this, idleCallback, SCROLL_DELAY);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A null event skips the touch bookkeeping.
        if (ev == null) {
            return super.dispatchTouchEvent(ev);
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ActivityRunner.removeCallback(this, idleCallback);
    }

    // 滚动状态监听接口
    public interface ScrollStateListener {
        int STATE_IDLE = 0;      // 空闲状态
        int STATE_SCROLLING = 1; // 滚动中

        /**
         * Receives STATE_SCROLLING for each scroll change and STATE_IDLE when the idle timer fires
         * while touching is false.
         */
        void onScrollStateChanged(int state);
    }
}
