/*
 * Keeps a parent ViewGroup from stealing a touch gesture until a subclass decides the gesture is
 * its own. On ACTION_DOWN it records the start point and blocks parent interception. On each
 * ACTION_MOVE it asks shouldIntercept until one call returns true. ACTION_UP and ACTION_CANCEL
 * hand interception back to the parent. The event is never consumed here, because
 * onInterceptTouchEvent always returns false.
 */
package app.recycle;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import androidx.annotation.NonNull;

public abstract class AbstractTouchInterceptor<V extends View> implements OnInterceptTouchListener<V> {
    public float downX,downY;
    public int slopMultiplier; // 乘数因子
    public int touchSlop;
    public boolean intercepted = false;

    public AbstractTouchInterceptor() {
        // A default multiplier of 3 is used when none is given.
        this(3);
    }

    public AbstractTouchInterceptor(int slopMultiplier) {
        this.slopMultiplier = slopMultiplier;
        // Takes the system's default touch slop, the movement in pixels below which a touch is not
        // yet a drag.
        this.touchSlop = ViewConfiguration.getTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull V v, @NonNull MotionEvent event) {
        ViewParent parent = v.getParent();

        // A view that is not attached to a parent has nothing to coordinate with, so the event is
        // ignored.
        if (parent == null) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                parent.requestDisallowInterceptTouchEvent(false);
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                downX = event.getX();
                downY = event.getY();
                parent.requestDisallowInterceptTouchEvent(true);
                // Clearing the flag makes every new gesture decide again from its own start point.
                intercepted = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Once a move has claimed the gesture, later moves skip the check, so the decision
                // holds until the next ACTION_DOWN.
                if (intercepted)
                    break;

                intercepted = shouldIntercept(v,downX,downY,event.getX(), event.getY(), parent);
                break;
            }
            default:
                break;
        }
        return false;
    }

    public abstract boolean shouldIntercept(V v,float startX,float startY,float endX,float endY,ViewParent parent);
}
